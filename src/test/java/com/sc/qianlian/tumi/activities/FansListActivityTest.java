/*
 * Walks the fans and following lists from a user's home page and from the messages tab, with a
 * fresh StubServer for each test. It checks both the list rows and the follows array that the
 * server stores for user 10001. A row is found by a user's shown name and climbed up to its
 * RecyclerView item. The follow button is taken from that item only when its label matches, so
 * clicking a null result fails whenever the state differs from what the test expects. The second
 * test opens the same list twice, to see the new mark cleared after the first visit.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fans and following (FansListActivity, CareListActivity) from the counts of a home page. */
@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {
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
     * 我的 → avatar → 粉丝 1: 跑跑 follows me and I don't follow him; 关注 follows back, and back on
     * the home 关注 then lists him beside 陈老师, where 取消关注 takes 陈老师 off the list.
     */
    @Test
    public void followBackFromFansAndUnfollowFromFollowing() throws Exception {
        // The main screen opens on the mine tab; login happens inside it, and the profile name
        // must show before the head is tapped.
        FragmentActivity main = MinePaths.openMine();
        MinePaths.logIn(server, main, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(main.getWindow().getDecorView(), "小觅同学") != null);
        AccountSteps.click(MinePaths.mineTab(main).findViewById(R.id.rl_head));
        UserHomeActivity home = AccountSteps.next(main, UserHomeActivity.class);
        // The home page's counts load from the server; the fan count of 1 is the label that gets
        // tapped.
        TestServer.waitFor(() -> AccountSteps.find(home, "粉丝 1") != null);

        AccountSteps.click(AccountSteps.find(home, "粉丝 1"));
        FansListActivity fans = AccountSteps.next(home, FansListActivity.class);
        assertEquals("全部粉丝", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        TestServer.waitFor(() -> AccountSteps.find(fans, "跑跑") != null);
        AccountSteps.click(button(fans, "跑跑", "关注"));
        TestServer.waitFor(() -> AccountSteps.find(fans, "已关注") != null);
        // 10003 is the fan's id in the server data; following back adds it to the follows of user
        // 10001.
        assertTrue(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10003)));

        // Closing the fans list goes back to the home page, and the click uses that page's
        // following label as it was loaded before the follow-back.
        fans.finish();
        AccountSteps.click(AccountSteps.find(home, "关注 1"));
        CareListActivity care = AccountSteps.next(home, CareListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(care, "陈老师") != null && AccountSteps.find(care, "跑跑") != null);
        // Unfollowing removes that row from the list entirely, while the remaining row keeps its
        // 取消关注 label, and the server no longer lists 10002.
        AccountSteps.click(button(care, "陈老师", "取消关注"));
        TestServer.waitFor(() -> AccountSteps.find(care, "陈老师") == null);
        assertEquals("取消关注", ((TextView) item(care, "跑跑").findViewById(R.id.tv_care)).getText().toString());
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
    }

    /** 消息 → 新增关注: 跑跑's follow is new once (the mark and 关注了你 with its time), then seen. */
    @Test
    public void newFollowersFromTheMessagesTab() throws Exception {
        FragmentActivity main = MinePaths.openMine();
        MinePaths.logIn(server, main, "13800000001");
        // rb_cart is the bottom button that opens the messages tab here.
        AccountSteps.click(main.findViewById(R.id.rb_cart));
        TestServer.waitFor(() -> MinePaths.find(main.getWindow().getDecorView(), "新增关注") != null);
        // The label's parent is the row that takes the click.
        View row = (View) MinePaths.find(main.getWindow().getDecorView(), "新增关注").getParent();
        AccountSteps.click(row);
        FansListActivity fans = AccountSteps.next(main, FansListActivity.class);
        assertEquals("新增关注", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        TestServer.waitFor(() -> AccountSteps.find(fans, "跑跑") != null);
        View item = item(fans, "跑跑");
        ImageView mark = item.findViewById(R.id.iv_new);
        // On the first visit the new mark shows with an image, and the row shows the follow text
        // together with its time.
        assertTrue("the 新 mark", mark.isShown() && mark.getDrawable() != null);
        assertEquals("关注了你", ((TextView) item.findViewById(R.id.tv_sentiment)).getText().toString());
        assertEquals("2026-12-18 20:00:00", ((TextView) item.findViewById(R.id.tv_time)).getText().toString());

        // Opening the list again from the same row gives a new activity; the first visit has
        // marked the follow as seen, so the mark is now GONE.
        AccountSteps.click(row);
        FansListActivity later = AccountSteps.next(main, FansListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(later, "跑跑") != null);
        assertEquals(View.GONE, item(later, "跑跑").findViewById(R.id.iv_new).getVisibility());
    }

    /** The list row of the user with this name. */
    private static View item(Activity list, String name) {
        // Climbs from the name view to the RecyclerView's direct child; a name that is not shown
        // gives null, which throws here.
        View view = AccountSteps.find(list, name);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The follow button of the user's row when it shows this label, else null. */
    private static View button(Activity list, String name, String label) {
        // ll_btn is the button container; its tv_care label decides whether it is returned at all.
        View button = item(list, name).findViewById(R.id.ll_btn);
        View text = ((ViewGroup) button).findViewById(R.id.tv_care);
        return label.contentEquals(((TextView) text).getText()) ? button : null;
    }
}
