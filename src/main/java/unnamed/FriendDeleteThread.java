/*
 * Reloads the friend page on a background thread. It refetches friends, drops both list panels,
 * adds a newly built friend list with focus and hides the loading indicator that reloadFriends
 * showed.
 */
package unnamed;

final class FriendDeleteThread extends Thread {

    private FriendListScreen friend;

    FriendDeleteThread(FriendListScreen friend) {
        this.friend = friend;
    }

    @Override
    public final void run() {
        FriendListScreen.reloadData(this.friend);
        // Both panels are removed so that only the fresh friend list stays in components.
        friend.components.removeElement(friend.friendMenu);
        friend.components.removeElement(friend.requestMenu);
        friend.buildFriendList();
        friend.addComponent(friend.friendMenu);
        friend.friendMenu.focused = true;
        if (friend.requestMenu != null) {
            friend.requestMenu.focused = false;
        }
        friend.friendMenu.focus();
        Loader.hideLoading();
    }
}
