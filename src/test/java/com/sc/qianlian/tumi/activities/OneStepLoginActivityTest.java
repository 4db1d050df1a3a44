/*
 * Tests how login is handed off. A screen that needs login, PersonalDataActivity here, toasts 请先登录
 * and starts OneStepLoginActivity. When the tumi.carrier.phone system property is unset, that
 * activity toasts and finishes into LoginActivity. When the property holds a number, it opens the
 * one-tap AuthPageActivity instead. Each successful path is checked for the app's login state, the
 * saved user id, and the chat client being logged in as "im" plus that user id. tearDown clears
 * the property, logs the chat out and stops the server, so no state passes from one test to the
 * next.
 */
package com.sc.qianlian.tumi.activities;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.hyphenate.chat.EMClient;
import android.os.Looper;
import android.widget.EditText;

import cn.jiguang.verifysdk.api.AuthPageActivity;

import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneStepLoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Clears the number a test may have set, so the next test again starts with no carrier
        // phone known.
        System.clearProperty("tumi.carrier.phone");
        // the chat stand-in keeps its login across the tests of a class
        EMClient.getInstance().logout(true, null);
        server.stop();
    }

    /** A guest on a screen that needs login is sent to one-tap login, which hands on to LoginActivity. */
    @Test
    public void guestIsSentThroughOneTapLoginToPhoneLogin() throws Exception {
        // Opening the profile as a guest is what triggers the toast and the move to one-tap login.
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());

        OneStepLoginActivity oneStep = next(profile, OneStepLoginActivity.class);
        // With no carrier phone set, one-tap login toasts that it is unsupported and finishes,
        // handing on to LoginActivity.
        assertEquals("当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertTrue(oneStep.isFinishing());
        next(oneStep, LoginActivity.class);
    }

    /**
     * With the SIM's number known, the one-tap page shows it masked and, once its privacy
     * box is ticked, logs that number's account in, chat included.
     */
    @Test
    public void oneTapLogsThisPhonesNumberIn() throws Exception {
        // The number the one-tap page reads as this phone's; the page shows it masked as
        // 138****0002.
        System.setProperty("tumi.carrier.phone", "13800000002");
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        OneStepLoginActivity oneStep = next(profile, OneStepLoginActivity.class);
        AuthPageActivity page = next(oneStep, AuthPageActivity.class);
        assertTrue(find(page, "138****0002").isShown());

        // Tapping login before the privacy box is ticked only toasts and leaves the page open.
        EventSteps.tap(find(page, "本机号码一键登录"));
        assertEquals("请先勾选同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        EventSteps.tap(find(page, "我已阅读同意《凸觅用户隐私协议》并授权凸觅获得本机号码"));
        EventSteps.tap(find(page, "本机号码一键登录"));
        // the app sends the token 100 ms after the page answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Mobile 13800000002 is user 10002, so the chat user is im10002 and the saved userid is
        // "10002".
        TestServer.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("im10002", EMClient.getInstance().getCurrentUser());
        assertTrue(LoginUtil.isLogin());
        assertEquals("10002", String.valueOf(SPUtil.get("userid", SPUtil.Type.STR)));
        // On success both the one-tap page and OneStepLoginActivity finish.
        assertTrue(page.isFinishing());
        assertTrue(oneStep.isFinishing());
    }

    /** Logging in on the screen one-tap login hands on to also logs the chat in. */
    @Test
    public void loginFromTheFallbackJoinsTheChat() throws Exception {
        // Built directly with no carrier phone set, it hands on to LoginActivity at once.
        OneStepLoginActivity oneStep = Robolectric.buildActivity(OneStepLoginActivity.class).setup().get();
        LoginActivity login = next(oneStep, LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000002");
        EventSteps.tap(login.findViewById(R.id.tv_send));
        ((EditText) login.findViewById(R.id.ed_code)).setText(AccountSteps.sentCode(server, "13800000002", login.findViewById(R.id.tv_send)));
        EventSteps.tap(login.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("im10002", EMClient.getInstance().getCurrentUser());
        assertTrue(LoginUtil.isLogin());
    }
}
