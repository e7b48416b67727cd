/*
 * Walks a fresh MIDlet from the splash (mode 1) through the prompt (mode 2) and three pages to the
 * menu, then checks that the menu's eight-item cursor wraps both ways.
 */
package com.valroto.chicken;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends MidletHarness {

    @Test
    public void splashPromptCoverStoryThenMenuCyclesItsEightItems() throws Exception {
        assertEquals(1, game.mode);
        for (int i = 0; i < 100 && game.mode == 1; i++) {
            step(1);
        }
        assertEquals(2, game.mode);
        // The prompt opens with selection 95. SOFT_R clears it to -1 and stays in mode 2, and '7'
        // then moves on to mode 101, where each of pageIndex 0 to 2 takes one FIRE.
        assertEquals(95, game.getSelected());
        key(SOFT_R);
        assertEquals(-1, game.getSelected());
        assertEquals(2, game.mode);
        step(1);
        key('7');
        assertEquals(101, game.mode);
        for (int page = 0; page < 3; page++) {
            assertEquals(page, intOf(game, "pageIndex"));
            step(1);
            key(FIRE);
        }
        assertEquals(3, game.mode);
        // LEFT from item 0 wraps to item 7, eight RIGHTs come full circle, and '6' steps forward
        // to item 0.
        key(LEFT);
        assertEquals(7, intOf(game, "menuCursor"));
        for (int i = 0; i < 8; i++) {
            key(RIGHT);
        }
        assertEquals(7, intOf(game, "menuCursor"));
        key('6');
        assertEquals(0, intOf(game, "menuCursor"));
        step(1);
    }
}
