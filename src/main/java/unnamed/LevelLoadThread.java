/*
 * Requests the level selected on a LevelSelectScreen, using the user, the trimmed name text and
 * the game, and hides the loading indicator. A response code of "0" stores the level data and
 * starts the level, "3001" shows the message through the screen's prompt, and any other code shows
 * it as a message; a null response does nothing further.
 */
package unnamed;

final class LevelLoadThread extends Thread
{

  LevelLoadThread(LevelSelectScreen screen)
  {
    owner = screen;
  }

  public final void run()
  {
    String levelId = ((LevelInfo)LevelSelectScreen.levels.elementAt(owner.selectedLevel)).levelId;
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
