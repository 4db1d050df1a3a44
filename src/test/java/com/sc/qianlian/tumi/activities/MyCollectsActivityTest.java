/*
 * Logs in, taps the 我的 tab's 收藏 entry and checks MyCollectsActivity's course tab, then its goods
 * tab. Each row tap is checked through the intent it started: an available course opens
 * NewCourseDetailsActivity and an available goods opens GoodsDetailsActivity, both with the id in
 * "class_id". The expired course and the goods marked sold out open NotAliveActivity, with
 * "intenttype" 1 and 2. Goods order is checked by comparing adapter positions.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sc.qianlian.tumi.activities.MineSteps.find;
import static com.sc.qianlian.tumi.activities.MineSteps.next;
import static com.sc.qianlian.tumi.activities.MineSteps.row;
import static com.sc.qianlian.tumi.activities.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectsActivityTest {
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
     * 我的 → 收藏: the collected courses, then the collected goods newest first; a tap opens the
     * course or goods page, and an expired course or a goods taken off the shelf (marked so) opens
     * the page that says so.
     */
    @Test
    public void collectionsOpenTheirItems() throws Exception {
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        // The assertion confirms that ll_fans holds the 收藏 label before it is tapped.
        View collects = MinePaths.mineTab(main).findViewById(R.id.ll_fans);
        assertNotNull(MinePaths.find(collects, "收藏"));
        tap(collects);
        MyCollectsActivity collections = next(main, MyCollectsActivity.class);
        // The list loads from the server, so the wait comes before the absence check below, which
        // would otherwise pass on an empty screen.
        TestServer.waitFor(() -> find(collections, "零基础硬笔书法 20 讲") != null);
        View course = row(collections, "零基础硬笔书法 20 讲");
        assertNotNull(MinePaths.find(course, "陈老师"));
        assertNotNull(MinePaths.find(course, "￥99.00"));
        assertNull(find(collections, "少儿国画入门"));
        tap(course);
        // getNextStartedActivity removes what it returns, so each check sees only the intent from
        // the tap just made.
        Intent opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(NewCourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2001, opened.getIntExtra("class_id", -1));
        tap(row(collections, "暑期书法夏令营"));
        opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("intenttype", -1));

        // clickable climbs from the 商品 text to its nearest clickable ancestor, the tab that
        // switches the list.
        tap(MineSteps.clickable(collections, "商品"));
        TestServer.waitFor(() -> find(collections, "狼毫毛笔三支装") != null);
        View goods = row(collections, "狼毫毛笔三支装");
        assertNotNull(MinePaths.find(goods, "[墨香文具店]"));
        assertFalse(goods.findViewById(R.id.iv_tag).isShown());
        // Adapter positions rise down the list, so the smaller position is the row shown higher.
        assertTrue(MineSteps.position(goods) < MineSteps.position(row(collections, "硬笔书法字帖")));
        assertNull(find(collections, "宣纸 100 张"));
        tap(goods);
        opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3002, opened.getIntExtra("class_id", -1));

        RecyclerView list = (RecyclerView) goods.getParent();
        // Scrolls to the last adapter position so the rows further down are laid out before they
        // are looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MarketSteps.assertSoldOut(collections.getWindow().getDecorView(), "古风团扇");
        tap(row(collections, "古风团扇"));
        opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("intenttype", -1));
    }
}
