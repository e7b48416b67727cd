package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box of wrapped text that scrolls a line at a time: the help, about and story pages and the
 * dialogs. The text is drawn in the text colour over a one-pixel shadow in the back colour; in
 * mode 1 it appears one character per frame.
 */
public final class MenuPanel
{

  private final Vector lines = new Vector();
  private Font font;
  private int x, y, width, height, anchor;
  private int lineGap = 0;
  private int scrollOffset = 0;
  private byte mode = 0;
  private int shown = 0;
  private int textColor = 0;
  private int backColor = 0;

  /** Wraps text to width w, at its line breaks too; HCENTER and VCENTER in anchor centre it. */
  public void setText(String text, Font f, int x, int y, int w, int h, int anchor)
  {
    font = f;
    this.x = x;
    this.y = y;
    width = w;
    height = h;
    this.anchor = anchor;
    dispose();
    int start = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // The character that would overflow the width starts the next line; a newline ends the line
      // and is dropped.
      if (c == '\n' || font.substringWidth(text, start, i - start + 1) > w)
      {
        lines.addElement(text.substring(start, i));
        start = c == '\n' ? i + 1 : i;
      }
    }
    // The rest always becomes the last line, so empty text still gives one empty line to draw.
    lines.addElement(text.substring(start));
  }

  public void dispose()
  {
    lines.removeAllElements();
    scrollOffset = 0;
    mode = 0;
    shown = 0;
  }

  public void setLineGap(int gap) { lineGap = gap; }
  public void setScrollOffset(int offset) { scrollOffset = offset; }
  public void setMode(byte m) { mode = m; }
  public void setTextColor(int color) { textColor = color; }
  public void setBackColor(int color) { backColor = color; }

  public void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  private int lineHeight()
  {
    return font.getHeight() + lineGap;
  }

  public boolean canScrollUp()
  {
    return scrollOffset > 0;
  }

  public boolean canScrollDown()
  {
    // More to scroll while the last line ends below the box.
    return scrollOffset + height < lines.size() * lineHeight();
  }

  public void scrollUp()
  {
    if (canScrollUp())
      scrollOffset -= lineHeight();
  }

  public void scrollDown()
  {
    if (canScrollDown())
      scrollOffset += lineHeight();
  }

  public void draw(Graphics g)
  {
    if (lines.isEmpty())
      return;
    int top = y - scrollOffset;
    int textHeight = lines.size() * lineHeight();
    if ((anchor & Graphics.VCENTER) != 0 && textHeight < height)
      top += (height - textHeight) / 2;
    boolean centred = (anchor & Graphics.HCENTER) != 0;
    int left = centred ? x + width / 2 : x;
    int align = Graphics.TOP | (centred ? Graphics.HCENTER : Graphics.LEFT);
    // In mode 1 each draw shows one character more than the last; line breaks are not counted, and
    // dispose starts over at none.
    int remaining = mode == 1 ? shown++ : Integer.MAX_VALUE;
    g.setFont(font);
    // Lines scrolled outside the box are clipped; afterwards the clip is the whole screen, not
    // what it was before.
    g.setClip(x, y, width, height);
    for (int i = 0; i < lines.size() && remaining > 0; i++, top += lineHeight())
    {
      String line = (String) lines.elementAt(i);
      if (line.length() > remaining)
        line = line.substring(0, remaining);
      remaining -= line.length();
      g.setColor(backColor);
      // Shadow first, one pixel down and right, so the text lies over it.
      g.drawString(line, left + 1, top + 1, align);
      g.setColor(textColor);
      g.drawString(line, left, top, align);
    }
    g.setClip(0, 0, GameContext.getInstance().getWidth(), GameContext.getInstance().getHeight());
  }
}
