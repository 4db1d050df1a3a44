/*
 * Robolectric tests of the 关注 feed under the 觅见 tab, reached through SocialPaths as a logged-in
 * user and as a guest. They like a post, copy a text by long press, delete the user's own post
 * after a confirm dialog, open a video post and unfollow an author. Each action is checked both on
 * screen and in the server's stored data, through SocialStore or the state's user records.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CareFragmentTest {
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
     * 觅见 → 关注 (logged in): the posts of the people followed and the user's own; like one,
     * copy a text, delete your own post after confirming, open a video post.
     */
    @Test
    public void followingFeed() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "关注", CareFragment.class).getView();
        waitText(feed, "今天的课堂作品，大家点评一下。");
        // A post by someone the user does not follow must be absent.
        assertNull(find(feed, "公园里的秋天"));

        TextView zan = (TextView) inRow(feed, "三分钟看懂楷书起笔", R.id.tv_zan);
        assertEquals("1", zan.getText().toString());
        tap(zan);
        // The row's counter is looked up again on each poll, so a row rebound after the like is
        // still found.
        TestServer.waitFor(() -> "2".equals(((TextView) inRow(feed, "三分钟看懂楷书起笔", R.id.tv_zan)).getText().toString()));
        // The server must now hold two likes for post 7004, the one from before and this user's.
        assertEquals(2, SocialStore.likes(server, "post:7004").size());

        waitText(feed, "推荐一门好课").performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("推荐一门好课", clipboard.getText().toString());

        tap(inRow(feed, "推荐一门好课", R.id.tv_del));
        // The confirm button is in a dialog window, not the activity's views, so inWindows
        // searches the open windows.
        tap(inWindows("确认"));
        TestServer.waitFor(() -> find(feed, "推荐一门好课") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted post 7003 must be gone from the server's store, not only from the list.
        assertNull(SocialStore.post(server, 7003));

        tapRow(feed, "三分钟看懂楷书起笔");
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(NewVideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The video page must receive id 7004; -1 marks a missing extra.
        assertEquals(7004, video.getIntExtra("video_id", -1));
    }

    /** Unfollowing an author from a post's menu takes their posts out of the feed. */
    @Test
    public void unfollowLeavesTheFeed() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "关注", CareFragment.class).getView();
        tap(inRow(feed, "今天的课堂作品，大家点评一下。", R.id.iv_more));
        tap(inWindows("取消关注"));
        TestServer.waitFor(() -> find(feed, "今天的课堂作品，大家点评一下。") == null);
        // The user's own posts stay after the unfollow, which also shows the feed has reloaded.
        waitText(feed, "推荐一门好课");
        // Gson's JsonArray.contains compares elements with equals, so a JsonPrimitive of 10002
        // matches the stored id.
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new com.google.gson.JsonPrimitive(10002)));
    }

    /** A guest on 关注 is asked to log in. */
    @Test
    public void guestIsAskedToLogIn() throws Exception {
        MainActivity main = openT0(server, null);
        View feed = subTab(main, "关注", CareFragment.class).getView();
        waitText(feed, "登陆后才能查看所关注的动态");
        tap(waitText(feed, "去登陆"));
        // Compared by class name as a string; the login page's class is not imported here.
        assertEquals("com.sc.qianlian.tumi.activities.OneStepLoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
