package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lines of texts and buttons that a row or a header holds. addText starts a line; appendText and
 * appendButton go on the current line while it has room. Left and right move between the
 * focusable items, fire clicks the selected one.
 */
public final class TextBlock extends UiItem
{
  public Vector items = new Vector();
  public Vector focusableItems = new Vector();
  /** Into focusableItems. */
  public int selectedIndex = 0;
  public int innerWidth;
  public int padding = 0;
  public int itemSpacing = 2;
  public int hGap = 4;
  public int marginLeft = 0;
  public int marginRight = 0;
  public int marginTop = 0;
  public boolean drawBorder = true;
  public boolean drawBackground = true;
  private int lineTop = 0;
  private int lineBottom = 0;

  public TextBlock()
  {
    font = Fonts.defaultFont;
  }

  /** A text on a line of its own. */
  public UiItem addText(String text, int color)
  {
    UiItem item = new UiItem(color, text, font);
    // The first text starts at the top; later ones go below the tallest item of the current line,
    // plus itemSpacing.
    if (!items.isEmpty())
      lineTop = lineBottom + itemSpacing;
    place(item, 0);
    return item;
  }

  public void appendLine(String text)
  {
    addText(text, 0);
  }

  /** A text after the last item, on the next line when it does not fit. */
  public UiItem appendText(String text, int color)
  {
    UiItem item = new UiItem(color, text, font);
    appendButton(item);
    return item;
  }

  /** An item after the last one, on the next line when it does not fit. */
  public void appendButton(UiItem item)
  {
    if (items.isEmpty())
    {
      place(item, 0);
      return;
    }
    UiItem last = (UiItem) items.lastElement();
    // Right after the last item: last at x 0, 40 wide, with hGap 4, gives x 44.
    int x = last.x + last.width + hGap;
    // An item wider than innerWidth still goes on a new line at x 0 and overflows.
    if (x + item.width > innerWidth)
    {
      lineTop = lineBottom + itemSpacing;
      x = 0;
    }
    place(item, x);
  }

  private void place(UiItem item, int x)
  {
    item.x = x;
    item.top = lineTop;
    // A line is as tall as its tallest item; lineBottom never shrinks.
    lineBottom = Math.max(lineBottom, lineTop + item.height);
    items.addElement(item);
    // Height counts the top margin and the padding above and below.
    height = marginTop + 2 * padding + lineBottom;
  }

  public void select(int index)
  {
    // No range check; paint highlights nothing for an index outside focusableItems.
    selectedIndex = index;
  }

  public void focus()
  {
    focused = true;
  }

  public void update()
  {
    int action = KeyInput.current.gameAction;
    // Moves within focusableItems, which the add methods never fill; callers add to it themselves.
    if (action == Canvas.LEFT && selectedIndex > 0)
      selectedIndex--;
    else if (action == Canvas.RIGHT && selectedIndex < focusableItems.size() - 1)
      selectedIndex++;
    else if (action == Canvas.FIRE)
      click(selectedIndex);
  }

  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    int left = ox + x + marginLeft + padding;
    int y = oy + top + marginTop + padding;
    if (drawBackground)
    {
      g.setColor(0xffffff);
      // The box starts after the margins and holds the padding inside it.
      g.fillRect(ox + x + marginLeft, oy + top + marginTop, innerWidth + 2 * padding, lineBottom + 2 * padding);
    }
    // Highlights only while the block is focused and the index is in range.
    UiItem chosen = focused && selectedIndex >= 0 && selectedIndex < focusableItems.size()
        ? (UiItem) focusableItems.elementAt(selectedIndex) : null;
    for (int i = 0; i < items.size(); i++)
    {
      UiItem item = (UiItem) items.elementAt(i);
      item.paint(g, left, y, item == chosen);
    }
    if (drawBorder)
    {
      g.setColor(0x999999);
      g.drawRect(ox + x + marginLeft, oy + top + marginTop, innerWidth + 2 * padding, lineBottom + 2 * padding);
    }
  }
}
