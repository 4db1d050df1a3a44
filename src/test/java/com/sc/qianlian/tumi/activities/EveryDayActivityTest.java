/*
 * Opens the daily screen from the 我的 menu through CoinSteps and walks its actions in one test
 * against a fresh StubServer. It checks both the counts on screen and the coin balance the server
 * holds for user 10001. The steps depend on their order because each one changes shared state: the
 * failed check-in leaves the balance at 120, and the video task raises it to 130. The last two
 * taps only start other screens, and their intents are read one after the other.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 每日活动: the check-in days, the video tasks, spending 觅币 and the newcomer guide. */
@RunWith(RobolectricTestRunner.class)
public class EveryDayActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void claimTaskWatchVideoUseAndGuide() throws Exception {
        EveryDayActivity daily = CoinSteps.menu(CoinSteps.mine(server), "每日活动", EveryDayActivity.class);
        TextView coins = daily.findViewById(R.id.tv_mibi);
        // Waits for the balance to load before any row is read; the check-in list then has one
        // claimable day, day 3, and at least one day already claimed.
        TestServer.waitFor(() -> "120".contentEquals(coins.getText()));
        assertEquals("累计获取觅币: 360", ((TextView) daily.findViewById(R.id.tv_all_mibi)).getText().toString());
        RecyclerView days = daily.findViewById(R.id.rv_sign);
        RecyclerView tasks = daily.findViewById(R.id.rv_video);
        assertEquals("第3天", ((TextView) CoinSteps.row(CoinSteps.shown(days, "立即领取"), R.id.tv_day)).getText().toString());
        assertNotNull(CoinSteps.shown(days, "已领取"));

        // a check-in day plays a rewarded video first: the ad stand-in has none
        CoinSteps.tap(CoinSteps.shown(days, "立即领取"));
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载视频失败：没有广告", ShadowToast.getTextOfLatestToast());
        // The failed ad leaves the server balance unchanged at 120.
        assertEquals(120, CoinSteps.mib(server, 10001));

        assertEquals("观看激励视[3/3]", ((TextView) CoinSteps.row(CoinSteps.shown(tasks, "立即领取"), R.id.tv_look)).getText().toString());
        CoinSteps.tap(CoinSteps.shown(tasks, "立即领取"));
        // The task row reads 3/3 and can still be claimed; claiming adds 10, so 120 + 10 = 130,
        // and today's total shows 10.
        TestServer.waitFor(() -> "130".contentEquals(coins.getText()));
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日觅币: 10", ((TextView) daily.findViewById(R.id.tv_today_mibi)).getText().toString());
        assertNotNull(CoinSteps.shown(tasks, "已完成"));
        assertEquals(130, CoinSteps.mib(server, 10001));

        CoinSteps.tap(daily.findViewById(R.id.tv_use));
        // getNextStartedActivity removes the intent it returns, so the guide check further down
        // sees only the second screen that was started.
        Intent use = shadowOf(daily).getNextStartedActivity();
        assertEquals(AllMarketMenuActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("mibi", use.getStringExtra("coupon"));

        CoinSteps.tap(daily.findViewById(R.id.tv_see));
        Intent guide = shadowOf(daily).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), guide.getComponent().getClassName());
        // The guide opens a web page that ends with the guide path and has sharing turned on.
        assertTrue(guide.getStringExtra("url").endsWith("/h5/coins_guide.html"));
        assertTrue(guide.getBooleanExtra("open_share", false));
    }
}
