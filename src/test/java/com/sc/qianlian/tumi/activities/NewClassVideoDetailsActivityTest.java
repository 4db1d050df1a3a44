/*
 * Robolectric tests of a class video's detail page and its album, run with a 2000dp-tall screen
 * qualifier. Each test starts a stub server and afterwards stops it and calls
 * LearningPaths.resetEventBus. openLesson walks from the 寻师 tab through the course 硬笔书法入门 and its
 * 目录 to a lesson, then waits for the lesson title. comments returns the texts of the comment list,
 * which the assertions search as "|"-separated runs. send fills in and sends the comment dialog
 * that a preceding tap opened. The tests cover liking the video, commenting, replying, liking and
 * deleting comments, and buying a locked lesson as a guest and then logged in.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.onlinevideo.ListFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class video (its comments and likes) and its album's lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewClassVideoDetailsActivityTest {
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

    /** T1 → 硬笔书法入门 → 目录 → a lesson. */
    private static NewClassVideoDetailsActivity openLesson(String lesson) throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        RecyclerView home = LearningPaths.xunShi(main).findViewById(R.id.recycle);
        // Scrolls first so the course row is laid out before it is tapped.
        LearningPaths.scrollTo(home, "硬笔书法入门");
        LearningPaths.tapText(home, "硬笔书法入门");
        OnlineClassDetailsActivity online = LearningPaths.next(main, OnlineClassDetailsActivity.class);
        LearningPaths.tapText(online, "目录");
        // Taps the lesson inside the list page at index 0 of the ListFragment pages.
        LearningPaths.tapText(LearningPaths.page(online, ListFragment.class, null, 0), lesson);
        NewClassVideoDetailsActivity video = LearningPaths.next(online, NewClassVideoDetailsActivity.class);
        // The lesson title in the video's list shows its details have loaded.
        LearningPaths.waitShown(video.findViewById(R.id.recycle), lesson);
        return video;
    }

    private static String comments(NewClassVideoDetailsActivity video) {
        return LearningPaths.texts(video.findViewById(R.id.recycle));
    }

    /** Writes in the comment dialog the tap opened and sends it. */
    private static void send(String text) throws Exception {
        // Finds the open window that shows 发送; a tap must already have opened the dialog.
        View dialog = LearningPaths.window("发送");
        ((EditText) dialog.findViewById(R.id.ed_replay)).setText(text);
        LearningPaths.tap(dialog.findViewById(R.id.tv_send));
    }

    /**
     * A free lesson (logged in): its tutor, its comments without those of a blocked user; a like,
     * counted at the like button; a comment shows first; a reply and a like on a comment; the own
     * comment is deleted; an empty comment can't be sent and a blank one is refused.
     */
    @Test
    public void commentAndLikeAClassVideo() throws Exception {
        AccountSteps.login(server, "13800000001");
        NewClassVideoDetailsActivity video = openLesson("握笔姿势");
        // Waiting for an existing comment ensures the comment list has loaded before it is read.
        LearningPaths.waitShown(video, "下一课讲永字八法");
        String shown = comments(video);
        // The shown text is the failure message, so a failed check prints the whole list.
        assertTrue(shown, shown.contains("陈老师|1粉丝|已关注|") && shown.contains("更新至3集|") && shown.contains("共 2 条评论|"));
        assertFalse("the blocked user's comment", shown.contains("讲得很清楚，握笔终于对了"));

        // The badge goes from 1 to 2 only after the server received the like with type "1".
        SocialPaths.waitBadge(video.findViewById(R.id.iv_zan), 1);
        LearningPaths.tap(video.findViewById(R.id.iv_zan));
        TestServer.waitFor(() -> "1".equals(server.lastParam("/appvideo/fabulous_video.go", "type")));
        SocialPaths.waitBadge(video.findViewById(R.id.iv_zan), 2);
        // A second activity built from the same intent reloads the video and must show the liked
        // icon, which the server's state decides.
        NewClassVideoDetailsActivity again = Robolectric.buildActivity(NewClassVideoDetailsActivity.class, video.getIntent()).setup().get();
        LearningPaths.waitUntil(() -> shadowOf(((ImageView) again.findViewById(R.id.iv_zan)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_video_zan);

        LearningPaths.tap(video.findViewById(R.id.iv_comment));
        View dialog = LearningPaths.window("发送");
        // With the box empty the send button is disabled, so the blank text is sent through a
        // separate send call.
        assertFalse("nothing written, nothing to send", dialog.findViewById(R.id.tv_send).isEnabled());
        // Two spaces enable sending, but the comment is refused with a toast.
        send("  ");
        TestServer.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        send("横平竖直，学到了");
        LearningPaths.waitUntil(() -> comments(video).contains("共 3 条评论|"));
        // The new comment is listed above the older one.
        assertTrue(comments(video).indexOf("横平竖直，学到了") < comments(video).indexOf("下一课讲永字八法"));
        // A top-level comment sends no cid parameter.
        assertEquals(null, server.lastParam("/appvideo/review_video.go", "cid"));

        // Tapping a comment opens the dialog as a reply to it, so the next send carries its cid
        // 2003.
        LearningPaths.tapText(video.findViewById(R.id.recycle), "下一课讲永字八法");
        send("期待");
        LearningPaths.waitUntil(() -> comments(video).contains("1条回复|"));
        assertEquals("2003", server.lastParam("/appvideo/review_video.go", "cid"));

        // The comment text's parent is its row, which holds that comment's own like and delete
        // buttons.
        View row = (View) LearningPaths.waitShown(video, "下一课讲永字八法").getParent();
        LearningPaths.tap(row.findViewById(R.id.tv_zan));
        TestServer.waitFor(() -> "2003".equals(server.lastParam("/appvideo/fabulous_comment.go", "cid")));
        assertEquals("1", server.lastParam("/appvideo/fabulous_comment.go", "type"));
        // A "|1|" in the row's texts is the comment's like count after the tap.
        LearningPaths.waitUntil(() -> LearningPaths.texts((View) LearningPaths.shown(video.getWindow().getDecorView(), "下一课讲永字八法").getParent()).contains("|1|"));

        // Only the user's own comment is expected to carry the delete button used here.
        View mine = (View) LearningPaths.waitShown(video, "横平竖直，学到了").getParent();
        LearningPaths.tap(mine.findViewById(R.id.tv_del));
        LearningPaths.waitUntil(() -> !comments(video).contains("横平竖直，学到了"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A like on a comment leaves the video's own like alone: the video's like button then likes it. */
    @Test
    public void likingACommentLeavesTheVideoLike() throws Exception {
        AccountSteps.login(server, "13800000001");
        NewClassVideoDetailsActivity video = openLesson("握笔姿势");
        SocialPaths.waitBadge(video.findViewById(R.id.iv_zan), 1);
        View row = (View) LearningPaths.waitShown(video, "下一课讲永字八法").getParent();
        LearningPaths.tap(row.findViewById(R.id.tv_zan));
        // The comment like is awaited first, so the video like below follows it.
        TestServer.waitFor(() -> "2003".equals(server.lastParam("/appvideo/fabulous_comment.go", "cid")));
        LearningPaths.waitUntil(() -> LearningPaths.texts((View) LearningPaths.shown(video.getWindow().getDecorView(), "下一课讲永字八法").getParent()).contains("|1|"));

        LearningPaths.tap(video.findViewById(R.id.iv_zan));
        // Waits for any type value, then asserts "1", so an unlike would fail the test instead of
        // timing out.
        TestServer.waitFor(() -> server.lastParam("/appvideo/fabulous_video.go", "type") != null);
        assertEquals("1", server.lastParam("/appvideo/fabulous_video.go", "type"));
        SocialPaths.waitBadge(video.findViewById(R.id.iv_zan), 2);
    }

    /**
     * The album of a lesson (更新至3集): its lessons for a guest (free, locked) with their plays; a
     * locked one shows the video's price and buying it asks the guest to log in. Logged in,
     * 购买观看 buys the album; after 购买成功 the lesson plays on the same page.
     */
    @Test
    public void albumLessonsAndBuyingNeedsLogin() throws Exception {
        // No login happens here, so the album is viewed and bought as a guest.
        NewClassVideoDetailsActivity video = openLesson("握笔姿势");
        LearningPaths.tapText(video, "更新至3集");
        ClassVideoAlbumActivity album = LearningPaths.next(video, ClassVideoAlbumActivity.class);
        LearningPaths.waitShown(album, "横竖撇捺");
        String shown = LearningPaths.texts(album.findViewById(R.id.recycle));
        // The empty field between the lesson name and its plays is the free label a locked lesson
        // lacks.
        assertTrue(shown, shown.contains("握笔姿势|免费|321次播放|") && shown.contains("横竖撇捺||90次播放|"));

        LearningPaths.tapText(album, "横竖撇捺");
        NewClassVideoDetailsActivity locked = LearningPaths.next(album, NewClassVideoDetailsActivity.class);
        View buy = LearningPaths.waitShown(locked, "该视频需付费观看 ￥9.90");
        LearningPaths.tapText((View) buy.getParent(), "购买观看");
        // Buying as a guest starts the login page.
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        AccountSteps.login(server, "13800000001");
        // After login the same button opens the order page.
        LearningPaths.tapText((View) buy.getParent(), "购买观看");
        SubmitOnlineClassOrderActivity order = LearningPaths.next(locked, SubmitOnlineClassOrderActivity.class);
        LearningPaths.tapText(order, "确认支付");
        NewCourseDetailsActivityTest.typePassword(LearningPaths.topWindow(), "123456");
        TestServer.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        MyVideoPlayer player = locked.findViewById(R.id.video_view);
        // String.valueOf keeps a null URL from throwing while the test waits for the bought video
        // to load.
        LearningPaths.waitUntil(() -> String.valueOf(player.getCurrentUrl()).endsWith("/upload/video_4005.mp4"));
        assertEquals(null, LearningPaths.shown(player, "该视频需付费观看 ￥9.90"));
        assertTrue(player.startButton.isShown());
    }
}
