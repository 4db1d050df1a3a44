package com.sc.qianlian.tumi.activities;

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

import com.sc.qianlian.tumi.utils.LoginUtil;
import com.hyphenate.chat.EMClient;
import android.widget.EditText;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OneStepLoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A guest on a screen that needs login is sent to one-tap login, which hands on to LoginActivity. */
    @Test
    public void guestIsSentThroughOneTapLoginToPhoneLogin() throws Exception {
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());

        OneStepLoginActivity oneStep = next(profile, OneStepLoginActivity.class);
        assertEquals("当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertTrue(oneStep.isFinishing());
        next(oneStep, LoginActivity.class);
    }

    /** Job 11: logging in on the screen one-tap login hands on to also logs the chat in. */
    @Test
    public void loginFromTheFallbackJoinsTheChat() throws Exception {
        OneStepLoginActivity oneStep = Robolectric.buildActivity(OneStepLoginActivity.class).setup().get();
        LoginActivity login = next(oneStep, LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000002");
        EventSteps.tap(login.findViewById(R.id.tv_send));
        TestServer.waitFor(() -> server.state().sentCode("13800000002") != null);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.state().sentCode("13800000002"));
        EventSteps.tap(login.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("im10002", EMClient.getInstance().getCurrentUser());
        assertTrue(LoginUtil.isLogin());
    }
}
