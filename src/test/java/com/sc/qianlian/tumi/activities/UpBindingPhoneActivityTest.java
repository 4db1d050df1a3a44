/*
 * Robolectric tests for the two-step flow that verifies the current phone with a code and then
 * either changes the bound phone or sets the pay password, against a StubServer reset for each
 * test. passStepOne is shared by both: it reads the masked phone, requests a code, types the code
 * the server recorded as sent, and returns the second-step activity. Later logins then confirm on
 * the server that the change took effect.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.WaringDialog;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpBindingPhoneActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Step one: the code sent to the stored phone, then 下一步 opens step two. */
    private UpBindingPhoneNextActivity passStepOne(UpBindingPhoneActivity step, String mobile) throws Exception {
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7),
                ((TextView) step.findViewById(R.id.ed_phone)).getText().toString());
        click(find(step, "获取验证码"));
        // The code is read from server.state() only after the snackbar confirms it was sent.
        TestServer.waitFor(() -> "验证码已发送".equals(snackbar(step)));
        ((EditText) step.findViewById(R.id.ed_phone_yzm)).setText(server.state().sentCode(mobile));
        click(find(step, "下一步"));
        // Step one finishes itself once the code passes, and only then is the started activity
        // taken as step two.
        TestServer.waitFor(step::isFinishing);
        return next(step, UpBindingPhoneNextActivity.class);
    }

    @Test
    public void changesTheBoundPhone() throws Exception {
        AccountSteps.login(server, "13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "账号绑定");
        AccountBindingActivity binding = next(setting, AccountBindingActivity.class);
        TestServer.waitFor(() -> find(binding, "手机号") != null);
        // The 手机号 label's parent is the clickable row that opens step one.
        click((View) find(binding, "手机号").getParent());
        UpBindingPhoneNextActivity step = passStepOne(next(binding, UpBindingPhoneActivity.class), "13800000001");

        ((EditText) step.findViewById(R.id.ed_phone)).setText("13900000009");
        click(find(step, "获取验证码"));
        ((EditText) step.findViewById(R.id.ed_phone_yzm)).setText(AccountSteps.sentCode(server, "13900000009", step.findViewById(R.id.tv_send)));
        click(find(step, "立即改绑"));
        // The success dialog arrives after the server reply, so the test waits for a WaringDialog
        // to be the latest dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaringDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertNotNull(find(done.getWindow().getDecorView(), "绑定成功！"));

        // the new phone now logs in to the same account
        AccountSteps.login(server, "13900000009");
        // Logging in with the new phone gives user id 10001, the account bound to 13800000001
        // before.
        assertEquals("10001", SPUtil.get("userid", SPUtil.Type.STR));
    }

    @Test
    public void setsThePayPassword() throws Exception {
        AccountSteps.login(server, "13800000002");
        // is_payword is stored as an int; 0 before setup and 1 after a later login.
        assertEquals(0, SPUtil.get("is_payword", SPUtil.Type.INT));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "安全设置");
        SecuritySettingsActivity security = next(setting, SecuritySettingsActivity.class);
        click(find(security, "设置支付密码"));
        UpBindingPhoneNextActivity step = passStepOne(next(security, UpBindingPhoneActivity.class), "13800000002");

        // The pay-password step has no code button, so this variant shows password fields instead.
        assertNull(find(step, "获取验证码"));
        ((EditText) step.findViewById(R.id.ed_pwd)).setText("123456");
        ((EditText) step.findViewById(R.id.ed_repwd)).setText("123456");
        click(find(step, "完成"));
        TestServer.waitFor(step::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());

        // a later login reads the password as set
        AccountSteps.login(server, "13800000002");
        assertEquals(1, SPUtil.get("is_payword", SPUtil.Type.INT));
    }

    @Test
    public void stepOneNeedsTheRightCode() throws Exception {
        AccountSteps.login(server, "13800000001");
        UpBindingPhoneActivity step = Robolectric.buildActivity(UpBindingPhoneActivity.class).setup().get();
        // Tapping next with an empty code shows a snackbar before any request is sent.
        click(step.findViewById(R.id.tv_next));
        assertEquals("验证码不能为空", snackbar(step));

        click(step.findViewById(R.id.tv_send));
        ((EditText) step.findViewById(R.id.ed_phone_yzm)).setText(
                "000000".equals(AccountSteps.sentCode(server, "13800000001", step.findViewById(R.id.tv_send))) ? "111111" : "000000");
        click(step.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves step one open.
        assertFalse(step.isFinishing());
    }
}
