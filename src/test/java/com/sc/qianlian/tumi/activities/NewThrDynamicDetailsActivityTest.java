/*
 * Robolectric tests of the post and article detail pages under the 觅见 tab, and of the older post
 * and reply-list pages, each against a StubServer that setUp starts and tearDown stops. Tests open
 * a page either through the feed, with openPost or openT0 and a subtab, or by building the
 * activity directly with id extras, then comment, like, reply and follow. Each write goes through
 * the reply dialog found among the open windows, and each result is checked both on screen and
 * through SocialStore or the server's state. zanPopups counts the like animation windows to check
 * how two overlapping like pop-ups end.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.newsecfind.CircleFragment;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.MyZanAnimation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs on its own server, started in setUp and stopped in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewThrDynamicDetailsActivityTest {
    /**
     * The text of the post stored as post:7001, which the older page also opens by id 7001.
     */
    private static final String POST = "今天的课堂作品，大家点评一下。";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 觅见 → 圈子 → a post opens its page with its comments. */
    private NewThrDynamicDetailsActivity openPost(String mobile) throws Exception {
        // openT0 logs in with the given mobile and returns the main screen on the 觅见 tab.
        MainActivity main = openT0(server, mobile);
        View feed = subTab(main, "圈子", CircleFragment.class).getView();
        tapRow(feed, POST);
        NewThrDynamicDetailsActivity page = next(main, NewThrDynamicDetailsActivity.class);
        // Waiting for the first comment's text makes sure the comment list has loaded before
        // callers look for rows in it.
        waitText(page.getWindow().getDecorView(), "字写得真好！");
        return page;
    }

    private static void write(String text) {
        // The comment input opens in its own window, found among all windows by the ed_replay view
        // it contains.
        View dialog = windowWith(R.id.ed_replay);
        ((EditText) dialog.findViewById(R.id.ed_replay)).setText(text);
        tap(dialog.findViewById(R.id.tv_send));
    }

    /**
     * Comment on the post, like the post (its like count shows at the button) and within its like
     * animation (650 ms) the comment: the first pop-up's end leaves the second's, which closes at
     * its own end. Delete your own comment after confirming.
     */
    @Test
    public void likeCommentAndDelete() throws Exception {
        NewThrDynamicDetailsActivity page = openPost("13800000001");
        View screen = page.getWindow().getDecorView();
        waitText(screen, "共 2 条评论");

        tap(page.findViewById(R.id.iv_comment));
        write("构图很稳");
        waitText(screen, "构图很稳");
        waitText(screen, "共 3 条评论");
        assertEquals(1, SocialStore.messages(server, 10002, "comment"));

        View like = page.findViewById(R.id.iv_zan);
        // The viewer has liked the post at the start, so the badge shows 1 and the first tap
        // unlikes.
        waitBadge(like, 1);
        tap(like);
        TestServer.waitFor(() -> !SocialStore.likes(server, "post:7001").contains(10001));
        waitBadge(like, 0);
        tap(like);
        // A like shows one pop-up window, and the test waits for both the stored like and that
        // pop-up.
        TestServer.waitFor(() -> SocialStore.likes(server, "post:7001").contains(10001) && zanPopups() == 1);
        waitBadge(like, 1);

        // the comment's 赞 a user taps 300 ms into the post's like pop-up (its own listener, no guard)
        TextView zan = (TextView) inRow(screen, "构图很稳", R.id.tv_zan);
        // Worked timing: the post pop-up runs from 0 to 650 ms and the comment's from about 300 to
        // 950 ms; at 700 ms only the comment's is left, and at 1100 ms none is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AccountSteps.assertTappable(zan);
        zan.performClick();
        TestServer.waitFor(() -> "1".equals(((TextView) inRow(screen, "构图很稳", R.id.tv_zan)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, zanPopups());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, zanPopups());

        tap(inRow(screen, "构图很稳", R.id.tv_del));
        // Deleting asks for confirmation in a separate window, found through the 确定 text.
        tap(inWindows("确定"));
        TestServer.waitFor(() -> find(screen, "构图很稳") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete brings the server's comment count for the post back to 2.
        assertEquals(2, SocialStore.comments(server, "post:7001"));
    }

    /**
     * Reply to a comment, open its replies, like the comment there; its like count shows at the
     * bottom like button, which unlikes and likes it again; see who liked it.
     */
    @Test
    public void replyThreadAndLikers() throws Exception {
        NewThrDynamicDetailsActivity page = openPost("13800000002");
        View screen = page.getWindow().getDecorView();
        // Tapping a comment's text opens the reply dialog for that comment.
        tap(waitText(screen, "字写得真好！"));
        write("谢谢");
        TextView replies = (TextView) inRow(screen, "字写得真好！", R.id.tv_comment_num);
        // The comment's reply count label rises to 2条回复 after the reply.
        TestServer.waitFor(() -> "2条回复".equals(replies.getText().toString()));

        tap(replies);
        // The reply thread opens in its own window, found by its bottom like button.
        View thread = windowWith(R.id.iv_b_zan);
        waitText(thread, "第二张更好看");
        waitText(thread, "谢谢");
        tap(inRow(thread, "字写得真好！", R.id.tv_zan));
        TestServer.waitFor(() -> SocialStore.likes(server, "comment:1").contains(10002));
        // Closing the thread and opening it again makes the bottom like badge reflect the like
        // just stored.
        tap(thread.findViewById(R.id.iv_del));
        tap(replies);
        View again = windowWith(R.id.iv_b_zan);
        View like = again.findViewById(R.id.iv_b_zan);
        waitBadge(like, 1);
        tap(like);
        waitBadge(like, 0);
        assertFalse(SocialStore.likes(server, "comment:1").contains(10002));
        tap(like);
        waitBadge(like, 1);
        assertTrue(SocialStore.likes(server, "comment:1").contains(10002));
        tap(waitText(again, "1人赞过 >"));
        AllZanListActivity likers = next(page, AllZanListActivity.class);
        // The likers list asks the server for comment 1's likers through the cid parameter.
        TestServer.waitFor(() -> "1".equals(server.lastParam("/api/v1/fabulousCommentPeopleList", "cid")));
        assertEquals("赞过的人", ((TextView) likers.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The author's follow button on the post page unfollows and follows again. */
    @Test
    public void followAuthorFromPost() throws Exception {
        NewThrDynamicDetailsActivity page = openPost("13800000001");
        TextView follow = page.findViewById(R.id.tv_dyc_add);
        // The viewer already follows the author, so the first tap unfollows and the second follows
        // again.
        TestServer.waitFor(() -> "已关注".equals(follow.getText().toString()));
        tap(follow);
        TestServer.waitFor(() -> "关注".equals(follow.getText().toString()));
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
        tap(follow);
        TestServer.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
    }

    /**
     * 觅见 → 关注 → an article opens its page; its link card opens the linked page; its like count
     * shows at its like button and counts the like.
     */
    @Test
    public void articleOpensItsLink() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "关注", com.sc.qianlian.tumi.fragments.newsecfind.CareFragment.class).getView();
        tapRow(feed, "推荐一门好课");
        ArticleDetailsActivity article = next(main, ArticleDetailsActivity.class);
        View screen = article.getWindow().getDecorView();
        waitText(screen, "零基础硬笔书法 20 讲");
        tap(page(screen, R.id.rl_url));
        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        // The link card passes H5Activity a URL built from the server's base URL and a share path
        // with type and id parameters.
        assertEquals(server.baseUrl() + "/h5/share.html?type=1010&id=2001", web.getStringExtra("url"));

        tap(article.findViewById(R.id.iv_comment));
        write("收藏了");
        waitText(screen, "收藏了");
        assertEquals(1, SocialStore.comments(server, "post:7003"));

        View like = article.findViewById(R.id.iv_zan);
        // The article starts with 2 likes not counting the viewer's, so the tap brings the badge
        // to 3.
        waitBadge(like, 2);
        tap(like);
        waitBadge(like, 3);
        assertTrue(SocialStore.likes(server, "post:7003").contains(10001));
    }

    /** The older post page (as the tutor's post list opens it): its likers and a comment's replies. */
    @Test
    public void olderPostPage() throws Exception {
        login(server, "13800000001");
        // Built directly with post id 7001, author 10002 and isCare 1, as the tutor's post list
        // would open it.
        NewSecDynamicDetailsActivity page = org.robolectric.Robolectric.buildActivity(NewSecDynamicDetailsActivity.class,
                new Intent().putExtra("id", 7001).putExtra("user_id", 10002).putExtra("isCare", 1)).setup().get();
        View screen = page.getWindow().getDecorView();
        waitText(screen, POST);
        waitText(screen, "字写得真好！");
        // The 点赞1 label opens the list of the post's likers.
        tap(waitText(screen, "点赞1"));
        DynamicZanListActivity likers = next(page, DynamicZanListActivity.class);
        waitText(likers.getWindow().getDecorView(), "小觅同学");

        tap(inRow(screen, "字写得真好！", R.id.iv_comment));
        write("再补一句");
        // A reply to a comment counts toward the post's comment total on the server, taking it
        // from 2 to 3.
        TestServer.waitFor(() -> SocialStore.comments(server, "post:7001") == 3);
        // The page is closed and built again so that it reloads and shows the reply count that now
        // includes the new reply.
        page.finish();
        NewSecDynamicDetailsActivity again = org.robolectric.Robolectric.buildActivity(NewSecDynamicDetailsActivity.class,
                new Intent().putExtra("id", 7001).putExtra("user_id", 10002).putExtra("isCare", 1)).setup().get();
        tap(waitText(again.getWindow().getDecorView(), "查看共2条评论 >"));
        DynamicMoreCommentListActivity more = next(again, DynamicMoreCommentListActivity.class);
        // Replies in the list show as 回复, the replied-to name and a colon before the text.
        waitText(more.getWindow().getDecorView(), "回复小觅同学:第二张更好看");
        waitText(more.getWindow().getDecorView(), "回复小觅同学:再补一句");
    }

    /** A comment without replies shows itself; the first reply written there then shows too. */
    @Test
    public void firstReplyShowsInAThreadWithoutReplies() throws Exception {
        login(server, "13800000002");
        // Opened directly with cid and video_id extras, for a comment that has no replies yet.
        DynamicMoreCommentListActivity more = org.robolectric.Robolectric.buildActivity(DynamicMoreCommentListActivity.class,
                new Intent().putExtra("cid", 7001).putExtra("video_id", 7004)).setup().get();
        View screen = more.getWindow().getDecorView();
        waitText(screen, "讲得很清楚");
        // The tv_replay button opens the same reply dialog that write fills in.
        tap(more.findViewById(R.id.tv_replay));
        write("谢谢，继续加油");
        waitText(screen, "回复跑跑:谢谢，继续加油");
    }

    /** The like pop-ups (ZanDialog's animation) on screen. */
    private static int zanPopups() {
        // Counts window root views that are shown and whose first child is an ImageView drawing a
        // MyZanAnimation.
        int n = 0;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View image = window instanceof ViewGroup ? ((ViewGroup) window).getChildAt(0) : null;
            n += image instanceof ImageView && ((ImageView) image).getDrawable() instanceof MyZanAnimation && window.isShown() ? 1 : 0;
        }
        return n;
    }

    /**
     * Only a findViewById on the given screen view.
     */
    private static View page(View screen, int id) {
        return screen.findViewById(id);
    }
}
