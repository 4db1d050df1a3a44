/*
 * Robolectric tests for the 今日团购 group-buy list, a group buy's page, its collect toggles, and the
 * checks on buying, each against a StubServer reset per test. groupBuy drives the path from the
 * market tab's first tile through the list into the page of one group buy. The tests then tap the
 * page and its pops and check the next started intent, toasts, and the user's favourites in
 * server.state(). The screen is set tall so that whole lists and pages are laid out and their
 * views can be found.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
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
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitToast;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.pop;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 今日团购, from the 商城 tab's first tile. */
// a tall screen, so the lists and the goods page are laid out whole
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ToDaySeckillActivityTest {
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
     * Passing a null mobile opens the market without logging in, which the guest check relies on.
     */
    private ToDaySeckillGoodsDetailsActivity groupBuy(String mobile) throws Exception {
        MainActivity main = openMarket(server, 510100, mobile);
        tap(marketTab(main).findViewById(R.id.iv_img1));
        ToDaySeckillActivity list = next(main, ToDaySeckillActivity.class);
        // The list loads asynchronously; a 已售 percentage showing means rows are in place.
        await(root(list), "已售75%");
        View row = find(root(list), "狼毫毛笔三支装");
        // find returns the view holding the goods name, so the loop climbs parents until it
        // reaches the row that contains that row's ll_btn.
        while (row.findViewById(R.id.ll_btn) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.ll_btn));
        ToDaySeckillGoodsDetailsActivity goods = next(list, ToDaySeckillGoodsDetailsActivity.class);
        // The original price showing means the page's data has loaded.
        await(root(goods), "原价：￥68.00");
        return goods;
    }

    /** The kinds and their group buys; a group buy's page, collect, and buying through the spec pop. */
    @Test
    public void groupBuyListPageAndBuy() throws Exception {
        MainActivity main = openMarket(server, 510100, "13800000001");
        tap(marketTab(main).findViewById(R.id.iv_img1));
        ToDaySeckillActivity list = next(main, ToDaySeckillActivity.class);
        await(root(list), "文具团购");
        ViewPager pager = list.findViewById(R.id.pager);
        // Moving the pager to the second kind loads its list; the server receives class_id 2.
        pager.setCurrentItem(1);
        await(root(list), "吉他弦一套");
        await(root(list), "已售70%");
        assertEquals("2", server.lastParam("/appmkill/secondkill_list.go", "class_id"));
        // The list is finished so that groupBuy starts a fresh one from the main screen.
        list.finish();

        ToDaySeckillGoodsDetailsActivity goods = groupBuy("13800000001");
        for (String text : new String[]{"49.00", "15人", "5人", "大中小三支，适合行楷。", "墨香文具店"}) {
            assertNotNull(text, find(root(goods), text));
        }
        // 3002 is among the user's favourites: the tap takes it out
        tap(goods.findViewById(R.id.ll_collection));
        // The removal reaches the server asynchronously, so the test waits for 3002 to leave the
        // user's favourite goods.
        TestServer.waitFor(() -> !server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("goods").contains(new JsonPrimitive(3002)));

        tap(goods.findViewById(R.id.tv_buy));
        View pop = pop();
        await(pop, "库存5件");
        // rb3 in the spec pop starts the order confirmation with the goods, its SKU and intentType
        // 1.
        tap(pop.findViewById(R.id.rb3));
        Intent buy = shadowOf(goods).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3002, buy.getIntExtra("goods_id", -1));
        assertEquals(30021, buy.getIntExtra("goods_sku_id", -1));
        assertEquals(1, buy.getIntExtra("intentType", -1));
    }

    /** Collect taken back at the bottom: the share pop then offers 收藏, and its tap collects again. */
    @Test
    public void sharePopFollowsTheCollectButton() throws Exception {
        ToDaySeckillGoodsDetailsActivity goods = groupBuy("13800000001");
        tap(goods.findViewById(R.id.ll_collection));
        TextView collect = goods.findViewById(R.id.iv_collection);
        // The top drawable of iv_collection switching to icon_new_collection shows the page now
        // treats the goods as not collected.
        TestServer.waitFor(() -> shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.icon_new_collection);
        assertTrue(!server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("goods").contains(new JsonPrimitive(3002)));
        tap(goods.findViewById(R.id.ll_icon_right2));
        // The share pop's root is taken from its 举报 entry so that its other entries can be
        // searched.
        View share = await(pop(), "举报").getRootView();
        MarketSteps.tapText(share, "收藏");
        // The entry's text turns into 取消收藏 once the collect succeeds.
        await(share, "取消收藏");
        assertTrue(server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("goods").contains(new JsonPrimitive(3002)));
    }

    /** Above the group buy's stock; the shop's owner can't buy; a guest is asked to log in. */
    @Test
    public void groupBuyChecks() throws Exception {
        ToDaySeckillGoodsDetailsActivity goods = groupBuy("13800000001");
        tap(goods.findViewById(R.id.tv_buy));
        View pop = pop();
        await(pop, "库存5件");
        // Five taps from 1 ask for 6, one more than the stock of 5, so the last tap only shows the
        // toast.
        for (int i = 0; i < 5; i++) {
            tap(pop.findViewById(R.id.iv_add));
        }
        awaitToast("抱歉，库存不足哦");
        // The price stays at the stock limit: 5 × 49.00 = ￥245.00.
        assertNotNull(find(pop, "￥245.00"));
        goods.finish();

        // Account 13800000002 owns the shop, so buying is refused before any pop opens.
        goods = groupBuy("13800000002");
        tap(goods.findViewById(R.id.tv_buy));
        awaitToast("不能购买自己的商品哦~");
        goods.finish();

        // Logging out first lets the guest reach the spec pop; confirming then opens a login
        // screen instead of the order.
        com.sc.qianlian.tumi.utils.LoginUtil.loginOut();
        goods = groupBuy(null);
        tap(goods.findViewById(R.id.tv_buy));
        tap(pop().findViewById(R.id.rb3));
        assertTrue(shadowOf(goods).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
