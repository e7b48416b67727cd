package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A label and a box of text that the input manager's text box fills.
 */
public final class InputField extends UiItem
{
  public String label;
  public Image icon;
  public int labelWidth;
  public int inputWidth;

  /** width is the whole field's: the label, a 5 px gap and the box. */
  public InputField(String label, Font font, int width)
  {
    super(0, "", font);
    this.label = label;
    this.width = width;
    labelWidth = font.stringWidth(label);
    // Example: 200 px wide with a 40 px label leaves a 155 px box.
    inputWidth = width - labelWidth - 5;
    // Three pixels above and below the text, which is drawn at y + 3.
    height = font.getHeight() + 6;
  }

  public void setTextWidth(int w)
  {
    // Changes only the box; the label and its 5 px gap keep their place.
    inputWidth = w;
  }

  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    int left = ox + x, y = oy + top, box = left + labelWidth + 5;
    g.setFont(font);
    g.setColor(0);
    g.drawString(label, left, y + 3, Graphics.TOP | Graphics.LEFT);
    g.setColor(selected ? FOCUS_COLOR : 0xffffff);
    g.fillRect(box, y, inputWidth, height);
    g.setColor(0x336699);
    g.drawRect(box, y, inputWidth, height);
    g.setColor(0);
    g.drawString(text, box + 2, y + 3, Graphics.TOP | Graphics.LEFT);
  }
}
