/*
 * Opens MainActivity, logs in and switches to the tab behind rb_cart, whose header rows lead to
 * the message lists. Each test opens MsgListActivity from a header row through open, which also
 * checks the "type" extra: 1 for notices, 2 for transactions, 3 for offers, 4 for comments and 5
 * for likes. Rows are located by a shown name and read by view id. The local next only checks the
 * started intent's target class and never builds that screen. The comment test also checks the
 * reply request's parameters on the server, then logs in as the other account to see the reply
 * arrive.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.NewVideoFragment;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The message lists (MsgListActivity types 1 to 5, NoticeDetailsActivity) from the 消息 tab's header. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
    private StubServer server;
    /**
     * Set in setUp and shared by header() and open(), so every list is opened from the same main
     * screen.
     */
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        main = MinePaths.openMine();
        MinePaths.logIn(server, main, "13800000001");
        AccountSteps.click(main.findViewById(R.id.rb_cart));
        // The header is filled from the server, so setUp waits for 所有评论 before any test looks up a
        // header row.
        TestServer.waitFor(() -> MinePaths.find(main.getWindow().getDecorView(), "所有评论") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * 所有评论 (one unread): the count clears; 跑跑's comment on my video post and 陈老师's reply to my
     * comment show, and 回复 answers 跑跑's comment: his 所有评论 then shows the answer.
     */
    @Test
    public void commentsShowWhoSaidWhatAndAReplyAnswersTheComment() throws Exception {
        ViewGroup row = header("所有评论");
        // The row's second child is the unread badge; the wait needs both the text "1" and the
        // badge shown.
        TestServer.waitFor(() -> "1".contentEquals(((TextView) row.getChildAt(1)).getText()) && row.getChildAt(1).isShown());
        MsgListActivity list = open(row, 4);
        // Opening the list clears the count, which shows as the badge going GONE rather than
        // reading "0".
        TestServer.waitFor(() -> row.getChildAt(1).getVisibility() == View.GONE);
        assertEquals("所有评论", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TestServer.waitFor(() -> AccountSteps.find(list, "跑跑") != null && AccountSteps.find(list, "陈老师") != null);
        // item climbs to the RecyclerView's direct child, so the findViewById calls below stay
        // within one row.
        View fromPaopao = item(list, "跑跑");
        assertEquals("跑跑回复了你小觅同学:这个灯笼我也想做！", text(fromPaopao, R.id.tv_content));
        assertEquals("亲子手工灯笼", text(fromPaopao, R.id.tv_user_content));
        View fromChen = item(list, "陈老师");
        assertEquals("欢迎交作业", text(fromChen, R.id.tv_content));
        assertEquals("陈老师回复了你小觅同学:收藏了，明天照着练", text(fromChen, R.id.tv_content2));

        AccountSteps.click(fromPaopao.findViewById(R.id.tv_replay));
        // The reply box is a DialogFragment added under the tag "tag"; its views are reached
        // through getDialog().
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("tag");
        ((EditText) dialog.getDialog().findViewById(R.id.ed_replay)).setText("一起加油！");
        AccountSteps.click(dialog.getDialog().findViewById(R.id.tv_send));
        // The send is asynchronous, so the test waits on the content parameter first; cid and id
        // are then read from the same last request.
        TestServer.waitFor(() -> "一起加油！".equals(server.lastParam("/appfind/review_dynamic.go", "content")));
        assertEquals("8001", server.lastParam("/appfind/review_dynamic.go", "cid"));
        assertEquals("7005", server.lastParam("/appfind/review_dynamic.go", "id"));

        // Waits until the dialog is removed before tapping the row beneath it.
        TestServer.waitFor(() -> !dialog.isAdded());
        AccountSteps.click(fromPaopao);
        // The id sent with the reply is also the video id this row opens.
        assertEquals(7005, next(list, NewVideoDetailsActivity.class).getIntExtra("video_id", -1));

        // After switching accounts, header() looks the title up again in main's current view tree.
        AccountSteps.login(server, "13800000003");
        MsgListActivity his = open(header("所有评论"), 4);
        TestServer.waitFor(() -> AccountSteps.find(his, "小觅同学") != null);
        assertEquals("一起加油！", text(item(his, "小觅同学"), R.id.tv_content));
        // In the other account's list, the answer is in tv_content and the comment it answers is
        // quoted in tv_content2.
        assertEquals("小觅同学回复了你跑跑:这个灯笼我也想做！", text(item(his, "小觅同学"), R.id.tv_content2));
    }

    /**
     * Notices open their text; a transaction opens its order, an offer the course it names.
     */
    @Test
    public void eachKindOpensWhatItIsAbout() throws Exception {
        MsgListActivity notices = open(header("通知消息"), 1);
        TestServer.waitFor(() -> AccountSteps.find(notices, "系统通知") != null && AccountSteps.find(notices, "服务升级") != null);
        AccountSteps.clickRow(notices, "系统通知");
        NoticeDetailsActivity notice = AccountSteps.next(notices, NoticeDetailsActivity.class);
        assertNotNull(AccountSteps.find(notice, "欢迎来到小觅，完善资料可获得觅币奖励。"));

        MsgListActivity transactions = open(header("交易消息"), 2);
        TestServer.waitFor(() -> AccountSteps.find(transactions, "订单编号：20261209000009") != null);
        AccountSteps.clickRow(transactions, "订单已发货");
        assertEquals(9, next(transactions, MarketOrderDetailsActivity.class).getIntExtra("order_id", -1));

        MsgListActivity offers = open(header("优惠消息"), 3);
        TestServer.waitFor(() -> AccountSteps.find(offers, "优惠到账") != null);
        AccountSteps.clickRow(offers, "优惠到账");
        assertEquals(2001, next(offers, NewCourseDetailsActivity.class).getIntExtra("class_id", -1));
    }

    /**
     * 陈老师, who liked my article, takes back his like of my video and likes it again: 所有点赞
     * shows both his likes, and each row opens the post it is about.
     */
    @Test
    public void eachLikeOpensThePostItIsAbout() throws Exception {
        MainActivity his = SocialPaths.openT0(server, "13800000002");
        SocialPaths.tapRow(SocialPaths.subTab(his, "小视频", NewVideoFragment.class).getView(), "亲子手工灯笼");
        NewVideoDetailsActivity pager = SocialPaths.next(his, NewVideoDetailsActivity.class);
        SocialPaths.waitText(pager.getWindow().getDecorView(), "亲子手工灯笼");
        // The pager's first RecyclerView child is the shown video page, and tv_zan holds its like
        // count.
        TextView zan = ((RecyclerView) pager.findViewById(R.id.recycle)).getChildAt(0).findViewById(R.id.tv_zan);
        SocialPaths.tap(zan);
        // Each tap waits for the counter's new text, so the first response has arrived before the
        // second tap.
        TestServer.waitFor(() -> "1".equals(zan.getText().toString()));
        SocialPaths.tap(zan);
        TestServer.waitFor(() -> "2".equals(zan.getText().toString()));

        // Switching back to the author's account makes 所有点赞 list the likes that account received.
        AccountSteps.login(server, "13800000001");
        MsgListActivity likes = open(header("所有点赞"), 5);
        TestServer.waitFor(() -> AccountSteps.find(likes, "亲子手工灯笼") != null && AccountSteps.find(likes, "推荐一门好课") != null);
        assertEquals("陈老师赞了你的视频", text(item(likes, "亲子手工灯笼"), R.id.tv_content));
        assertEquals("陈老师", text(item(likes, "亲子手工灯笼"), R.id.tv_name));
        AccountSteps.clickRow(likes, "亲子手工灯笼");
        assertEquals(7005, next(likes, NewVideoDetailsActivity.class).getIntExtra("video_id", -1));
        AccountSteps.clickRow(likes, "推荐一门好课");
        // An article row opens ArticleDetailsActivity with its id under "id", unlike the
        // "video_id" extra a video row sends.
        assertEquals(7003, next(likes, ArticleDetailsActivity.class).getIntExtra("id", -1));
    }

    /** The header row of the messages tab with this title: the title, then the unread count. */
    private ViewGroup header(String title) {
        // The title's parent is the header row; find returns null for a missing title, and
        // getParent then throws.
        return (ViewGroup) MinePaths.find(main.getWindow().getDecorView(), title).getParent();
    }

    /**
     * The type assertion makes a tap on the wrong header fail here rather than later on the list's
     * contents.
     */
    private MsgListActivity open(View row, int type) {
        AccountSteps.click(row);
        MsgListActivity list = AccountSteps.next(main, MsgListActivity.class);
        assertEquals(type, list.getIntent().getIntExtra("type", -1));
        return list;
    }

    /** The intent the list started for this screen (not opened: another test covers that screen). */
    private static Intent next(Activity from, Class<?> type) {
        // The intent is removed from the queue as it is read; when nothing started it is null, and
        // getComponent throws.
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View item(Activity list, String name) {
        View view = AccountSteps.find(list, name);
        // Climbs until the parent is the RecyclerView, so the row is returned rather than a nested
        // layout.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View item, int id) {
        // Reads the view with this id inside the row, so rows sharing the same ids don't mix.
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
