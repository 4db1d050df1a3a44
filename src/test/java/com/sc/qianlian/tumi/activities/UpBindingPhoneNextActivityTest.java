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

import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
}
