/*
 * Shows one page of player-search results as a scrolling list, a name and signature per row, with
 * a pager under it. Choosing a row passes that player to FriendScreen and opens it, while the
 * pager moves the page and reloads on a thread behind the loading notice.
 */
package unnamed;

import java.util.Vector;

/**
 * The players a search found, a page at a time; each row opens the player's page.
 */
public final class FriendResultScreen extends BaseScreen
{
  /** The search, kept for coming back from a player's page. */
  static String phone = "";
  static String nickname = "";
  static int pageNo = 1;
  private int pageSize = 10;
  private int pageCount;
  private Vector results;
  public PanelView resultList;

  public FriendResultScreen()
  {
    screenId = 2;
    title = "搜索结果";
    loadResults(this);
    buildResultList(this);
    addComponent(resultList);
    resultList.focused = true;
    resultList.focus();
  }

  static void loadResults(FriendResultScreen screen)
  {
    screen.results = Loader.searchUsers(phone, nickname, pageNo, screen.pageSize);
    screen.pageCount = Loader.pageCount;
    // Takes the page number back from Loader, so the page Loader reports replaces the one asked
    // for.
    pageNo = Loader.currentPage;
  }

  static void buildResultList(FriendResultScreen screen)
  {
    ListView list = new ListView();
    list.setBounds(screen.contentLeft, screen.contentTop, screen.contentWidth, screen.contentHeight);
    list.scrollable = true;
    list.listener = screen;
    for (int i = 0; i < screen.results.size(); i++)
    {
      UserInfo user = (UserInfo) screen.results.elementAt(i);
      TextItem row = new TextItem();
      row.width = list.innerWidth;
      TextBlock info = new TextBlock();
      info.drawBorder = false;
      info.drawBackground = false;
      row.setContent(info);
      info.addText(user.name, UiHelper.LINK_COLOR);
      info.appendText(user.signature, 0);
      row.setContent(info);
      list.addItem(row);
    }
    if (screen.results.size() == 0)
      list.addItem(UiHelper.createEmptyItem(list.innerWidth, (byte) (screen.screenHeight / 40)));
    else
      UiHelper.addPager(list, screen.screenWidth, screen.pageCount, pageNo);
    screen.resultList = list;
  }

  public final void update()
  {
    super.update();
    resultList.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    UiItem selected = resultList.getSelectedItem();
    if (selected.type == 0)
    {
      // Rows were added in results order and the pager after them, so for a player row
      // selectedIndex indexes results directly.
      FriendScreen.userInfo = (UserInfo) results.elementAt(resultList.selectedIndex);
      FriendScreen.currentTab = "好友搜索结果";
      Loader.app.nextScreen = 111;
    }
    else if (selected.type == 1)
    {
      // Moves pageNo by the step the chosen pager item gives, then shows the loading notice, which
      // makes the frame loop skip input until it is hidden.
      pageNo += UiHelper.pageStep(selected);
      Loader.showLoading();
      new DeleteFriendThread(this).start();
    }
  }

  public final void navigateBack()
  {
    // Back returns to id 52, the add-friend screen, rather than the community home.
    Loader.app.nextScreen = 52;
  }
}
