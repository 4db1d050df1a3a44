/*
 * Robolectric test that logs in and then walks from the learning home to a course's comment page.
 * From there the title bar's more menu opens the message screen. The test checks that screen's
 * per-kind unread badges, the list a row opens and that the badge clears. The h2000dp qualifier
 * gives the screens a 2000dp height, so long pages lay out more rows without scrolling. tearDown
 * stops the server and resets the event bus through LearningPaths after each test.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllCommentsActivity;
import com.sc.qianlian.tumi.activities.EventSteps;
import com.sc.qianlian.tumi.activities.FragmentBoxActivity;
import com.sc.qianlian.tumi.activities.LearningPaths;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.MsgListActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MsgFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LearningPaths.resetEventBus();
    }

    /**
     * A title bar's "more" menu (a course's 全部评价 from 寻师) → 消息 opens FragmentBoxActivity
     * type 1 with the MsgFragment: each kind shows its unread count from message_corner; a row
     * opens its message list and clears its count.
     */
    @Test
    public void messagesOpenFromMoreMenu() throws Exception {
        // Logging in happens on a separate mine screen first; the learning home is then opened as
        // a new MainActivity.
        MinePaths.logIn(server, MinePaths.openMine(), "13800000001");
        MainActivity main = LearningPaths.openXunShi();
        RecyclerView home = LearningPaths.xunShi(main).findViewById(R.id.recycle);
        LearningPaths.scrollTo(home, "零基础硬笔书法 20 讲");
        LearningPaths.tapText(home, "零基础硬笔书法 20 讲");
        NewCourseDetailsActivity course = LearningPaths.next(main, NewCourseDetailsActivity.class);
        // The 全部 button is the sibling of the "课程评价(3)" heading under their shared parent. The
        // test therefore waits for the heading, where (3) is the expected comment count, and then
        // finds the button through its parent.
        EventSteps.tap(((View) LearningPaths.waitShown(course, "课程评价(3)").getParent()).findViewById(R.id.tv_all));
        AllCommentsActivity page = LearningPaths.next(course, AllCommentsActivity.class);
        EventSteps.tap(page.findViewById(R.id.iv_right));
        // The menu is a popup whose content view is not in the activity's layout, so ll_msg is
        // looked up through getBaseMorePop.
        EventSteps.tap(page.getBaseMorePop().getContentView().findViewById(R.id.ll_msg));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FragmentBoxActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started intents and does not launch them, so the box is built
        // from the captured intent.
        FragmentBoxActivity box = Robolectric.buildActivity(FragmentBoxActivity.class, started).setup().get();
        View decor = box.getWindow().getDecorView();
        // Waits until the kind rows have loaded and some badge reads "1", because the counts
        // arrive asynchronously.
        TestServer.waitFor(() -> MinePaths.find(decor, "通知消息") != null && MinePaths.find(decor, "1") != null);
        View row = (View) MinePaths.find(decor, "交易消息").getParent();
        // In each kind's row, child 1 is the unread badge: 交易消息 must show a visible "1", while
        // 优惠消息's badge must be GONE.
        assertEquals("1", ((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) row).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((android.view.ViewGroup) MinePaths.find(decor, "优惠消息").getParent()).getChildAt(1).getVisibility());

        EventSteps.tap(row);
        Intent list = shadowOf(box).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), list.getComponent().getClassName());
        // The list opened from 交易消息 must receive type 2; the -1 default means the extra was
        // missing.
        assertEquals(2, list.getIntExtra("type", -1));
        // The badge is cleared asynchronously after the row is opened, so the test polls until it
        // is GONE.
        TestServer.waitFor(() -> ((android.view.ViewGroup) row).getChildAt(1).getVisibility() == View.GONE);
        assertNotNull(box.getSupportFragmentManager().findFragmentById(R.id.frame));
    }
}
