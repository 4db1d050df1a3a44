package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Following and blocking from a detail screen (an event's organiser row and share pop-up) and from
 * a home page: one state in the stand-in, so the home page and the blacklist of 设置 agree.
 */
// a tall screen, so the settings list shows its 黑名单 row
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class FollowAndBlockTest {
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
     * 已关注 on 陈老师's row of his event unfollows him; his home then offers + 关注 with one fan
     * less, and following him there shows on his event again.
     */
    @Test
    public void followStateIsTheSameOnTheEventAndTheHome() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityDetailsActivity details = EventSteps.details(801, "周末书法体验课");
        View followed = EventSteps.scrollTo(details.getWindow().getDecorView(), "已关注");
        assertTrue(followed.isShown() && followed.getWidth() > 0 && followed.getHeight() > 0);
        AccountSteps.click(followed);
        TestServer.waitFor(() -> EventSteps.scrollTo(details.getWindow().getDecorView(), "+ 关注") != null);
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));

        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_id", 10002)).setup().get();
        TestServer.waitFor(() -> AccountSteps.find(home, "+ 关注") != null);
        assertNotNull(AccountSteps.find(home, "粉丝 0"));
        AccountSteps.click(home.findViewById(R.id.tv_add));
        TestServer.waitFor(() -> AccountSteps.find(home, "取消关注") != null);
        assertNotNull(EventSteps.scrollTo(EventSteps.details(801, "周末书法体验课").getWindow().getDecorView(), "已关注"));
    }

    /** 拉黑 陈老师 from his event's share pop-up: my blacklist in 设置 then lists him beside 跑跑; 取消拉黑 takes him off. */
    @Test
    public void blockFromAnEventShowsInTheBlacklist() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityDetailsActivity details = EventSteps.details(801, "周末书法体验课");
        View more = details.findViewById(R.id.ll_icon_right2);
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);
        AccountSteps.click(more);
        TestServer.waitFor(() -> EventSteps.lastWindow().findViewById(R.id.ll_ctr_3) != null);
        View pop = EventSteps.lastWindow();
        View block = pop.findViewById(R.id.ll_ctr_3);
        assertEquals("拉黑", ((TextView) pop.findViewById(R.id.tv_ctr3)).getText().toString());
        assertTrue(block.isShown() && block.getWidth() > 0 && block.getHeight() > 0);
        AccountSteps.click(block);
        TestServer.waitFor(() -> "取消拉黑".contentEquals(((TextView) pop.findViewById(R.id.tv_ctr3)).getText()));
        assertEquals(2, server.state().user(10001).getAsJsonArray("blacklist").size());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AccountSteps.clickRow(setting, "黑名单");
        BlackListActivity list = AccountSteps.next(setting, BlackListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(list, "陈老师") != null && AccountSteps.find(list, "跑跑") != null);

        AccountSteps.click(block);
        TestServer.waitFor(() -> "拉黑".contentEquals(((TextView) pop.findViewById(R.id.tv_ctr3)).getText()));
        assertEquals(10003, server.state().user(10001).getAsJsonArray("blacklist").get(0).getAsJsonObject().get("userid").getAsInt());
        assertEquals(1, server.state().user(10001).getAsJsonArray("blacklist").size());
    }

    /** A guest's + 关注 on a home page: the stand-in asks for login and the app opens it. */
    @Test
    public void guestIsSentToLogin() throws Exception {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_id", 10002)).setup().get();
        TestServer.waitFor(() -> AccountSteps.find(home, "+ 关注") != null);
        AccountSteps.click(home.findViewById(R.id.tv_add));
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("+ 关注", ((TextView) home.findViewById(R.id.tv_add)).getText().toString());
    }
}
