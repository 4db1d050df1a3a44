/*
 * Robolectric tests drive the phone-binding page against a test server that each test starts and
 * stops. They check field validation through snackbar text, server refusals through the latest
 * toast, and a full third-party login: one-tap page, platform icon, bind page, a refused code then
 * the sent one, a success dialog, then chat login. The helpers chain screens by taking the intent
 * one activity started and building the next one with next. tearDown clears the carrier-phone
 * property and logs the chat client out before it stops the server.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jiguang.verifysdk.api.AuthPageActivity;

import com.hyphenate.chat.EMClient;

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

import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.WaringDialog;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpBindingPhoneNextActivityTest {
    /**
     * Started in setUp and stopped in tearDown; tests read back what the app sent through its
     * state(), such as sent codes and user records.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Set only by weChatAndQqLoginBindAPhoneOnce; clearing it here keeps it out of the other
        // tests even when that test fails midway.
        System.clearProperty("tumi.carrier.phone");
        // the chat stand-in keeps its login across the tests of a class
        EMClient.getInstance().logout(true, null);
        server.stop();
    }

    @Test
    public void newPhoneAndCodeMustBeFilled() throws Exception {
        // Built with no intent extras, so neither type nor isLogin is set.
        UpBindingPhoneNextActivity step = Robolectric.buildActivity(UpBindingPhoneNextActivity.class).setup().get();
        click(find(step, "获取验证码"));
        // With the phone field empty, 获取验证码 fails the phone check before anything else.
        assertEquals("您的手机号不正确，请检查一下再尝试~", snackbar(step));

        ((EditText) step.findViewById(R.id.ed_phone)).setText("13900000009");
        // A phone alone is not enough: the code field is still empty, so binding is refused with
        // the all-fields message.
        click(find(step, "立即改绑"));
        assertEquals("以上选项都不能为空哦~", snackbar(step));
        // No code was recorded for this phone, since 获取验证码 was only tapped while the field was
        // empty.
        assertNull(server.state().sentCode("13900000009"));
    }

    @Test
    public void payPasswordMustBeFilledSixLongAndRepeated() throws Exception {
        // Logs in as 13800000002 before the page is built; type 1 brings up the two pay-password
        // fields used below.
        AccountSteps.login(server, "13800000002");
        UpBindingPhoneNextActivity step = Robolectric.buildActivity(UpBindingPhoneNextActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText pwd = step.findViewById(R.id.ed_pwd);
        EditText repwd = step.findViewById(R.id.ed_repwd);
        pwd.setText("123456");
        click(find(step, "完成"));
        // Only one of the two fields is filled, so the empty-field check fires before the length
        // check.
        assertEquals("以上选项都不能为空哦~", snackbar(step));

        repwd.setText("12345");
        click(find(step, "完成"));
        // A 5-digit repeat fails the length check; the message is matched exactly as the page
        // shows it.
        assertEquals("密码不能少于6为", snackbar(step));

        // no client check that the two match: the server refuses, and without step one first
        repwd.setText("654321");
        click(find(step, "完成"));
        // The refusal arrives in an asynchronous reply, so the latest toast is polled instead of
        // read at once.
        TestServer.waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step.isFinishing());
    }

    /**
     * The one-tap page's WeChat icon logs a new WeChat user in through the bind page (a
     * wrong code refused, the sent one binds the phone); logged out, the same user logs straight in.
     * QQ's icon does the same.
     */
    @Test
    public void weChatAndQqLoginBindAPhoneOnce() throws Exception {
        // Set before any screen is built so the one-tap flow opened below runs with a carrier
        // phone present.
        System.setProperty("tumi.carrier.phone", "13800000009");
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The profile page starts the one-tap screen only after an asynchronous step, so the test
        // waits for the started intent before next takes it.
        TestServer.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // The WeChat run binds 13900000033 and returns the user id read from the preferences after
        // login.
        int wx = logInTwice(next(profile, OneStepLoginActivity.class), R.mipmap.icon_login_weixin, "13900000033");
        assertEquals("13900000033", server.state().user(wx).get("mobile").getAsString());
        assertEquals("微信用户", server.state().user(wx).get("nickname").getAsString());
        // A non-empty openid shows the server linked the WeChat account to this user.
        assertFalse(server.state().user(wx).get("wx_openid").getAsString().isEmpty());

        // The QQ run starts from the one-tap screen that logging the WeChat user out opens.
        int qq = logInTwice(logOut(), R.mipmap.icon_login_qq, "13900000034");
        assertEquals("13900000034", server.state().user(qq).get("mobile").getAsString());
        assertFalse(server.state().user(qq).get("qq_openid").getAsString().isEmpty());
        // Distinct ids show QQ created a second user instead of reusing the WeChat one.
        assertTrue(qq != wx);
    }

    /** Logs in with the platform's icon on the one-tap page twice (binding the phone the first time); the user id. */
    private int logInTwice(OneStepLoginActivity oneStep, int icon, String phone) throws Exception {
        // next builds the activity oneStep started, the auth page whose direct children include
        // the platform icons.
        AuthPageActivity page = next(oneStep, AuthPageActivity.class);
        EventSteps.tap(icon(page, icon));
        // The icon tap leads oneStep to start the bind page after an asynchronous reply.
        TestServer.waitFor(() -> shadowOf(oneStep).peekNextStartedActivity() != null);
        UpBindingPhoneNextActivity bind = next(oneStep, UpBindingPhoneNextActivity.class);
        assertEquals("绑定手机号", bind.getTvTitle().getText().toString());
        ((EditText) bind.findViewById(R.id.ed_phone)).setText(phone);
        EventSteps.tap(find(bind, "获取验证码"));
        String code = AccountSteps.sentCode(server, phone, bind.findViewById(R.id.tv_send));
        EditText codeField = bind.findViewById(R.id.ed_phone_yzm);
        // Picks a code that always differs from the sent one: 000000, or 111111 when the sent code
        // is itself 000000, so this first attempt is refused.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        EventSteps.tap(find(bind, "立即绑定"));
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        codeField.setText(code);
        EventSteps.tap(find(bind, "立即绑定"));
        // Success shows as a WaringDialog; its decor view is searched for the message and the 我知道了
        // button.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaringDialog);
        android.view.View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(MinePaths.find(done, "绑定成功！") != null);
        // Dismissing the dialog leads to the chat login; the test waits until the chat client
        // reports a session.
        EventSteps.tap(MinePaths.find(done, "我知道了"));
        TestServer.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // All three screens of the flow finish once binding succeeds.
        assertTrue(bind.isFinishing() && page.isFinishing() && oneStep.isFinishing());
        // The id is kept as a string preference and parsed; the chat user name is that id after an
        // im prefix, e.g. 10005 gives im10005.
        int userid = Integer.parseInt(String.valueOf(SPUtil.get("userid", SPUtil.Type.STR)));
        assertEquals("im" + userid, EMClient.getInstance().getCurrentUser());

        OneStepLoginActivity again = logOut();
        EventSteps.tap(icon(next(again, AuthPageActivity.class), icon));
        // For a user already bound, the same icon finishes the one-tap screen directly; the check
        // below shows no bind page was started.
        TestServer.waitFor(again::isFinishing);
        assertEquals("im" + userid, EMClient.getInstance().getCurrentUser());
        assertNull(shadowOf(again).getNextStartedActivity());
        return userid;
    }

    /** T4 → gear → 退出登录, which opens one-tap login. */
    private static OneStepLoginActivity logOut() {
        // Tapping the settings page's 退出登录 row logs out and starts the one-tap screen, which next
        // builds.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AccountSteps.settingsRow(setting, "退出登录");
        return next(setting, OneStepLoginActivity.class);
    }

    /** The page's image view that shows this drawable. */
    private static View icon(Activity page, int drawable) {
        // The first child of the content frame is the layout root; only its direct children are
        // searched, not nested views.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Matches by the resource id the drawable was created from, as recorded by its
            // Robolectric shadow.
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                return child;
            }
        }
        // Fails the test when no direct child shows that drawable.
        throw new AssertionError("no icon " + drawable);
    }

    /** A phone another account holds is refused. */
    @Test
    public void boundPhoneIsRefused() throws Exception {
        // Logs in as user 10003, whose mobile 13800000003 is checked again after the refusal.
        AccountSteps.login(server, "13800000003");
        UpBindingPhoneNextActivity bind = Robolectric.buildActivity(UpBindingPhoneNextActivity.class,
                new Intent().putExtra("type", 2).putExtra("isLogin", true)).setup().get();
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13800000001");
        // A code is still sent for a phone another account holds; the refusal comes only at
        // binding.
        EventSteps.tap(find(bind, "获取验证码"));
        ((EditText) bind.findViewById(R.id.ed_phone_yzm)).setText(AccountSteps.sentCode(server, "13800000001", bind.findViewById(R.id.tv_send)));
        EventSteps.tap(find(bind, "立即绑定"));
        TestServer.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The logged-in user's own mobile is unchanged by the refused bind.
        assertEquals("13800000003", server.state().user(10003).get("mobile").getAsString());
        assertFalse(bind.isFinishing());

        // the title bar's back leaves the page and the half-done third-party login
        EventSteps.tap(bind.getLlLeft());
        // Back through the title bar finishes the page even though the bind failed.
        assertTrue(bind.isFinishing());
        assertFalse(LoginUtil.isLogin());
    }
}
