package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.widget.EditText;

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

import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.WaringDialog;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpBindingPhoneNextActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPhoneAndCodeMustBeFilled() throws Exception {
        UpBindingPhoneNextActivity step = Robolectric.buildActivity(UpBindingPhoneNextActivity.class).setup().get();
        click(find(step, "获取验证码"));
        assertEquals("您的手机号不正确，请检查一下再尝试~", snackbar(step));

        ((EditText) step.findViewById(R.id.ed_phone)).setText("13900000009");
        click(find(step, "立即改绑"));
        assertEquals("以上选项都不能为空哦~", snackbar(step));
        assertNull(server.state().sentCode("13900000009"));
    }

    @Test
    public void payPasswordMustBeFilledSixLongAndRepeated() throws Exception {
        AccountSteps.login(server, "13800000002");
        UpBindingPhoneNextActivity step = Robolectric.buildActivity(UpBindingPhoneNextActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText pwd = step.findViewById(R.id.ed_pwd);
        EditText repwd = step.findViewById(R.id.ed_repwd);
        pwd.setText("123456");
        click(find(step, "完成"));
        assertEquals("以上选项都不能为空哦~", snackbar(step));

        repwd.setText("12345");
        click(find(step, "完成"));
        assertEquals("密码不能少于6为", snackbar(step));

        // no client check that the two match: the server refuses, and without step one first
        repwd.setText("654321");
        click(find(step, "完成"));
        TestServer.waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step.isFinishing());
    }

    /**
     * Job 12: the bind page as a third-party login opens it (type 2, isLogin): the code sent to the
     * phone binds it to the account.
     */
    @Test
    public void thirdPartyLoginBindsAPhone() throws Exception {
        AccountSteps.login(server, "13800000003");
        UpBindingPhoneNextActivity bind = Robolectric.buildActivity(UpBindingPhoneNextActivity.class,
                new Intent().putExtra("type", 2).putExtra("isLogin", true)).setup().get();
        assertEquals("绑定手机号", bind.getTvTitle().getText().toString());
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13900000033");
        EventSteps.tap(find(bind, "获取验证码"));
        TestServer.waitFor(() -> server.state().sentCode("13900000033") != null);
        ((EditText) bind.findViewById(R.id.ed_phone_yzm)).setText(server.state().sentCode("13900000033"));
        EventSteps.tap(find(bind, "立即绑定"));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaringDialog);
        android.view.View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(MinePaths.find(done, "绑定成功！") != null);
        EventSteps.tap(MinePaths.find(done, "我知道了"));
        assertTrue(bind.isFinishing());
        assertFalse((Boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL));
        assertEquals("13900000033", server.state().user(10003).get("mobile").getAsString());
    }

    /** A phone another account holds is refused. */
    @Test
    public void boundPhoneIsRefused() throws Exception {
        AccountSteps.login(server, "13800000003");
        UpBindingPhoneNextActivity bind = Robolectric.buildActivity(UpBindingPhoneNextActivity.class,
                new Intent().putExtra("type", 2).putExtra("isLogin", true)).setup().get();
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13800000001");
        EventSteps.tap(find(bind, "获取验证码"));
        TestServer.waitFor(() -> server.state().sentCode("13800000001") != null);
        ((EditText) bind.findViewById(R.id.ed_phone_yzm)).setText(server.state().sentCode("13800000001"));
        EventSteps.tap(find(bind, "立即绑定"));
        TestServer.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000003", server.state().user(10003).get("mobile").getAsString());
        assertFalse(bind.isFinishing());
    }
}
