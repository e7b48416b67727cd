/*
 * Checks the community home's rows, the arena, the profile editor and my games. Each screen is
 * opened through Loader.app.nextScreen and driven by keys against the local community server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomeTest extends CommunityHarness {

    @Test
    public void eachRowOpensItsScreenAndBackReturnsToTheGame() throws Exception {
        // In home-row order: FIRE opens each class and SOFT_R returns. The cursor then needs i + 1
        // DOWNs, so it must start at the top each time home shows.
        Class[] screens = {FriendListScreen.class, RankingScreen.class, LevelSelectScreen.class,
                ProfileEditor.class, GameListScreen.class};
        open(3);
        for (int i = 0; i < screens.length; i++) {
            press(FIRE);
            assertEquals(screens[i], Loader.app.screen.getClass());
            press(SOFT_R);
            assertTrue(Loader.app.screen instanceof HomeScreen);
            for (int k = 0; k <= i; k++) {
                press(DOWN);
            }
        }
        // Back from home closes the community, leaving no screen.
        press(SOFT_R);
        assertNull(Loader.app.screen);
    }

    @Test
    public void theArenaPlaysAnOpenLevelPromptsOnABusyOneAndSaysWhyAClosedOneFails() throws Exception {
        // setState(3) first, so that starting a level can take the game to gate select, mode 16.
        game.setState((byte) 3);
        LevelSelectScreen s = (LevelSelectScreen) open(ExitHelper.ARENA);
        press(FIRE);
        type("小鸡");
        press(DOWN, DOWN, DOWN, FIRE);
        // A busy level shows the prompt inline, while a closed one raises a dialog.
        assertEquals("擂台正在挑战中，请稍后再来", ((UiItem) get(s, "prompt")).text);
        press(DOWN, FIRE);
        assertEquals("擂台已关闭", Loader.dialogs[0].message);
        // SOFT_L dismisses the dialog, then UP, UP, FIRE plays level "1", closing the community.
        press(SOFT_L, UP, UP, FIRE);
        assertEquals("1", Loader.currentLevelId);
        assertNull(Loader.app.screen);
        assertEquals(16, intOf(game, "mode"));

        open(ExitHelper.ARENA);
        // SOFT_L on the arena plays level "0" straight away.
        press(SOFT_L);
        assertEquals("0", Loader.currentLevelId);
        assertNull(Loader.app.screen);
    }

    @Test
    public void aSavedProfileIsWhatTheServerThenHolds() throws Exception {
        open(ExitHelper.PROFILE);
        press(FIRE);
        type("飞毛腿");
        press(DOWN, FIRE);
        type("追不上我");
        // SOFT_L saves the typed name and signature and shows a result list; a search by phone
        // then returns both values from the server.
        press(SOFT_L);
        assertTrue(Loader.app.screen instanceof FriendResultScreen);
        UserInfo me = (UserInfo) Loader.searchUsers("13800001001", "", 1, 10).elementAt(0);
        assertEquals("飞毛腿", me.name);
        assertEquals("追不上我", me.signature);
    }

    @Test
    public void myGamesRemovesAGameAndReloadsWithoutIt() throws Exception {
        GameListScreen s = (GameListScreen) open(ExitHelper.MY_GAMES);
        // Two games plus the pager. FIRE removes the first game and the list reloads, leaving the
        // server with one game.
        assertEquals(3, s.gameList.items.size());
        assertTrue(row(s.gameList, 0).startsWith("猫狗大作战"));
        press(FIRE);
        assertEquals(2, s.gameList.items.size());
        assertTrue(row(s.gameList, 0).startsWith("快乐农场"));
        assertEquals(1, Loader.fetchGames("1001", 1, 10).size());
    }
}
