/*
 * Robolectric tests of the pop-up for choosing a spec and a quantity on a goods page. Each test
 * opens the market for a phone number through a StubServer that is started before it and stopped
 * after it. It then opens a goods page by name and taps the add-to-cart or buy button inside
 * ll_buy. The test picks a spec and a quantity and confirms with rb4. Results are checked in three
 * places: the texts, toasts and snackbars the screen shows, the intent the page starts, and the
 * cart that the server state keeps for user 10001.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.MarketSteps;
import com.sc.qianlian.tumi.activities.SubmitOrderActivity;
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
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitToast;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.pop;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A spec and a quantity, into the cart or to 立即购买, from a goods page of the 商城 tab. */
// a tall screen, so the home's goods and the goods page are laid out whole
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ChooseGoodsPopTest {
    /**
     * Replaced for every test, so a cart filled in one test is not read by the next.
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
     * Opens the market as the user with this phone number (510100 is passed through to openMarket
     * as given), then the goods page whose name matches.
     */
    private GoodsDetailsActivity goodsPage(String mobile, String name) throws Exception {
        return MarketSteps.openGoods(openMarket(server, 510100, mobile), name);
    }

    /**
     * The button is looked up inside ll_buy: tv_add opens the pop for the cart, tv_buy for buying
     * now. Waiting for "确定" makes the later taps hit a pop that is already shown and laid out.
     */
    private static View open(GoodsDetailsActivity goods, int button) throws Exception {
        tap(goods.findViewById(R.id.ll_buy).findViewById(button));
        View pop = pop();
        await(pop, "确定");
        return pop;
    }

    /** 36 色 × 2 into the cart, then 立即购买 opens the confirmation (intentType 1) with spec and quantity. */
    @Test
    public void addToCartAndBuyNow() throws Exception {
        GoodsDetailsActivity goods = goodsPage("13800000001", "水彩颜料 24 色");
        View pop = open(goods, R.id.tv_add);
        tap(find(pop, "36 色"));
        // Waits for the 36 色 stock before the + tap, so the quantity is raised on the new spec and
        // not on the default one.
        await(pop, "库存10件");
        tap(pop.findViewById(R.id.iv_add));
        // 2 × 62.00 = 124.00; the same unit price gives 620.00 for 10 in the next test.
        await(pop, "￥124.00");
        tap(pop.findViewById(R.id.rb4));
        awaitSnackbar(goods, "加入购物车成功");
        // 30052 is the 36 色 sku; the cart line keeps the spec and the quantity chosen in the pop.
        JsonObject line = cartLine(3005);
        assertEquals(30052, line.get("sku_id").getAsInt());
        assertEquals(2, line.get("num").getAsInt());

        // A new pop for tv_buy starts from the default spec 30051 and quantity 1, not from the 36
        // 色 × 2 chosen before.
        pop = open(goods, R.id.tv_buy);
        tap(pop.findViewById(R.id.rb4));
        // Robolectric records the started intent instead of opening SubmitOrderActivity, so its
        // extras can be read here.
        Intent buy = shadowOf(goods).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("intentType", -1));
        assertEquals(3005, buy.getIntExtra("goods_id", -1));
        assertEquals(30051, buy.getIntExtra("goods_sku_id", -1));
        assertEquals(1, buy.getIntExtra("goods_num", -1));
    }

    /** 12 of 24 色, then 36 色 (10 in stock): the quantity drops to its stock and the total is 36 色's. */
    @Test
    public void anotherSpecKeepsTheQuantityInItsStock() throws Exception {
        GoodsDetailsActivity goods = goodsPage("13800000001", "水彩颜料 24 色");
        View pop = open(goods, R.id.tv_add);
        // Eleven taps from the starting quantity 1 give 12; 12 × 45.00 = 540.00.
        for (int i = 1; i < 12; i++) {
            tap(pop.findViewById(R.id.iv_add));
        }
        await(pop, "￥540.00");
        // Switching to a spec with only 10 in stock lowers the quantity from 12 to 10, so the
        // total becomes 10 × 62.00.
        tap(find(pop, "36 色"));
        await(pop, "库存10件");
        await(pop, "￥620.00");
        tap(pop.findViewById(R.id.rb4));
        awaitSnackbar(goods, "加入购物车成功");
        JsonObject line = cartLine(3005);
        assertEquals(30052, line.get("sku_id").getAsInt());
        assertEquals(10, line.get("num").getAsInt());
    }

    /** Out of stock, above the stock, below 1, more than the stand-in still has, and one's own goods. */
    @Test
    public void stockAndQuantityChecks() throws Exception {
        GoodsDetailsActivity goods = goodsPage("13800000001", "硬笔书法字帖");
        View pop = open(goods, R.id.tv_add);
        tap(find(pop, "加厚版"));
        await(pop, "库存0件");
        // With a stock of 0 the confirm button does not take taps, so no cart request can be sent.
        assertFalse(pop.findViewById(R.id.rb4).isClickable());
        tap(pop.findViewById(R.id.iv_add));
        awaitToast("库存不足");
        tap(find(pop, "标准版"));
        // Back on 标准版 the quantity is at its lower bound of 1, so − is refused with a toast.
        tap(pop.findViewById(R.id.iv_sub));
        awaitToast("数量不能再减少了哦");
        // Closes the first goods page before the next one is opened on top.
        goods.finish();

        // 宣纸: 3 in stock, 2 of them in the cart already
        goods = goodsPage("13800000001", "宣纸 100 张");
        pop = open(goods, R.id.tv_add);
        // Three taps from 1: the first two reach 3, the stock; the third would make 4 and is
        // refused with the toast below.
        tap(pop.findViewById(R.id.iv_add));
        tap(pop.findViewById(R.id.iv_add));
        tap(pop.findViewById(R.id.iv_add));
        awaitToast("库存不足");
        // The pop accepts 3, but the server must refuse it: 2 already in the cart + 3 = 5 > 3.
        tap(pop.findViewById(R.id.rb4));
        // Waits until the request with num 3 has reached the server, so the toast checked next is
        // the server's refusal, not the earlier one.
        TestServer.waitFor(() -> "3".equals(server.lastParam("/appcart/add_to_cart.go", "num")));
        awaitToast("库存不足");
        // The refused add leaves the line at the 2 it held before.
        assertEquals(2, cartLine(3003).get("num").getAsInt());
    }

    /** The shop's owner can't buy its goods. */
    @Test
    public void ownGoodsCantBeBought() throws Exception {
        // 13800000002 is the owner here, so both the buy and add buttons answer with a toast and
        // no pop opens.
        GoodsDetailsActivity goods = goodsPage("13800000002", "硬笔书法字帖");
        tap(goods.findViewById(R.id.tv_buy));
        awaitToast("不能购买自己的商品哦~");
        tap(goods.findViewById(R.id.ll_buy).findViewById(R.id.tv_add));
        awaitToast("不能购买自己的商品哦~");
    }

    /**
     * Linear search of the server's cart for user 10001 by goods_id; it returns the first matching
     * line, or null when there is none, which makes a caller's .get fail with
     * NullPointerException.
     */
    private JsonObject cartLine(int goodsId) {
        JsonArray lines = server.state().user(10001).getAsJsonArray("cart");
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return lines.get(i).getAsJsonObject();
            }
        }
        return null;
    }
}
