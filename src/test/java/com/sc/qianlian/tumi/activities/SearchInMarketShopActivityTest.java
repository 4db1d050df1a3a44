/*
 * Walks from a goods page in the 成都 market to its shop, opens the shop's search screen for a
 * result, and checks that the search returns the shop's matching goods. Besides the found titles
 * and the content parameter the server received, it checks the sort bar's layout on a 360x640 dp
 * screen. It also checks that tapping 价格 twice reverses the order. first reads the title of the
 * topmost laid-out row of the results list.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import static com.sc.qianlian.tumi.activities.MarketSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching goods inside a shop, from the shop page's search box. */
@Config(qualifiers = "w360dp-h640dp")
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

    /**
     * 搜索 shows only once text is typed; the shop's goods with the word under the sort bar's four
     * columns, sorted by 价格 both ways.
     */
    @Test
    public void searchInsideAShop() throws Exception {
        GoodsDetailsActivity goods = openGoods(openMarket(server, 510100, null), "宣纸 100 张");
        tap(goods.findViewById(R.id.ll_shop));
        NewShopDetailsActivity shop = next(goods, NewShopDetailsActivity.class);
        // Waiting for the follower count ensures the shop page has loaded before its search box is
        // tapped.
        await(root(shop), "1粉丝");
        tap(shop.findViewById(R.id.rl_search));
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        SearchInMarketShopActivity search = org.robolectric.Robolectric.buildActivity(SearchInMarketShopActivity.class, asked.intent).setup().get();
        TextView right = search.getTvRight();
        assertEquals("取消", right.getText().toString());
        search.getEdSerach().setText("笔");
        assertEquals("搜索", right.getText().toString());
        tap(right);
        // Searching closes the search screen with result code 1778. Feeding that result to the
        // shop makes the shop start the goods results screen that next expects.
        assertEquals(1778, shadowOf(search).getResultCode());
        shadowOf(shop).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        SearchInMarketShopByGoodsActivity found = next(shop, SearchInMarketShopByGoodsActivity.class);
        await(root(found), "狼毫毛笔三支装");
        await(root(found), "素描铅笔套装");
        // The shop's 宣纸 goods do not contain 笔 and must be left out.
        assertNull(find(root(found), "宣纸 100 张"));
        assertEquals("笔", server.lastParam("/appmarket/search_shop_within.go", "content"));

        Rect list = new Rect();
        found.findViewById(R.id.recycle).getGlobalVisibleRect(list);
        int[] columns = {R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4};
        String[] words = {"综合", "新品", "销量", "价格"};
        // left holds the previous column's right edge, so each column must start at or after it;
        // the four must read left to right in one row.
        int left = 0;
        for (int i = 0; i < columns.length; i++) {
            View column = found.findViewById(columns[i]);
            Rect rect = new Rect();
            assertTrue(words[i] + " on screen", column.isShown() && column.getGlobalVisibleRect(rect));
            assertNotNull(words[i], find(column, words[i]));
            // The height floor is 40 dp, turned into pixels with the display density.
            assertTrue("a finger-sized " + words[i], rect.height() >= 40 * found.getResources().getDisplayMetrics().density);
            // rect.bottom <= list.top keeps each column above the results list.
            assertTrue(words[i] + " in one row above the goods", rect.left >= left && rect.bottom <= list.top);
            left = rect.right;
        }
        // The first 价格 tap must put 狼毫毛笔三支装 first, and the second reverses the order to put 素描铅笔套装
        // first. The list changes asynchronously, hence the waits.
        tapText(root(found), "价格");
        TestServer.waitFor(() -> "狼毫毛笔三支装".equals(first(found)));
        tapText(root(found), "价格");
        TestServer.waitFor(() -> "素描铅笔套装".equals(first(found)));
    }

    private static String first(SearchInMarketShopByGoodsActivity found) {
        RecyclerView list = found.findViewById(R.id.recycle);
        // Children are read in layout order, and the first one with a tv_title is taken. Rows
        // without one are skipped, and null comes back when no row has a title.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
