package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The rules the community screens rest on, against the server's stand-in that the MIDlet's JAD names. */
public class LoaderTest extends CommunityHarness {

    @Test
    public void aPagePastTheEndSnapsBackToTheLastPage() {
        Vector friends = Loader.fetchFriends(99, 1);
        assertEquals(1, friends.size());
        assertTrue(Loader.pageCount > 1);
        assertEquals(Loader.pageCount, Loader.currentPage);
    }

    @Test
    public void requestLevelPlaysAKnownLevelWaitsOnABusyOneAndRefusesAnUnknownOne() {
        ServerResponse r = Loader.requestLevel("1001", "小鸡", "10472", "1");
        assertEquals("0", r.code);
        assertEquals("gate=0", r.data);
        r = Loader.requestLevel("1001", "小鸡", "10472", "2");
        assertEquals("3001", r.code);
        assertTrue(r.message.length() > 0);
        r = Loader.requestLevel("1001", "小鸡", "10472", "9");
        assertFalse("0".equals(r.code) || "3001".equals(r.code));
        assertTrue(r.message.length() > 0);
    }
}
