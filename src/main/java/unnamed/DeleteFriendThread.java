/*
 * Runs in the background to reload a FriendResultScreen's results, replace its result list with a
 * freshly built and focused one, and then hide the loading indicator.
 */
package unnamed;

final class DeleteFriendThread extends Thread
{

  DeleteFriendThread(FriendResultScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    FriendResultScreen.loadResults(owner);
    owner.components.removeElement(owner.resultList);
    FriendResultScreen.buildResultList(owner);
    owner.addComponent(owner.resultList);
    owner.resultList.focused = true;
    owner.resultList.focus();
    Loader.hideLoading();
  }

  private FriendResultScreen owner;
}
