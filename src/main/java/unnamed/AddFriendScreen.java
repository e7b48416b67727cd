/*
 * Builds a form with a phone field, a nickname field and a search button. Clicks on the panel are
 * routed by the selected row: rows 0 and 1 open the input manager in modes 3 and 6, and row 2
 * shows the loading indicator and starts a SearchFriendThread with this screen.
 */
package unnamed;

public final class AddFriendScreen extends BaseScreen
{

  public AddFriendScreen()
  {
    screenId = 2;
    title = "添加好友";
    formPanel = new PanelView();
    formPanel.setBounds(contentLeft, contentTop, contentWidth, contentHeight);
    formPanel.drawBackground = false;
    formPanel.itemSpacing = 6;
    formPanel.padding = 8;
    font = Fonts.defaultFont;
    // Label width is four fifths of the panel's inner width; for an inner width of 200, (200 << 2)
    // / 5 gives 160.
    int lblW = (formPanel.innerWidth << 2) / 5;
    phoneField = new InputField("手机号码:", font, lblW);
    // The text width is the pixel width of an 11-digit sample, so the field fits an 11-digit
    // number.
    phoneField.setTextWidth(font.stringWidth("12332123432"));
    nicknameField = new InputField("昵称:", font, lblW);
    // give the nickname field the same label width as the phone field
    InputField nickname = nicknameField;
    int labelWidth = phoneField.labelWidth;
    if(nickname.icon != null)
    {
      // Both branches give the same result: the nickname input width is the field width minus the
      // phone field's label width minus 5.
      nickname.inputWidth = nickname.width - 5 - labelWidth;
      nickname.labelWidth = labelWidth;
    } else
    {
      nickname.inputWidth = nickname.width - labelWidth - 5;
      nickname.labelWidth = labelWidth;
    }
    nicknameField.setTextWidth(font.stringWidth("啊啊啊啊啊啊啊啊"));
    searchButton = new ButtonItem("搜索", font);
    formPanel.addItem(phoneField);
    formPanel.addItem(nicknameField);
    formPanel.addItem(searchButton);
    formPanel.setDefaultButton(searchButton);
    formPanel.focus();
    addComponent(formPanel);
  }

  public final void onItemClick(Object sender, int data)
  {
    super.onItemClick(sender, data);
    if(sender == formPanel)
    {
      switch(formPanel.selectedIndex)
      {
      case 0:
        Loader.getInputManager().open((byte)3);
        break;

      case 1:
        Loader.getInputManager().open((byte)6);
        break;

      case 2:
        Loader.showLoading();
        (new SearchFriendThread(this)).start();
        break;
      }
      return;
    } else
    {
      return;
    }
  }

  public final void update()
  {
    super.update();
    formPanel.update();
  }

  /**
   * Back from this screen always goes to screen 5.
   */
  public final void navigateBack()
  {
    Loader.app.nextScreen = 5;
  }

  private PanelView formPanel;
  public InputField phoneField;
  public InputField nicknameField;
  private ButtonItem searchButton;
}
