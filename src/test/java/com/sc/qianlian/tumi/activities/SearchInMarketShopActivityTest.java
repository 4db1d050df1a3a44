package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openGoods;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 52: searching goods inside a shop, from the shop page's search box. */
// a tall screen, so the found goods are laid out whole
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class SearchInMarketShopActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 搜索 shows only once text is typed; the shop's goods with the word, sorted by 价格 both ways. */
    @Test
    public void searchInsideAShop() throws Exception {
        GoodsDetailsActivity goods = openGoods(openMarket(server, 510100, null), "宣纸 100 张");
        tap(goods.findViewById(R.id.ll_shop));
        NewShopDetailsActivity shop = next(goods, NewShopDetailsActivity.class);
        await(root(shop), "1粉丝");
        tap(shop.findViewById(R.id.rl_search));
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        SearchInMarketShopActivity search = org.robolectric.Robolectric.buildActivity(SearchInMarketShopActivity.class, asked.intent).setup().get();
        TextView right = search.getTvRight();
        assertEquals("取消", right.getText().toString());
        search.getEdSerach().setText("笔");
        assertEquals("搜索", right.getText().toString());
        tap(right);
        assertEquals(1778, shadowOf(search).getResultCode());
        shadowOf(shop).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        SearchInMarketShopByGoodsActivity found = next(shop, SearchInMarketShopByGoodsActivity.class);
        await(root(found), "狼毫毛笔三支装");
        await(root(found), "素描铅笔套装");
        assertNull(find(root(found), "宣纸 100 张"));
        assertEquals("笔", server.lastParam("/appmarket/search_shop_within.go", "content"));

        tap(found.findViewById(R.id.ll_choose4));
        TestServer.waitFor(() -> "狼毫毛笔三支装".equals(first(found)));
        tap(found.findViewById(R.id.ll_choose4));
        TestServer.waitFor(() -> "素描铅笔套装".equals(first(found)));
    }

    private static String first(SearchInMarketShopByGoodsActivity found) {
        RecyclerView list = found.findViewById(R.id.recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
