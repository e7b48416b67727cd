/*
 * Checks both ways the game asks the phone to open its games link: the menu's more-games item, and
 * the screen shown after confirming exit. MicroEmulator reports each platformRequest as a message,
 * which the listener collects. The test then ends the MIDlet from that screen.
 */
package com.valroto.chicken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class ExitTest extends MidletHarness {

    @Test
    public void moreGamesOpensTheLinkAndExitEndsTheMidlet() throws Exception {
        // A Vector, because the listener is called on the emulator's side while the test polls;
        // each wait polls up to 40 times at 50 ms, about two seconds.
        final Vector messages = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                messages.addElement(text);
            }
        });
        // Built from the Games-Link entry that boot() writes into the JAD.
        String link = "MIDlet requests that the device handle the following URL: " + serverUrl + "games";
        toMenu();
        key(RIGHT, RIGHT, RIGHT, FIRE);
        for (int i = 0; i < 40 && messages.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(link, messages.lastElement());
        assertEquals(3, game.mode);

        // From the more-games item, four LEFTs and FIRE raise the exit confirmation. SOFT_R
        // cancels it, and FIRE then SOFT_L confirm it, reaching mode 18.
        key(LEFT, LEFT, LEFT, LEFT, FIRE);
        assertEquals(true, get(game, "exitConfirm"));
        step(1);
        key(SOFT_R);
        assertEquals(false, get(game, "exitConfirm"));
        key(FIRE, SOFT_L);
        assertEquals(18, game.mode);
        step(1);
        messages.removeAllElements();
        key(SOFT_L);
        for (int i = 0; i < 40 && messages.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(link, messages.lastElement());
        // The MIDlet stays current while this screen shows, and SOFT_R on it ends the MIDlet.
        assertSame(GameMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
        key(SOFT_R);
        assertFalse(GameMidlet.getInstance() == MIDletBridge.getCurrentMIDlet());
    }
}
