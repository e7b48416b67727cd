/*
 * Reloads a GameListScreen's games in the background, removes both the header list and the game
 * list, and adds back only a rebuilt game list. It gives that list focus and then hides the
 * loading indicator.
 */
package unnamed;

final class RemoveGameThread extends Thread
{

  RemoveGameThread(GameListScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    GameListScreen.loadGames(owner);
    owner.components.removeElement(owner.headerList);
    owner.components.removeElement(owner.gameList);
    owner.buildGameList();
    owner.addComponent(owner.gameList);
    owner.gameList.focused = true;
    if(owner.headerList != null)
      owner.headerList.focused = false;
    owner.gameList.focus();
    Loader.hideLoading();
  }

  private GameListScreen owner;
}
