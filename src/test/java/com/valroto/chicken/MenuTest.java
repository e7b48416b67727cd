/*
 * Exercises the menu's help, about and sound items. All tests share one running MIDlet, so @Before
 * calls toMenu() only while the game is still at the splash (mode 1) and then insists on the menu
 * (mode 3).
 */
package com.valroto.chicken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.GameContext;

public class MenuTest extends MidletHarness {

    @Before
    public void atMenu() {
        if (game.mode == 1) {
            toMenu();
        }
        assertEquals(3, game.mode);
    }

    @Test
    public void helpAndAboutScrollAndReturnToTheMenu() throws Exception {
        GameContext context = GameContext.getInstance();
        // Doubling the help text makes it long enough to scroll both ways.
        context.setHelpText(context.getHelpText() + context.getHelpText());
        // The widget is taken before help opens and its scrollOffset is read afterwards, so these
        // asserts hold only if the help screen shows its text in that same widget.
        Object panel = game.widget;
        choose(3);
        assertEquals(4, game.mode);
        step(1);
        assertFalse(game.widget.canScrollUp());
        // DOWN and '8' both scroll down, and UP scrolls back a little; after '2' the text is at
        // its top again.
        key(DOWN, '8');
        int offset = intOf(panel, "scrollOffset");
        assertTrue(offset > 0);
        key(UP);
        assertTrue(intOf(panel, "scrollOffset") < offset);
        key('2');
        assertFalse(game.widget.canScrollUp());
        // A hundred DOWNs are more than the doubled text needs, so the text must stop at its end.
        for (int i = 0; i < 100; i++) {
            key(DOWN);
        }
        assertFalse(game.widget.canScrollDown());
        step(1);
        key(SOFT_R);
        assertEquals(3, game.mode);

        choose(4);
        assertEquals(5, game.mode);
        step(1);
        key(SOFT_R);
        assertEquals(3, game.mode);
    }

    @Test
    public void soundOnPlaysOffStops() throws Exception {
        Object sound = GameContext.getSound();
        choose(2);
        assertEquals(7, game.mode);
        step(1);
        key(SOFT_R);
        assertEquals(3, game.mode);
        // Leaving the sound screen with SOFT_R turns sound off and drops the player; SOFT_L there
        // turns it back on.
        assertFalse((Boolean) get(sound, "enabled"));
        assertNull(get(sound, "player"));
        choose(2);
        key(SOFT_L);
        assertEquals(3, game.mode);
        assertTrue((Boolean) get(sound, "enabled"));
    }
}
