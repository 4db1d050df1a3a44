/*
 * Tests the online-course screens against a StubServer, on the tall h2000dp screen set for the
 * whole class. They cover reaching OnlineClassDetailsActivity from the 寻师 list or from 我的视频, its
 * lesson list and collect button, and buying with 学习币 through SubmitOnlineClassOrderActivity. They
 * also cover topping up in StudyBActivity and its ledger in StudyBListActivity. Navigation goes
 * through the LearningPaths and MinePaths helpers. Checks read both the rendered texts and the
 * server's JSON state for user 10001. Each test starts its own server, which tearDown stops before
 * resetting the event bus.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.myvideo.MyVideoFragment;
import com.sc.qianlian.tumi.fragments.onlinevideo.HeadFragment;
import com.sc.qianlian.tumi.fragments.onlinevideo.ListFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online courses: the course page, buying it with 学习币, topping them up and their history, 我的视频. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OnlineClassDetailsActivityTest {
    /**
     * Per-test server whose state() holds users, orders and collections as Gson JSON.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Runs after the server stops, and also when a test fails.
        LearningPaths.resetEventBus();
    }

    /** T1 → an online course of the list. */
    private static OnlineClassDetailsActivity openOnline(String title) throws Exception {
        // Scrolls the 寻师 list to the title before tapping it, since the row may lie off screen.
        MainActivity main = LearningPaths.openXunShi();
        RecyclerView home = LearningPaths.xunShi(main).findViewById(R.id.recycle);
        LearningPaths.scrollTo(home, title);
        LearningPaths.tapText(home, title);
        OnlineClassDetailsActivity online = LearningPaths.next(main, OnlineClassDetailsActivity.class);
        LearningPaths.waitShown(online, title);
        // The helper returns only after tv_buy has text, because tests read it at once as 立即学习 or
        // 进入学习.
        LearningPaths.waitUntil(() -> ((TextView) online.findViewById(R.id.tv_buy)).length() > 0);
        return online;
    }

    /** 我的 (logged in) → a row of its menu. */
    private static <T extends FragmentActivity> T fromMine(StubServer server, String row, Class<T> type) throws Exception {
        // Logs in on the 我的 screen itself as 13800000001 (user 10001), then scrolls to the menu
        // row and taps it.
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        RecyclerView menu = MinePaths.mineTab(mine).findViewById(R.id.recycle);
        LearningPaths.scrollTo(menu, row);
        LearningPaths.tapText(menu, row);
        return LearningPaths.next(mine, type);
    }

    private String collectedAlbums() {
        // Text of user 10001's collected albums as a JSON array, e.g. "[5001]" after collecting
        // course 5001.
        return server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("album").toString();
    }

    /**
     * The course from 寻师 (logged in): its lessons as the user may open them (a trial, one bought
     * alone, one locked); collecting shows in the collection; a trial lesson opens its video, a
     * locked one the order page; 私信 opens the chat with the mentor.
     */
    @Test
    public void onlineCourseShowsItsLessons() throws Exception {
        AccountSteps.login(server, "13800000001");
        OnlineClassDetailsActivity online = openOnline("硬笔书法入门");
        // 立即学习 is what the buy button shows when the course is not bought.
        assertEquals("立即学习", ((TextView) online.findViewById(R.id.tv_buy)).getText().toString());
        LearningPaths.tapText(online, "目录");
        View lessons = LearningPaths.page(online, ListFragment.class, null, 0);
        LearningPaths.waitShown(lessons, "横竖撇捺");
        String shown = LearningPaths.texts(lessons);
        // The texts helper is expected to join view texts with "|". The empty entries after 永字八法
        // and 横竖撇捺 sit where 握笔姿势 shows 可试看.
        assertTrue(shown, shown.contains("握笔姿势|可试看|永字八法||横竖撇捺||"));

        LearningPaths.tap(online.findViewById(R.id.ll_collection));
        // The collect button's label turns to 取消收藏 once the server has stored the collection.
        LearningPaths.waitUntil(() -> "取消收藏".equals(((TextView) online.findViewById(R.id.iv_collection)).getText().toString()));
        assertEquals("[5001]", collectedAlbums());

        LearningPaths.tapText(lessons, "握笔姿势");
        // The trial lesson opens its video, 4001; the locked lesson opens the order page for
        // course 5001.
        assertEquals(4001, LearningPaths.next(online, NewClassVideoDetailsActivity.class).getIntent().getIntExtra("video_id", -1));
        LearningPaths.tapText(lessons, "横竖撇捺");
        assertEquals(5001, LearningPaths.next(online, SubmitOnlineClassOrderActivity.class).getIntent().getIntExtra("id", -1));
        LearningPaths.tap(online.findViewById(R.id.ll_send_msg));
        // 私信 starts the chat with the mentor, user 10002.
        assertEquals(10002, shadowOf(online).getNextStartedActivity().getIntExtra("userid", -1));
    }

    /** The course's cover spans the screen at the 375:234 proportion it is drawn for. */
    @Test
    public void courseCoverKeepsItsProportion() throws Exception {
        OnlineClassDetailsActivity online = openOnline("硬笔书法入门");
        View cover = LearningPaths.page(online, HeadFragment.class, null, 0).findViewById(R.id.iv_img);
        assertTrue(cover.isShown());
        assertEquals(online.getResources().getDisplayMetrics().widthPixels, cover.getWidth());
        // Integer arithmetic, e.g. a width of 1080 gives 1080 * 234 / 375 = 673. The height must
        // then be within 1 of that, 672 to 674.
        assertTrue(cover.getWidth() + "x" + cover.getHeight(), Math.abs(cover.getWidth() * 234 / 375 - cover.getHeight()) <= 1);
    }

    /** The course page could not load (no connection): 私信 keeps the page and opens nothing. */
    @Test
    public void sendMessageBeforeTheCourseLoaded() throws Exception {
        AccountSteps.login(server, "13800000001");
        // The server is stopped before the page is built, so its load fails with the network
        // toast.
        server.stop();
        OnlineClassDetailsActivity online = org.robolectric.Robolectric.buildActivity(OnlineClassDetailsActivity.class,
                new Intent().putExtra("id", 5001).putExtra("title", "硬笔书法入门")).setup().get();
        TestServer.waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        LearningPaths.tap(online.findViewById(R.id.ll_send_msg));
        // A null here means tapping 私信 started no activity.
        assertEquals(null, shadowOf(online).getNextStartedActivity());
    }

    /**
     * 立即学习 with enough 学习币: the order page, the pay password (a wrong one is refused), then
     * the course is bought: coins spent, a paid order, the page says 进入学习 and unlocks the lessons.
     */
    @Test
    public void buyAnOnlineCourseWithCoins() throws Exception {
        AccountSteps.login(server, "13800000001");
        OnlineClassDetailsActivity online = openOnline("硬笔书法入门");
        LearningPaths.tap(online.findViewById(R.id.tv_buy));
        SubmitOnlineClassOrderActivity order = LearningPaths.next(online, SubmitOnlineClassOrderActivity.class);
        LearningPaths.waitShown(order, "确认支付");
        String shown = LearningPaths.texts(order.getWindow().getDecorView());
        // The balance of 30.00 just covers the price of 30.00, so the order page offers 确认支付
        // rather than a top-up.
        assertTrue(shown, shown.contains("陈老师|") && shown.contains("30.00 学习币|") && shown.contains("学习币余额 30.00|"));

        LearningPaths.tapText(order, "确认支付");
        // A wrong password first, refused with 支付密码错误; the same page is then paid with the right
        // one.
        NewCourseDetailsActivityTest.typePassword(LearningPaths.topWindow(), "111111");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LearningPaths.tapText(order, "确认支付");
        NewCourseDetailsActivityTest.typePassword(LearningPaths.topWindow(), "123456");
        TestServer.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.isFinishing());
        // 30.00 minus the 30.00 price leaves a balance stored as "0.00". The newest order is the
        // purchase: kind video, status paid.
        assertEquals("0.00", server.state().user(10001).get("learn_money").getAsString());
        JsonArray orders = server.state().orders(10001);
        JsonObject bought = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("video", bought.get("kind").getAsString());
        assertEquals("paid", bought.get("status").getAsString());

        LearningPaths.waitUntil(() -> "进入学习".equals(((TextView) online.findViewById(R.id.tv_buy)).getText().toString()));
        LearningPaths.tapText(online, "目录");
        View lessons = LearningPaths.page(online, ListFragment.class, null, 0);
        LearningPaths.waitShown(lessons, "横竖撇捺");
        LearningPaths.tapText(lessons, "横竖撇捺");
        // Once bought, the lesson that led to the order page opens the video page instead.
        assertEquals(NewClassVideoDetailsActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }

    /** Too few 学习币: 充值并支付 opens the top-up for this purchase; a guest is first sent to log in. */
    @Test
    public void tooFewCoinsOpenTheTopUp() throws Exception {
        // Opened as a guest: the buy button starts one-tap login instead of an order.
        OnlineClassDetailsActivity guest = openOnline("国画入门");
        LearningPaths.tap(guest.findViewById(R.id.tv_buy));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        AccountSteps.login(server, "13800000001");
        OnlineClassDetailsActivity online = openOnline("国画入门");
        LearningPaths.tap(online.findViewById(R.id.tv_buy));
        SubmitOnlineClassOrderActivity order = LearningPaths.next(online, SubmitOnlineClassOrderActivity.class);
        LearningPaths.tapText(order, "充值并支付");
        Intent topUp = shadowOf(order).getNextStartedActivity();
        assertEquals(StudyBActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up is opened with isPayVideo set to true.
        assertTrue(topUp.getBooleanExtra("isPayVideo", false));
    }

    /**
     * 我的 → 学习币: the balance and the packages; paying a package with Alipay leaves its order
     * unpaid and the coins as they were; 明细 lists the 学习币 ledger, newest first.
     */
    @Test
    public void learningCoinsTopUpAndHistory() throws Exception {
        StudyBActivity coins = fromMine(server, "学习币", StudyBActivity.class);
        LearningPaths.waitShown(coins, "30 学习币");
        String shown = LearningPaths.texts(coins.getWindow().getDecorView());
        // The rendered texts hold the balance 30.00 and a package price of ￥98.00.
        assertTrue(shown, shown.contains("|30.00|") && shown.contains("|￥98.00|"));
        LearningPaths.tapText(coins, "30 学习币");
        LearningPaths.tap(coins.findViewById(R.id.tv_pay));
        View cashier = LearningPaths.window("确认支付 ￥30.00");
        // The cashier for buying coins hides the balance row rv_blance.
        assertEquals(View.GONE, cashier.findViewById(R.id.rv_blance).getVisibility());
        LearningPaths.tap(cashier.findViewById(R.id.tv_pay_btn));
        // The pay request sent to the server carries type 6; the test then waits for a new order
        // of kind learn.
        TestServer.waitFor(() -> "6".equals(server.lastParam("/apppay/ali_app_pay.go", "type")));
        LearningPaths.waitUntil(() -> server.state().orders(10001).size() > 0
                && server.state().orders(10001).get(server.state().orders(10001).size() - 1).getAsJsonObject().get("kind").getAsString().equals("learn"));
        JsonArray now = server.state().orders(10001);
        assertEquals("unpaid", now.get(now.size() - 1).getAsJsonObject().get("status").getAsString());
        // The order stays unpaid and the balance stays at 30.00.
        assertEquals("30.00", server.state().user(10001).get("learn_money").getAsString());

        LearningPaths.tapText(coins, "明细");
        StudyBListActivity history = LearningPaths.next(coins, StudyBListActivity.class);
        LearningPaths.waitShown(history, "学习币充值");
        shown = LearningPaths.texts(history.findViewById(R.id.recycle));
        // Newest first means the ledger entries appear in the order -20.00, +20.00, -21.90.
        assertTrue(shown, shown.indexOf("-20.00|") < shown.indexOf("+20.00|") && shown.indexOf("+20.00|") < shown.indexOf("-21.90|"));
    }

    /**
     * 我的 → 我的视频: the online course bought (进入学习) opens its page; collected there, it shows
     * under 我的收藏 when that tab is pulled to refresh.
     */
    @Test
    public void myVideosBoughtAndCollected() throws Exception {
        MyVideoActivity videos = fromMine(server, "我的视频", MyVideoActivity.class);
        // Page index 0 of MyVideoFragment holds the bought courses.
        View bought = LearningPaths.page(videos, MyVideoFragment.class, "type", 0);
        LearningPaths.waitShown(bought, "楷书基本功");
        assertTrue(LearningPaths.texts(bought).contains("楷书基本功|点画与结构|20.00|进入学习|"));

        LearningPaths.tapText(bought, "楷书基本功");
        OnlineClassDetailsActivity online = LearningPaths.next(videos, OnlineClassDetailsActivity.class);
        LearningPaths.waitUntil(() -> "进入学习".equals(((TextView) online.findViewById(R.id.tv_buy)).getText().toString()));
        LearningPaths.tap(online.findViewById(R.id.ll_collection));
        // After collecting, user 10001's albums read [5004], the course opened here.
        TestServer.waitFor(() -> collectedAlbums().equals("[5004]"));

        // tv_mentor switches to the second tab, page index 1, where collected courses are listed.
        LearningPaths.tap(videos.findViewById(R.id.tv_mentor));
        View collected = LearningPaths.page(videos, MyVideoFragment.class, "type", 1);
        ((SmartRefreshLayout) collected.findViewById(R.id.refresh_layout)).autoRefresh();
        LearningPaths.waitShown(collected, "楷书基本功");
        assertEquals("1", server.lastParam("/api/v4/iBuyVideo", "type"));
    }
}
