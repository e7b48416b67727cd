/*
 * A list panel that adds a 3 px scrollbar when its rows outgrow it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of rows that shows, when scrollable, where its view stands.
 */
public final class ListView extends PanelView
{
  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    super.paint(g, ox, oy, selected);
    if (!scrollable || items.isEmpty())
      return;
    UiItem last = (UiItem) items.lastElement();
    int total = last.top + last.height;
    if (total <= height)
      return;
    int bar = Math.max(10, height * height / total);
    // The thumb is max(10, height²/total) tall and placed by selection; height 200, total 400, 11
    // rows and index 5 give 100 px at 50.
    int at = selectedIndex <= 0 ? 0 : (height - bar) * selectedIndex / (items.size() - 1);
    g.setColor(0x336699);
    g.fillRect(ox + x + width - 3, oy + top + at, 3, bar);
  }
}
