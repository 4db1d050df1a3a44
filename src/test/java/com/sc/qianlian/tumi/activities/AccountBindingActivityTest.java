package com.sc.qianlian.tumi.activities;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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

import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AccountBindingActivity open() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "账号绑定");
        AccountBindingActivity binding = next(setting, AccountBindingActivity.class);
        TestServer.waitFor(() -> binding.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return binding;
    }

    /** A tap on the switch, as the user gives it. */
    private static void tap(View view) {
        AccountSteps.assertTappable(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Each platform's switch links the account to this device's WeChat or QQ user, which a
     * later visit shows, and unlinks it again.
     */
    @Test
    public void linksAndUnlinksEachPlatform() throws Exception {
        AccountSteps.login(server, "13800000001");
        AccountBindingActivity binding = open();
        assertEquals("已绑定", ((TextView) binding.findViewById(R.id.tv_phone_sta)).getText().toString());
        assertEquals("已绑定", ((TextView) binding.findViewById(R.id.tv_yqr_sta)).getText().toString());
        for (int id : new int[]{R.id.tv_weixin_sta, R.id.tv_qq_sta}) {
            String field = id == R.id.tv_weixin_sta ? "wx_openid" : "qq_openid";
            SwitchButton platform = open().findViewById(id);
            assertFalse(platform.isChecked());
            ShadowToast.reset();
            tap(platform);
            TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(platform.isChecked());
            assertFalse(server.state().user(10001).get(field).getAsString().isEmpty());

            SwitchButton again = open().findViewById(id);
            assertTrue(again.isChecked());
            tap(again);
            TestServer.waitFor(() -> server.state().user(10001).get(field).getAsString().isEmpty());
            assertFalse(((SwitchButton) open().findViewById(id)).isChecked());
        }
    }

    /**
     * A QQ account another user already linked can't be linked again: the server's refusal shows
     * and the switch the user turned on goes back off.
     */
    @Test
    public void refusedBindTurnsTheSwitchBackOff() throws Exception {
        AccountSteps.login(server, "13800000002");
        tap(open().findViewById(R.id.tv_qq_sta));
        TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        AccountSteps.login(server, "13800000001");
        SwitchButton qq = open().findViewById(R.id.tv_qq_sta);
        tap(qq);
        TestServer.waitFor(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qq.isChecked());
        assertTrue(server.state().user(10001).get("qq_openid").getAsString().isEmpty());
    }

    /**
     * A login the user backs out of, or one that fails, is reported off the main thread as the
     * social SDK reports it: the reason shows and the switch the user turned on goes back off.
     * The switches are turned on without their animation, which would start the stand-in's login.
     */
    @Test
    public void cancelledOrFailedLoginTurnsTheSwitchBackOff() throws Exception {
        AccountSteps.login(server, "13800000001");
        AccountBindingActivity binding = open();
        SwitchButton wechat = binding.findViewById(R.id.tv_weixin_sta);
        wechat.setEnableEffect(false);
        wechat.setChecked(true);
        Thread sdk = new Thread(() -> binding.onCancel(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_USER_INFOR));
        sdk.start();
        sdk.join();
        TestServer.waitFor(() -> ("取消" + Wechat.NAME + "授权").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wechat.isChecked());

        SwitchButton qq = binding.findViewById(R.id.tv_qq_sta);
        qq.setEnableEffect(false);
        qq.setChecked(true);
        sdk = new Thread(() -> binding.onError(ShareSDK.getPlatform(QQ.NAME), Platform.ACTION_USER_INFOR, new Throwable("授权失败")));
        sdk.start();
        sdk.join();
        TestServer.waitFor(() -> (QQ.NAME + ":授权失败").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qq.isChecked());
        assertTrue(server.state().user(10001).get("qq_openid").getAsString().isEmpty());
    }
}
