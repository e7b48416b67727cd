/*
 * The community home menu; NAMES and IDS run in parallel, so a choice's index picks the screen id
 * to open.
 */
package unnamed;

/**
 * The community's home, opened by ids 0 and 3: the list of its screens. Back returns to the game.
 */
public final class HomeScreen extends BaseScreen
{
  private static final String[] NAMES = {"好友", "排行榜", "擂台", "个人资料", "我的游戏"};
  private static final int[] IDS = {5, 2, ExitHelper.ARENA, ExitHelper.PROFILE, ExitHelper.MY_GAMES};
  private PanelView menu;

  public HomeScreen()
  {
    title = "互动社区";
    menu = UiHelper.createForm(this);
    for (int i = 0; i < NAMES.length; i++)
      menu.addItem(new UiItem(0, NAMES[i], Fonts.headerFont));
    addComponent(menu);
    menu.focus();
  }

  public final void update()
  {
    super.update();
    menu.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    // Choosing the ranking first sets its source to category "0".
    if (IDS[data] == 2)
      RankingScreen.rankingSource = new RankingCategory("0");
    Loader.app.nextScreen = IDS[data];
  }

  public final void navigateBack()
  {
    // GAME maps to no screen in ExitHelper.open, so the frame loop resumes the game.
    Loader.app.nextScreen = ExitHelper.GAME;
  }
}
