package unnamed;

/** Reloads the page of a player's games and rebuilds its list, as FriendDeleteThread does. */
final class GamePageThread extends Thread
{
  private FriendScreen owner;

  GamePageThread(FriendScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    FriendScreen.fetchGames(owner);
    // Both lists are removed, so only the rebuilt games list remains.
    owner.components.removeElement(owner.friendList);
    owner.components.removeElement(owner.gameList);
    owner.buildGameList();
    owner.addComponent(owner.gameList);
    owner.gameList.focused = true;
    owner.gameList.focus();
    // Hiding the notice lets the canvas update the screen again.
    Loader.hideLoading();
  }
}
