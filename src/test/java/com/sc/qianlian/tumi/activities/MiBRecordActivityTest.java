/*
 * Robolectric tests for the 觅币 exchange records and a single exchange's detail page, each run
 * against a fresh StubServer. Pages are reached in three ways: from a push through
 * OrderSteps.fromPush, through 我的 → 觅币商城 → 兑换记录, or by building MibOrderDetailsActivity directly
 * with an order_id extra after logging in. Each test drives taps through OrderSteps and then
 * checks the toast or text on screen against the status the server holds for order 13 or 14.
 * tearDown runs OrderSteps.freshBus before stopping the server.
 */
package com.sc.qianlian.tumi.activities;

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
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiBRecordActivityTest {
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
     * Push 14 opens a shipped 觅币 exchange: its tracking; 联系商家 chats with customer service and
     * 拨打电话 dials its number; then 确认收货 with the pay password (a wrong one first) makes it 交易成功.
     */
    @Test
    public void pushOpensAShippedExchangeToTrackAndReceive() throws Exception {
        AccountSteps.login(server, "13800000001");
        MibOrderDetailsActivity details = OrderSteps.fromPush(14, 14, MibOrderDetailsActivity.class);
        shows(details, "卖家已发货");
        // The actual payment is 80. Both lookups for the discount labels are expected to come back
        // null on this 觅币 order.
        assertEquals("80", OrderSteps.beside(details, "实际支付"));
        assertEquals("20261214000014", OrderSteps.beside(details, "订单编号："));
        assertNull(OrderSteps.scrolledTo(details.getWindow().getDecorView(), "优惠："));
        assertNull(OrderSteps.scrolledTo(details.getWindow().getDecorView(), "优惠金额："));
        tap(shows(details, "查看物流"));
        MibOrderLogisticsActivity logistics = next(details, MibOrderLogisticsActivity.class);
        shows(logistics, "圆通速递：YT5566778899");
        shows(logistics, "已揽收");

        // 联系商家 opens NewChatActivity titled with the customer service name, and the chat partner's
        // id is passed in the userId extra.
        tap(shows(details, "联系商家"));
        NewChatActivity chat = next(details, NewChatActivity.class);
        assertEquals("凸觅客服", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("im10004", chat.getIntent().getStringExtra("userId"));
        // 拨打电话 asks for confirmation first. Only after OrderSteps.confirm does an activity start,
        // and its data is a tel: URI.
        tap(shows(details, "拨打电话"));
        OrderSteps.confirm();
        assertEquals("tel:400-800-0000", shadowOf(details).getNextStartedActivity().getDataString());

        // The first 确认收货 uses a wrong password and must fail with a toast, which leaves the button
        // there to tap again. The second, with the right password, makes the page show 交易成功 and
        // the server mark order 14 finished.
        tap(shows(details, "确认收货"));
        OrderSteps.payPassword("000000");
        OrderSteps.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        tap(shows(details, "确认收货"));
        OrderSteps.payPassword("123456");
        OrderSteps.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(details, "交易成功");
        assertEquals("finished", OrderSteps.order(server, 14).get("status").getAsString());
    }

    /**
     * 我的 → 觅币商城 → 兑换记录: each exchange with its status and the mall's name of its goods; an
     * unpaid one counts down its time to pay and is cancelled from its detail.
     */
    @Test
    public void recordsListTheExchangesAndCloseAnUnpaidOne() throws Exception {
        MyMiBActivity mall = OrderSteps.fromMine(server, "觅币商城", MyMiBActivity.class);
        tap(shows(mall, "兑换记录"));
        MiBRecordActivity records = next(mall, MiBRecordActivity.class);
        // The records list shows one exchange per status, and the 待发货 row's item carries the goods
        // name.
        assertNotNull(MinePaths.find(item(shows(records, "待发货")), "竹制毛笔挂架"));
        shows(records, "待收货");
        shows(records, "交易成功");
        tap(item(shows(records, "待付款")));
        MibOrderDetailsActivity details = next(records, MibOrderDetailsActivity.class);
        // made today: its day to pay runs down from under 24 hours
        String left = ((TextView) item(shows(details, "等待买家付款")).findViewById(R.id.tv_time)).getText().toString();
        // The pattern needs two digits each for hours, minutes and seconds, for example
        // 剩余23小时59分40秒. An all-zero countdown is rejected, since the time to pay has not yet run
        // out.
        assertTrue(left, left.matches("剩余\\d\\d小时\\d\\d分\\d\\d秒") && !left.equals("剩余00小时00分00秒"));
        // Cancelling needs a confirm. Afterwards the detail page and the records list behind it
        // both show 交易关闭, and the server holds order 13 as closed.
        tap(shows(details, "取消订单"));
        OrderSteps.confirm();
        OrderSteps.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        shows(details, "交易关闭");
        assertEquals("closed", OrderSteps.order(server, 13).get("status").getAsString());
        shows(records, "交易关闭");
    }

    /** An exchange's 猜你喜欢: each card of the mall's other goods shows their stock. */
    @Test
    public void anExchangeRecommendsOtherGoodsWithTheirStock() throws Exception {
        AccountSteps.login(server, "13800000001");
        // Built directly for order 14, bypassing the records list; setup() takes the activity
        // through to resumed.
        MibOrderDetailsActivity details = Robolectric.buildActivity(MibOrderDetailsActivity.class,
                new android.content.Intent().putExtra("order_id", 14)).setup().get();
        // The 猜你喜欢 card for the notebook shows its stock in tv_lable, here 20.
        TextView stock = item(shows(details, "凸觅定制笔记本")).findViewById(R.id.tv_lable);
        assertEquals("库存20", stock.getText().toString());
    }

    /** An unpaid exchange's 去付款: the cash part paid from the balance with the pay password. */
    @Test
    public void paysTheCashPartByBalance() throws Exception {
        AccountSteps.login(server, "13800000001");
        MibOrderDetailsActivity details = Robolectric.buildActivity(MibOrderDetailsActivity.class,
                new android.content.Intent().putExtra("order_id", 13)).setup().get();
        // Only the cash part is paid from the balance. The test waits until order 13 is paid, then
        // checks the remaining 53.00 and that the balance-pay request sent 13 as order_code.
        tap(shows(details, "去付款"));
        OrderSteps.payByBalance("123456");
        OrderSteps.await(() -> OrderSteps.order(server, 13).get("status").getAsString().equals("paid"));
        assertEquals("53.00", server.state().user(10001).get("money").getAsString());
        assertEquals("13", server.lastParam("/apppayment/balance_pay.go", "order_code"));
    }
}
