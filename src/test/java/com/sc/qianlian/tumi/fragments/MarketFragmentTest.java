/*
 * Checks the market tab's home against a stub server that is new for each test, for a logged-in
 * user in city 510100. It covers the banner, the category entries, the three tiles, the goods with
 * a sold-out item, and the cart badge. The badge must match the number of cart lines in the
 * server's user record. badge walks the view tree to a QBadgeView and reads its count by
 * reflection.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MarketSteps;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// a tall screen, so the whole market home is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** T3: the banner, the category entries with 全部, the three tiles, the goods and the cart badge. */
    @Test
    public void marketHomeShowsItsSectionsAndTheCartBadge() throws Exception {
        MainActivity main = openMarket(server, 510100, "13800000001");
        View tab = marketTab(main);
        // Waits for a goods title, so the home data has loaded before the sections are checked.
        await(tab, "硬笔书法字帖");
        assertTrue(tab.findViewById(R.id.banner).isShown());
        for (String entry : new String[]{"文具", "书法用品", "艺术教材", "全部", "猜你喜欢", "民谣吉他 41 寸"}) {
            assertNotNull(entry, find(tab, entry));
        }
        for (int tile : new int[]{R.id.iv_img1, R.id.iv_img2, R.id.iv_img3}) {
            assertTrue(tab.findViewById(tile).isShown());
        }
        assertTrue(find(tab, "古风团扇") == null);
        // The recycler is scrolled to 入门尤克里里 so its row exists for the sold-out check.
        MarketSteps.scrollTo(tab.findViewById(R.id.recycle), "入门尤克里里");
        MarketSteps.assertSoldOut(tab, "入门尤克里里");
        // The expected count is the size of user 10001's cart array in the server state, 4 here,
        // so the badge must show 4.
        int lines = server.state().user(10001).getAsJsonArray("cart").size();
        TestServer.waitFor(() -> badge(tab) == lines);
        assertEquals(4, lines);
    }

    /**
     * Depth-first search that returns the first QBadgeView's badgeNumber, or −1 when the subtree
     * has none. The −1 keeps the waitFor condition false until the badge exists.
     */
    private static int badge(View view) {
        if (view instanceof QBadgeView) {
            return (int) ReflectionHelpers.getField(view, "badgeNumber");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = badge(((ViewGroup) view).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }
}
