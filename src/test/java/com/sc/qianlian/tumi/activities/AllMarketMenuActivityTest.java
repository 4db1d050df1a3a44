/*
 * Robolectric tests on the goods-by-category list, each with its own stub server. A tall screen
 * qualifier lets the lists lay out whole, so cells are measured and visible. Each test opens the
 * 商城 tab for city 510100, goes into AllMarketMenuActivity through the category tree or a category
 * entry, and waits for a known title. It then taps the sort chips ll_choose1 to ll_choose3 or the
 * ll_choose4 filter pop, and judges the order through firstTitle.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.pop;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapRow;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Goods by category, from the 商城 tab's category entries and its 全部 tree. */
// a tall screen, so the lists are laid out whole
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class AllMarketMenuActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 全部 → the category tree → 弦乐器: its goods only, then sorted by 价格 up and down. */
    @Test
    public void categoryTreeToGoodsSortedByPrice() throws Exception {
        // 510100 is passed as the city for the market tab.
        MainActivity main = openMarket(server, 510100, null);
        tapRow(marketTab(main), "全部");
        NewAllMenuByMarketActivity tree = next(main, NewAllMenuByMarketActivity.class);
        // Waits for the tree to load before searching it.
        await(root(tree), "乐器配件");
        assertNotNull(find(tree.findViewById(R.id.lv_menu), "图书"));
        // The subcategory sits in a grid inside the tree's list, so it is clicked as a grid cell.
        tapCell(find(root(tree), "弦乐器"));

        AllMarketMenuActivity list = next(tree, AllMarketMenuActivity.class);
        await(root(list), "民谣吉他 41 寸");
        assertNotNull(find(root(list), "入门尤克里里"));
        assertNull(find(root(list), "非洲鼓 8 寸"));
        // The chosen category reaches the server as classify "121".
        assertEquals("121", server.lastParam("/appmarket/commodity_list.go", "classify"));

        // The first tap on ll_choose2 sorts by price so that 入门尤克里里 comes first. The second tap
        // reverses the order, so 民谣吉他 41 寸 leads.
        tap(list.findViewById(R.id.ll_choose2));
        TestServer.waitFor(() -> "入门尤克里里".equals(firstTitle(list)));
        tap(list.findViewById(R.id.ll_choose2));
        TestServer.waitFor(() -> "民谣吉他 41 寸".equals(firstTitle(list)));
    }

    /** 文具 → 筛选: the 绘画用品 kind and a price range narrow the list; 销量优先 sorts by sales. */
    @Test
    public void filterPopAndSalesSort() throws Exception {
        MainActivity main = openMarket(server, 510100, null);
        tapRow(marketTab(main), "文具");
        AllMarketMenuActivity list = next(main, AllMarketMenuActivity.class);
        await(root(list), "硬笔书法字帖");

        // ll_choose3 sorts by sales, which puts 素描铅笔套装 first.
        tap(list.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> "素描铅笔套装".equals(firstTitle(list)));

        // ll_choose4 opens the filter pop, which is awaited until its kinds are loaded.
        tap(list.findViewById(R.id.ll_choose4));
        View pop = pop();
        await(pop, "绘画用品");
        tapText(pop, "绘画用品");
        ((EditText) pop.findViewById(R.id.ed_up)).setText("100");
        ((EditText) pop.findViewById(R.id.ed_down)).setText("20");
        // The kind and the range (ed_up 100, ed_down 20) are applied together when tv_sure is
        // tapped.
        tap(pop.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> find(root(list), "素描铅笔套装") == null);
        assertNotNull(find(root(list), "水彩颜料 24 色"));
        assertNull(find(root(list), "硬笔书法字帖"));
        // The screening parameter carries the kind's id in quotes, so a contains check on "112" is
        // enough.
        assertTrue(server.lastParam("/appmarket/commodity_list.go", "screening").contains("\"112\""));
    }

    /** 销量优先, then 综合, then 销量优先 again: the list is sorted by sales once more. */
    @Test
    public void salesSortAgainAfterAnotherChip() throws Exception {
        MainActivity main = openMarket(server, 510100, null);
        tapRow(marketTab(main), "文具");
        AllMarketMenuActivity list = next(main, AllMarketMenuActivity.class);
        await(root(list), "硬笔书法字帖");

        tap(list.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> "素描铅笔套装".equals(firstTitle(list)));
        // ll_choose1 restores the default order, and ll_choose3 must then sort by sales again
        // rather than keep a stale state.
        tap(list.findViewById(R.id.ll_choose1));
        TestServer.waitFor(() -> "硬笔书法字帖".equals(firstTitle(list)));
        tap(list.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> "素描铅笔套装".equals(firstTitle(list)));
    }

    /** A tap on a cell of a grid inside the tree's list. */
    private static void tapCell(TextView label) {
        // Climbs from the label to the view whose parent is the AdapterView; that view is the
        // cell.
        View cell = label;
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        // The click only counts if the cell is visible and laid out with a non-zero size.
        assertTrue(cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
        // Clicks with the cell's own position and the adapter's item id at that position.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /**
     * Returns the tv_title text of the first laid-out child in the RecyclerView that has one, or
     * null when no child has a tv_title.
     */
    private static String firstTitle(AllMarketMenuActivity list) {
        RecyclerView recycle = list.findViewById(R.id.recycle);
        for (int i = 0; i < recycle.getChildCount(); i++) {
            TextView title = recycle.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
