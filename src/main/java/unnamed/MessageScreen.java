/*
 * Composes a message to the static recipient, which must be set before the screen is built, since
 * the constructor reads its name. Fire on the text field opens text input, and the send button, or
 * the left soft key, posts the text and leaves.
 */
package unnamed;

/**
 * Writes a message to recipient and sends it.
 */
public final class MessageScreen extends BaseScreen
{
  static UserInfo recipient;
  private PanelView form;
  private InputField textField;

  public MessageScreen()
  {
    screenId = 2;
    title = "发信息";
    form = UiHelper.createForm(this);
    form.addItem(new UiItem(0, "发给：" + recipient.name, font));
    textField = new InputField("内容:", font, form.innerWidth);
    form.addItem(textField);
    ButtonItem sendButton = new ButtonItem("发送", font);
    form.addItem(sendButton);
    form.setDefaultButton(sendButton);
    form.focus();
    // Index 1 is the text field, so the label at 0 is passed over and typing is offered first.
    form.select(1);
    addComponent(form);
  }

  public final void update()
  {
    super.update();
    form.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    if (form.selectedIndex == 1)
    {
      Loader.getInputManager().open((byte) 0);
    }
    else if (form.selectedIndex == 2)
    {
      // The send runs on the calling thread with no loading notice, and the outcome shows as a
      // notice over the next screen.
      Loader.showMessage(Loader.sendMessage(recipient.id, textField.text) ? "发送成功" : "发送失败");
      navigateBack();
    }
  }

  public final void navigateBack()
  {
    Loader.app.nextScreen = 5;
  }
}
