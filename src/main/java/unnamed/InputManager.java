package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Types into the selected InputField of the open community screen through the phone's text box.
 */
final class InputManager implements CommandListener
{
  private final Command ok = new Command("确定", Command.OK, 1);
  private final Command cancel = new Command("取消", Command.CANCEL, 1);
  private InputField field;
  private TextBox box;

  /** A text box for the selected field: type 3 takes a phone number, any other any text. */
  void open(byte type)
  {
    field = null;
    // Takes the selection of the first panel whose selected item is an InputField.
    for (int i = 0; i < Loader.app.screen.components.size() && field == null; i++)
    {
      Object c = Loader.app.screen.components.elementAt(i);
      if (c instanceof PanelView && ((PanelView) c).getSelectedItem() instanceof InputField)
        field = (InputField) ((PanelView) c).getSelectedItem();
    }
    // With no field selected, no text box opens.
    if (field == null)
      return;
    // At most 64 characters.
    box = new TextBox(field.label, field.text, 64, type == 3 ? TextField.PHONENUMBER : TextField.ANY);
    box.addCommand(ok);
    box.addCommand(cancel);
    box.setCommandListener(this);
    Display.getDisplay(Loader.midlet).setCurrent(box);
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == ok)
      field.text = box.getString();
    // Both commands return to the canvas; only OK keeps the text.
    Display.getDisplay(Loader.midlet).setCurrent(Loader.app);
  }
}
