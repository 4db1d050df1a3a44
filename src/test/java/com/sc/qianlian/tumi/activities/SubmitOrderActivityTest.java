/*
 * Robolectric tests for the goods order confirmation, reached from the cart's checkout and from a
 * goods page's buy-now pop, each against a StubServer reset per test. Each test waits for the
 * confirmation to load, optionally swaps the coupon on CouponsListActivity, toggles 觅币 and a
 * remark, submits, and waits for CashierPop. It then checks the stored order, the account's
 * balances and cart in server.state(), and which endpoint parameters the app sent.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitSnackbar;
import static com.sc.qianlian.tumi.activities.MarketSteps.dialog;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Confirming a goods order, from the cart's 去结算 and from a goods page's 立即购买. */
// a tall screen, so the whole confirmation is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Cart → two lines → 去结算: the coupon list (an unusable coupon says why), 觅币 and a remark;
     * the order lands in the store with the stand-in's totals and the lines leave the cart.
     */
    @Test
    public void cartCheckoutWithCouponAndMibi() throws Exception {
        // checkoutCart logs in as 13800000001, selects the two named cart lines and opens the
        // confirmation for them.
        SubmitOrderActivity confirm = MarketSteps.checkoutCart(server, "13800000001", "硬笔书法字帖", "宣纸 100 张");
        await(root(confirm), "四川省成都市武侯区天府大道北段1号");
        await(root(confirm), "￥89.00");
        await(root(confirm), "可用50觅币抵扣5元");
        // ￥89.00 minus the preselected ￥10.00 coupon gives ￥79.00; 觅币 is not yet applied.
        assertEquals("￥79.00", ((TextView) confirm.findViewById(R.id.tv_final_price)).getText().toString());

        // Tapping the coupon's row opens the coupon list for this order.
        tapRow(root(confirm), "￥10.00");
        CouponsListActivity coupons = next(confirm, CouponsListActivity.class);
        await(root(coupons), "商城满减券");
        tapRow(root(coupons), "商城满减券");
        // A coupon for orders of at least ￥300.00 is refused with the gap: 300.00 − 89.00 =
        // 211.00.
        awaitSnackbar(coupons, "未满足使用条件：满￥300.00可用，还差￥211.00");
        tapRow(root(coupons), "新人专享券");
        TestServer.waitFor(coupons::isFinishing);
        // The reloaded confirmation must send hid 1, the chosen coupon, before the totals are read
        // again.
        TestServer.waitFor(() -> "1".equals(server.lastParam("/appcart/confirmation_of_order.go", "hid")));

        CheckBox mibi = confirm.findViewById(R.id.cb_mibi);
        tap(mibi);
        // Using 50 觅币 takes another ￥5: 79.00 − 5.00 = 74.00.
        assertEquals("74.00", ((TextView) confirm.findViewById(R.id.tv_final_price)).getText().toString());
        ((EditText) confirm.findViewById(R.id.ed_remark)).setText("周末前送到");
        // Submitting creates the order before the cashier appears, so the stored order can be
        // checked while the cashier is still open.
        tap(confirm.findViewById(R.id.tv_sumbit));
        Dialog cashier = MarketSteps.awaitDialog(com.sc.qianlian.tumi.widgets.pop.CashierPop.class);
        await(cashier.getWindow().getDecorView(), "确认支付 ￥74.00");

        JsonObject order = newestOrder();
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("89.00", order.get("total").getAsString());
        assertEquals("10.00", order.get("coupon_price").getAsString());
        assertEquals(50, order.get("mib").getAsInt());
        assertEquals("74.00", order.get("pay_price").getAsString());
        assertEquals("周末前送到", order.get("remark").getAsString());
        // A non-empty pay_sn shows the order was issued a payment number while still unpaid.
        assertFalse(order.get("pay_sn").getAsString().isEmpty());
        JsonObject me = server.state().user(10001);
        // The account's 觅币 already reads 70 and the cart holds 2 lines, so both changed on submit,
        // not on payment.
        assertEquals(70, me.get("foraging_money").getAsInt());
        assertEquals(2, me.getAsJsonArray("cart").size());
    }

    /**
     * 立即购买: the best goods coupon comes first (the course-only one is unusable and says why),
     * another one is chosen instead; the order takes it.
     */
    @Test
    public void buyNowWithAnotherCoupon() throws Exception {
        SubmitOrderActivity confirm = buyNow("13800000001", "民谣吉他 41 寸");
        // On buy-now, the best goods coupon (￥30.00) is preselected, and freight of ￥15.00 shows
        // as an addition.
        await(root(confirm), "￥30.00");
        await(root(confirm), "+ ￥15.00");
        assertEquals("￥379.00", ((TextView) confirm.findViewById(R.id.tv_final_price)).getText().toString());

        tapRow(root(confirm), "￥30.00");
        CouponsListActivity coupons = next(confirm, CouponsListActivity.class);
        await(root(coupons), "课程满减券");
        tapRow(root(coupons), "课程满减券");
        awaitSnackbar(coupons, "课程专用券，不可用于商品");
        tapRow(root(coupons), "新人专享券");
        // Swapping the coupon here goes through p_replace_coupon.go rather than the cart's
        // confirmation endpoint.
        TestServer.waitFor(() -> "1".equals(server.lastParam("/appcart/p_replace_coupon.go", "hid")));
        await(root(confirm), "￥10.00");
        tap(confirm.findViewById(R.id.tv_sumbit));
        Dialog cashier = MarketSteps.awaitDialog(com.sc.qianlian.tumi.widgets.pop.CashierPop.class);
        // The cashier amount matches the stored pay_price after the switch to the ￥10.00 coupon.
        await(cashier.getWindow().getDecorView(), "确认支付 ￥404.00");
        JsonObject order = newestOrder();
        assertEquals("10.00", order.get("coupon_price").getAsString());
        assertEquals("15.00", order.get("freight").getAsString());
        assertEquals("404.00", order.get("pay_price").getAsString());
        assertEquals(3007, order.getAsJsonArray("items").get(0).getAsJsonObject().get("item_id").getAsInt());
    }

    /** Without a shipping address the order is refused. */
    @Test
    public void noAddressNoOrder() throws Exception {
        // Account 13800000003 has no address, so submitting only shows a toast and adds no order.
        SubmitOrderActivity confirm = buyNow("13800000003", "电子节拍器");
        await(root(confirm), "￥58.00");
        tap(confirm.findViewById(R.id.tv_sumbit));
        MarketSteps.awaitToast("请选择收货地址");
        assertEquals(0, server.state().orders(10003).size());
    }

    /**
     * Opens the market for area 510100 as the given mobile, opens the named goods page, and
     * confirms the spec pop through rb4 once its 确定 shows.
     */
    private SubmitOrderActivity buyNow(String mobile, String name) throws Exception {
        GoodsDetailsActivity goods = MarketSteps.openGoods(openMarket(server, 510100, mobile), name);
        tap(goods.findViewById(R.id.tv_buy));
        View pop = MarketSteps.pop();
        await(pop, "确定");
        tap(pop.findViewById(R.id.rb4));
        SubmitOrderActivity confirm = next(goods, SubmitOrderActivity.class);
        await(root(confirm), "确认订单");
        return confirm;
    }

    /**
     * Only user 10001's orders are read, so this helper applies to tests logged in as 13800000001.
     */
    private JsonObject newestOrder() {
        JsonArray orders = server.state().orders(10001);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
