/*
 * Drives the ranking, friend list, friend page and add-friend screens against the local community
 * server and compares rows by their joined texts. A full page shows ten rows plus the pager row,
 * hence 11 items; a last page of two rows shows 3. Actions are checked by fetching the data back
 * through Loader.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommunityTest extends CommunityHarness {

    @Test
    public void rankingListsRanksAndScoresPagesAndGoesBack() throws Exception {
        // Category "0" must be set before screen 2 opens, since the ranking screen lists whatever
        // rankingSource holds.
        RankingScreen.rankingSource = new RankingCategory("0");
        PanelView list = (PanelView) get(open(2), "rankList");
        assertEquals(11, list.items.size());
        assertEquals("1. 大黄 分数:300", row(list, 0));
        nextPage(list);
        list = (PanelView) get(Loader.app.screen, "rankList");
        assertEquals("11. 小橙 分数:100", row(list, 0));
        // The second page starts at rank 11 and holds two rows and the pager.
        assertEquals(3, list.items.size());
        // Back returns home, and DOWN, FIRE from there reopens the ranking at its first page.
        press(SOFT_R);
        assertTrue(Loader.app.screen instanceof HomeScreen);
        press(DOWN, FIRE);
        assertEquals("1. 大黄 分数:300", row((PanelView) get(Loader.app.screen, "rankList"), 0));
    }

    @Test
    public void friendsPageAcceptIgnoreDeleteMessageAndView() throws Exception {
        FriendListScreen s = (FriendListScreen) open(5);
        assertEquals(11, s.friendMenu.items.size());
        press(DOWN);
        nextPage(s.friendMenu);
        assertTrue(row(s.friendMenu, 0).startsWith("小金 0分"));
        assertEquals(3, s.friendMenu.items.size());

        // FIRE on the friend row opens a message to that friend, 1014. FIRE, typing, then DOWN,
        // FIRE sends it and shows the success dialog.
        press(FIRE);
        assertEquals("1014", MessageScreen.recipient.id);
        press(FIRE);
        type("你好");
        press(DOWN, FIRE);
        assertEquals("发送成功", Loader.dialogs[0].message);
        press(SOFT_L);
        s = (FriendListScreen) Loader.app.screen;

        press(DOWN);
        nextPage(s.friendMenu);
        // Each RIGHT, RIGHT, FIRE asks to delete and SOFT_L confirms. Two deletions empty the
        // second page, page one is full again at 11, and the server no longer lists 1015.
        for (int n = 0; n < 2; n++) {
            press(RIGHT, RIGHT, FIRE);
            assertEquals("确认删除?", Loader.dialogs[1].message);
            press(SOFT_L);
        }
        assertEquals(11, s.friendMenu.items.size());
        assertFalse(holds(Loader.fetchFriends(1, 20), "1015"));

        // RIGHT, FIRE on a row opens that friend's page.
        press(RIGHT, FIRE);
        assertEquals("1002", FriendScreen.userInfo.id);
        assertTrue(Loader.app.screen instanceof FriendScreen);
        press(SOFT_R);
        s = (FriendListScreen) Loader.app.screen;

        // RIGHT moves to the requests tab. FIRE accepts the first request, so 1003 joins the
        // friends; RIGHT, FIRE with confirmation ignores the next, leaving only the empty notice
        // (type 2).
        press(RIGHT, DOWN);
        assertTrue(row(s.requestMenu, 0).startsWith("花花"));
        press(FIRE);
        assertTrue(holds(Loader.fetchFriends(1, 20), "1003"));
        assertTrue(row(s.requestMenu, 0).startsWith("小白"));
        press(RIGHT, FIRE);
        assertEquals("确认忽略?", Loader.dialogs[1].message);
        press(SOFT_L);
        assertEquals(2, ((UiItem) s.requestMenu.items.elementAt(0)).type);
        assertFalse(holds(Loader.fetchRequests(1, 20), "1005"));
    }

    @Test
    public void aFriendsPagePagesItsNewsDownloadsAGameAndAddsTheFriend() throws Exception {
        // FriendScreen reads its user and tab from these statics, so both are set before screen
        // 111 opens.
        FriendScreen.userInfo = (UserInfo) Loader.fetchFriends(1, 1).elementAt(0);
        FriendScreen.currentTab = "好友首页";
        FriendScreen s = (FriendScreen) open(111);
        assertEquals(11, s.friendList.items.size());
        assertEquals("大黄第1次通过了第一关", row(s.friendList, 0));
        press(DOWN);
        nextPage(s.friendList);
        assertEquals("大黄第11次通过了第一关", row(s.friendList, 0));

        press(UP, RIGHT, DOWN);
        assertEquals("你追我逃的追逐游戏  下载", row(s.gameList, 0));
        // FIRE on the game row asks the phone to open the download URL with the game's id; the
        // sleep lets the emulator's message arrive.
        press(FIRE);
        Thread.sleep(300);
        assertEquals("MIDlet requests that the device handle the following URL: " + serverUrl + "download?id=2001",
                requests.lastElement());

        // UP, UP, FIRE sends a friend request, seen from user 1002 as a request from 1001; userId
        // is put back before going on.
        press(UP, UP, FIRE);
        Loader.userId = "1002";
        assertTrue(holds(Loader.fetchRequests(1, 10), "1001"));
        Loader.userId = "1001";
        press(SOFT_R);
        assertTrue(Loader.app.screen instanceof FriendListScreen);
    }

    @Test
    public void addFriendSearchesByPhoneOrNicknameAndShowsWhatItFinds() throws Exception {
        // A phone number finds one user, shown as one row plus the pager.
        AddFriendScreen s = (AddFriendScreen) open(52);
        press(FIRE);
        type("13800001016");
        press(DOWN, DOWN, FIRE);
        PanelView results = ((FriendResultScreen) Loader.app.screen).resultList;
        assertEquals(2, results.items.size());
        assertTrue(row(results, 0).startsWith("豆豆"));
        press(FIRE);
        assertEquals("1016", FriendScreen.userInfo.id);
        press(SOFT_R);
        assertTrue(Loader.app.screen instanceof FriendResultScreen);
        press(SOFT_R);

        s = (AddFriendScreen) Loader.app.screen;
        // Emptying the phone field makes the next search go by nickname.
        s.phoneField.text = "";
        press(DOWN, FIRE);
        type("小");
        press(DOWN, FIRE);
        results = ((FriendResultScreen) Loader.app.screen).resultList;
        assertEquals(11, results.items.size());
        nextPage(results);
        results = ((FriendResultScreen) Loader.app.screen).resultList;
        assertEquals(3, results.items.size());

        press(SOFT_R);
        s = (AddFriendScreen) Loader.app.screen;
        // A nickname nobody has gives only the empty notice (type 2).
        s.nicknameField.text = "无此人";
        press(SOFT_L);
        results = ((FriendResultScreen) Loader.app.screen).resultList;
        assertEquals(2, ((UiItem) results.items.elementAt(0)).type);
    }
}
