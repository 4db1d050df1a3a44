/*
 * Robolectric test of the 圈子 feed under the 觅见 tab, as a logged-in user. It waits for the hot
 * circles, the user's circles and the circle posts to load. It then follows a post's author,
 * checking the server's follow list and the button hiding. Finally it opens a circle from a tile,
 * read from the started intent, and from a post's circle tag, read from the built circle page.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CircleHomepageActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {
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
     * 觅见 → 圈子 (the default sub-tab): hot circles, my circles and the posts made in circles;
     * follow a post's author, open a circle from its tile and from a post's circle tag.
     */
    @Test
    public void circlesFeed() throws Exception {
        MainActivity main = openT0(server, "13800000003");
        View feed = subTab(main, "圈子", CircleFragment.class).getView();
        waitText(feed, "全部圈子");
        waitText(feed, "手工达人");
        waitText(feed, "我的圈子");
        waitText(feed, "周末亲子活动和课程");
        waitText(feed, "今天的课堂作品，大家点评一下。");
        // A post that the 关注 feed shows must not be listed here.
        assertNull(find(feed, "推荐一门好课"));

        tap(inRow(feed, "今天的课堂作品，大家点评一下。", R.id.tv_out_care));
        // The follow is checked in the server's state first: user 10003's follows must gain 10002.
        TestServer.waitFor(() -> server.state().user(10003).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
        // Once the follow succeeds, the row's follow button is hidden with GONE.
        TestServer.waitFor(() -> inRow(feed, "今天的课堂作品，大家点评一下。", R.id.tv_out_care).getVisibility() == View.GONE);

        press(waitText(feed, "手工达人"));
        Intent tile = shadowOf(main).getNextStartedActivity();
        // The tile must pass circle id 603; -1 marks a missing extra.
        assertEquals(603, tile.getIntExtra("id", -1));

        tap(inRow(feed, "今天的课堂作品，大家点评一下。", R.id.tv_circle));
        CircleHomepageActivity home = next(main, CircleHomepageActivity.class);
        // next builds the circle page, and the title is polled because the circle's name loads
        // asynchronously.
        TestServer.waitFor(() -> "书法爱好者".equals(((TextView) home.findViewById(R.id.tv_title2)).getText().toString()));
    }
}
