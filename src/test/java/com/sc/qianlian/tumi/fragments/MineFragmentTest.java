/*
 * Robolectric tests of the screen that MinePaths.mineTab returns, for logged-in users and for a
 * guest. Each test drives the screen through the MineSteps and MinePaths helpers against the
 * StubServer that TestServer.start returns. They compare the shown counters and menu entries with
 * the server's stored data, and read the intents of the activities that taps start from the
 * activity's Robolectric shadow.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.MineSteps;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set in setUp and stopped in tearDown; tests read its state and pass it to the login helper.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // JUnit runs setUp before each @Test, so every test starts its own server.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // An @After method runs even when the test's assertions fail, so the server is stopped
        // either way.
        server.stop();
    }

    /**
     * T4 logged in: the header counts what the stand-in holds (collections, coupons, footprints,
     * 觅币), the banner's picture spans the list and opens its page, 邀请人 shows for a user the
     * stand-in invites and 我的推广 only for an ambassador.
     */
    @Test
    public void overviewShowsTheUsersCountsAndMenus() throws Exception {
        // The helper logs in and returns the activity showing the tab; the counters below are
        // compared with user 10001 in the server's state.
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        View tab = MinePaths.mineTab(main);
        JsonObject me = server.state().user(10001);
        JsonObject collections = me.getAsJsonObject("collections");
        // The first counter must equal the course and goods collections added together, not either
        // list alone: 2 courses and 1 goods must show "3". Java adds the two ints before appending
        // "", so the sum becomes the expected text.
        assertEquals(collections.getAsJsonArray("course").size() + collections.getAsJsonArray("goods").size() + "", text(tab, R.id.tv_fans_num));
        // Unlike the counters around it, this value and the "120" below are fixed literals rather
        // than read from the state, so they must change along with the server's seeded data.
        assertEquals("3", text(tab, R.id.tv_care_num));
        assertEquals(me.getAsJsonArray("footprints").size() + "", text(tab, R.id.tv_save_num));
        assertEquals("120", text(tab, R.id.tv_mib_num));
        ImageView header = tab.findViewById(R.id.iv_main_bg);
        // isShown is true only if the view and all its ancestors are visible, and a non-null
        // drawable means an image was actually set.
        assertTrue("the header's picture", header.isShown() && header.getDrawable() != null);
        assertNotNull(MineSteps.entry(main, "邀请人"));
        assertNull(MinePaths.find(tab, "我的推广"));

        View ad = tab.findViewById(R.id.iv_ad_img);
        // Both widths are read after layout, so the banner image must be exactly as wide as the
        // RecyclerView.
        assertEquals("the banner's picture spans the list", tab.findViewById(R.id.recycle).getWidth(), ad.getWidth());
        // The click listener may sit on an ancestor rather than on the image, so the walk climbs
        // until a view has one. If none does, it runs out of View parents and throws instead of
        // looping.
        while (!ad.hasOnClickListeners()) {
            ad = (View) ad.getParent();
        }
        MineSteps.tap(ad);
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        // Only the end of the URL is checked, so whatever base address comes before it may vary.
        assertTrue(banner.getStringExtra("url").endsWith("/h5/activity.html"));
    }

    /** An ambassador the stand-in does not show the inviter to sees 我的推广 and no 邀请人. */
    @Test
    public void ambassadorSeesPromotionWithoutInviter() throws Exception {
        FragmentActivity main = MineSteps.mineAs(server, "13800000002", "陈老师");
        View tab = MinePaths.mineTab(main);
        assertEquals("0", text(tab, R.id.tv_fans_num));
        assertEquals("40", text(tab, R.id.tv_mib_num));
        assertNotNull(MineSteps.entry(main, "我的推广"));
        assertNull(MinePaths.find(tab, "邀请人"));
    }

    /** A guest: every menu entry asks for login, except 商家入驻 and 合伙加盟, which open their pages. */
    @Test
    public void guestEntriesAskForLoginButTheTwoPages() throws Exception {
        // No login step here, so every entry is tapped as a guest.
        FragmentActivity main = MinePaths.openMine();
        for (String name : new String[]{"课程订单", "商品订单", "活动订单", "视频订单", "觅币商城", "我的钱包", "我的视频",
                "邀请好友", "邀请人", "学习币", "我的推广", "每日活动", "联系客服"}) {
            MineSteps.tap(MineSteps.entry(main, name));
            // The intent is read right after each tap, so each entry has to start its own
            // activity. The entry name is the assertion message, which names the entry that
            // failed.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(name, OneStepLoginActivity.class.getName(), next.getComponent().getClassName());
        }
        for (String name : new String[]{"商家入驻", "合伙加盟"}) {
            MineSteps.tap(MineSteps.entry(main, name));
            Intent[] page = new Intent[1];
            // These two pages open asynchronously, so the check is polled. The one-slot array lets
            // the lambda store the intent, because a lambda may only capture effectively final
            // locals.
            TestServer.waitFor(() -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(H5Activity.class.getName(), page[0].getComponent().getClassName());
            // The page's title extra must equal the entry's label.
            assertEquals(name, page[0].getStringExtra("title"));
        }
    }

    /**
     * Looks the view up by id and casts it to TextView; an id missing from the tab fails here with
     * an exception.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
