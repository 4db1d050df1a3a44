/*
 * Exercises ExceptionUtil.parsingException, first through PersonalDataActivity's own request to
 * the stub server. It then calls the method directly with an HttpException carrying a server
 * message, an HttpException with a 500 status and a body that is not JSON, and a
 * JsonParseException. Each case checks the toast shown and whether the stored login in SPUtil and
 * the started activities change. Of these cases, only the logged-out answer clears the login and
 * opens login.
 */
package com.sc.qianlian.tumi.utils;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.activities.PersonalDataActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.ex.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branches of ExceptionUtil.parsingException, through PersonalDataActivity's request where that is short. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionUtilTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // a login this server never issued
        SPUtil.put("token", "0123456789abcdef");
        // userid and username are stored so the first test can see them cleared once the server
        // refuses the token.
        SPUtil.put("userid", "10001");
        SPUtil.put("username", "小觅同学");
    }

    @After
    public void tearDown() {
        // The second test stops the server itself and nulls the field, so this check keeps it from
        // being stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aLoggedOutAnswerClearsTheLoginAndOpensLogin() throws Exception {
        // The screen sends its request on start with the stored token; the 请先登录 toast marks the
        // logged-out answer.
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(LoginUtil.isLogin());
        // Cleared values read back as empty strings, not null.
        assertEquals("", SPUtil.get("userid", SPUtil.Type.STR));
        assertEquals("", SPUtil.get("username", SPUtil.Type.STR));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStepLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noReplyAServerCodeAndABadBodyEachShowTheirMessage() throws Exception {
        // the server is gone: its port refuses
        server.stop();
        // Null, so tearDown skips the stop.
        server = null;
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // the login stays and no screen opens
        assertTrue(LoginUtil.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An HttpException with code 1 shows its own message as the toast.
        ExceptionUtil.parsingException(new HttpException(1, "验证码错误"), activity);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A 500 status with a non-JSON body shows a generic text with the status code in it.
        HttpException status = new HttpException(500, "Internal Server Error");
        status.setResult("<html>");
        ExceptionUtil.parsingException(status, activity);
        assertEquals("服务器开小差了（500）", ShadowToast.getTextOfLatestToast());
        ExceptionUtil.parsingException(new JsonParseException("Expected BEGIN_OBJECT"), activity);
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        // None of the three direct calls clears the login or starts a screen.
        assertTrue(LoginUtil.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
