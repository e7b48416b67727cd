package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A community screen: a bar at the top (with the title when screenId is 2), the content area
 * with the components, and the soft keys' bar at the bottom. The right soft key goes back.
 */
public abstract class BaseScreen
{
  /** The height of the top and of the bottom bar. */
  static final int BAR = 25;

  /**
   * Read once when the screen is built, so GameContext must have its size before any screen
   * exists.
   */
  protected int screenWidth = GameContext.getInstance().getWidth();
  protected int screenHeight = GameContext.getInstance().getHeight();
  /** 1 no title bar, 2 the title bar. */
  protected int screenId = 2;
  protected String title = "";
  protected Font font = Fonts.defaultFont;
  protected int contentLeft = 2;
  protected int contentTop = BAR;
  /**
   * Two pixels of margin on each side: a 240 px screen gives 236.
   */
  protected int contentWidth = screenWidth - 4;
  /**
   * The space between the two bars: a 320 px screen gives 320 - 50 = 270.
   */
  protected int contentHeight = screenHeight - 2 * BAR;
  public Vector components = new Vector();

  public void addComponent(UiItem component)
  {
    // The component reports its clicks to this screen through onItemClick.
    component.listener = this;
    components.addElement(component);
  }

  /** A bar of two tabs, the first selected, added to the components. */
  protected PanelView createTabBar(String first, String second, int x, int y, int width, int height, int padding)
  {
    PanelView bar = new PanelView();
    bar.horizontal = true;
    bar.padding = padding;
    bar.setBounds(x, y, width, height);
    bar.addItem(new UiItem(0, first, font));
    bar.addItem(new UiItem(0, second, font));
    bar.selectedIndex = 0;
    addComponent(bar);
    return bar;
  }

  public void update()
  {
    // Subclasses call this before their own components, so the right soft key always goes back.
    if (KeyInput.current.rawKey == KeyInput.SOFT_RIGHT)
      navigateBack();
  }

  /** A component was clicked; data is its selected index. */
  public void onItemClick(Object sender, int data)
  {
  }

  /** Back to the community home. */
  public void navigateBack()
  {
    Loader.app.nextScreen = 0;
  }

  void paint(Graphics g)
  {
    g.setColor(0xffffff);
    g.fillRect(0, 0, screenWidth, screenHeight);
    g.setColor(0x336699);
    g.fillRect(0, 0, screenWidth, BAR);
    g.fillRect(0, screenHeight - BAR, screenWidth, BAR);
    g.setColor(0xffffff);
    g.setFont(Fonts.headerFont);
    if (screenId == 2)
      g.drawString(title, screenWidth / 2, BAR / 2, Graphics.BASELINE | Graphics.HCENTER);
    g.setFont(Fonts.defaultFont);
    g.drawString("确定", 4, screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
    g.drawString("返回", screenWidth - 4, screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
    for (int i = 0; i < components.size(); i++)
    {
      UiItem component = (UiItem) components.elementAt(i);
      // Components hold their own positions, so the origin is 0, 0; none is drawn focused here.
      component.paint(g, 0, 0, false);
    }
  }
}
