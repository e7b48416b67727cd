package unnamed;

/** Reloads the page of friend requests and rebuilds its list, as FriendDeleteThread does. */
final class RequestReloadThread extends Thread
{
  private FriendListScreen friend;

  RequestReloadThread(FriendListScreen friend)
  {
    this.friend = friend;
  }

  public final void run()
  {
    FriendListScreen.loadRequestData(friend);
    // Both menus come out first, so the rebuilt request menu is added just once.
    friend.components.removeElement(friend.friendMenu);
    friend.components.removeElement(friend.requestMenu);
    friend.buildRequestList();
    friend.addComponent(friend.requestMenu);
    friend.requestMenu.focused = true;
    friend.friendMenu.focused = false;
    friend.requestMenu.focus();
    // The notice ends last, after the list is ready, so keys stay blocked while it is rebuilt.
    Loader.hideLoading();
  }
}
