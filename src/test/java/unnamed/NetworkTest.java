/*
 * Drives the game by key presses and frames against the harness's community server. The first test
 * opens the ranking and home screens from the menu and from the pause menu. The second uploads a
 * score, checks that the server ranks it, then stops the server and checks that a second upload
 * fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Runs by name: the upload's test, last, stops the server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkTest extends CommunityHarness {

    /** Waits for the login thread to ask for a screen, then runs the frame that opens it. */
    static void awaitScreen() throws Exception {
        // Polls at most 150 times at 20 ms, about 3 s, and runs the frame even on timeout, so a
        // screen that never comes shows up as the caller's failed assertion rather than a hang.
        for (int i = 0; i < 150 && Loader.app.nextScreen < 0; i++) {
            Thread.sleep(20);
        }
        frame();
    }

    @Test
    public void rankingAndOnlineFromTheMenuAndThePauseMenu() throws Exception {
        if (intOf(game, "mode") == 1) {
            toMenu();
        }
        game.setState((byte) 3);
        set(game, "online", false);
        choose(7);
        assertEquals(95, game.getSelected());
        key(SOFT_R);
        frame();
        assertNull(Loader.app.screen);
        assertEquals(3, intOf(game, "mode"));
        choose(7);
        key(SOFT_L);
        frame();
        assertTrue(Loader.app.screen instanceof RankingScreen);
        press(SOFT_R, SOFT_R);
        assertNull(Loader.app.screen);
        choose(8);
        // The home screen is requested from the login thread, so one frame is not enough and the
        // test waits for the request first.
        awaitScreen();
        assertTrue(Loader.app.screen instanceof HomeScreen);
        press(SOFT_R);

        set(game, "online", false);
        choose(0);
        key(FIRE);
        step(11);
        key(SOFT_L, DOWN, FIRE);
        assertEquals(95, game.getSelected());
        key(SOFT_L);
        frame();
        assertTrue(Loader.app.screen instanceof RankingScreen);
        press(SOFT_R, SOFT_R);
        assertNull(Loader.app.screen);
        assertEquals(true, get(game, "paused"));
        key(DOWN, FIRE);
        awaitScreen();
        assertTrue(Loader.app.screen instanceof HomeScreen);
    }

    /** Waits for the upload's outcome. */
    static byte awaitUpload() throws Exception {
        // Waits up to about 3 s while the state is 2; the test then expects 0 for a finished
        // upload, 1 for a failed one, and -1 once SOFT_R dismisses the result.
        for (int i = 0; i < 150 && game.getSubmitState() == 2; i++) {
            Thread.sleep(20);
        }
        return game.getSubmitState();
    }

    @Test
    public void uploadedScoreIsRankedAndAnUploadToAStoppedServerFails() throws Exception {
        open(ExitHelper.GAME);
        set(game, "online", false);
        game.setResultLevel(0);
        game.setState((byte) 20);
        key('5');
        assertEquals(95, game.getSelected());
        key(SOFT_L);
        assertEquals(0, awaitUpload());
        assertTrue(holds(Loader.fetchRanking(1, 20, "0"), "1001"));
        key(SOFT_R);
        assertEquals(-1, game.getSubmitState());

        // waitFor ensures the server process has ended before the next upload, so that upload
        // cannot reach it and must fail.
        server.destroy();
        server.waitFor();
        key('5');
        assertEquals(1, awaitUpload());
        key(SOFT_R);
        assertEquals(-1, game.getSubmitState());
    }
}
