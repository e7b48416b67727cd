package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The community toolkit's element: a line of text in a colour, and the base of rows, buttons,
 * fields and panels. x and top are relative to whatever holds the item.
 */
public class UiItem
{
  /** Where the highlight of a selected item is drawn. */
  static final int FOCUS_COLOR = 0xffd27f;

  public int x;
  public int top;
  public int width;
  public int height;
  /** In a list: 0 a record's row, 1 the pager, 2 the empty notice. */
  public int type;
  public String text;
  public int color;
  public Font font;
  public boolean focused;
  /** The screen told when the item is clicked. */
  public BaseScreen listener;

  /**
   * Leaves text, font and the size unset for subclasses to fill.
   */
  UiItem()
  {
  }

  public UiItem(int color, String text, Font font)
  {
    this.color = color;
    this.text = text;
    this.font = font;
    // The size is measured once. Changing text or font later does not resize the item.
    width = font.stringWidth(text);
    height = font.getHeight();
  }

  /** Reacts to the frame's key; a plain text does nothing. */
  public void update()
  {
  }

  /** Draws the item with its holder's origin at (ox, oy); selected marks the focus. */
  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    if (selected)
    {
      g.setColor(FOCUS_COLOR);
      // The highlight reaches one pixel past each side of the text.
      g.fillRect(ox + x - 1, oy + top, width + 2, height);
      // Framed too, so that it stands out on a row filled with the same colour.
      g.setColor(0x336699);
      // drawRect covers width+1 by height-1 plus one pixel each way, so the frame matches the fill
      // exactly.
      g.drawRect(ox + x - 1, oy + top, width + 1, height - 1);
    }
    g.setFont(font);
    g.setColor(color);
    g.drawString(text, ox + x, oy + top, Graphics.TOP | Graphics.LEFT);
  }

  /** Tells the listener of a click on this item. */
  void click(int data)
  {
    // With no listener a click is ignored.
    if (listener != null)
      listener.onItemClick(this, data);
  }
}
