/*
 * A button sized to its text, drawn as a rounded box whose fill shows focus or style; pressing
 * fire during update clicks it with data 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A button; selected is its focus, style 1 fills it. Fire clicks it.
 */
public final class ButtonItem extends UiItem
{
  public boolean selected;
  public int style;

  public ButtonItem(String text, Font font)
  {
    // Default width leaves 5 px of margin on each side of the text.
    this(text, font, font.stringWidth(text) + 10);
  }

  public ButtonItem(String text, Font font, int width)
  {
    super(0, text, font);
    this.width = width;
    height = font.getHeight() + 4;
  }

  public void update()
  {
    if (KeyInput.current.gameAction == Canvas.FIRE)
      click(0);
  }

  void paint(Graphics g, int ox, int oy, boolean focus)
  {
    int left = ox + x, y = oy + top;
    // Focus beats style: a focused or selected button takes FOCUS_COLOR, otherwise style 1 is
    // light blue and any other style white.
    g.setColor(focus || selected ? FOCUS_COLOR : style == 1 ? 0x59a9de : 0xffffff);
    g.fillRoundRect(left, y, width, height, 6, 6);
    g.setColor(0x336699);
    g.drawRoundRect(left, y, width, height, 6, 6);
    g.setFont(font);
    g.setColor(color);
    g.drawString(text, left + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
  }
}
