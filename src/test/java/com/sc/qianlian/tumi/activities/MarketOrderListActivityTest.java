package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Rect;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.item;
import static com.sc.qianlian.tumi.activities.OrderSteps.page;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// a phone's screen, where the order page's bottom bar shows
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class MarketOrderListActivityTest {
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

    private static MarketOrderDetailsActivity details(int id) {
        return Robolectric.buildActivity(MarketOrderDetailsActivity.class, new Intent().putExtra("order_id", id)).setup().get();
    }

    /**
     * 我的 → 商品订单: the orders by status; 待发货: the order shows 提醒发货 alone and its 觅币
     * deduction in yuan, then 提醒发货 once; 待收货 → the detail with its
     * recommendations: 延长收货, then 确认收货 with the pay password moves the order to 待评价.
     */
    @Test
    public void remindsExtendsAndConfirmsReceipt() throws Exception {
        MarketOrderListActivity list = OrderSteps.fromMine(server, "商品订单", MarketOrderListActivity.class);
        View all = page(list);
        shows(all, "待付款");
        shows(all, "交易关闭");
        shows(all, "待评价");

        OrderSteps.tab(list, "待发货");
        View toShip = page(list);
        // the order paid and not yet reminded: 提醒发货 alone in its bottom bar, 抵扣觅币 in yuan
        tap(item(shows(toShip, "￥68.00")));
        MarketOrderDetailsActivity paid = next(list, MarketOrderDetailsActivity.class);
        shows(paid, "买家已付款，等待卖家发货");
        assertTrue(shows(paid, "提醒发货").getGlobalVisibleRect(new Rect()));
        assertFalse(paid.findViewById(R.id.tv_btn2).isShown());
        assertFalse(paid.findViewById(R.id.tv_btn3).isShown());
        assertEquals(" ￥0.00", OrderSteps.beside(paid, "抵扣觅币"));
        assertEquals("￥68.00", OrderSteps.beside(paid, "实付款"));
        tap(item(shows(toShip, "￥68.00")).findViewById(R.id.tv_btn1));
        OrderSteps.await(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        OrderSteps.await(() -> !item(OrderSteps.scrolledTo(toShip, "￥68.00")).findViewById(R.id.rl_btn).isShown());
        assertTrue(OrderSteps.order(server, 8).get("reminded").getAsBoolean());

        OrderSteps.tab(list, "待收货");
        tap(item(shows(page(list), "￥40.00")));
        MarketOrderDetailsActivity details = next(list, MarketOrderDetailsActivity.class);
        shows(details, "卖家已发货");
        shows(details, "猜你喜欢");
        shows(details, "入门尤克里里");
        assertEquals("￥40.00", OrderSteps.beside(details, "实付款"));
        assertEquals("￥10.00", OrderSteps.beside(details, "优惠："));
        assertEquals("20261209000009", OrderSteps.beside(details, "订单编号："));
        tap(shows(details, "延长收货"));
        OrderSteps.await(() -> "已延长3天收货时间".equals(ShadowToast.getTextOfLatestToast()));
        // the bottom buttons follow the order's header row, bound again once it is back on screen
        shows(details, "卖家已发货");
        OrderSteps.await(() -> MinePaths.find(details.getWindow().getDecorView(), "延长收货") == null);

        tap(shows(details, "确认收货"));
        OrderSteps.payPassword("123456");
        OrderSteps.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(details, "交易成功，快去评价吧");
        assertEquals("finished", OrderSteps.order(server, 9).get("status").getAsString());
    }

    /** 确认收货 with a wrong pay password is refused and the order stays 待收货. */
    @Test
    public void receiptNeedsThePayPassword() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderDetailsActivity details = details(9);
        tap(shows(details, "确认收货"));
        OrderSteps.payPassword("111111");
        OrderSteps.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("shipped", OrderSteps.order(server, 9).get("status").getAsString());
    }

    /**
     * An unpaid order counts down its time to pay and shows what it needs (需付款); it is cancelled
     * after the confirm (交易关闭, 实付款 ￥0.00), then deleted.
     */
    @Test
    public void cancelsThenDeletesAnUnpaidOrder() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderDetailsActivity details = details(7);
        // made today: its day to pay runs down from under 24 hours
        String left = ((TextView) item(shows(details, "等待买家付款")).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(left, left.matches("剩余\\d\\d小时\\d\\d分\\d\\d秒") && !left.equals("剩余00小时00分00秒"));
        assertEquals("￥57.00", OrderSteps.beside(details, "需付款"));
        tap(shows(details, "取消订单"));
        OrderSteps.confirm();
        OrderSteps.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        shows(details, "交易关闭");
        assertEquals("closed", OrderSteps.order(server, 7).get("status").getAsString());
        // closed before it was paid: nothing was paid
        assertEquals("￥0.00", OrderSteps.beside(details, "实付款"));
        tap(shows(details, "删除订单"));
        OrderSteps.confirm();
        OrderSteps.await(details::isFinishing);
        assertNull(OrderSteps.order(server, 7));
    }

    /** 查看物流 of an order sent in two packages: a tab for each, with its carrier and tracking. */
    @Test
    public void tracksEachPackage() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderDetailsActivity details = details(5005);
        tap(shows(details, "查看物流"));
        MarketOrderLogisticsActivity logistics = next(details, MarketOrderLogisticsActivity.class);
        shows(page(logistics), "顺丰速运：SF5005000001");
        shows(page(logistics), "运输中，到达成都转运中心");
        OrderSteps.tab(logistics, "包裹2");
        shows(page(logistics), "中通快递：ZT5005000002");
    }

    /** The search screen asks searchClassOrder for goods (type 2); a keyword's results. */
    @Test
    public void searchesGoodsOrders() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderListActivity list = Robolectric.buildActivity(MarketOrderListActivity.class).setup().get();
        tap(list.findViewById(R.id.iv_right_sec));
        MarketOrderSearchActivity search = next(list, MarketOrderSearchActivity.class);
        shows(search, "￥57.00");
        assertEquals("2", server.lastParam("/apporderlist/search_order.go", "type"));
        ((EditText) search.findViewById(R.id.ed_serach)).setText("毛笔");
        tap(shows(search, "搜索"));
        MarketOrderSearchResultActivity result = next(search, MarketOrderSearchResultActivity.class);
        shows(result, "待发货");
        shows(result, "狼毫毛笔三支装");
        assertNull(OrderSteps.scrolledTo(result.getWindow().getDecorView(), "硬笔书法字帖"));
    }

    /** 待付款 → 去付款 in the row: paid from the balance with the pay password, the order waits to ship. */
    @Test
    public void paysAnUnpaidOrderByBalance() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderListActivity list = Robolectric.buildActivity(MarketOrderListActivity.class).setup().get();
        OrderSteps.tab(list, "待付款");
        tap(item(shows(page(list), "共2件商品")).findViewById(R.id.tv_btn1));
        OrderSteps.payByBalance("123456");
        OrderSteps.await(() -> OrderSteps.order(server, 7).get("status").getAsString().equals("paid"));
        assertEquals("1.00", server.state().user(10001).get("money").getAsString());
        OrderSteps.tab(list, "待发货");
        shows(page(list), "共2件商品");
    }

    /** Push 10 opens a goods order: the number copied, the chat with the shop, its phone after the ask. */
    @Test
    public void pushOpensAnOrderToCopyChatAndCall() throws Exception {
        AccountSteps.login(server, "13800000001");
        MarketOrderDetailsActivity details = OrderSteps.fromPush(10, 8, MarketOrderDetailsActivity.class);
        tap(shows(details, "20261208000008").getRootView().findViewById(R.id.tv_copy));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        tap(details.findViewById(R.id.rl_msg));
        Intent chat = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("墨香文具店", chat.getStringExtra("user"));
        tap(details.findViewById(R.id.rl_call));
        OrderSteps.confirm();
        assertEquals("tel:13800000002", org.robolectric.Shadows.shadowOf(details).getNextStartedActivity().getDataString());
    }
}
