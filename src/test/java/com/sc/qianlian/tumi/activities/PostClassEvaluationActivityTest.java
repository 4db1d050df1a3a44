/*
 * Tests of the review screens for course, activity, goods and video orders, each run against a
 * stub server with the user logged in by setUp. Each test reaches a review screen either through
 * the course order list's tabs or by building an order detail screen with an order_id. It then
 * fills in text, stars, the anonymous switch and photos, and submits. Checks read the parameters
 * the stub received on the shared review endpoint and the review state of the stub's order.
 * tearDown resets the default EventBus before stopping the server, so screens left from one test
 * do not reload on the next test's events.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.item;
import static com.sc.qianlian.tumi.activities.OrderSteps.page;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reviews of course, activity, goods and video orders. */
@RunWith(RobolectricTestRunner.class)
public class PostClassEvaluationActivityTest {
    /**
     * All four order kinds post to this endpoint; the tests tell the activity and video kinds
     * apart by its type parameter (3 and 5).
     */
    private static final String POST = "/apporderlist/release_evaluation.go";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AccountSteps.login(server, "13800000001");
    }

    @After
    public void tearDown() throws Exception {
        OrderSteps.freshBus();
        server.stop();
    }

    /**
     * For a single-order review the evaluate parameter is one JSON object; the goods test parses
     * it as an array instead.
     */
    private JsonObject sent() {
        return new JsonParser().parse(server.lastParam(POST, "evaluate")).getAsJsonObject();
    }

    /** 去评价 while the stars' labels could not load (no connection): a star can still be tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStarTappedWithoutItsLabels() throws Exception {
        // Stopping the server before the screen is built makes its load fail, and the test waits
        // for the connection-failure toast.
        server.stop();
        PostClassEvaluationActivity review = Robolectric.buildActivity(PostClassEvaluationActivity.class,
                new Intent().putExtra("order_id", 1)).setup().get();
        OrderSteps.await(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Child 2 is the third star. Its label stays empty because the labels never loaded, yet
        // the tap still goes through.
        tap(((ViewGroup) review.findViewById(R.id.ratingbar2)).getChildAt(2));
        assertEquals("", ((android.widget.TextView) review.findViewById(R.id.tv_num2)).getText().toString());
    }

    /**
     * 课程订单 → 待评价 → 去评价: text required; three star bars (the second set to 一般), anonymous,
     * a photo uploaded; the order leaves 待评价 and the review shows among the course's, reached
     * from the order's detail.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reviewsACourseOrder() throws Exception {
        ClassOrderListActivity list = Robolectric.buildActivity(ClassOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "待评价");
        // item climbs from the 去评价 text to its list row, and the button inside that row is tapped.
        tap(item(shows(page(list), "去评价")).findViewById(R.id.tv_btn));
        PostClassEvaluationActivity review = next(list, PostClassEvaluationActivity.class);
        shows(review, "老师态度");
        tap(review.getTvRight());
        // The first submit, with no text, is refused with this toast.
        assertEquals("评价内容不能为空哦~", ShadowToast.getTextOfLatestToast());

        // The third star of the second bar shows the label 一般.
        tap(((ViewGroup) review.findViewById(R.id.ratingbar2)).getChildAt(2));
        assertEquals("一般", ((android.widget.TextView) review.findViewById(R.id.tv_num2)).getText().toString());
        ((EditText) review.findViewById(R.id.ed_replay)).setText("讲得清楚，练习量合适");
        tap(review.findViewById(R.id.rl_niming));
        OrderSteps.pick(review, 1);
        tap(review.getTvRight());
        OrderSteps.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject sent = sent();
        // Order 3 is the course order listed under 待评价. anonymous is 1 after one tap on the
        // switch, and img holds the one picked photo.
        assertEquals(3, sent.get("id").getAsInt());
        assertEquals(3, sent.get("score_1").getAsInt());
        assertEquals(1, sent.get("anonymous").getAsInt());
        assertEquals(1, sent.getAsJsonArray("img").size());
        // The stub marks the order reviewed. The list reloads asynchronously, so the test waits
        // until no row shows 去评价.
        assertTrue(OrderSteps.order(server, 3).get("reviewed").getAsBoolean());
        OrderSteps.await(() -> OrderSteps.scrolledTo(page(list), "去评价") == null);

        // the course's 全部评价 now holds it
        OrderSteps.tab(list, "全部");
        // The total price picks out this course order's row in the 全部 tab.
        tap(item(shows(page(list), "总价：￥99.00")));
        ClassOrderDetailsActivity details = next(list, ClassOrderDetailsActivity.class);
        tap(shows(details, "零基础硬笔书法 20 讲"));
        NewCourseDetailsActivity course = next(details, NewCourseDetailsActivity.class);
        // Once the review header is shown, the 全部 button is looked up in the whole window.
        tap(shows(course, "课程评价(4)").getRootView().findViewById(R.id.tv_all));
        shows(next(course, AllCommentsActivity.class), "讲得清楚，练习量合适");
    }

    /** At most five photos: a pick beyond that is refused with its toast. */
    @Test
    public void takesAtMostFivePhotos() throws Exception {
        PostClassEvaluationActivity review = Robolectric.buildActivity(PostClassEvaluationActivity.class,
                new Intent().putExtra("order_id", 3)).setup().get();
        // Five photos are picked, which reaches the cap.
        OrderSteps.pick(review, 5);
        RecyclerView photos = review.findViewById(R.id.recycle);
        // The grid is laid out again so its children are bound before the last one is read.
        OrderSteps.relayout(photos);
        // Tapping the last cell asks for a sixth photo and is refused with the cap toast.
        tap(photos.getChildAt(photos.getChildCount() - 1));
        assertEquals("最多上传5张图片哦~", ShadowToast.getTextOfLatestToast());
    }

    /** An activity order's detail → 去评价 → text → 发布. */
    @Test
    public void reviewsAnActivityOrder() throws Exception {
        // 5013 is an activity order in the stub's data.
        ActivityOrderDetailsActivity details = Robolectric.buildActivity(ActivityOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 5013)).setup().get();
        tap(shows(details, "去评价"));
        PostActivityEvaluationActivity review = next(details, PostActivityEvaluationActivity.class);
        shows(review, "组织服务");
        ((EditText) review.findViewById(R.id.ed_replay)).setText("老师很耐心");
        tap(shows(review, "发布"));
        OrderSteps.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The activity kind is sent with type 3.
        assertEquals("3", server.lastParam(POST, "type"));
        assertTrue(OrderSteps.order(server, 5013).get("reviewed").getAsBoolean());
    }

    /** A goods order's detail → 去评价: each item's text is required; the shop's stars; 交易成功 after. */
    @Test
    public void reviewsTheItemsOfAGoodsOrder() throws Exception {
        MarketOrderDetailsActivity details = Robolectric.buildActivity(MarketOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 10)).setup().get();
        tap(shows(details, "去评价"));
        PostMarketEvaluationActivity review = next(details, PostMarketEvaluationActivity.class);
        shows(review, "卖家服务");
        tap(review.getTvRight());
        assertEquals("评价内容不能为空哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.ed_replay)).setText("纸质细腻");
        // Child 3 is the fourth star, which is sent as score_2 4.
        tap(((ViewGroup) review.findViewById(R.id.ratingbar3)).getChildAt(3));
        tap(review.getTvRight());
        OrderSteps.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // A goods review sends an array with one entry per item; cid 1001 is the order's item.
        JsonArray sent = new JsonParser().parse(server.lastParam(POST, "evaluate")).getAsJsonArray();
        assertEquals(1001, sent.get(0).getAsJsonObject().get("cid").getAsInt());
        assertEquals(4, sent.get(0).getAsJsonObject().get("score_2").getAsInt());
        // After the review the detail screen shows 交易成功 and no longer offers 去评价.
        shows(details, "交易成功");
        assertNull(MinePaths.find(details.getWindow().getDecorView(), "去评价"));
        // The goods' comment list, built for user 501 and class 3003, includes the new review
        // text.
        GoodsAllCommentsActivity all = Robolectric.buildActivity(GoodsAllCommentsActivity.class,
                new Intent().putExtra("user_id", 501).putExtra("class_id", 3003)).setup().get();
        shows(all, "纸质细腻");
    }

    /** A video order's 去评价 → text → 发布: the order is 交易成功. */
    @Test
    public void reviewsAVideoOrder() throws Exception {
        VideoOrderDetailsActivity details = Robolectric.buildActivity(VideoOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 11)).setup().get();
        tap(shows(details, "去评价"));
        PostVideoEvaluationActivity review = next(details, PostVideoEvaluationActivity.class);
        shows(review, "讲解水平");
        ((EditText) review.findViewById(R.id.ed_replay)).setText("八法讲得透");
        tap(review.getTvRight());
        OrderSteps.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The video kind is sent with type 5.
        assertEquals("5", server.lastParam(POST, "type"));
        assertTrue(OrderSteps.order(server, 11).get("reviewed").getAsBoolean());
    }
}
