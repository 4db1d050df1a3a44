/*
 * Tests the search flow started from the main screen's search icon, with an account logged in
 * against a fresh stub server and a city stored in preferences. openSearch opens the search screen
 * and waits for its terms to load. searchFor checks the history and hot terms, types a term and
 * returns the results screen that the search opens. The tests go through the seven result tabs
 * with a check on each, test load-more on the small-video tab after a refresh, and cover clearing
 * the history and cancelling. Several checks read the server's recorded request parameters or its
 * per-user state rather than only the screen.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search box of T0 → history and hot terms → the seven result tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The login and the city preferences are written before MainActivity is built.
        AccountSteps.login(server, "13800000001");
        SPUtil.put("cityid", 440100);
        SPUtil.put("city", "广州");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 尤克里里 typed and searched: the results screen. */
    private NewSearchActivity searchFor() throws Exception {
        MainSearchActivity search = openSearch();
        View decor = search.getWindow().getDecorView();
        // A missing term fails with its own text as the message, so the failure names the term.
        for (String term : new String[]{"历史记录", "毛笔", "书法", "热门搜索", "尤克里里", "音乐"}) {
            assertNotNull(term, scrollTo(decor, term));
        }
        // With the box empty the right button reads 取消; typing flips it to 搜索.
        assertEquals("取消", search.getTvRight().getText().toString());
        ((EditText) search.findViewById(R.id.ed_serach)).setText("尤克里里");
        assertEquals("搜索", search.getTvRight().getText().toString());
        tap(search.getTvRight());
        // This returns the activity the search screen started last.
        return AccountSteps.next(search, NewSearchActivity.class);
    }

    /** On a phone the tabs' labels show whole (小视频, 线上课程). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' real text widths
    public void tabLabelsShowWhole() throws Exception {
        TabLayout tabs = searchFor().findViewById(R.id.tablayout);
        // Runs pending layout on the main looper so the labels have real widths before they are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
            // The label's measured text width must fit within the view's width, not merely wrap
            // onto one line.
            assertTrue(label.getText().toString(), label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }
    }

    /**
     * Each tab lists the stand-in's matching items, a list left empty says 暂无数据; the term
     * tops the history.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchesEverything() throws Exception {
        NewSearchActivity results = searchFor();
        // Expected text for each tab, in tab order, one entry per tab.
        String[] shown = {"周末带孩子去学了尤克里里。", "教尤克里里和吉他", "周末带孩子去学了尤克里里。", "尤克里里弹唱", "尤克里里弹唱", "入门尤克里里", "尤克里里弹唱分享会"};
        TabLayout tabs = results.findViewById(R.id.tablayout);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < shown.length; i++) {
            // The TabLayout's first child holds the tab views, so child i is tab i.
            tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            // Advances the main looper's clock 800 ms so the pager's switch and any delayed work
            // finish before the page is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            final View page = currentPage((ViewPager) results.findViewById(R.id.pager));
            String text = shown[i];
            TestServer.waitFor(() -> scrollTo(page, text) != null);
            if (i == 1) {
                // a user whose signature holds the term
                assertEquals("跑跑", ((TextView) row(scrollTo(page, text)).findViewById(R.id.tv_user_name)).getText().toString());
            } else if (i == 3) {
                // an online course opens its page
                tap(row(scrollTo(page, text)));
                // The default of -1 makes a missing id fail the comparison.
                assertEquals(5003, shadowOf(results).getNextStartedActivity().getIntExtra("id", -1));
            } else if (i == 4) {
                // the course's collections as the 寻师 lists count them (the seed's 3, no user's)
                assertEquals("3", ((TextView) row(scrollTo(page, text)).findViewById(R.id.tv_like_count)).getText().toString());
                // the sort bar shows: 价格 sorts cheapest first
                tap(page.findViewById(R.id.ll_choose2));
                // Sorting by price is checked through the next request the app sends, which must
                // carry price=2.
                TestServer.waitFor(() -> "2".equals(server.lastParam("/appsearch/curriculum_search.go", "price")));
            } else if (i == 5) {
                // the filter pop's 发货地 (四川成都) leaves out the 广州 shop's goods
                View filters = LearningPaths.openPop(page.findViewById(R.id.ll_choose4), "四川成都");
                LearningPaths.tapText(filters, "四川成都");
                LearningPaths.tap(filters.findViewById(R.id.tv_sure));
                // String.valueOf turns an absent parameter into "null", so the check keeps polling
                // instead of throwing.
                TestServer.waitFor(() -> String.valueOf(server.lastParam("/appsearch/shop_search.go", "screening")).contains("四川成都"));
                TestServer.waitFor(() -> scrollTo(page, text) == null);
                TestServer.waitFor(() -> scrollTo(page, "暂无数据") != null);
            }
        }
        JsonArray history = server.state().user(10001).getAsJsonArray("search_history");
        assertEquals("尤克里里", history.get(0).getAsString());
        // The history starts with 2 entries, as clearingHistoryAsksToConfirm shows; the search
        // adds 尤克里里 at the front, giving 3.
        assertEquals(3, history.size());
    }

    /**
     * 小视频: loading more past the last video ends the list; a pull to refresh that brings the
     * videos back lets the next page load again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void smallVideosLoadMoreAgainAfterRefresh() throws Exception {
        NewSearchActivity results = searchFor();
        TabLayout tabs = results.findViewById(R.id.tablayout);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 2 is 小视频.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        View page = currentPage((ViewPager) results.findViewById(R.id.pager));
        TestServer.waitFor(() -> scrollTo(page, "周末带孩子去学了尤克里里。") != null);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        String path = "/api/v1/vueSearchInfo";

        // autoLoadMore returns true only when it actually starts loading a page.
        assertTrue(refresh.autoLoadMore());
        TestServer.waitFor(() -> "2".equals(server.lastParam(path, "type")) && "2".equals(server.lastParam(path, "p")));
        // Waits 3 seconds of real time for the background response to arrive, then advances the
        // looper 3 seconds so the delayed end-of-load work runs.
        long ended = System.currentTimeMillis() + 3000;
        TestServer.waitFor(() -> System.currentTimeMillis() > ended);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
        // The empty page 2 put the list in its no-more-data state, so a second load-more does not
        // start.
        assertFalse("the empty page 2 ends the list", refresh.autoLoadMore());

        refresh.autoRefresh();
        // A refresh requests page 1 of the video results again.
        TestServer.waitFor(() -> "2".equals(server.lastParam(path, "type")) && "1".equals(server.lastParam(path, "p")));
        long refreshed = System.currentTimeMillis() + 3000;
        TestServer.waitFor(() -> System.currentTimeMillis() > refreshed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(scrollTo(page, "周末带孩子去学了尤克里里。"));
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue("a refresh that brings videos lets more load", refresh.autoLoadMore());
        // After the refresh, load-more asks for page 2 again.
        TestServer.waitFor(() -> "2".equals(server.lastParam(path, "type")) && "2".equals(server.lastParam(path, "p")));
    }

    /** Clearing the history asks first; 确认 clears it on the stand-in and on the screen. */
    @Test
    public void clearingHistoryAsksToConfirm() throws Exception {
        MainSearchActivity search = openSearch();
        // row climbs from the header's text to its list row, where the clear icon sits.
        View header = row(scrollTo(search.getWindow().getDecorView(), "历史记录"));
        tap(header.findViewById(R.id.iv_icon));
        assertEquals("是否清空搜索历史？", AccountSteps.snackbar(search));
        // Only the question has been shown so far; both history entries are still on the server.
        assertEquals(2, server.state().user(10001).getAsJsonArray("search_history").size());
        tap(search.findViewById(R.id.snackbar_action));
        TestServer.waitFor(() -> server.state().user(10001).getAsJsonArray("search_history").size() == 0);
        TestServer.waitFor(() -> shown(search.getWindow().getDecorView(), "历史记录") == null);
        assertNull(shown(search.getWindow().getDecorView(), "毛笔"));
        // Clearing removes the history section but leaves the hot terms.
        assertNotNull(shown(search.getWindow().getDecorView(), "热门搜索"));
    }

    /** With nothing typed the right button reads 取消 and closes the screen. */
    @Test
    public void cancelClosesWithoutSearching() throws Exception {
        MainSearchActivity search = openSearch();
        tap(search.getTvRight());
        assertTrue(search.isFinishing());
        // Cancelling only finishes the screen and starts no results activity.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** T0's search icon opens the search screen, once its terms show. */
    private MainSearchActivity openSearch() throws Exception {
        tap(main.findViewById(R.id.iv_search));
        MainSearchActivity search = AccountSteps.next(main, MainSearchActivity.class);
        // Waits for a hot term so the screen's terms have loaded before the tests use it.
        TestServer.waitFor(() -> scrollTo(search.getWindow().getDecorView(), "音乐") != null);
        return search;
    }
}
