package unnamed;

/** Asks before a friend request is ignored. */
final class IgnoreConfirmDialog extends DialogAction
{
  private FriendListScreen owner;

  IgnoreConfirmDialog(FriendListScreen screen)
  {
    owner = screen;
  }

  void perform()
  {
    // Only a yes, the left soft key, removes the friend.
    if (selectedOption == 1)
      FriendListScreen.removeFriend(owner, FriendListScreen.selectedFriend);
  }
}
