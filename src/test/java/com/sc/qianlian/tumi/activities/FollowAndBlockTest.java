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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following from a detail screen (an event's organiser) and from a home page: one state in the stand-in. */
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
