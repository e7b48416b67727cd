package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A panel of items one under another (a tab bar when horizontal) that scrolls to keep the
 * selected one in view. Up and down move the selection, left and right go to the selected row's
 * content (in a tab bar they change the tab), fire clicks; the left soft key clicks the default
 * button.
 */
public class PanelView extends UiItem
{
  public Vector items = new Vector();
  public int selectedIndex = -1;
  public int innerWidth;
  public int padding = 2;
  public int itemSpacing = 2;
  public boolean drawBackground = true;
  public boolean scrollable;
  boolean horizontal;
  private int scrollY = 0;
  private ButtonItem defaultButton;

  public void setBounds(int x, int top, int width, int height)
  {
    this.x = x;
    this.top = top;
    this.height = height;
    setWidth(width);
  }

  public void setWidth(int width)
  {
    this.width = width;
    innerWidth = width - 2 * padding;
  }

  public void addItem(UiItem item)
  {
    items.addElement(item);
  }

  public void setDefaultButton(ButtonItem button)
  {
    defaultButton = button;
  }

  public UiItem getSelectedItem()
  {
    return selectedIndex >= 0 && selectedIndex < items.size() ? (UiItem) items.elementAt(selectedIndex) : null;
  }

  /** Selects the item at index and brings it into view. */
  public void select(int index)
  {
    // The image item that loses the selection also loses its content's focus.
    if (getSelectedItem() instanceof ImageItem)
      ((ImageItem) getSelectedItem()).content.focused = false;
    selectedIndex = index;
    UiItem item = getSelectedItem();
    if (item == null)
      return;
    if (item instanceof ImageItem)
      ((ImageItem) item).content.focused = focused;
    // Layout first so item.top is current before scrolling.
    layout();
    // Scrolls the least that shows the item: panel height 100, item at 120 and 30 high, gives
    // scrollY 50.
    if (item.top < scrollY)
      scrollY = item.top;
    else if (item.top + item.height > scrollY + height)
      scrollY = item.top + item.height - height;
  }

  /** The panel takes the keys: the first item is selected when none is. */
  public void focus()
  {
    focused = true;
    // Keeps an existing selection; an empty panel stays at -1.
    select(selectedIndex < 0 && !items.isEmpty() ? 0 : selectedIndex);
  }

  public void removeSelectedItem()
  {
    items.removeElementAt(selectedIndex);
    // After removing the last item the one before it is selected; an empty panel goes to -1.
    select(Math.min(selectedIndex, items.size() - 1));
  }

  public void resetScroll()
  {
    scrollY = 0;
  }

  public void update()
  {
    int action = KeyInput.current.gameAction;
    int back = horizontal ? Canvas.LEFT : Canvas.UP, forward = horizontal ? Canvas.RIGHT : Canvas.DOWN;
    if (KeyInput.current.rawKey == KeyInput.SOFT_LEFT && defaultButton != null)
    {
      select(items.indexOf(defaultButton));
      click(selectedIndex);
    }
    else if (action == back && selectedIndex > 0)
    {
      select(selectedIndex - 1);
      // In a tab bar, moving switches the tab at once by clicking it.
      if (horizontal)
        click(selectedIndex);
    }
    else if (action == forward && selectedIndex < items.size() - 1)
    {
      select(selectedIndex + 1);
      if (horizontal)
        click(selectedIndex);
    }
    else if (action == Canvas.FIRE)
      click(selectedIndex);
    else if ((action == Canvas.LEFT || action == Canvas.RIGHT) && getSelectedItem() != null)
      getSelectedItem().update();
  }

  /** Places the items: one under another, or side by side in equal parts. */
  private void layout()
  {
    int y = padding;
    for (int i = 0; i < items.size(); i++)
    {
      UiItem item = (UiItem) items.elementAt(i);
      if (horizontal)
      {
        // Equal parts: innerWidth 120 and 3 items, with padding 2, put items at x 2, 42 and 82.
        item.x = padding + i * innerWidth / items.size();
        // Centred in the panel's height.
        item.top = (height - item.height) / 2;
      }
      else
      {
        item.x = padding;
        item.top = y;
        y += item.height + itemSpacing;
      }
    }
  }

  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    int left = ox + x, y = oy + top;
    layout();
    if (drawBackground)
    {
      g.setColor(0xeef4fa);
      g.fillRect(left, y, width, height);
    }
    // Saves the clip so the panel's clipping does not outlast its paint.
    int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
    g.clipRect(left, y, width, height);
    for (int i = 0; i < items.size(); i++)
    {
      UiItem item = (UiItem) items.elementAt(i);
      // A tab bar shows its tab even when not focused, in grey.
      boolean chosen = i == selectedIndex && (focused || horizontal);
      if (horizontal && chosen)
      {
        g.setColor(focused ? FOCUS_COLOR : 0xcccccc);
        g.fillRect(left + item.x, y, innerWidth / items.size(), height);
        // The tab bar has painted the highlight itself, so the item is drawn unselected.
        chosen = false;
      }
      // Items are drawn shifted up by the scroll.
      item.paint(g, left, y - scrollY, chosen);
    }
    g.setClip(clipX, clipY, clipW, clipH);
  }
}
