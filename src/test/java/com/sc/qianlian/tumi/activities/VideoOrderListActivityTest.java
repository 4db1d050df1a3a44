/*
 * Robolectric tests cover video orders: the list reached from 我的 and its tabs, order details,
 * deleting from a detail or a row, search, and contacting the tutor. Each test starts a test
 * server and checks both screen text and what the server holds or recorded, such as removed orders
 * through OrderSteps.order and request parameters through server.lastParam. Screens are chained by
 * next, which builds the activity the previous one started. tearDown calls OrderSteps.freshBus
 * before stopping the server.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.item;
import static com.sc.qianlian.tumi.activities.OrderSteps.page;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoOrderListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        OrderSteps.freshBus();
        server.stop();
    }

    /**
     * 我的 → 视频订单: both videos, 待评价 only the one not reviewed, whose detail leads to the
     * review; a reviewed order is deleted from its detail and leaves the list.
     */
    @Test
    public void listsReviewsAndDeletesVideoOrders() throws Exception {
        VideoOrderListActivity list = OrderSteps.fromMine(server, "视频订单", VideoOrderListActivity.class);
        View all = page(list);
        shows(all, "永字八法");
        shows(all, "国画调色");

        OrderSteps.tab(list, "待评价");
        View toReview = page(list);
        tap(item(shows(toReview, "永字八法")));
        // Under 待评价 the already reviewed 国画调色 is not found even after scrolling.
        assertNull(OrderSteps.scrolledTo(toReview, "国画调色"));
        VideoOrderDetailsActivity details = next(list, VideoOrderDetailsActivity.class);
        // Order number and paid amount are read from the text beside each label.
        assertEquals("20261211000011", OrderSteps.beside(details, "订单编号："));
        assertEquals("9.90", OrderSteps.beside(details, "实付金额："));
        tap(shows(details, "去评价"));
        // 去评价 starts the review screen; only its intent is checked, it is not built.
        Intent review = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(PostVideoEvaluationActivity.class.getName(), review.getComponent().getClassName());
        // The review is keyed by order id 11, the order numbered 20261211000011 above.
        assertEquals(11, review.getIntExtra("order_id", -1));

        OrderSteps.tab(list, "交易成功");
        tap(item(shows(page(list), "国画调色")));
        VideoOrderDetailsActivity done = next(list, VideoOrderDetailsActivity.class);
        tap(shows(done, "删除订单"));
        // Deletion asks for confirmation first; confirm accepts that dialog.
        OrderSteps.confirm();
        // The detail finishes only after the delete reply, so the test waits for it.
        OrderSteps.await(done::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Order 12, the 国画调色 order, no longer exists on the server.
        assertNull(OrderSteps.order(server, 12));
    }

    /** 交易成功 → a row's 删除订单, confirmed: that order leaves the list and the stand-in. */
    @Test
    public void deletesAnOrderFromItsRow() throws Exception {
        VideoOrderListActivity list = OrderSteps.fromMine(server, "视频订单", VideoOrderListActivity.class);
        OrderSteps.tab(list, "交易成功");
        View done = page(list);
        // tv_btn is the row's own action button, here its 删除订单.
        tap(item(shows(done, "国画调色")).findViewById(R.id.tv_btn));
        OrderSteps.confirm();
        OrderSteps.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(OrderSteps.order(server, 12));
        // The row also leaves the page already shown, without reopening the tab.
        assertNull(OrderSteps.scrolledTo(done, "国画调色"));
    }

    /** The search: the videos bought, and the result screen (the key sent) opening a detail. */
    @Test
    public void searchesVideoOrders() throws Exception {
        AccountSteps.login(server, "13800000001");
        // Opened directly after login instead of through 我的.
        VideoOrderListActivity list = Robolectric.buildActivity(VideoOrderListActivity.class).setup().get();
        tap(list.findViewById(R.id.iv_right_sec));
        VideoOrderSearchActivity search = next(list, VideoOrderSearchActivity.class);
        shows(search, "￥9.90");
        // Opening search requests bought orders from search_order with type 3, and the ￥9.90 entry
        // shows before any key is typed.
        assertEquals("3", server.lastParam("/apporderlist/search_order.go", "type"));
        ((EditText) search.findViewById(R.id.ed_serach)).setText("永字");
        tap(shows(search, "搜索"));
        VideoOrderSearchResultActivity result = next(search, VideoOrderSearchResultActivity.class);
        shows(result, "永字八法");
        // The typed key is sent as the search parameter of the album order list request.
        assertEquals("永字", server.lastParam("/api/v4/albumListOrdersList", "search"));
        // Only matching orders are listed: neither 国画调色 nor 楷书基本功 appears.
        assertNull(OrderSteps.scrolledTo(result.getWindow().getDecorView(), "国画调色"));
        assertNull(OrderSteps.scrolledTo(result.getWindow().getDecorView(), "楷书基本功"));
        tap(item(shows(result, "永字八法")));
        VideoOrderDetailsActivity details = next(result, VideoOrderDetailsActivity.class);
        shows(details, "20261211000011");
    }

    /** A video order's detail: the number copied, the chat with the tutor, the tutor's phone after the ask. */
    @Test
    public void contactsTheTutorFromTheDetail() throws Exception {
        AccountSteps.login(server, "13800000001");
        // Built straight from an intent carrying order_id 11.
        VideoOrderDetailsActivity details = Robolectric.buildActivity(VideoOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 11)).setup().get();
        shows(details, "20261211000011");
        tap(details.findViewById(R.id.tv_copy));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        tap(details.findViewById(R.id.rl_msg));
        assertEquals(NewChatActivity.class.getName(), org.robolectric.Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        tap(details.findViewById(R.id.rl_call));
        // Calling asks for confirmation before the dial intent starts.
        OrderSteps.confirm();
        // The dial intent carries the tutor's phone as a tel URI.
        assertEquals("tel:13800000002", org.robolectric.Shadows.shadowOf(details).getNextStartedActivity().getDataString());
    }
}
