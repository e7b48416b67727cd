package unnamed;

/** The add-friend screen's search: what was typed becomes the query of the results screen. */
final class SearchFriendThread extends Thread
{
  private AddFriendScreen owner;

  SearchFriendThread(AddFriendScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    // Trimmed so stray spaces do not go into the search.
    FriendResultScreen.phone = owner.phoneField.text.trim();
    FriendResultScreen.nickname = owner.nicknameField.text.trim();
    FriendResultScreen.pageNo = 1;
    // The results screen starts at page 1 with these fields.
    Loader.app.nextScreen = 53;
    Loader.hideLoading();
  }
}
