/*
 * Robolectric tests for signing up to an event and paying for it, driven from the event page or
 * straight from the order page, against a StubServer reset for each test. Taps and waits run
 * through the EventSteps, AccountSteps and OrderSteps helpers, and TestServer.waitFor covers
 * replies that arrive asynchronously. Each test checks its result in two places: in the UI (texts,
 * toasts, the next started activity) and in server.state(), where user 10001 is the account behind
 * 13800000001.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An event's 立即报名 → the ticket → 支付订单 → the cashier. */
@RunWith(RobolectricTestRunner.class)
public class SubmitActivityOrderActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Two 普通票 of 书法名家讲座 with a remark, paid from the balance with the pay password. */
    @Test
    public void signsUpAndPaysFromTheBalance() throws Exception {
        // The login comes first so the page shows this account's phone and the server books the
        // order for user 10001.
        AccountSteps.login(server, "13800000001");
        ActivityDetailsActivity details = details(806, "立即报名");
        tap(details.findViewById(R.id.tv_buy));
        // lastWindow() is the ticket pop-up that tv_buy opened; its views are searched from this
        // root.
        View pop = lastWindow();
        assertNotNull(shown(pop, "剩余票数：30"));
        // row() climbs from the ticket's label to its row so the tap selects the ticket.
        tap(row(shown(pop, "普通票")));
        tap(pop.findViewById(R.id.tv_finish));
        SubmitActivityOrderActivity submit = AccountSteps.next(details, SubmitActivityOrderActivity.class);
        // The page loads asynchronously, so the test waits for the event and ticket title before
        // reading any field.
        TestServer.waitFor(() -> shown(submit.getWindow().getDecorView(), "书法名家讲座 普通票") != null);
        assertEquals("13800000001", text(submit, R.id.tv_phone));
        tap(submit.findViewById(R.id.iv_add));
        // One tap on iv_add raises the quantity from 1 to 2, and the total follows at ￥50.00.
        assertEquals("2", text(submit, R.id.tv_goods_num));
        assertEquals("￥50.00", text(submit, R.id.tv_final_price));
        ((EditText) submit.findViewById(R.id.ed_remark)).setText("两人同行");

        // Submitting creates the order on the server and then opens the cashier with the amount
        // due.
        tap(submit.findViewById(R.id.tv_sumbit));
        TestServer.waitFor(() -> shown(lastWindow(), "确认支付 ￥50.00") != null);
        View cashier = lastWindow();
        // rv_balance switches the cashier to balance payment; otherwise the default path is used,
        // as in unpaidByAlipayOpensTheOrder.
        tap(cashier.findViewById(R.id.rv_blance));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        ((EditText) ((ViewGroup) cashier.findViewById(R.id.pswView)).getChildAt(0)).setText("123456");
        // peek waits without consuming, so the following get still returns PayResultActivity's
        // intent.
        TestServer.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent result = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());

        JsonArray orders = server.state().orders(10001);
        // The newest order is the last one in the user's list.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("id").getAsInt(), result.getIntExtra("order_id", -1));
        assertEquals("paid", order.get("status").getAsString());
        assertEquals("两人同行", order.get("remark").getAsString());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(806, item.get("item_id").getAsInt());
        assertEquals(2, item.get("num").getAsInt());
        // Paying 50.00 leaves 8.00; the unpaid test below ends at 33.00 after paying 25.00, so
        // both start from 58.00.
        assertEquals("8.00", server.state().user(10001).get("money").getAsString());
    }

    /** The organiser can't sign up for the own event. */
    @Test
    public void ownEventIsRefused() throws Exception {
        // Account 13800000002 is the organiser of event 801, so the buy button refuses with a
        // toast and opens nothing.
        AccountSteps.login(server, "13800000002");
        ActivityDetailsActivity details = details(801, "立即报名");
        tap(details.findViewById(R.id.tv_buy));
        assertEquals("不能购买自己的商品哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /** A guest is sent to log in. */
    @Test
    public void guestLogsInFirst() throws Exception {
        // With no login, the buy button goes to OneStepLoginActivity instead of the ticket pop-up.
        ActivityDetailsActivity details = details(806, "立即报名");
        tap(details.findViewById(R.id.tv_buy));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** The quantity stays at 1 or more, and no more tickets than are left can be ordered. */
    @Test
    public void quantityKeepsWithinOneAndTheTicketsLeft() throws Exception {
        AccountSteps.login(server, "13800000001");
        // The order count before submitting shows the refused submit adds no order.
        int before = server.state().orders(10001).size();
        SubmitActivityOrderActivity submit = submit(8062);
        // Decreasing at quantity 1 gives a toast and leaves the count at 1.
        tap(submit.findViewById(R.id.iv_sub));
        assertEquals("数量不能再减少了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(submit, R.id.tv_goods_num));
        // Five taps bring the quantity to 6; the server refuses that with 余票不足 on submit, not on
        // tap.
        for (int i = 0; i < 5; i++) {
            tap(submit.findViewById(R.id.iv_add));
        }
        tap(submit.findViewById(R.id.tv_sumbit));
        TestServer.waitFor(() -> "余票不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.state().orders(10001).size());
    }

    /**
     * Alipay answers unpaid: the order stays unpaid and its page opens, whose 去付款 pays
     * it from the balance.
     */
    @Test
    public void unpaidByAlipayOpensTheOrder() throws Exception {
        AccountSteps.login(server, "13800000001");
        // SKU 8061 is the ￥25.00 ticket used in this test.
        SubmitActivityOrderActivity submit = submit(8061);
        tap(submit.findViewById(R.id.tv_sumbit));
        TestServer.waitFor(() -> shown(lastWindow(), "确认支付 ￥25.00") != null);
        // Paying without choosing the balance takes the default method, which the server answers
        // as unpaid, so the order page opens instead of the result.
        tap(lastWindow().findViewById(R.id.tv_pay_btn));
        TestServer.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(ActivityOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        JsonArray orders = server.state().orders(10001);
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("id").getAsInt(), next.getIntExtra("order_id", -1));
        assertEquals("unpaid", order.get("status").getAsString());

        // The order page is built from the intent just captured, so it carries the same order_id.
        ActivityOrderDetailsActivity page = Robolectric.buildActivity(ActivityOrderDetailsActivity.class, next).setup().get();
        TestServer.waitFor(() -> shown(page.getWindow().getDecorView(), "去付款") != null);
        // tv_btn is the page's 去付款 button; it reopens the cashier for the same ￥25.00.
        tap(page.findViewById(R.id.tv_btn));
        TestServer.waitFor(() -> shown(lastWindow(), "确认支付 ￥25.00") != null);
        OrderSteps.payByBalance("123456");
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Reusing the earlier index reads the same order, since no order was added in between.
        assertEquals("paid", server.state().orders(10001).get(orders.size() - 1).getAsJsonObject().get("status").getAsString());
        assertEquals("33.00", server.state().user(10001).get("money").getAsString());
    }

    /** 支付订单 for the ticket as the ticket pop-up opens it, once its price shows. */
    private static SubmitActivityOrderActivity submit(int skuId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubmitActivityOrderActivity.class).putExtra("activity_sku_id", skuId);
        SubmitActivityOrderActivity submit = Robolectric.buildActivity(SubmitActivityOrderActivity.class, open).setup().get();
        TestServer.waitFor(() -> text(submit, R.id.tv_phone).equals("13800000001"));
        return submit;
    }

    /**
     * Reads a TextView's text as a String so it can be compared with assertEquals.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
