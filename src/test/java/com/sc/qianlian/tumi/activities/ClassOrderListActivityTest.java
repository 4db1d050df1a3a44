/*
 * Robolectric tests of the course-order screens: the list with its tabs, the detail and its
 * balance payment, the code and QR page, deleting orders, cancelling refunds, a push that opens an
 * order, and search. OrderSteps and AccountSteps do the navigation, login, taps and polling. Each
 * test checks the screens against server.state(), the orders and users the test server holds.
 * Server answers arrive asynchronously, so every outcome is awaited before it is asserted.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.item;
import static com.sc.qianlian.tumi.activities.OrderSteps.page;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassOrderListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so orders deleted or paid in one test are back in the
        // next.
        server = TestServer.start();
    }

    /**
     * Runs after every test, a failed one too; the bus is renewed before the server stops.
     */
    @After
    public void tearDown() throws Exception {
        OrderSteps.freshBus();
        server.stop();
    }

    /**
     * 我的 → 课程订单: every order with its status, the 待付款 tab only the unpaid ones; an unpaid
     * order's detail pays by balance with the pay password, then shows its code, whose QR page
     * shows it in groups of four and as a QR code that reads it; its course row opens the course.
     */
    @Test
    public void listsAndPaysCourseOrders() throws Exception {
        // Reaches the list the way a user does, through the 我的 menu entry 课程订单, rather than
        // building the screen directly as the later tests do.
        ClassOrderListActivity list = OrderSteps.fromMine(server, "课程订单", ClassOrderListActivity.class);
        // page(list) is the current tab's page; the first tab holds orders of every status, so all
        // four statuses show.
        View all = page(list);
        shows(all, "退款中");
        shows(all, "已退款");
        shows(all, "待使用");
        shows(all, "待评价");

        // Each tab has its own page, so page(list) is fetched again after the switch.
        OrderSteps.tab(list, "待付款");
        View unpaid = page(list);
        shows(unpaid, "总价：￥168.00");
        // Finding no 退款中 row on this tab shows that it holds only unpaid orders.
        assertNull(MinePaths.find(unpaid, "退款中"));
        // item climbs from the price text to its order row; the 39.00 order is order 5012, as its
        // number and the payment below confirm.
        tap(item(shows(unpaid, "总价：￥39.00")));
        ClassOrderDetailsActivity details = next(list, ClassOrderDetailsActivity.class);
        assertEquals("20261218005012", OrderSteps.beside(details, "订单编号："));
        shows(details, "应付金额：");
        tap(shows(details, "去付款"));
        OrderSteps.payByBalance("123456");
        // The payment is answered asynchronously, so the test polls the server's stored order
        // until its status reads paid.
        OrderSteps.await(() -> OrderSteps.order(server, 5012).get("status").getAsString().equals("paid"));
        // Worked number: the balance was 58.00 (see the next test), and 58.00 − 39.00 = 19.00.
        assertEquals("19.00", server.state().user(10001).get("money").getAsString());

        // The voucher code is read from the server's order: the first item's first code.
        String code = OrderSteps.order(server, 5012).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("codes").get(0).getAsJsonObject().get("code").getAsString();
        // A new detail screen built from the same intent loads the order after payment, when its
        // code row reads 未使用.
        ClassOrderDetailsActivity paid = Robolectric.buildActivity(ClassOrderDetailsActivity.class, details.getIntent()).setup().get();
        // 未使用 is a label inside the code row, so its parent row is what is tapped.
        tap((View) shows(paid, "未使用").getParent());
        ClassCodeDetailsActivity codes = next(paid, ClassCodeDetailsActivity.class);
        // The page groups the code as four characters, a space, then the rest; for example,
        // 31415926 would show as 3141 5926.
        shows(codes, code.substring(0, 4) + " " + code.substring(4));
        shows(codes, "零基础硬笔书法 20 讲");
        // qrText reads the image in iv_erweima as a QR code; its text must equal the voucher code.
        assertEquals(code, OrderSteps.qrText(codes, R.id.iv_erweima));

        tap(shows(paid, "零基础硬笔书法 20 讲"));
        shows(next(paid, NewCourseDetailsActivity.class), "零基础硬笔书法 20 讲");
    }

    /** The cashier refuses a wrong pay password and a balance short of the price. */
    @Test
    public void paymentNeedsThePasswordAndTheBalance() throws Exception {
        // Logs in directly rather than through 我的, so the detail can be built straight from an
        // order id.
        AccountSteps.login(server, "13800000001");
        ClassOrderDetailsActivity details = Robolectric.buildActivity(ClassOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 1)).setup().get();
        tap(shows(details, "去付款"));
        // 654321 is the wrong pay password and is refused with its toast.
        OrderSteps.payByBalance("654321");
        OrderSteps.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right password is then entered, but the 58.00 balance is short of the price, so this
        // attempt is refused too.
        OrderSteps.payPassword("123456");
        OrderSteps.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the order is still unpaid and the balance unchanged.
        assertEquals("unpaid", OrderSteps.order(server, 1).get("status").getAsString());
        assertEquals("58.00", server.state().user(10001).get("money").getAsString());
    }

    /** A finished order is deleted after the confirm; a refund in progress is cancelled from its row. */
    @Test
    public void deletesAndCancelsARefundFromTheList() throws Exception {
        AccountSteps.login(server, "13800000001");
        ClassOrderListActivity list = Robolectric.buildActivity(ClassOrderListActivity.class).setup().get();
        View all = page(list);
        // tv_btn in the 书法理论速成 row is its delete action, as the 删除成功 toast below confirms.
        tap(item(shows(all, "书法理论速成")).findViewById(R.id.tv_btn));
        OrderSteps.confirm();
        OrderSteps.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // scrolledTo scrolls the list in search of the text; null means the reloaded list no
        // longer holds the deleted order.
        OrderSteps.await(() -> OrderSteps.scrolledTo(all, "书法理论速成") == null);
        // The server no longer has order 5003 at all.
        assertNull(OrderSteps.order(server, 5003));

        // Each step waits for the one before it: the tap raises the one-cancel warning, the
        // confirm sends the cancel, then the toast and the vanished 撤销 show that it went through.
        tap(shows(all, "撤销"));
        shows(OrderSteps.dialog(), "用户只有一次撤销退款操作哦");
        OrderSteps.confirm();
        OrderSteps.await(() -> "撤销退款成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderSteps.await(() -> OrderSteps.scrolledTo(all, "撤销") == null);
        // Once cancelled, the refunding code of order 5001 is back to unused on the server.
        assertEquals("unused", OrderSteps.order(server, 5001).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("codes").get(0).getAsJsonObject().get("status").getAsString());
    }

    /**
     * Push 9 opens a course order's detail: the number is copied, the chat with the tutor opens,
     * and the call asks first, then dials the tutor's phone.
     */
    @Test
    public void pushOpensTheOrderToCopyChatAndCall() throws Exception {
        AccountSteps.login(server, "13800000001");
        // fromPush opens the detail the way push type 9 for order 2 does; the number shown belongs
        // to order 2.
        ClassOrderDetailsActivity details = OrderSteps.fromPush(9, 2, ClassOrderDetailsActivity.class);
        shows(details, "20261202000002");
        tap(details.findViewById(R.id.tv_copy));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the system clipboard as well as showing the
        // toast.
        assertEquals("20261202000002", clipboard.getText().toString());

        tap(details.findViewById(R.id.rl_msg));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the tutor's IM user id in the userId extra.
        assertEquals("im10002", chat.getStringExtra("userId"));

        tap(details.findViewById(R.id.rl_call));
        // The call asks first; only after the confirm is a dial intent started.
        shows(OrderSteps.dialog(), "是否拨打商家电话？");
        OrderSteps.confirm();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer with the tutor's number, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** The search icon: the course orders' grid, a keyword's results, and 取消 with no text. */
    @Test
    public void searchesCourseOrders() throws Exception {
        AccountSteps.login(server, "13800000001");
        ClassOrderListActivity list = Robolectric.buildActivity(ClassOrderListActivity.class).setup().get();
        // iv_right_sec is the list's search icon.
        tap(list.findViewById(R.id.iv_right_sec));
        ClassOrderSearchActivity search = next(list, ClassOrderSearchActivity.class);
        // Before any keyword, the search screen shows a grid of the course orders.
        shows(search, "￥39.00");
        EditText keyword = search.findViewById(R.id.ed_serach);
        // With the field empty, the right-hand button reads 取消.
        assertEquals("取消", search.getTvRight().getText().toString());
        keyword.setText("国画");
        // With a keyword typed, the view reading 搜索 starts the search and opens the result screen.
        tap(shows(search, "搜索"));
        ClassOrderSearchResultActivity result = next(search, ClassOrderSearchResultActivity.class);
        shows(result, "待付款");
        shows(result, "已退款");
        // The 国画 results hold unpaid and refunded orders, but not the calligraphy course.
        assertNull(OrderSteps.scrolledTo(result.getWindow().getDecorView(), "零基础硬笔书法 20 讲"));
        // lastParam shows that the keyword typed is the one sent to the order-search endpoint.
        assertEquals("国画", server.lastParam("/apporderlist/search_order_s.go", "keyword"));

        // A new search screen with nothing typed: tapping 取消 simply closes it.
        ClassOrderSearchActivity again = Robolectric.buildActivity(ClassOrderSearchActivity.class).setup().get();
        tap(shows(again, "取消"));
        assertTrue(again.isFinishing());
    }
}
