/*
 * Follows the same request-and-response flow as a level load, but it always requests level "0".
 * Code "0" starts the level, "3001" prompts through the screen, other codes show the message, and
 * a null response is ignored.
 */
package unnamed;

final class LoadDefaultLevelThread extends Thread
{

  LoadDefaultLevelThread(LevelSelectScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    String levelId = "0";
    ServerResponse result = Loader.requestLevel(LevelSelectScreen.getUserId(owner), owner.nameField.text.trim(), LevelSelectScreen.gameId, levelId);
    Loader.hideLoading();
    if(result != null)
      if("0".equals(result.code))
      {
        Loader.levelData = result.data;
        Loader.startLevel();
        Loader.currentLevelId = levelId;
        System.out.println("....................levelId:" + levelId);
      } else
      if("3001".equals(result.code))
      {
        LevelSelectScreen.showPrompt(owner, result.message);
      } else
      {
        Loader.showMessage(result.message);
      }
  }

  private LevelSelectScreen owner;
}
