package com.sc.qianlian.tumi.fragments.track;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.TrackActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
     * course tab and the goods tab list the footprints of my_tracks; deleting a goods footprint
     * from its long-press menu removes it, also on reopening; 清空 on the goods tab clears the
     * goods only.
     */
    @Test
    public void footprintsOpenFromMineAndDelete() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        View footprints = MinePaths.mineTab(mine).findViewById(R.id.ll_save);
        assertNotNull(MinePaths.find(footprints, "足迹"));
        assertTrue(footprints.isShown() && footprints.getWidth() > 0 && footprints.getHeight() > 0);
        footprints.performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), started.getComponent().getClassName());

        TrackActivity track = open(started);
        View courses = page(track, 0);
        TestServer.waitFor(() -> MinePaths.find(courses, "零基础硬笔书法 20 讲") != null);
        assertNotNull(MinePaths.find(courses, "￥99.00"));
        assertNotNull(MinePaths.find(courses, "陈老师"));
        assertNull(MinePaths.find(courses, "宣纸 100 张"));

        ((ViewPager) track.findViewById(R.id.pager)).setCurrentItem(1);
        View goods = page(track, 1);
        TestServer.waitFor(() -> MinePaths.find(goods, "宣纸 100 张") != null);
        assertNotNull(MinePaths.find(goods, "[墨香文具店]"));
        assertNull(MinePaths.find(goods, "零基础硬笔书法 20 讲"));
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
