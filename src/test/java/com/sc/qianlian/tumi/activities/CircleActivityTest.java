/*
 * Robolectric tests on the circle list screen, reached from the 圈子 sub-tab of the T0 tab, with a
 * logged-in user and a new stub server per test. One test opens 全部圈子, checks a row's counts,
 * switches category, and opens a circle's home page. The other opens 查看全部 and checks that only
 * joined circles appear under the title 我的圈子.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.TextView;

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

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 圈子 → 全部圈子: the circles by category; a circle opens its home page. */
    @Test
    public void allCirclesByCategory() throws Exception {
        // Opens the T0 tab logged in as this user.
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "圈子", CircleFragment.class).getView();
        press(waitText(feed, "全部圈子"));
        CircleActivity all = next(main, CircleActivity.class);
        View screen = all.getWindow().getDecorView();
        waitText(screen, "书法爱好者");
        // tv_num joins the two counts with two spaces on each side of the bar: "128  |  1".
        assertEquals("128  |  1", ((TextView) inRow(screen, "书法爱好者", R.id.tv_num)).getText().toString());
        assertNull(find(screen, "手工达人"));

        // Tapping 生活 loads that category: its circles appear and the previous category's go.
        tapRow(screen, "生活");
        waitText(screen, "手工达人");
        waitText(screen, "周末去哪儿");
        TestServer.waitFor(() -> find(screen, "书法爱好者") == null);
        // The category is sent to circle_class as id "2".
        assertEquals("2", server.lastParam("/appfind/circle_class.go", "id"));

        tapRow(screen, "手工达人");
        CircleHomepageActivity home = next(all, CircleHomepageActivity.class);
        // The home page fills tv_title2 asynchronously, so the test waits for the circle's name.
        TestServer.waitFor(() -> "手工达人".equals(((TextView) home.findViewById(R.id.tv_title2)).getText().toString()));
    }

    /** 圈子 → 我的圈子 → 查看全部: the circles the user joined. */
    @Test
    public void myCircles() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "圈子", CircleFragment.class).getView();
        tap(waitText(feed, "查看全部"));
        CircleActivity mine = next(main, CircleActivity.class);
        View screen = mine.getWindow().getDecorView();
        waitText(screen, "书法爱好者");
        // 周末去哪儿 is not among this user's circles, so it must not appear.
        assertNull(find(screen, "周末去哪儿"));
        assertEquals("我的圈子", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
    }
}
