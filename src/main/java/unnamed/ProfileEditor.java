/*
 * Edits the player's nickname and signature in a form of nickname, signature and save. Saving, by
 * button or left soft key, runs on a background thread while the loading notice holds off keys.
 */
package unnamed;

/**
 * The player's nickname and signature, saved to the community server.
 */
public final class ProfileEditor extends BaseScreen
{
  InputField nicknameField;
  InputField signatureField;
  private PanelView form;

  public ProfileEditor()
  {
    title = "个人资料";
    form = UiHelper.createForm(this);
    nicknameField = new InputField("昵称:", font, form.innerWidth);
    signatureField = new InputField("签名:", font, form.innerWidth);
    ButtonItem save = new ButtonItem("保存", font);
    form.addItem(nicknameField);
    form.addItem(signatureField);
    form.addItem(save);
    form.setDefaultButton(save);
    addComponent(form);
    form.focus();
  }

  public final void update()
  {
    super.update();
    form.update();
  }

  public final void onItemClick(Object sender, int data)
  {
    // The click carries the item's index: 0 and 1 are the two fields, which open text input, and 2
    // is save.
    if (data < 2)
    {
      Loader.getInputManager().open((byte) 0);
    }
    else
    {
      Loader.showLoading();
      new SaveProfileThread(this).start();
    }
  }
}
