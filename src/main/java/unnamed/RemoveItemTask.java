/*
 * A dialog action. When option 1 is chosen and the server delete succeeds, it removes the selected
 * friend from the data and from the menu at the same index. Emptying the list starts a
 * FriendDeleteThread in the background.
 */
package unnamed;

final class RemoveItemTask extends DialogAction
{

  RemoveItemTask(FriendListScreen screen)
  {
    owner = screen;
  }

  public final void perform()
  {
    if(selectedOption == 1 && Loader.deleteFriend(FriendListScreen.selectedFriend.id))
    {
      owner.friends.removeElementAt(owner.friendMenu.selectedIndex);
      owner.friendMenu.removeSelectedItem();
      if(owner.friends.size() == 0)
      {
        Loader.showLoading();
        new FriendDeleteThread(owner).start();
      }
    }
  }

  private FriendListScreen owner;
}
