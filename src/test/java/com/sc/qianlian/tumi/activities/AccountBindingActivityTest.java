package com.sc.qianlian.tumi.activities;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void unlinksWeChat() throws Exception {
        AccountSteps.login(server, "13800000002");
        AccountBindingActivity binding = open();
        SwitchButton wx = binding.findViewById(R.id.tv_weixin_sta);
        assertEquals("已绑定", ((TextView) binding.findViewById(R.id.tv_phone_sta)).getText().toString());
        assertEquals("未绑定", ((TextView) binding.findViewById(R.id.tv_yqr_sta)).getText().toString());
        assertTrue(wx.isChecked());
        assertFalse(((SwitchButton) binding.findViewById(R.id.tv_qq_sta)).isChecked());

        tap(wx);
        TestServer.waitFor(() -> !wx.isChecked());
        // a later read shows WeChat unlinked
        AccountBindingActivity again = open();
        assertFalse(((SwitchButton) again.findViewById(R.id.tv_weixin_sta)).isChecked());
    }
}
