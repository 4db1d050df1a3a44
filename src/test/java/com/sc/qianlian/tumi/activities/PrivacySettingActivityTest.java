/*
 * Checks the privacy setting for who may see one's follows, against a fresh stub server. The
 * setting opens from SettingActivity, and one of its rows opens the details screen for a result.
 * Choosing 仅自己可见 there must update the shown value, and opening the screen again must read the
 * saved choice back.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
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

import org.robolectric.shadows.ShadowActivity;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PrivacySettingActivity open() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "隐私设置");
        PrivacySettingActivity privacy = next(setting, PrivacySettingActivity.class);
        TextView didset = privacy.findViewById(R.id.tv_right2);
        // The value label starts empty and fills only when the server's answer arrives, so open
        // returns only once the current setting shows.
        TestServer.waitFor(() -> didset.getText().length() > 0);
        return privacy;
    }

    @Test
    public void choosesWhoSeesMyFollows() throws Exception {
        AccountSteps.login(server, "13800000001");
        PrivacySettingActivity privacy = open();
        TextView didset = privacy.findViewById(R.id.tv_right2);
        assertEquals("所有人可见", didset.getText().toString());

        // The click goes to the parent of the 谁可以看我的关注 label, the row that holds it.
        click((View) find(privacy, "谁可以看我的关注").getParent());
        ShadowActivity.IntentForResult request = shadowOf(privacy).getNextStartedActivityForResult();
        PrivacySettingDetailsActivity details = Robolectric.buildActivity(PrivacySettingDetailsActivity.class, request.intent).setup().get();
        // The options load asynchronously, so the test waits for them before choosing one.
        TestServer.waitFor(() -> find(details, "仅自己可见") != null);
        assertNotNull(find(details, "仅我关注的人可见"));
        clickRow(details, "仅自己可见");
        // Choosing a row must finish the details screen. Its result code and intent are then
        // handed back to the privacy screen, which must show the new choice.
        TestServer.waitFor(details::isFinishing);
        shadowOf(privacy).receiveResult(request.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("仅自己可见", didset.getText().toString());

        // a later read shows the saved choice
        assertEquals("仅自己可见", ((TextView) open().findViewById(R.id.tv_right2)).getText().toString());
    }
}
