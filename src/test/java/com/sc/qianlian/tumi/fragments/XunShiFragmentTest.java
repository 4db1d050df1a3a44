/*
 * Robolectric tests of the learning home that LearningPaths.openXunShi opens. One test pages the
 * course list against the server and opens a banner, one checks the banner's size on a fixed
 * screen, and one checks the retry row shown when the server is stopped. Loads and failures finish
 * asynchronously, so the tests poll with TestServer.waitFor or LearningPaths.waitUntil. Where
 * delayed work decides the list's state, they also advance the main looper's clock by hand.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.LearningPaths;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XunShiFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LearningPaths.resetEventBus();
    }

    /**
     * T1: the city's courses in the strip, the categories with 全部, the first ten online courses;
     * loading more adds the eleventh and then ends; a banner opens its page.
     */
    @Test
    public void learningHomePagesThroughTheStandIn() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        View tab = LearningPaths.xunShi(main);
        RecyclerView list = tab.findViewById(R.id.recycle);
        ViewGroup banner = tab.findViewById(R.id.banner);
        // Depends on the banner's own layout: its first child holds the ViewPager as its first
        // child.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        LearningPaths.tap(pages.getChildAt(0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        String shown = LearningPaths.texts(tab);
        // texts joins the shown strings with "|", so this checks the categories appear in this
        // order with 全部 last. The whole text is the failure message.
        assertTrue(shown, shown.contains("|书法|绘画|音乐|舞蹈|全部|"));
        ImageView city = tab.findViewById(R.id.iv_left);
        assertTrue("the city button's icon", city.isShown() && city.getDrawable() != null);
        LearningPaths.scrollTo(list, "零基础硬笔书法 20 讲");
        shown = LearningPaths.texts(list);
        // Each course title is followed by its price, for example "零基础硬笔书法 20 讲|99.00|".
        assertTrue(shown, shown.contains("零基础硬笔书法 20 讲|99.00|") && shown.contains("素描基础|88.00|"));
        assertFalse(shown, shown.contains("尤克里里弹唱|59.00|"));
        LearningPaths.scrollTo(list, "硬笔书法入门");
        // Scrolling through the first page must not request another; the last page parameter is
        // still 1.
        assertEquals("1", server.lastParam("/api/v4/seekWisdomHome", "p"));

        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // autoLoadMore triggers the next request, and the page parameter moving to 2 shows that it
        // was sent.
        TestServer.waitFor(() -> "2".equals(server.lastParam("/api/v4/seekWisdomHome", "p")));
        // Scrolls to a row that only the second page adds before asking for page 3.
        LearningPaths.scrollTo(list, "民族舞基础");
        refresh.autoLoadMore();
        TestServer.waitFor(() -> "3".equals(server.lastParam("/api/v4/seekWisdomHome", "p")));
        // Waits 3 real seconds and then runs 3 seconds of the main looper's clock, so that work
        // delayed on the looper has finished before the state is read.
        long answered = System.currentTimeMillis() + 3000;
        TestServer.waitFor(() -> System.currentTimeMillis() > answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
        // autoLoadMore returns false when the layout no longer loads more, which is how the end of
        // the list shows here.
        assertFalse("the end of the list stops loading more", refresh.autoLoadMore());
    }

    /** T1's banner keeps its 343:110 design ratio at the width it is given (the screen less 32dp). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerKeepsItsRatio() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        View banner = LearningPaths.xunShi(main).findViewById(R.id.banner);
        // density converts dp to pixels for the expected sizes.
        float dp = main.getResources().getDisplayMetrics().density;
        // The width is 360dp less 32dp, so 328dp.
        assertEquals(Math.round(328 * dp), banner.getWidth());
        // Expected height in whole pixels, with each term rounded and the division truncated: at a
        // density of 1 it is 328 * 110 / 343 = 36080 / 343 = 105.
        assertEquals(Math.round(328 * dp) * Math.round(110 * dp) / Math.round(343 * dp), banner.getHeight());
    }

    /** T1 without a connection shows one retry row; a retry that fails again still shows one. */
    @Test
    public void failedRetryKeepsOneRetryRow() throws Exception {
        // Stopping the server before the activity is built makes even the first load fail.
        server.stop();
        // The city values are stored before the activity is built, so they are in place for its
        // first load.
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LearningPaths.tap(main.findViewById(R.id.rb_find));
        View tab = LearningPaths.xunShi(main);
        LearningPaths.tap(LearningPaths.waitShown(tab, "刷新"));
        // Waits for the latest dialog, shown while the retry loads, to close.
        LearningPaths.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two more real seconds give a late second failure row time to appear before the rows are
        // read.
        long failed = System.currentTimeMillis() + 2000;
        LearningPaths.waitUntil(() -> System.currentTimeMillis() > failed);
        String shown = LearningPaths.texts(tab.findViewById(R.id.recycle));
        // An exact match: one error text and a single 刷新, with nothing repeated.
        assertEquals(shown, "数据加载异常|刷新|", shown);
    }
}
