/*
 * Builds the arena form from the levels Loader fetches for page 1, size 10: a name field, one link
 * per level, a default button and an empty prompt line. Choices start level loads on threads
 * behind the loading notice.
 */
package unnamed;

import java.util.Vector;

/**
 * The arena: the player's name and the levels the server lists; choosing one, or the default
 * level, asks the server to play it.
 */
public final class LevelSelectScreen extends BaseScreen
{
  static Vector levels;
  static String gameId;
  int selectedLevel;
  InputField nameField;
  private PanelView form;
  private ButtonItem defaultButton;
  private UiItem prompt;

  public LevelSelectScreen()
  {
    title = "擂台";
    gameId = String.valueOf(Loader.gameId);
    levels = Loader.fetchLevels(1, 10);
    form = UiHelper.createForm(this);
    nameField = new InputField("昵称:", font, form.innerWidth);
    form.addItem(nameField);
    for (int i = 0; i < levels.size(); i++)
      form.addItem(new UiItem(UiHelper.LINK_COLOR, ((LevelInfo) levels.elementAt(i)).name, font));
    defaultButton = new ButtonItem("默认擂台", font);
    form.addItem(defaultButton);
    form.setDefaultButton(defaultButton);
    prompt = new UiItem(0xff0000, "", font);
    form.addItem(prompt);
    addComponent(form);
    form.focus();
  }

  static String getUserId(LevelSelectScreen screen)
  {
    return Loader.userId;
  }

  /** Shows the server's word on the screen, under the levels. */
  static void showPrompt(LevelSelectScreen screen, String message)
  {
    screen.prompt.text = message;
  }

  public final void update()
  {
    super.update();
    form.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    if (form.getSelectedItem() == nameField)
    {
      // Type 0 opens a free-text box for the name field.
      Loader.getInputManager().open((byte) 0);
    }
    else if (form.getSelectedItem() == defaultButton)
    {
      Loader.showLoading();
      new LoadDefaultLevelThread(this).start();
    }
    else if (data <= levels.size())
    {
      // Form indexes run name field 0, levels 1 to n, then the button and the prompt, so data - 1
      // is the level; with 3 levels, index 2 picks level 1 and indexes 4 and 5 fail the check.
      selectedLevel = data - 1;
      Loader.showLoading();
      new LevelLoadThread(this).start();
    }
  }
}
