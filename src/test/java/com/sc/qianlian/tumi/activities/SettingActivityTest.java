/*
 * Logs out from the settings screen opened from the 我的 page and checks the effects: the app login
 * and the chat client's login end, settings finishes and starts OneStepLoginActivity, and the
 * still-open 我的 page comes to ask the user to log in.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v4.app.FragmentActivity;

import com.hyphenate.chat.EMClient;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** T4 → gear → 退出登录: the login and the chat login end, the login screen opens, 我的 asks to log in again. */
    @Test
    public void logoutFromSettings() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        SettingActivity setting = AccountSteps.openSettings(server, mine);
        // The chat client is logged in by hand, so the logout has a chat session to end; the null
        // callback means no result of that login is observed.
        EMClient.getInstance().login("im10001", "im10001pw", null);
        assertTrue(LoginUtil.isLogin());

        AccountSteps.settingsRow(setting, "退出登录");
        assertFalse(LoginUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(setting.isFinishing());
        next(setting, OneStepLoginActivity.class);
        // The 我的 page updates asynchronously, so its 请登录 prompt is awaited before it is asserted.
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "请登录") != null);
        assertNotNull(MinePaths.find(mine.getWindow().getDecorView(), "请登录"));
    }
}
