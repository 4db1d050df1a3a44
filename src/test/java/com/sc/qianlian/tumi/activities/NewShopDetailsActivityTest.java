/*
 * Robolectric tests of the shop page reached from a goods page's 进店 button, and of the older shop
 * page that a push notification opens, each run against a StubServer started in setUp and stopped
 * in tearDown. The phone-sized screen and native graphics mode give real text measurement, so the
 * layout checks (column heights, the sort strip above the goods, whether a row fits on screen) use
 * real sizes. The first test goes through following, the sort strip's layout, the goods order
 * under each sort and tab, chat, category filtering and a second shop with another owner. The
 * second passes a push broadcast straight to MyReceiver, builds the old shop page from the posted
 * notification's intent and collects the shop and takes it back. titles reads a tab's goods in
 * adapter order, while whole and onScreen measure what is visible.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.jpush.MyReceiver;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openGoods;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapRow;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop, from a goods page's 进店, and the old shop page a push opens. */
@Config(qualifiers = "w360dp-h640dp")
// real text measurement, so that a goods row is as tall as on a phone
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewShopDetailsActivityTest {
    /**
     * Tests confirm follows and collections by reading this server's stored state for user 10001.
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
     * 进店: the header, the sort strip in one row above the goods, whose first row shows whole;
     * 商品 sorted by 综合 and 价格, 新品 and 推荐; 分类 leads to one category's goods; 私信; another
     * shop's owner followed, chatted with and his home opened.
     */
    @Test
    public void shopTabsSortAndCategories() throws Exception {
        // Opens the market for city code 510100 logged in as the given mobile, then opens the
        // goods page by its title.
        GoodsDetailsActivity goods = openGoods(openMarket(server, 510100, "13800000001"), "硬笔书法字帖");
        tap(goods.findViewById(R.id.ll_shop));
        NewShopDetailsActivity shop = next(goods, NewShopDetailsActivity.class);
        // The fan count appearing marks the shop header as loaded.
        await(root(shop), "1粉丝");
        assertNotNull(find(root(shop), "墨香文具店"));
        // the user follows the owner: 已关注 unfollows, + 关注 follows again
        TextView join = shop.findViewById(R.id.tv_join);
        // The viewer already follows this shop's owner, 10002, so the first tap unfollows and the
        // second follows again, each checked on the server.
        assertEquals("已关注", join.getText().toString());
        tap(join);
        TestServer.waitFor(() -> "+ 关注".equals(join.getText().toString()));
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
        tap(join);
        TestServer.waitFor(() -> "已关注".equals(join.getText().toString()));
        assertTrue(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
        ViewPager pages = shop.findViewById(R.id.vp_fragment);
        // Page 0 of the pager holds the first goods tab; its own RecyclerView is read here.
        RecyclerView goodsList = pages.getChildAt(0).findViewById(R.id.recycle);
        // At least two children are needed for the first-row check below, which looks at children
        // 0 and 1.
        TestServer.waitFor(() -> goodsList.getChildCount() > 1);
        Rect strip = onScreen(shop.findViewById(R.id.m_ll_serach_ll));
        // Each triple is one sort column: its container, its label and its arrow.
        int[][] sorts = {{R.id.m_ll_choose1, R.id.m_tv_choose1, R.id.m_iv_choose1},
                {R.id.m_ll_choose2, R.id.m_tv_choose2, R.id.m_iv_choose2}, {R.id.m_ll_choose3, R.id.m_tv_choose3, R.id.m_iv_choose3}};
        // left holds the previous column's right edge; each column must share the strip's top and
        // start at or after it, so the three run left to right in one row without overlap.
        int left = 0;
        for (int[] sort : sorts) {
            Rect column = onScreen(shop.findViewById(sort[0]));
            Rect label = onScreen(shop.findViewById(sort[1]));
            Rect arrow = onScreen(shop.findViewById(sort[2]));
            assertTrue("the sort columns side by side in one row", column.top == strip.top && column.left >= left);
            // 40dp converted to pixels by display density; at density 2.0 a column must be at
            // least 80px tall.
            assertTrue("a finger-sized sort column", column.height() >= 40 * shop.getResources().getDisplayMetrics().density);
            // The arrow starts right of the label's right edge and overlaps it vertically, so the
            // two sit side by side.
            assertTrue("the label beside its arrow", arrow.left >= label.right && arrow.top < label.bottom && label.top < arrow.bottom);
            left = column.right;
        }
        assertTrue("the sort strip above the goods", strip.bottom <= onScreen(pages).top);
        // the goods' first row shows whole on the first screen (once its pictures have their size)
        TestServer.waitFor(() -> whole(goodsList.getChildAt(0)) && whole(goodsList.getChildAt(1)));
        assertTrue(whole(goodsList.getChildAt(0).findViewById(R.id.tv_title)));
        TestServer.waitFor(() -> titles(pages, 0).size() == 5);
        List<String> comprehensive = titles(pages, 0);
        // 古风团扇 belongs to another shop and must not appear in this shop's list.
        assertEquals("狼毫毛笔三支装", comprehensive.get(1));
        assertTrue(!comprehensive.contains("古风团扇"));

        // Tapping 综合 a second time must give exactly the reverse of the first order.
        tapText(root(shop), "综合");
        List<String> reversed = new ArrayList<>(comprehensive);
        Collections.reverse(reversed);
        TestServer.waitFor(() -> reversed.equals(titles(pages, 0)));

        // After the 价格 sort, rows 0 and 1 of the first tab and row 1 of the second tab are
        // checked.
        tapText(root(shop), "价格");
        TestServer.waitFor(() -> "硬笔书法字帖".equals(titles(pages, 0).get(1)));
        assertEquals("素描铅笔套装", titles(pages, 0).get(0));
        assertEquals("水彩颜料 24 色", titles(pages, 1).get(1));
        // Page 2 is loaded by switching to it, and the test waits until its five goods are read.
        pages.setCurrentItem(2);
        TestServer.waitFor(() -> titles(pages, 2).size() == 5);
        assertEquals("硬笔书法字帖", titles(pages, 2).get(1));
        assertEquals("宣纸 100 张", titles(pages, 2).get(2));

        tap(shop.findViewById(R.id.rv_im));
        // 私信 starts NewChatActivity with the shop owner's id in the userid extra.
        Intent chat = shadowOf(shop).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, chat.getIntExtra("userid", -1));

        tap(shop.findViewById(R.id.rv_classify));
        // The category page lists only this shop's categories: 纸品本册 is present and 弦乐器 is not.
        ShopAllTypeActivity kinds = next(shop, ShopAllTypeActivity.class);
        await(root(kinds), "全部商品");
        assertNotNull(find(root(kinds), "纸品本册"));
        assertNull(find(root(kinds), "弦乐器"));
        tapRow(root(kinds), "绘画用品");
        // A category row opens a search that shows only that category's goods, so 硬笔书法字帖 is
        // absent.
        SearchInMarketShopByGoodsActivity found = next(kinds, SearchInMarketShopByGoodsActivity.class);
        await(root(found), "水彩颜料 24 色");
        assertNotNull(find(root(found), "素描铅笔套装"));
        assertNull(find(root(found), "硬笔书法字帖"));

        // 琴韵乐器行 is its owner's too: + 关注 follows him, 私信 chats with him, the avatar opens his home
        GoodsDetailsActivity guitar = openGoods(openMarket(server, 510100, null), "入门尤克里里");
        tap(guitar.findViewById(R.id.ll_shop));
        NewShopDetailsActivity music = next(guitar, NewShopDetailsActivity.class);
        // This owner, 10005, starts out unfollowed, so the label reads + 关注 and a tap follows him.
        await(root(music), "0粉丝");
        assertNotNull(find(root(music), "琴韵乐器行"));
        TextView follow = music.findViewById(R.id.tv_join);
        assertEquals("+ 关注", follow.getText().toString());
        tap(follow);
        TestServer.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10005)));
        tap(music.findViewById(R.id.rv_im));
        assertEquals(10005, shadowOf(music).getNextStartedActivity().getIntExtra("userid", -1));
        tap(music.findViewById(R.id.iv_head));
        // The owner's home opened from the avatar shows 取消关注 because of the follow made just
        // before.
        UserHomeActivity owner = next(music, UserHomeActivity.class);
        await(root(owner), "琴韵老周");
        await(root(owner), "取消关注");
    }

    /** Push 5 opens the old shop page: the same shop, collected and taken back. */
    @Test
    public void pushOpensTheOldShopPage() throws Exception {
        AccountSteps.login(server, "13800000001");
        Context app = RuntimeEnvironment.getApplication();
        // The extra is a JSON payload of type 5 with is_login 1 and src 10002; the page it opens
        // shows the shop 墨香文具店.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\": 5, \"is_login\": 1, \"title\": \"墨香文具店上新\", \"content\": \"新到水彩颜料\", \"src\": \"10002\"}");
        // onReceive is called directly and posts a notification instead of starting an activity.
        new MyReceiver().onReceive(app, push);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification's content PendingIntent holds the intent a tap would send; the
        // page is built from it as if tapped.
        Intent open = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().get();
        // The collection count appearing marks the shop as loaded; it starts at 0 and reads 1
        // after collecting.
        await(root(shop), "0人已收藏");
        assertNotNull(find(root(shop), "墨香文具店"));
        ImageView badge = shop.findViewById(R.id.iv_shi);
        assertTrue("the shop's 实 badge", badge.isShown() && badge.getDrawable() != null);
        tap(find(root(shop), "收藏店铺"));
        await(root(shop), "取消收藏");
        await(root(shop), "1人已收藏");
        assertTrue(shopCollected());
        tap(find(root(shop), "取消收藏"));
        await(root(shop), "收藏店铺");
        assertTrue(!shopCollected());
        // The goods list of the same shop also shows on the old page.
        OrderSteps.shows(root(shop), "水彩颜料 24 色");
    }

    /**
     * True when shop 501 is in user 10001's collections.shop array on the server.
     */
    private boolean shopCollected() {
        return server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("shop").contains(new JsonPrimitive(501));
    }

    /** The goods titles of one page of the shop, top to bottom, its list scrolled through row by row. */
    static List<String> titles(ViewPager pages, int page) {
        // The page's list can be null when the pager has not created that page, or have no adapter
        // yet; the loop guard then returns an empty list.
        RecyclerView list = pages.getChildAt(page).findViewById(R.id.recycle);
        // Keyed by adapter position, the map drops rows seen at several scroll steps and orders
        // titles by position, not by screen order.
        TreeMap<Integer, String> titles = new TreeMap<>();
        for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and laid out again so that its row is bound before its
            // children are read.
            list.scrollToPosition(p);
            OrderSteps.relayout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                // Rows without a tv_title, such as headers, are skipped.
                if (title != null) {
                    titles.put(list.getChildAdapterPosition(list.getChildAt(i)), title.getText().toString());
                }
            }
        }
        return new ArrayList<>(titles.values());
    }

    /** Whether the view lies wholly on screen, laid out as the next frame lays it out. */
    private static boolean whole(View view) {
        // Relayout first so the check sees the sizes the next frame would give, for example after
        // pictures have changed a row's height.
        OrderSteps.relayout(view);
        Rect rect = onScreen(view);
        // A view counts as whole only if it has a height and its visible rect has its full width
        // and height, so a row cut at the screen's bottom fails.
        return view.getHeight() > 0 && rect.height() == view.getHeight() && rect.width() == view.getWidth();
    }

    /** The part of the view on screen (empty when it is not shown). */
    private static Rect onScreen(View view) {
        Rect rect = new Rect();
        // When the view is hidden or wholly clipped this gives an empty rect, whose top, bottom
        // and size are all 0.
        return view.isShown() && view.getGlobalVisibleRect(rect) ? rect : new Rect();
    }
}
