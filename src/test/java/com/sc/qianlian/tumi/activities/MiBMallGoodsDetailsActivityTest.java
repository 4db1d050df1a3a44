/*
 * Robolectric tests that walk the 觅币 mall against a StubServer and check both what the screens
 * show and what the server records. Each test gets its own server from TestServer.start in setUp,
 * stopped in tearDown, so orders and balances written by one test do not carry into the next.
 * openGoods is the shared entry: from 我的 into the mall, then onto one goods page. The tests then
 * read user 10001's orders and 觅币 from the server through CoinSteps.lastOrder and CoinSteps.mib to
 * confirm what each step did.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 觅币商城 → a hot goods item → 马上兑换 → 确认订单 → the cashier → the result's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class MiBMallGoodsDetailsActivityTest {
    /**
     * Assigned anew before every test and stopped after it; the helpers that read orders or
     * balances are handed it.
     */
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
     * Reaches a goods page the way a user does. The page is returned only after its bottom button
     * is shown, so callers can read that button's text straight away.
     */
    private MiBMallGoodsDetailsActivity openGoods(String title) throws Exception {
        MyMiBActivity mall = CoinSteps.menu(CoinSteps.mine(server), "觅币商城", MyMiBActivity.class);
        // 120 is the user's 觅币 count at the start (checked again after ordering), so the goods
        // title is searched for only once the mall page shows it.
        TestServer.waitFor(() -> AccountSteps.find(mall, "120") != null);
        CoinSteps.tap(CoinSteps.shown(mall.findViewById(R.id.recycle), title));
        MiBMallGoodsDetailsActivity goods = AccountSteps.next(mall, MiBMallGoodsDetailsActivity.class);
        TestServer.waitFor(() -> goods.findViewById(R.id.tv_bottom).isShown());
        return goods;
    }

    /** 50 觅币 and ¥5.00: the order is placed for the default address, then paid from the balance. */
    @Test
    public void exchangeAndPayTheCash() throws Exception {
        MiBMallGoodsDetailsActivity goods = openGoods("凸觅定制笔记本");
        TextView exchange = goods.findViewById(R.id.tv_bottom);
        assertEquals("马上兑换", exchange.getText().toString());
        CoinSteps.tap(exchange);
        SubmitOrderActivity submit = AccountSteps.next(goods, SubmitOrderActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(submit, "小觅") != null);
        assertEquals("5.00元", ((TextView) submit.findViewById(R.id.tv_final_price)).getText().toString());
        assertEquals("四川省成都市武侯区天府大道北段1号", ((TextView) submit.findViewById(R.id.tv_address)).getText().toString());
        // every row of the order shows, down to the last: the remark
        RecyclerView rows = submit.findViewById(R.id.recycle);
        // findViewByPosition returns only rows the layout manager has laid out. The list is
        // therefore scrolled to its last row, and the main looper idled to run that layout, before
        // the remark row is looked up.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MinePaths.find(rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1), "共计1件商品，"));
        ((EditText) CoinSteps.row(CoinSteps.shown(submit.findViewById(R.id.recycle), "共计1件商品，"), R.id.ed_remark))
                .setText("周末送达");

        CoinSteps.tap(submit.findViewById(R.id.tv_sumbit));
        // Submitting opens the cashier as a dialog, and the latest dialog is cast only once it is
        // a CashierPop.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CashierPop);
        CashierPop cashier = (CashierPop) ShadowDialog.getLatestDialog();
        assertEquals("确认支付 50觅币+5.00元", ((TextView) cashier.findViewById(R.id.tv_pay_btn)).getText().toString());
        // The order already exists before any payment: it is unpaid, carries the typed remark, and
        // the user still holds 120 觅币, so nothing is taken at ordering time.
        JsonObject order = CoinSteps.lastOrder(server, 10001);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("周末送达", order.get("remark").getAsString());
        assertEquals(120, CoinSteps.mib(server, 10001));

        // Picks the balance for the cash part. The pay password then goes into the first child of
        // the password view, and the test moves on only when the cashier is no longer showing.
        CoinSteps.tap(cashier.findViewById(R.id.rv_blance));
        CoinSteps.tap(cashier.findViewById(R.id.tv_pay_btn));
        ((EditText) ((ViewGroup) cashier.findViewById(R.id.pswView)).getChildAt(0)).setText("123456");
        TestServer.waitFor(() -> !cashier.isShowing());
        PayResultActivity result = AccountSteps.next(submit, PayResultActivity.class);
        order = CoinSteps.lastOrder(server, 10001);
        assertEquals("paid", order.get("status").getAsString());
        assertEquals("mib", order.get("kind").getAsString());
        assertEquals(9001, order.getAsJsonArray("items").get(0).getAsJsonObject().get("item_id").getAsInt());
        // The 50 觅币 price comes off the 120 held before: 120 - 50 = 70.
        assertEquals(70, CoinSteps.mib(server, 10001));
        assertEquals("53.00", server.state().user(10001).get("money").getAsString());

        // 你可能还想买: the mall's goods not yet exchanged, each opening its 觅币 goods page
        TestServer.waitFor(() -> AccountSteps.find(result, "宣纸试用装") != null);
        // The recommendation card is priced in 觅币 alone. Tapping it opens another
        // MiBMallGoodsDetailsActivity, which is checked to name the same goods.
        TextView paper = CoinSteps.shown(result.findViewById(R.id.recycle), "宣纸试用装");
        assertEquals("30觅币", ((TextView) CoinSteps.row(paper, R.id.tv_price)).getText().toString());
        CoinSteps.tap(paper);
        MiBMallGoodsDetailsActivity other = AccountSteps.next(result, MiBMallGoodsDetailsActivity.class);
        TestServer.waitFor(() -> other.findViewById(R.id.tv_bottom).isShown());
        assertNotNull(AccountSteps.find(other, "宣纸试用装"));
    }

    /**
     * Goods out of stock show 库存不足, and the button starts nothing; 猜你喜欢 opens another, among
     * them 宣纸试用装, which no list but this one shows, priced in 觅币 alone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void soldOutCannotBeExchanged() throws Exception {
        // This item is out of stock, so its bottom button reads 库存不足 instead of 马上兑换.
        MiBMallGoodsDetailsActivity goods = openGoods("竹制毛笔挂架");
        TextView exchange = goods.findViewById(R.id.tv_bottom);
        assertEquals("库存不足", exchange.getText().toString());
        CoinSteps.tap(exchange);
        // A null next started activity shows that the tap started nothing.
        assertNull(shadowOf(goods).getNextStartedActivity());

        // This page's recommendations list 宣纸试用装 too, and unlike the sold-out item, the page it
        // opens offers 马上兑换.
        TextView paper = CoinSteps.shown(goods.findViewById(R.id.recycle), "宣纸试用装");
        assertEquals("30觅币", ((TextView) CoinSteps.row(paper, R.id.tv_price)).getText().toString());
        CoinSteps.tap(paper);
        MiBMallGoodsDetailsActivity other = AccountSteps.next(goods, MiBMallGoodsDetailsActivity.class);
        TestServer.waitFor(() -> other.findViewById(R.id.tv_bottom).isShown());
        assertEquals("马上兑换", ((TextView) other.findViewById(R.id.tv_bottom)).getText().toString());
        assertNotNull(AccountSteps.find(other, "宣纸试用装"));
    }
}
