package unnamed;

/** Reloads the page of a player's news and rebuilds its list, as FriendDeleteThread does. */
final class FriendPageThread extends Thread
{
  private FriendScreen owner;

  FriendPageThread(FriendScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    FriendScreen.fetchFriends(owner);
    // Both lists are removed, so only the rebuilt news list remains whichever was shown.
    owner.components.removeElement(owner.friendList);
    owner.components.removeElement(owner.gameList);
    owner.buildFriendList();
    owner.addComponent(owner.friendList);
    owner.friendList.focused = true;
    owner.friendList.focus();
    // Hiding the notice lets the canvas update the screen again.
    Loader.hideLoading();
  }
}
