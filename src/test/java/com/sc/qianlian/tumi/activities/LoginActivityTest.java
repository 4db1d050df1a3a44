/*
 * Tests the login screen under Robolectric against a stub server that is started before each test
 * and stopped after it. The first test asks for a code, reads back the code the server recorded
 * for the number, logs in with it, and then checks what was saved locally. The second test checks
 * that a malformed number, an empty code and a wrong code are each refused with a snackbar
 * message.
 */
package com.sc.qianlian.tumi.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Eleven digits. The second test's rejected number is this one without its last digit.
     */
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so a code recorded in one test cannot reach the next.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInWithTheSentCode() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_send);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(MOBILE);
        send.performClick();
        // Sending the code is asynchronous, so the test polls until the snackbar confirms it
        // before it checks the button.
        TestServer.waitFor(() -> "验证码已发送".equals(snackbar(activity)));
        // Once a code is sent, the send button is disabled and shows a countdown that starts at 60
        // seconds.
        assertFalse(send.isEnabled());
        assertEquals("60s后重新获取", send.getText().toString());

        ((EditText) activity.findViewById(R.id.ed_code)).setText(server.state().sentCode(MOBILE));
        click(activity.findViewById(R.id.tv_login));
        // A successful login is seen as the activity finishing itself.
        TestServer.waitFor(activity::isFinishing);

        assertTrue(LoginUtil.isLogin());
        // These values are what the login stored in preferences for this number's account.
        assertEquals("10001", SPUtil.get("userid", SPUtil.Type.STR));
        assertEquals(MOBILE, SPUtil.get("mobile", SPUtil.Type.STR));
        assertEquals("小觅同学", SPUtil.get("username", SPUtil.Type.STR));
        assertEquals(1, SPUtil.get("is_payword", SPUtil.Type.INT));
        // the code is used up
        assertNull(server.state().sentCode(MOBILE));
    }

    @Test
    public void refusesABadPhoneAnEmptyCodeAndAWrongCode() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.ed_phone);
        EditText code = activity.findViewById(R.id.ed_code);

        phone.setText("1380000000");
        click(activity.findViewById(R.id.tv_send));
        assertEquals("您的手机号不正确，请检查一下再尝试~", snackbar(activity));
        // The server recorded no code, so the number was rejected before any request was made.
        assertNull(server.state().sentCode("1380000000"));

        phone.setText(MOBILE);
        click(activity.findViewById(R.id.tv_login));
        // The empty code is refused at once, so no wait is needed.
        assertEquals("验证码不能为空", snackbar(activity));

        // This picks a code that cannot match. No code was requested in this test, so the
        // comparison is false and 000000 is typed; if the server held 000000, 111111 would be
        // typed instead.
        code.setText("000000".equals(server.state().sentCode(MOBILE)) ? "111111" : "000000");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> "验证码错误".equals(snackbar(activity)));
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtil.isLogin());
    }
}
