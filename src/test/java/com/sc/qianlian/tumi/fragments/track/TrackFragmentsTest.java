package com.sc.qianlian.tumi.fragments.track;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.LearningPaths;
import com.sc.qianlian.tumi.activities.MarketSteps;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.MineSteps;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
import com.sc.qianlian.tumi.activities.TrackActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// a phone's screen, so the 商城 tab lays out its entries and goods
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class TrackFragmentsTest {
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
     * 我的 → 足迹 (the header's labelled counter, shown with a size) opens TrackActivity: the
     * course tab and the goods tab list the footprints of my_tracks, a course just opened from 寻师
     * first, a sold-out goods just opened from 商城 marked 已售罄; an expired course and a goods
     * taken off the shelf open the page that says they are gone (NotAliveActivity); 加入购物车 from a goods
     * footprint's long-press menu puts the spec chosen in its pop into the cart; deleting a goods
     * footprint from that menu removes it, also on reopening; 清空 on the goods tab clears the
     * goods only.
     */
    @Test
    public void footprintsOpenFromMineAndDelete() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        LearningPaths.openCourse("书法体验课");
        MarketSteps.openGoods(MarketSteps.openMarket(server, 510100, null), "入门尤克里里");
        View footprints = MinePaths.mineTab(mine).findViewById(R.id.ll_save);
        assertNotNull(MinePaths.find(footprints, "足迹"));
        assertTrue(footprints.isShown() && footprints.getWidth() > 0 && footprints.getHeight() > 0);
        footprints.performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), started.getComponent().getClassName());

        TrackActivity track = open(started);
        View courses = page(track, 0);
        TestServer.waitFor(() -> MinePaths.find(courses, "零基础硬笔书法 20 讲") != null);
        assertEquals(0, MineSteps.position(MineSteps.row(track, "书法体验课")));
        assertNotNull(MinePaths.find(courses, "￥99.00"));
        assertNotNull(MinePaths.find(courses, "陈老师"));
        assertNull(MinePaths.find(courses, "宣纸 100 张"));
        // the expired course opens the page that says it is gone
        MarketSteps.scrollTo((RecyclerView) courses.findViewById(R.id.recycle), "暑期书法夏令营");
        MarketSteps.tapRow(courses, "暑期书法夏令营");
        Intent gone = shadowOf(track).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), gone.getComponent().getClassName());
        assertEquals(1, gone.getIntExtra("intenttype", -1));

        MarketSteps.tap((View) ((TabLayout) track.findViewById(R.id.tablayout)).getTabAt(1).getCustomView().getParent());
        // the pager moves to the tab while the screen draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            MarketSteps.root(track).draw(canvas);
        }
        View goods = page(track, 1);
        TestServer.waitFor(() -> MinePaths.find(goods, "宣纸 100 张") != null);
        assertNotNull(MinePaths.find(goods, "[墨香文具店]"));
        MarketSteps.assertSoldOut(goods, "入门尤克里里");
        // so does the goods taken off the shelf since it was seen
        MarketSteps.scrollTo((RecyclerView) goods.findViewById(R.id.recycle), "古风团扇");
        MarketSteps.tapRow(goods, "古风团扇");
        gone = shadowOf(track).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), gone.getComponent().getClassName());
        assertEquals(2, gone.getIntExtra("intenttype", -1));
        assertNull(MinePaths.find(goods, "零基础硬笔书法 20 讲"));

        // 加入购物车 from the long-press menu: the spec 标准版, one more of it in the cart
        View copybook = MinePaths.find(goods, "硬笔书法字帖");
        while (!copybook.isLongClickable()) {
            copybook = (View) copybook.getParent();
        }
        assertTrue(copybook.getGlobalVisibleRect(new Rect()));
        copybook.performLongClick();
        MarketSteps.tapText(MarketSteps.pop(), "加入购物车");
        View choose = MarketSteps.pop();
        MarketSteps.await(choose, "加厚版");
        MarketSteps.tapText(choose, "标准版");
        MarketSteps.tapText(choose, "确定");
        MarketSteps.awaitToast("加入购物车成功");
        JsonObject line = server.state().user(10001).getAsJsonArray("cart").get(0).getAsJsonObject();
        assertEquals(3001, line.get("goods_id").getAsInt());
        assertEquals(30011, line.get("sku_id").getAsInt());
        assertEquals(2, line.get("num").getAsInt());

        View row = MinePaths.find(goods, "宣纸 100 张");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_del).performClick();
        TestServer.waitFor(() -> MinePaths.find(goods, "宣纸 100 张") == null);
        assertNotNull(MinePaths.find(goods, "硬笔书法字帖"));

        TrackActivity again = open(new Intent(track, TrackActivity.class));
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        View goodsAgain = page(again, 1);
        TestServer.waitFor(() -> MinePaths.find(goodsAgain, "硬笔书法字帖") != null);
        assertNull(MinePaths.find(goodsAgain, "宣纸 100 张"));

        again.getTvRight().performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> MinePaths.find(goodsAgain, "硬笔书法字帖") == null);
        assertNotNull(MinePaths.find(page(open(new Intent(track, TrackActivity.class)), 0), "零基础硬笔书法 20 讲"));
    }

    /** The view of the pager's page: 0 ClassTrackFragment, 1 GoodsTrackFragment. */
    private static View page(TrackActivity track, int index) {
        Fragment fragment = track.getSupportFragmentManager().getFragments().get(index);
        assertEquals(index == 0 ? ClassTrackFragment.class : GoodsTrackFragment.class, fragment.getClass());
        return fragment.getView();
    }

    private static TrackActivity open(Intent intent) {
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return track;
    }
}
