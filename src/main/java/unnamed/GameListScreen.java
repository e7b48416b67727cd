/*
 * Lists a page of the player's games under a one-line header, each row with a name, a wrapped
 * description and a red delete link, plus a pager. Deleting a game or changing the page calls
 * Loader, then reloads on a background thread behind the loading notice.
 */
package unnamed;

import java.util.Vector;

/**
 * The player's games, a page at a time, each with a button that removes it.
 */
public final class GameListScreen extends BaseScreen
{
  private int pageNo = 1;
  private int pageSize = 10;
  private int pageCount;
  private Vector games;
  PanelView headerList;
  PanelView gameList;

  public GameListScreen()
  {
    title = "我的游戏";
    loadGames(this);
    headerList = new PanelView();
    headerList.setBounds(contentLeft, contentTop, contentWidth, font.getHeight() + 4);
    headerList.addItem(new UiItem(0, "我玩过的游戏：", font));
    addComponent(headerList);
    buildGameList();
    addComponent(gameList);
    gameList.focused = true;
    gameList.focus();
  }

  static void loadGames(GameListScreen screen)
  {
    screen.games = Loader.fetchGames(Loader.userId, screen.pageNo, screen.pageSize);
    screen.pageCount = Loader.pageCount;
    screen.pageNo = Loader.currentPage;
  }

  void buildGameList()
  {
    // The list starts below the header and takes the rest of the content area; with contentTop 25,
    // a 14 px font and a 320 px screen, the header ends at 43 and the list is 252 px tall.
    int top = headerList.top + headerList.height;
    gameList = new ListView();
    gameList.setBounds(contentLeft, top, contentWidth, contentTop + contentHeight - top);
    gameList.scrollable = true;
    gameList.listener = this;
    for (int i = 0; i < games.size(); i++)
    {
      GameInfo game = (GameInfo) games.elementAt(i);
      TextItem row = new TextItem();
      row.width = gameList.innerWidth;
      TextBlock info = new TextBlock();
      info.drawBorder = false;
      info.drawBackground = false;
      row.setContent(info);
      info.addText(game.name, UiHelper.LINK_COLOR);
      UiHelper.fillText(info, game.description, info.innerWidth, 0);
      info.focusableItems.addElement(info.addText("删除", 0xfd0000));
      row.setContent(info);
      gameList.addItem(row);
    }
    if (games.size() == 0)
      gameList.addItem(UiHelper.createEmptyItem(gameList.innerWidth, (byte) (screenHeight / 40)));
    else
      UiHelper.addPager(gameList, screenWidth, pageCount, pageNo);
  }

  public final void update()
  {
    super.update();
    gameList.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    UiItem selected = gameList.getSelectedItem();
    if (selected.type == 0)
    {
      // A game row removes the game at the clicked index right away; both this and a page move
      // then share the reload below, and any other item does nothing.
      Loader.removeGame(((GameInfo) games.elementAt(data)).gameId);
    }
    else if (selected.type == 1)
    {
      pageNo += UiHelper.pageStep(selected);
    }
    else
    {
      return;
    }
    Loader.showLoading();
    new RemoveGameThread(this).start();
  }
}
