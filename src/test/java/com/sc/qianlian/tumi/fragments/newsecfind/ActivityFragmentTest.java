/*
 * Robolectric tests of the events page inside the 觅见 tab's pager. With a city saved, they check
 * the category menu, which events are listed, the city id sent and the event page a row opens.
 * After stopping the server, they check that a failed reload raises exactly one toast and that a
 * failed retry keeps a single error row. openFeed, tap, scrollTo and row come from EventSteps;
 * feed finds the page's view by walking fragment managers.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.MiJianFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** T0 → 活动, the feed of the chosen city's events. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 成都: the category menu and the newest events; a row opens that event's page. */
    @Test
    public void feedShowsTheCitysEventsAndOpensOne() throws Exception {
        // Opens the feed with city id 510100 and the name 成都.
        MainActivity main = openFeed(510100, "成都");
        View decor = main.getWindow().getDecorView();
        for (String shown : new String[]{"亲子", "户外", "文艺", "讲座", "书法名家讲座", "成都市青羊区图书馆", "黄龙溪古镇徒步", "亲子手工市集"}) {
            // scrollTo returns the found view or null, so each label must be reachable by
            // scrolling. The label is the assertion message.
            assertNotNull(shown, scrollTo(decor, shown));
        }
        // This event is not in the feed shown for 成都.
        assertNull(scrollTo(decor, "尤克里里弹唱分享会"));
        // The list request must carry the chosen city's id.
        assertEquals("510100", server.lastParam("/activity/activity_list.go", "cityid"));

        tap(row(scrollTo(decor, "书法名家讲座")));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch started activities, so the details page is built from the
        // captured intent.
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> scrollTo(details.getWindow().getDecorView(), "名家讲解楷书结构。") != null);
        // The row tapped must request details for event 806.
        assertEquals("806", server.lastParam("/activity/activity_details.go", "id"));
    }

    /** 成都's feed is shown, then the connection drops: pulling the list down reports it once. */
    @Test
    public void aFailedReloadIsReportedOnce() throws Exception {
        MainActivity main = openFeed(510100, "成都");
        // The feed has already loaded, so only the reload below meets the stopped server.
        server.stop();
        // The toast count is global, so the test compares against the count taken just before the
        // reload.
        int before = ShadowToast.shownToastCount();
        ((SmartRefreshLayout) feed(main).findViewById(R.id.refresh_layout)).autoRefresh();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        // Idling the main looper runs anything still queued, so a second toast would be counted
        // before the exact check below.
        shadowOf(getMainLooper()).idle();
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }

    /** No connection: the feed offers one 刷新 row, and a retry that fails again keeps it one. */
    @Test
    public void retryingOfflineKeepsOneErrorRow() throws Exception {
        server.stop();
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_navigation);
        // A TabLayout's child 0 is its strip of tab views; index 2 is the tab that shows this
        // page.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        View feed = feed(main);
        // With the server stopped, the first load ends in the error row; the test waits for it
        // before retrying.
        TestServer.waitFor(() -> scrollTo(feed, "数据加载异常") != null);
        shadowOf(getMainLooper()).idle();
        // The count is taken after idling, so only toasts from the retry are compared.
        int before = ShadowToast.shownToastCount();
        tap(scrollTo(feed, "刷新"));
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = feed.findViewById(R.id.recycle);
        int errorRows = 0;
        // Counts the laid-out rows that contain the refresh button; exactly one must remain after
        // the failed retry.
        for (int i = 0; i < list.getChildCount(); i++) {
            errorRows += list.getChildAt(i).findViewById(R.id.tv_refresh) != null ? 1 : 0;
        }
        assertEquals(1, errorRows);
    }

    /** The 活动 page's view, from the 觅见 tab's pager. */
    private static View feed(MainActivity main) {
        // Finds the MiJianFragment among the activity's fragments, then the ActivityFragment among
        // its child fragments. It returns null if either has not been added.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MiJianFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof ActivityFragment) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }
}
