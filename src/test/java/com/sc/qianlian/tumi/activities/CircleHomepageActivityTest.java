/*
 * Robolectric tests on a circle's home page, each with a new stub server. openCircle logs in,
 * opens the 圈子 sub-tab, presses the circle tile, and waits until tv_title2 shows the name. The
 * tests check the counts, the newest and hot tabs, join and leave against the server's stored
 * user, the post button, and a video tile's shape. The position helper turns a row's text into its
 * adapter position on the current ViewPager page.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.newsecfind.CircleFragment;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleHomepageActivityTest {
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
     * Logs in as 13800000002, the user whose stored circles are checked as user 10002.
     */
    private CircleHomepageActivity openCircle(String title) throws Exception {
        MainActivity main = openT0(server, "13800000002");
        View feed = subTab(main, "圈子", CircleFragment.class).getView();
        press(waitText(feed, title));
        CircleHomepageActivity home = next(main, CircleHomepageActivity.class);
        TestServer.waitFor(() -> title.equals(((TextView) home.findViewById(R.id.tv_title2)).getText().toString()));
        return home;
    }

    private static String text(CircleHomepageActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A circle tile opens its home page: newest and hot posts, join and leave, post into it. */
    @Test
    public void joinLeaveAndPostIntoCircle() throws Exception {
        CircleHomepageActivity home = openCircle("周末去哪儿");
        View screen = home.getWindow().getDecorView();
        assertEquals("56人气", text(home, R.id.tv_renqi_num));
        assertEquals("3条动态", text(home, R.id.tv_dynamic_num));
        waitText(screen, "周末带孩子去学了尤克里里。");
        // The first page is requested with p "1".
        assertEquals("1", server.lastParam("/api/v1/circleHomePage", "p"));
        press(waitText(screen, "热门"));
        // The 热门 tab is requested with type "2".
        TestServer.waitFor(() -> "2".equals(server.lastParam("/api/v1/circleHomePage", "type")));
        // the most liked post comes first
        ViewPager tabs = home.findViewById(R.id.vp_fragment);
        // Waits until the pager is on page 1 and the most liked post sits above the other one.
        TestServer.waitFor(() -> tabs.getCurrentItem() == 1
                && position(EventSteps.currentPage(tabs), "亲子手工灯笼") < position(EventSteps.currentPage(tabs), "周末带孩子去学了尤克里里。"));

        assertEquals("加入", text(home, R.id.tv_join));
        tap(home.findViewById(R.id.tv_join));
        TestServer.waitFor(() -> "已加入".equals(text(home, R.id.tv_join)));
        // Joining adds circle 602 to the user's stored circles list; leaving removes it and shows
        // a toast.
        assertTrue(server.state().user(10002).getAsJsonArray("circles").contains(new JsonPrimitive(602)));
        tap(home.findViewById(R.id.tv_join));
        TestServer.waitFor(() -> "加入".equals(text(home, R.id.tv_join)));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state().user(10002).getAsJsonArray("circles").contains(new JsonPrimitive(602)));

        // iv_right2 opens a menu in another window, where 发动态 is found.
        tap(home.findViewById(R.id.iv_right2));
        tap(inWindows("发动态"));
        PostDynamicActivity post = next(home, PostDynamicActivity.class);
        // The post form is prefilled with # and the circle's name.
        assertEquals("#周末去哪儿", ((TextView) post.findViewById(R.id.tv_cricle)).getText().toString());
    }

    /** A circle that takes no posts shows no post button. */
    @Test
    public void closedCircleHasNoPostButton() throws Exception {
        CircleHomepageActivity home = openCircle("手工达人");
        // A circle that takes no posts hides the button with GONE.
        assertEquals(View.GONE, home.findViewById(R.id.iv_right2).getVisibility());
        assertEquals("0条动态", text(home, R.id.tv_dynamic_num));
    }

    /** 最新: a video whose cover is not square shows in a tile of the 176:220 shape, one column wide. */
    @Test
    public void videoTileKeepsItsShape() throws Exception {
        CircleHomepageActivity home = openCircle("周末去哪儿");
        View cover = row(home.getWindow().getDecorView(), "周末带孩子去学了尤克里里。").findViewById(R.id.iv_cover);
        OrderSteps.relayout(cover);
        assertTrue(cover.isShown() && cover.getWidth() > 0);
        // The height must be width × 220 / 176, within 1 pixel; a width of 352 gives 440.
        assertEquals(cover.getWidth() * 220 / 176, cover.getHeight(), 1);
    }

    /** Where the shown list holds the row with this text, -1 when it shows none. */
    private static int position(View screen, String text) {
        // scrollTo brings the row into view first. The result is -1 when the text is not found,
        // and the row's adapter position otherwise.
        TextView shown = EventSteps.scrollTo(screen, text);
        View row = shown == null ? null : EventSteps.row(shown);
        return row == null ? -1 : ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }
}
