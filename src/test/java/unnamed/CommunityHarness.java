package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.valroto.chicken.MidletHarness;

/** Drives the community screens that the MIDlet's canvas hosts, against the server's stand-in. */
public abstract class CommunityHarness extends MidletHarness {
    /** What the phone was asked to open, through platformRequest. */
    static final Vector requests = new Vector();

    static {
        // Registered once for all tests, so messages pile up; the latest is read from the end.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                requests.addElement(text);
            }
        });
    }

    /** One frame of the canvas's loop, then waits out a background request. */
    static void frame() throws Exception {
        canvas.tick();
        // Waits up to 200 × 20 ms = 4 s for a background request to finish.
        for (int i = 0; i < 200 && Loader.loading; i++) {
            Thread.sleep(20);
        }
        canvas.paint(g);
    }

    static void press(int... codes) throws Exception {
        for (int c : codes) {
            canvas.keyPressed(c);
            frame();
        }
        // One more frame so the last key's result is painted.
        frame();
    }

    static BaseScreen open(int id) throws Exception {
        // The switch happens on the next frame.
        Loader.app.nextScreen = id;
        frame();
        return Loader.app.screen;
    }

    /** Types text into the text box that the input manager opened. */
    static void type(String text) throws Exception {
        InputManager im = Loader.getInputManager();
        TextBox box = (TextBox) get(im, "box");
        box.setString(text);
        // Acts as if OK were pressed on the box.
        im.commandAction((Command) get(im, "ok"), box);
    }

    /** The texts of a list's row. */
    static String row(PanelView list, int i) {
        StringBuffer sb = new StringBuffer();
        // Every row is taken to be an ImageItem with content.
        Vector items = ((ImageItem) list.items.elementAt(i)).content.items;
        for (int k = 0; k < items.size(); k++) {
            sb.append(k == 0 ? "" : " ").append(((UiItem) items.elementAt(k)).text);
        }
        return sb.toString();
    }

    static boolean holds(Vector users, String id) {
        for (int i = 0; i < users.size(); i++) {
            if (((UserInfo) users.elementAt(i)).id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Moves a list's selection to its last row, the pager, and clicks its next page button. */
    static void nextPage(PanelView list) throws Exception {
        // The pager is always the last row.
        while (list.selectedIndex < list.items.size() - 1) {
            press(DOWN);
        }
        // addPager selects previous first, so RIGHT moves to next.
        press(RIGHT, FIRE);
    }
}
