/*
 * Pays for goods orders through CashierPop, opened from SubmitOrderActivity, with every answer
 * coming from a StubServer started per test. submit taps the order button and waits for the
 * cashier dialog to list its payment choices. The tests then pick 余额, WeChat or Alipay and check
 * both the screens that open and the order and balance the server holds. waitNext waits for the
 * started activity, and newestOrder reads user 10001's last order.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AddAddressActivity;
import com.sc.qianlian.tumi.activities.AddressActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.MarketOrderListActivity;
import com.sc.qianlian.tumi.activities.MarketSteps;
import com.sc.qianlian.tumi.activities.PayResultActivity;
import com.sc.qianlian.tumi.activities.SubmitOrderActivity;
import com.sc.qianlian.tumi.activities.UpBindingPhoneActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitToast;
import static com.sc.qianlian.tumi.activities.MarketSteps.dialog;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a goods order through the cashier, from the confirmation screen. */
// a phone's screen: the cashier shows whole and its taps lie on screen
@Config(qualifiers = "w360dp-h640dp")
// real text measurement, so that a label cut to two lines fails the tap check
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CashierPopTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog submit(SubmitOrderActivity confirm) throws Exception {
        // Waiting for 支付宝支付 ensures the cashier has loaded its payment list before any choice is
        // tapped.
        tap(confirm.findViewById(R.id.tv_sumbit));
        Dialog cashier = MarketSteps.awaitDialog(CashierPop.class);
        await(cashier.getWindow().getDecorView(), "支付宝支付");
        return cashier;
    }

    private static void typePassword(Dialog cashier, String password) {
        // The password EditText is pswView's first child; no confirm tap follows, so the typed
        // text alone leads to the payment request.
        EditText input = (EditText) ((ViewGroup) cashier.findViewById(R.id.pswView)).getChildAt(0);
        input.setText(password);
    }

    /**
     * 余额 with the pay password: the order is paid, the balance drops, the result page recommends
     * goods, and a recommended goods card opens that goods' page.
     */
    @Test
    public void balancePaymentPaysTheOrder() throws Exception {
        SubmitOrderActivity confirm = MarketSteps.checkoutCart(server, "13800000001", "硬笔书法字帖");
        Dialog cashier = submit(confirm);
        // 硬笔书法字帖 costs 25.00. Paying with 余额 takes the user's money from 58.00 to 33.00 (58.00 −
        // 25.00), and 58.00 is the balance the short-balance test finds left unchanged.
        await(cashier.getWindow().getDecorView(), "确认支付 ￥25.00");
        tap(cashier.findViewById(R.id.rv_blance));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        // Choosing 余额 and tapping pay shows the password view in the cashier instead of paying at
        // once.
        assertTrue(cashier.findViewById(R.id.pswView).isShown());
        typePassword(cashier, "123456");

        // Payment finishes only after a server reply, so this waits until the confirmation screen
        // has started the result page.
        PayResultActivity result = waitNext(confirm, PayResultActivity.class);
        await(root(result), "你可能还想买");
        await(root(result), "素描铅笔套装");
        JsonObject order = newestOrder();
        assertEquals("paid", order.get("status").getAsString());
        assertEquals("balance", order.get("pay_type").getAsString());
        assertEquals("33.00", server.state().user(10001).get("money").getAsString());

        // the recommended goods card opens that goods' page
        MarketSteps.tapRow(root(result), "素描铅笔套装");
        GoodsDetailsActivity goods = next(result, GoodsDetailsActivity.class);
        await(root(goods), "素描铅笔套装");
        await(root(goods), "￥18.00");
    }

    /** A wrong password and a short balance fail and leave the order unpaid; closing opens the order list. */
    @Test
    public void wrongPasswordAndShortBalance() throws Exception {
        // With these two goods, even the right password fails with 余额不足 and the balance stays
        // 58.00.
        SubmitOrderActivity confirm = MarketSteps.checkoutCart(server, "13800000001", "宣纸 100 张", "非洲鼓 8 寸");
        Dialog cashier = submit(confirm);
        tap(cashier.findViewById(R.id.rv_blance));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        // 111111 is not the pay password; after its toast, the same field takes a retry.
        typePassword(cashier, "111111");
        awaitToast("支付密码错误");
        typePassword(cashier, "123456");
        awaitToast("余额不足");
        assertEquals("58.00", server.state().user(10001).get("money").getAsString());
        // Closing the cashier leaves the order unpaid and opens the market order list.
        tap(cashier.findViewById(R.id.iv_close2));
        waitNext(confirm, MarketOrderListActivity.class);
        assertEquals("unpaid", newestOrder().get("status").getAsString());
    }

    /** WeChat Pay gets no answer and the cashier stays; Alipay answers unpaid and the order list opens. */
    @Test
    public void wechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        SubmitOrderActivity confirm = MarketSteps.checkoutCart(server, "13800000001", "硬笔书法字帖");
        Dialog cashier = submit(confirm);
        tap(cashier.findViewById(R.id.rv_weixin));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        TestServer.waitFor(() -> server.lastParam("/apppay/wx_app_pay.go", "order_code") != null);
        // order_code is one character followed by the order's sn; substring(1) drops that
        // character before comparing.
        assertEquals(newestOrder().get("sn").getAsString(), server.lastParam("/apppay/wx_app_pay.go", "order_code").substring(1));
        // WeChat gets no answer here, so the cashier must still be showing, and another method can
        // be chosen.
        assertTrue(cashier.isShowing());
        tap(cashier.findViewById(R.id.rv_alipay));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        waitNext(confirm, MarketOrderListActivity.class);
        assertEquals("unpaid", newestOrder().get("status").getAsString());
    }

    /**
     * A user without a pay password: buys, adds the shipping address from the confirmation (新增
     * 收货地址, its region picked), picks it, and 余额 opens the pay-password setting instead.
     */
    @Test
    public void noPayPasswordOpensItsSetting() throws Exception {
        // User 13800000003 has no pay password and no saved address.
        GoodsDetailsActivity goods = MarketSteps.openGoods(MarketSteps.openMarket(server, 510100, "13800000003"), "电子节拍器");
        // Waits until address.json in the app's files directory is non-empty before buying.
        TestServer.waitFor(() -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "address.json").length() > 0);
        tap(goods.findViewById(R.id.tv_buy));
        tap(MarketSteps.pop().findViewById(R.id.rb4));
        SubmitOrderActivity confirm = next(goods, SubmitOrderActivity.class);
        // tv_null shows when the order has no address; its parent is the row that opens the
        // address list.
        TestServer.waitFor(() -> confirm.findViewById(R.id.tv_null) != null && confirm.findViewById(R.id.tv_null).isShown());
        tap((View) confirm.findViewById(R.id.tv_null).getParent());
        AddressActivity addresses = next(confirm, AddressActivity.class);
        MarketSteps.tapText(root(addresses), "新增收货地址");
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.ed_shouhuoren)).setText("小兰");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.ed_address)).setText("人民南路4号");
        MarketSteps.tapText(root(add), "所在地区");
        ListView levels = MarketSteps.listView(MarketSteps.awaitDialog(Dialog.class).getWindow().getDecorView());
        // The three levels are clicked in turn. Idling first lets the list show the next level;
        // the item is matched by its text in the adapter and clicked with its position as id.
        for (String name : new String[]{"四川省", "成都市", "青羊区"}) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < levels.getAdapter().getCount(); i++) {
                if (name.equals(levels.getAdapter().getItem(i))) {
                    levels.performItemClick(levels.getChildAt(i), i, i);
                    break;
                }
            }
        }
        // tv_right saves the address and returns to the list, where the new row is tapped to pick
        // it for the order.
        tap(add.findViewById(R.id.tv_right));
        await(root(addresses), "人民南路4号");
        MarketSteps.tapRow(root(addresses), "人民南路4号");
        await(root(confirm), "小兰");
        Dialog cashier = submit(confirm);
        tap(cashier.findViewById(R.id.rv_blance));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        // With no pay password, 余额 starts UpBindingPhoneActivity with type 1, and the order stays
        // unpaid.
        Intent setting = shadowOf(confirm).getNextStartedActivity();
        assertEquals(UpBindingPhoneActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(1, setting.getIntExtra("type", -1));
        assertEquals("unpaid", server.state().orders(10003).get(0).getAsJsonObject().get("status").getAsString());
    }

    private static <T extends android.app.Activity> T waitNext(android.app.Activity from, Class<T> type) throws Exception {
        // The lambda stores into a one-element array because captured locals must be effectively
        // final. peek leaves the intent queued for next to read.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        return next(from, type);
    }

    private JsonObject newestOrder() {
        // The last element of user 10001's orders array is taken as the newest; an empty array
        // would throw.
        JsonArray orders = server.state().orders(10001);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
