/*
 * Robolectric tests of the activity-order screens: the status tabs, tickets, Alipay payment, an
 * order opened from a push and then deleted, search, refund cancelling, and the styling of a
 * refund row's total. Every test except the first logs in with AccountSteps.login and builds its
 * screen directly. The first reaches the list from the 我的 tab through OrderSteps.fromMine. Results
 * are read both on screen, through the OrderSteps helpers, and in the server's state through
 * OrderSteps.order and server.lastParam, which returns a parameter of the last call to an
 * endpoint. After each test, freshBus is called before the server stops.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrderListActivityTest {
    /**
     * The running server, whose orders the tests read and change.
     */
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
     * 我的 → 活动订单: the orders by status; 待使用 → 查看券码 shows both tickets of the order, the
     * first's QR reading its code; the order's detail opens its event.
     */
    @Test
    public void listsActivityOrdersAndTheirTickets() throws Exception {
        ActivityOrderListActivity list = OrderSteps.fromMine(server, "活动订单", ActivityOrderListActivity.class);
        // page returns the tab page now shown; the 全部 tab lists orders of every status.
        View all = page(list);
        shows(all, "退款中");
        shows(all, "待付款");
        shows(all, "交易完成");

        OrderSteps.tab(list, "待使用");
        View toUse = page(list);
        // item climbs from the total's text to its order row, whose tv_btn is 查看券码.
        tap(item(shows(toUse, "总价：￥198.00")).findViewById(R.id.tv_btn));
        ActivityCodeDetailsActivity tickets = next(list, ActivityCodeDetailsActivity.class);
        // Ticket codes show in groups of four digits, while the QR holds them unbroken: 5772 1566
        // on screen reads 57721566 from the image.
        shows(tickets, "5772 1566");
        shows(tickets, "1414 2135");
        assertEquals("57721566", OrderSteps.qrText(tickets, R.id.iv_erweima));
        // The 待使用 page must not carry the completed order the 全部 page showed.
        assertNull(MinePaths.find(toUse, "交易完成"));

        // Tapping the row itself, not its button, opens the order's detail.
        tap(item(shows(toUse, "总价：￥198.00")));
        ActivityOrderDetailsActivity details = next(list, ActivityOrderDetailsActivity.class);
        tap(shows(details, "周末书法体验课"));
        shows(next(details, ActivityDetailsActivity.class), "周末书法体验课");
    }

    /** 去付款 with Alipay: the SDK answers unpaid, its word shows and the order stays unpaid. */
    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityOrderListActivity list = Robolectric.buildActivity(ActivityOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "待付款");
        tap(item(shows(page(list), "待付款")).findViewById(R.id.tv_btn));
        // dialog returns the payment dialog just shown; its pay button starts Alipay.
        tap(OrderSteps.dialog().findViewById(R.id.tv_pay_btn));
        OrderSteps.await(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        // The order code sent to the Alipay endpoint is checked, and the server still has order 4
        // unpaid.
        assertEquals("20261204000004", server.lastParam("/apppay/ali_app_pay.go", "order_code"));
        assertEquals("unpaid", OrderSteps.order(server, 4).get("status").getAsString());
    }

    /** Push 11 opens a finished order, which is deleted after the confirm and leaves the list. */
    @Test
    public void pushOpensAnOrderThatIsDeleted() throws Exception {
        AccountSteps.login(server, "13800000001");
        // fromPush opens the screen that push type 11 leads to, for order 6.
        ActivityOrderDetailsActivity details = OrderSteps.fromPush(11, 6, ActivityOrderDetailsActivity.class);
        shows(details, "20261206000006");
        tap(shows(details, "删除订单"));
        OrderSteps.confirm();
        // The detail page finishes once the delete succeeds; the toast is read after that.
        OrderSteps.await(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The order is gone from the server state, not only from the screen.
        assertNull(OrderSteps.order(server, 6));
        ActivityOrderListActivity list = Robolectric.buildActivity(ActivityOrderListActivity.class).setup().get();
        // Waiting for 退款中 first means the list has loaded, so the missing 交易完成 next can't be a
        // list not yet loaded.
        shows(page(list), "退款中");
        assertNull(OrderSteps.scrolledTo(page(list), "交易完成"));
    }

    /** The search: the activity orders' grid, a keyword's results, and a result's detail (unpaid: no pay time). */
    @Test
    public void searchesActivityOrders() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityOrderSearchActivity search = Robolectric.buildActivity(ActivityOrderSearchActivity.class).setup().get();
        // Before any search, the screen already shows the activity orders' grid with their prices.
        shows(search, "￥198.00");
        ((EditText) search.findViewById(R.id.ed_serach)).setText("书法");
        tap(shows(search, "搜索"));
        ActivityOrderSearchResultActivity result = next(search, ActivityOrderSearchResultActivity.class);
        shows(result, "退款中");
        // The typed keyword reaches the search endpoint unchanged.
        assertEquals("书法", server.lastParam("/apporderlist/search_activity_order_s.go", "keyword"));
        tap(item(shows(result, "待付款")));
        ActivityOrderDetailsActivity details = next(result, ActivityOrderDetailsActivity.class);
        // item gives the detail's order-info block, holding the number and the time fields checked
        // below.
        View info = item(shows(details, "20261204000004"));
        shows(details, "去付款");
        assertNull(MinePaths.find(details.getWindow().getDecorView(), "申请退款"));
        // unpaid: no pay time, nor the refund deadline that follows it
        assertFalse(info.findViewById(R.id.tv_time).isShown());
        assertFalse(info.findViewById(R.id.tv_pay_time).isShown());
    }

    /** A ticket refund in progress is cancelled from its row after the confirm; the ticket is unused again. */
    @Test
    public void cancelsATicketRefundFromTheList() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityOrderListActivity list = Robolectric.buildActivity(ActivityOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "退款售后");
        View refunds = page(list);
        // Only the refund in progress has a 撤销 button on this tab.
        tap(shows(refunds, "撤销"));
        OrderSteps.confirm();
        OrderSteps.await(() -> "撤销退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // Order 5004's first ticket goes back to unused on the server.
        assertEquals("unused", OrderSteps.order(server, 5004).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("codes").get(0).getAsJsonObject().get("status").getAsString());
        // The row's 撤销 disappears once the list reloads, so this waits instead of checking once.
        OrderSteps.await(() -> OrderSteps.scrolledTo(refunds, "撤销") == null);
    }

    /** A 退款售后 row labels its total as the other tabs do: 总价：￥ and the amount. */
    @Test
    public void refundRowShowsItsTotal() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityOrderListActivity list = Robolectric.buildActivity(ActivityOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "退款售后");
        // tv_price of the row that holds 撤销 carries the total.
        TextView total = item(shows(page(list), "撤销")).findViewById(R.id.tv_price);
        assertEquals("总价：￥198.00", total.getText().toString());
        // the label is grey, as in the other tabs
        ForegroundColorSpan[] grey = ((Spanned) total.getText()).getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#737373"), grey[0].getForegroundColor());
    }
}
