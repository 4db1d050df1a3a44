/*
 * Follows the login state through the app. As a guest, MainActivity's rb_cart button starts
 * OneStepLoginActivity and the pager stays on page 0. The guest then logs in with the code the
 * stub server records, after which the same button moves the pager to page 2 and starts nothing.
 * The test then checks that MapUtils.createToken carries the userid and token LoginActivity stored
 * in SPUtil, and that LoginUtil.loginOut empties both and brings back the guest redirect.
 */
package com.sc.qianlian.tumi.utils;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.LoginActivity;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login state (LoginUtil over SPUtil) as MainActivity's messages tab and the requests use it. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(android.view.View view) {
        // Advances the main looper 600 ms first, then clicks and runs every task the click posted,
        // so a started activity or a pager change is visible on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMessagesTabSendsOnlyAGuestToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Drops starts made while the activity was set up, so the next read is the click's own.
        shadowOf(main).clearNextStartedActivities();

        click(main.findViewById(R.id.rb_cart));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OneStepLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        // As a guest, createToken yields an empty map.
        assertTrue(MapUtils.createToken().getValue().isEmpty());

        // logs in where the app sends the guest
        OneStepLoginActivity oneStep = Robolectric.buildActivity(OneStepLoginActivity.class, intent).setup().get();
        // LoginActivity is built from the intent OneStepLoginActivity started during its setup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(oneStep).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(MOBILE);
        click(login.findViewById(R.id.tv_send));
        // Both the code recorded by the server and a disabled tv_send are required, so the code
        // field is filled only once sending has completed.
        TestServer.waitFor(() -> server.state().sentCode(MOBILE) != null && !login.findViewById(R.id.tv_send).isEnabled());
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.state().sentCode(MOBILE));
        click(login.findViewById(R.id.tv_login));
        // A finishing LoginActivity marks the login as done; isLogin must then be true.
        TestServer.waitFor(login::isFinishing);
        assertTrue(LoginUtil.isLogin());

        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.rb_cart));
        // Logged in, the same click starts nothing, turns the pager to page 2 and checks rb_msg.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_msg)).isChecked());

        // what LoginActivity stored (userid as text) is what every request carries
        Map<String, Object> sent = MapUtils.createToken().getValue();
        // userid is stored as the text "10001" and sent as that string, while SPUtil reads it back
        // as the int 10001 when asked for INT.
        assertEquals("10001", sent.get("userid"));
        assertEquals(SPUtil.get("token", SPUtil.Type.STR), sent.get("token"));
        assertEquals(10001, SPUtil.get("userid", SPUtil.Type.INT));

        // After loginOut, userid reads "" and createToken gives an empty map again.
        LoginUtil.loginOut();
        assertFalse(LoginUtil.isLogin());
        assertEquals("", SPUtil.get("userid", SPUtil.Type.STR));
        assertTrue(MapUtils.createToken().getValue().isEmpty());
        // rb_index is clicked first so that rb_cart is not already the current tab when it is
        // clicked again.
        click(main.findViewById(R.id.rb_index));
        click(main.findViewById(R.id.rb_cart));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
