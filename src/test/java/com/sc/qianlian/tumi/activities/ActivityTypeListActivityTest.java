/*
 * Robolectric tests of one event category's list, reached from the main feed's 文艺 icon. setUp
 * opens the feed, taps the icon, builds ActivityTypeListActivity from the intent it started, and
 * waits for the list's three events. The test then drives the sort tabs and the filter popup,
 * reading the event names of the tab shown through rows().
 */
package com.sc.qianlian.tumi.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T0 → 活动 → a category icon: that category's events, sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTypeListActivityTest {
    private StubServer server;
    /**
     * Set in setUp and read by rows(), so every test starts on the already loaded list.
     */
    private ActivityTypeListActivity list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MainActivity main = openFeed(510100, "成都");
        // The icon's label is found and its parent, the whole icon item, takes the tap.
        tap((View) scrollTo(main.getWindow().getDecorView(), "文艺").getParent());
        list = AccountSteps.next(main, ActivityTypeListActivity.class);
        // Waiting for the three rows means the first assertion sees the loaded list and not an
        // empty one.
        TestServer.waitFor(() -> rows().size() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * 文艺 opens on its tab, most sold first; 价格 sorts cheapest first; 最新 by the events' time,
     * soonest first, a second tap latest first; 筛选 青羊区 keeps its one event.
     */
    @Test
    public void sortsAndFiltersTheCategorysEvents() throws Exception {
        assertEquals(Arrays.asList("冬日民乐音乐会", "周末书法体验课", "尤克里里弹唱分享会"), rows());

        tap(list.findViewById(R.id.ll_choose2));
        TestServer.waitFor(() -> rows().equals(Arrays.asList("尤克里里弹唱分享会", "周末书法体验课", "冬日民乐音乐会")));
        // Sorting keeps the category: the request still carries classify 23.
        assertEquals("23", server.lastParam("/activity/list_activity.go", "classify"));

        tap(list.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> rows().equals(Arrays.asList("周末书法体验课", "冬日民乐音乐会", "尤克里里弹唱分享会")));
        // A second tap on 最新 reverses the order: latest first.
        tap(list.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> rows().equals(Arrays.asList("尤克里里弹唱分享会", "冬日民乐音乐会", "周末书法体验课")));

        ImageView filter = list.findViewById(R.id.iv_choose4);
        assertTrue("筛选's icon", filter.isShown() && filter.getDrawable() != null);
        tap(list.findViewById(R.id.ll_choose4));
        // lastWindow is the filter popup the tap just opened.
        View pop = lastWindow();
        tap(row(scrollTo(pop, "青羊区")));
        tap(pop.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> rows().equals(Arrays.asList("周末书法体验课")));
    }

    /** The event names the shown tab lists. */
    private List<String> rows() {
        // While the pager has no current page, rows() gives an empty list, so waitFor keeps
        // polling and does not fail.
        View page = currentPage((ViewPager) list.findViewById(R.id.pager));
        return page == null ? Arrays.<String>asList() : EventSteps.rows((RecyclerView) page.findViewById(R.id.recycle), R.id.tv_name);
    }
}
