/*
 * Robolectric tests bind an inviter (邀请人) by phone number against a stub server that is new for
 * each test. They go from 设置 → 账号绑定 to the inviter's details and back, and cover the refusals for
 * an empty phone and for an unknown user. openBindings waits until ll_content is visible, so every
 * status read comes after the bindings have loaded.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YQRActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a new SettingActivity and a new bindings screen, so a second call reads the
     * binding state again from the server.
     */
    private static AccountBindingActivity openBindings() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "账号绑定");
        AccountBindingActivity binding = next(setting, AccountBindingActivity.class);
        TestServer.waitFor(() -> binding.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return binding;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAnInviterByPhone() throws Exception {
        AccountSteps.login(server, "13800000003");
        AccountBindingActivity binding = openBindings();
        assertEquals("未绑定", text(binding, R.id.tv_yqr_sta));
        // Clicks the row that holds the 邀请人 label, not the label itself.
        click((View) find(binding, "邀请人").getParent());
        YQRActivity ask = next(binding, YQRActivity.class);
        ((EditText) ask.findViewById(R.id.ed_phone)).setText("13800000001");
        click(find(ask, "下一步"));
        // 下一步 first looks the phone up on the server. The details screen starts only after that
        // answer, hence the wait for a started activity.
        TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);

        YQRDetailsActivity details = next(ask, YQRDetailsActivity.class);
        TestServer.waitFor(() -> "小觅同学".equals(text(details, R.id.tv_name)));
        assertEquals("学而时习之", text(details, R.id.tv_sign));
        // An unbound user sees 立即绑定; after binding, the same button reads 已绑定.
        assertEquals("立即绑定", text(details, R.id.tv_next));
        click(details.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // a later read shows the inviter bound, and the row now opens the inviter's details
        AccountBindingActivity again = openBindings();
        assertEquals("已绑定", text(again, R.id.tv_yqr_sta));
        click((View) find(again, "邀请人").getParent());
        YQRDetailsActivity view = next(again, YQRDetailsActivity.class);
        TestServer.waitFor(() -> "小觅同学".equals(text(view, R.id.tv_name)));
        assertEquals("已绑定", text(view, R.id.tv_next));
    }

    @Test
    public void needsAPhoneOfAKnownUser() throws Exception {
        AccountSteps.login(server, "13800000003");
        YQRActivity ask = Robolectric.buildActivity(YQRActivity.class).setup().get();
        // An empty phone is refused with a toast.
        click(ask.findViewById(R.id.tv_next));
        assertEquals("请先完善信息哦~", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.ed_phone)).setText("13812345678");
        click(ask.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ask).getNextStartedActivity());
    }
}
