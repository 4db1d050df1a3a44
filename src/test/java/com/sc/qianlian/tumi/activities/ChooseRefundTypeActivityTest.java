/*
 * Robolectric tests on goods refunds against a new stub server, logged in as one user in setUp.
 * tearDown calls OrderSteps.freshBus and then stops the server. The apply helper goes from an
 * order's detail page, through the refund type choice, to the form, and checks the price shown.
 * The refund helper reads the first item's refund object from the server's stored order, so tests
 * check what the server saved, not only what the screens show. Other tests open
 * MarketRefundDetailsActivity directly by cid to act on refunds in a given state.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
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
import static org.junit.Assert.assertTrue;

/** Goods refunds: applying (type, reason, note, photos), the refund's page, its history, cancel, arbitration, the return shipment. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRefundTypeActivityTest {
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
     * Reads the refund object of the order's first item from the stub server's state. Tests check
     * its style, explain, imgs and status.
     */
    private JsonObject refund(int orderId) {
        JsonObject item = OrderSteps.order(server, orderId).getAsJsonArray("items").get(0).getAsJsonObject();
        return item.getAsJsonObject("refund");
    }

    /** The goods order's detail → the item's 退款 → the type → the form on screen. */
    private static ApplyForRefundActivity apply(int orderId, String type, String price) throws Exception {
        MarketOrderDetailsActivity details = Robolectric.buildActivity(MarketOrderDetailsActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        tap(shows(details, "退款"));
        ChooseRefundTypeActivity choose = next(details, ChooseRefundTypeActivity.class);
        tap(shows(choose, type));
        ApplyForRefundActivity apply = next(choose, ApplyForRefundActivity.class);
        // The form must show the price with a ￥ prefix, e.g. "￥40.00" for order 9.
        shows(apply, "￥" + price);
        return apply;
    }

    /**
     * A shipped order's item: 退货退款, the reason required, a note and a photo uploaded; the
     * refund's page then shows it waiting for the shop.
     */
    @Test
    public void appliesForAReturnWithAPhoto() throws Exception {
        ApplyForRefundActivity apply = apply(9, "退货退款", "40.00");
        // Submitting before a reason is chosen is refused with a snackbar.
        tap(apply.getTvRight());
        assertEquals("请先选择退款原因哦~", AccountSteps.snackbar(apply));
        tap(apply.findViewById(R.id.rl_refund_reason));
        OrderSteps.choose("收到商品破损");
        assertEquals("收到商品破损", ((android.widget.TextView) apply.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) apply.findViewById(R.id.ed_replay)).setText("字帖有折痕");
        // Picks one photo, which is uploaded when the form is submitted.
        OrderSteps.pick(apply, 1);
        tap(apply.getTvRight());
        OrderSteps.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        MarketRefundDetailsActivity page = next(apply, MarketRefundDetailsActivity.class);
        shows(page, "退款中，等待商家处理");
        shows(page, "撤销退款");

        JsonObject refund = refund(9);
        // A 退货退款 request is stored with style 2.
        assertEquals(2, refund.get("style").getAsInt());
        assertEquals("字帖有折痕", refund.get("explain").getAsString());
        String photo = refund.getAsJsonArray("imgs").get(0).getAsString();
        // The stored photo URL starts with the "{base}" placeholder. Replacing it with the
        // server's base URL and fetching it expects 200, so the upload is served back.
        assertTrue(photo, photo.startsWith("{base}/upload/"));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(photo.replace("{base}", server.baseUrl())).openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    /** At most six photos: the seventh pick is refused with its toast. */
    @Test
    public void takesAtMostSixPhotos() throws Exception {
        ApplyForRefundActivity apply = apply(5005, "仅退款", "68.00");
        // Six photos are picked; the list then holds seven children, the six photos and the add
        // tile at index 6.
        OrderSteps.pick(apply, 6);
        android.support.v7.widget.RecyclerView photos = apply.findViewById(R.id.recycle);
        // Relayout so that the RecyclerView has laid out its children before they are counted.
        OrderSteps.relayout(photos);
        assertEquals(7, photos.getChildCount());
        View add = photos.getChildAt(6);
        tap(add);
        assertEquals("最多上传6张图片哦~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 商品订单 → 退款/售后 → a refund waiting for the shop: its history, then 撤销退款 (once): the
     * item can be refunded again, but that refund can't be cancelled.
     */
    @Test
    public void followsAndCancelsARefundOnce() throws Exception {
        MarketOrderListActivity list = Robolectric.buildActivity(MarketOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "退款/售后");
        // Opens the refund by tapping the list item that holds its status text.
        tap(item(shows(page(list), "退款中，等待商家处理")));
        MarketRefundDetailsActivity refund = next(list, MarketRefundDetailsActivity.class);
        shows(refund, "20261216005006");
        tap(item(shows(refund, "协商历史")));
        NegotiationHistoryActivity history = next(refund, NegotiationHistoryActivity.class);
        shows(history, "买家发起了退款申请");
        shows(history, "退款原因：不想要了");

        tap(shows(refund, "撤销退款"));
        // 撤销退款 asks for confirmation first.
        OrderSteps.confirm();
        OrderSteps.await(() -> "撤销退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the cancelled refund with status "cancelled".
        assertEquals("cancelled", refund(5006).get("status").getAsString());

        // The same item of order 5006 can be refunded again, at "25.00".
        ApplyForRefundActivity again = apply(5006, "仅退款", "25.00");
        tap(again.findViewById(R.id.rl_refund_reason));
        OrderSteps.choose("拍错了/多拍了");
        tap(again.getTvRight());
        OrderSteps.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        MarketRefundDetailsActivity second = next(again, MarketRefundDetailsActivity.class);
        shows(second, "退款中，等待商家处理");
        // The second refund shows no 撤销退款 button.
        assertNull(MinePaths.find(second.getWindow().getDecorView(), "撤销退款"));
    }

    /** A refund the shop refused: 发起仲裁 hands it to the platform. */
    @Test
    public void asksThePlatformAfterARefusal() throws Exception {
        // cid 500801 opens the refusal stored on order 5008.
        MarketRefundDetailsActivity refund = Robolectric.buildActivity(MarketRefundDetailsActivity.class,
                new Intent().putExtra("cid", 500801)).setup().get();
        shows(refund, "商家已拒绝退款");
        tap(shows(refund, "发起仲裁"));
        OrderSteps.await(() -> "已申请平台介入，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        shows(refund, "平台介入处理中");
        // The server marks the refund "arbitration".
        assertEquals("arbitration", refund(5008).get("status").getAsString());
    }

    /**
     * A return the shop agreed to: 填写物流 needs the tracking number; with the carrier chosen and
     * the number the return is on its way, and 查看物流 shows it.
     */
    @Test
    public void sendsTheReturnBack() throws Exception {
        MarketRefundDetailsActivity refund = Robolectric.buildActivity(MarketRefundDetailsActivity.class,
                new Intent().putExtra("cid", 500701)).setup().get();
        tap(shows(refund, "填写物流"));
        InputLogisticsActivity input = next(refund, InputLogisticsActivity.class);
        // An empty submit is refused with a snackbar.
        tap(input.getTvRight());
        assertEquals("请先将信息填写完整再提交哦~", AccountSteps.snackbar(input));
        tap(input.findViewById(R.id.rl_refund_reason));
        OrderSteps.choose("中通快递");
        ((EditText) input.findViewById(R.id.ed_sn)).setText("ZT700100200");
        ((EditText) input.findViewById(R.id.ed_replay)).setText("已按原包装寄回");
        tap(input.getTvRight());
        // The form closes on success, and the toast is read only after that.
        OrderSteps.await(input::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        tap(shows(refund, "查看物流"));
        MarketOrderLogisticsActivity logistics = next(refund, MarketOrderLogisticsActivity.class);
        shows(logistics, "中通快递：ZT700100200");
        shows(logistics, "买家已寄出，等待揽收");
        // The server marks the refund "returned" once the tracking number is sent.
        assertEquals("returned", refund(5007).get("status").getAsString());
    }
}
