/*
 * Tests the short-video pager against a StubServer that is started before and stopped after each
 * test. Each test reaches NewVideoDetailsActivity from the main screen's 小视频 grid, acts on views
 * of the pager's first list child, and then checks both what the page shows and what the server
 * stored: likes, comments and follows. Playback and server replies arrive asynchronously. Touches
 * are therefore followed by TestServer.waitFor polls that idle the main Looper in 50 ms steps
 * until the expected view state appears.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.NewVideoFragment;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewVideoDetailsActivityTest {
    /**
     * Per-test server; tests read its stored likes, comments and users through SocialStore and
     * state().
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each start here is matched by one stop in tearDown, which JUnit runs even when a test
        // fails.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 小视频 → a tile (logged in) opens its pager at that video. */
    private NewVideoDetailsActivity openVideo(String title) throws Exception {
        // The like assertions below expect this login to be user 10001 on the server.
        return openVideo("13800000001", title);
    }

    /**
     * Logs in as the given mobile, opens the 小视频 sub-tab, taps the tile with this title and takes
     * the activity that tap started. It returns only once the title is on screen, so callers can
     * look up the page's views at once.
     */
    private NewVideoDetailsActivity openVideo(String mobile, String title) throws Exception {
        MainActivity main = openT0(server, mobile);
        NewVideoFragment grid = subTab(main, "小视频", NewVideoFragment.class);
        tapRow(grid.getView(), title);
        NewVideoDetailsActivity pager = next(main, NewVideoDetailsActivity.class);
        waitText(pager.getWindow().getDecorView(), title);
        return pager;
    }

    private View page(NewVideoDetailsActivity pager) {
        // The pager's first laid-out child is taken as the current page, which the tests expect to
        // be the video just opened.
        return ((android.support.v7.widget.RecyclerView) pager.findViewById(R.id.recycle)).getChildAt(0);
    }

    /**
     * A tap on the video pauses it and shows its play button whole, centred over the video; a
     * second tap plays it on. At rest the landscape clip's box is centred in the page, the time
     * label is hidden, and the counts, 写评论 and the seek bar lie whole in the page; while the bar
     * is dragged to the middle there the time label reads half its length. Like the video, see its
     * like count at the comment sheet's like button, which unlikes and likes it again (the page's
     * count follows), comment on it in the sheet, and open the goods it links.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likeCommentAndOpenGoods() throws Exception {
        // Runs before openVideo, so whatever it sets up is already in place when the page first
        // loads its clip.
        NewCourseDetailsActivityTest.playableVideos();
        NewVideoDetailsActivity pager = openVideo("三分钟看懂楷书起笔");
        View page = page(pager);
        View video = page.findViewById(R.id.CoverView);
        View play = page.findViewById(R.id.iv_btn);
        // Once loading starts the play button hides; only after that can a tap be seen to pause.
        TestServer.waitFor(() -> {
            // the video starts loading: its play button hides
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !play.isShown();
        });
        Rect shown = new Rect();
        assertTrue(video.isShown() && video.getGlobalVisibleRect(shown));
        // A DOWN and an UP 50 ms apart at the centre of the video's visible box, dispatched
        // through the decor view so normal touch routing picks the target: together they act as
        // one tap.
        long now = SystemClock.uptimeMillis();
        pager.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        pager.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return play.isShown();
        });
        Rect button = new Rect();
        // The visible rect matches the view's own size only when no edge is clipped.
        assertTrue("the play button whole on screen", play.getGlobalVisibleRect(button) && button.width() == play.getWidth() && button.height() == play.getHeight());
        // Centres are compared as "x,y" strings, so a failure shows both coordinates at once.
        assertEquals("centred over the video", shown.centerX() + "," + shown.centerY(), button.centerX() + "," + button.centerY());

        // A second tap at the same point resumes playback, shown by the play button hiding and the
        // VideoView appearing.
        now = SystemClock.uptimeMillis();
        pager.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        pager.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        View playing = page.findViewById(R.id.VideoView);
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !play.isShown() && playing.isShown();
        });
        // The list's visible box serves as the page's bounds for the layout checks below.
        Rect list = new Rect();
        pager.findViewById(R.id.recycle).getGlobalVisibleRect(list);
        assertEquals("the landscape clip's box centred in the page", list.centerY(), shown.centerY());
        assertFalse("the time label hidden at rest", page.findViewById(R.id.tv_indicator).isShown());
        // Each of these five views must be visible at its full width and height and lie inside the
        // list's box.
        for (int id : new int[]{R.id.tv_zan, R.id.tv_comment, R.id.tv_share, R.id.tv_edt, R.id.indicator_seek_bar}) {
            View view = page.findViewById(id);
            Rect at = new Rect();
            assertTrue("whole in the list at rest: " + view, view.getGlobalVisibleRect(at) && list.contains(at)
                    && at.width() == view.getWidth() && at.height() == view.getHeight());
        }
        // half of playableVideos' half-hour clip, dragged where the bar lies at rest
        assertEquals("15:00 / 30:00", NewCourseDetailsActivityTest.dragToMiddle(page.findViewById(R.id.indicator_seek_bar), page.findViewById(R.id.tv_indicator)));
        // A top of 0 after the drag means dragging the bar did not scroll the pager to another
        // page.
        assertEquals("the page did not scroll", 0, page.getTop());

        TextView zan = page.findViewById(R.id.tv_zan);
        // Values the server holds for post:7004 before any action: 1 like, 3 comments and a goods
        // price of ¥25.00.
        assertEquals("1", zan.getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("¥25.00", ((TextView) page.findViewById(R.id.tv_goodsprice)).getText().toString());

        // Liking raises the count from 1 to 2 and records user 10001 on the server.
        tap(zan);
        TestServer.waitFor(() -> "2".equals(zan.getText().toString()));
        assertTrue(SocialStore.likes(server, "post:7004").contains(10001));

        tap(page.findViewById(R.id.tv_comment));
        // The comment sheet is looked up as the window that holds the sheet's like button,
        // iv_b_zan.
        View sheet = windowWith(R.id.iv_b_zan);
        waitText(sheet, "讲得很清楚");
        waitBadge(sheet.findViewById(R.id.iv_b_zan), 2);
        // Both strings grow by one space-separated value per step: after the like, after the
        // unlike and after the like again. With two stored likes at the start they read "2 1 2".
        // Equality then shows the page's count matched the server at every step.
        String stored = SocialStore.likes(server, "post:7004").size() + "";
        String counts = zan.getText().toString();
        tap(sheet.findViewById(R.id.iv_b_zan));
        waitBadge(sheet.findViewById(R.id.iv_b_zan), 1);
        assertFalse(SocialStore.likes(server, "post:7004").contains(10001));
        stored += " " + SocialStore.likes(server, "post:7004").size();
        counts += " " + zan.getText();
        tap(sheet.findViewById(R.id.iv_b_zan));
        waitBadge(sheet.findViewById(R.id.iv_b_zan), 2);
        stored += " " + SocialStore.likes(server, "post:7004").size();
        counts += " " + zan.getText();
        assertEquals("the page's like count follows the sheet's unlike and like", stored, counts);
        // The seeded comment that already has a reply shows its reply count.
        assertEquals("1条回复", ((TextView) inRow(sheet, "收藏了，明天照着练", R.id.tv_comment_num)).getText().toString());
        // Writing goes through a separate dialog window found by its input field ed_replay.
        tap(sheet.findViewById(R.id.tv_edt));
        View dialog = windowWith(R.id.ed_replay);
        ((EditText) dialog.findViewById(R.id.ed_replay)).setText("跟着练了一遍");
        tap(dialog.findViewById(R.id.tv_send));
        waitText(sheet, "跟着练了一遍");
        // The page's comment count follows the new comment, from 3 to 4.
        TestServer.waitFor(() -> "4".equals(((TextView) page.findViewById(R.id.tv_comment)).getText().toString()));

        tap(page.findViewById(R.id.ll_gooods));
        // The intent is read without launching the goods page; it must target GoodsDetailsActivity
        // with goods id 3001.
        Intent goods = shadowOf(pager).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3001, goods.getIntExtra("class_id", -1));
    }

    /** In the comment sheet: reply to a comment, see its thread, delete your own comment. */
    @Test
    public void replyThreadAndDeleteOwnComment() throws Exception {
        NewVideoDetailsActivity pager = openVideo("三分钟看懂楷书起笔");
        tap(page(pager).findViewById(R.id.tv_comment));
        View sheet = windowWith(R.id.iv_b_zan);
        // Tapping a comment's text opens the reply dialog for that comment.
        tap(waitText(sheet, "讲得很清楚"));
        View dialog = windowWith(R.id.ed_replay);
        ((EditText) dialog.findViewById(R.id.ed_replay)).setText("同意");
        tap(dialog.findViewById(R.id.tv_send));
        // The reply count in that comment's row goes from none to 1条回复 once the reply is stored.
        TextView replies = (TextView) inRow(sheet, "讲得很清楚", R.id.tv_comment_num);
        TestServer.waitFor(() -> "1条回复".equals(replies.getText().toString()));

        tap(replies);
        // The thread is looked up by the same view id as the sheet; the test expects it to show
        // the new reply under 全部回复.
        View thread = windowWith(R.id.iv_b_zan);
        waitText(thread, "同意");
        waitText(thread, "全部回复");

        // tv_del is tapped in the row of the logged-in user's own comment.
        tap(inRow(sheet, "收藏了，明天照着练", R.id.tv_del));
        TestServer.waitFor(() -> find(sheet, "收藏了，明天照着练") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // This comment is expected to be gone as soon as the deleted row is.
        assertNull(find(sheet, "欢迎交作业"));
        // After the delete the server counts 2 comments for post:7004.
        assertEquals(2, SocialStore.comments(server, "post:7004"));
    }

    /** Follow the video's author from its page; its circle tag opens the circle's home page. */
    @Test
    public void followAuthorAndOpenCircle() throws Exception {
        // Logged in as 13800000003, whom the server knows as user 10003.
        NewVideoDetailsActivity pager = openVideo("13800000003", "三分钟看懂楷书起笔");
        View follow = page(pager).findViewById(R.id.iv_add_user);
        tap(follow);
        // The follow button is hidden (GONE) once the follow succeeds; the server then lists the
        // author, 10002, in user 10003's follows.
        TestServer.waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(server.state().user(10003).getAsJsonArray("follows").contains(new com.google.gson.JsonPrimitive(10002)));

        // A second pager, opened by the same user, for a video that is tagged with a circle.
        NewVideoDetailsActivity other = openVideo("13800000003", "周末带孩子去学了尤克里里。");
        TextView circle = page(other).findViewById(R.id.tv_music);
        assertEquals("周末去哪儿", circle.getText().toString());
        tap(circle);
        CircleHomepageActivity home = next(other, CircleHomepageActivity.class);
        // Polls until the circle home page has loaded its title.
        TestServer.waitFor(() -> "周末去哪儿".equals(((TextView) home.findViewById(R.id.tv_title2)).getText().toString()));
    }

    /** A portrait clip fills its page; a guest's like on it sends them to log in; nothing is liked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void guestLikeAsksToLogIn() throws Exception {
        // A null mobile opens the main screen as a guest.
        MainActivity main = openT0(server, null);
        NewVideoFragment grid = subTab(main, "小视频", NewVideoFragment.class);
        tapRow(grid.getView(), "亲子手工灯笼");
        NewVideoDetailsActivity pager = next(main, NewVideoDetailsActivity.class);
        waitText(pager.getWindow().getDecorView(), "亲子手工灯笼");
        View list = pager.findViewById(R.id.recycle);
        // Both sides are "h h" strings, so one assertion checks that the page and the video box
        // each equal the list's height.
        assertEquals("the portrait clip's box has the page's height", list.getHeight() + " " + list.getHeight(),
                page(pager).getHeight() + " " + page(pager).findViewById(R.id.CoverView).getHeight());
        tap(page(pager).findViewById(R.id.tv_zan));
        // The guest is sent to OneStepLoginActivity; the post's stored likes stay at 2.
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SocialStore.likes(server, "post:7005").size());
    }
}
