/*
 * Robolectric tests of the about screen, with a test server started before each test and stopped
 * after it. One test reaches the screen the way a user does, through the 我的 tab's settings, and
 * checks the version text and the logo. It then follows each legal row to an H5Activity and checks
 * that page's title and url extra. The other test builds the screen directly and taps 检查更新 twice:
 * once with the server's default version answer, expecting only a toast, and once after
 * serveVersion, expecting the update dialog.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.sc.qianlian.tumi.CheckVersionTest;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    /**
     * The running server; checksForUpdate changes what it serves through state().
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, as JUnit's @After does.
        server.stop();
    }

    /** T4 → gear → 关于凸觅: the version, then 用户协议 and 隐私政策 open their pages. */
    @Test
    public void opensLegalTextsFromSettings() throws Exception {
        // openSettings logs in as 13800000001 on the 我的 tab, then follows the header's gear to
        // SettingActivity.
        SettingActivity setting = AccountSteps.openSettings(server, MinePaths.openMine());
        // settingsRow scrolls the settings list until the row's text is on screen, then clicks the
        // row.
        AccountSteps.settingsRow(setting, "关于凸觅");
        // next asserts that the last intent SettingActivity started targets AboutUsActivity, and
        // builds the screen from that intent.
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        ImageView logo = about.findViewById(R.id.iv_logo);
        assertTrue("the logo", logo.isShown() && logo.getDrawable() != null);

        // The label's parent, the row, takes the tap, so the row itself must pass assertTappable.
        click((View) find(about, "用户协议").getParent());
        // opened polls for the started intent instead of reading it once, so a start that happens
        // after click returns is still seen.
        H5Activity agreement = opened(about);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        // Only the path's end is checked, so the host in front of it does not matter.
        assertTrue(agreement.getIntent().getStringExtra("url").endsWith("/h5/agreement.html"));

        click((View) find(about, "隐私政策").getParent());
        H5Activity privacy = opened(about);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(privacy.getIntent().getStringExtra("url").endsWith("/h5/privacy.html"));
    }

    /** 检查更新: the latest version only says so; a newer one shows the update dialog. */
    @Test
    public void checksForUpdate() throws Exception {
        // Built with no intent and no login, so the check runs without the settings path.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click((View) find(about, "检查更新").getParent());
        TestServer.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With the default version answer, the toast is the only response and no dialog has been
        // shown.
        assertNull(CheckVersionTest.updateDialog());

        // From here on the server answers with version 1.1, which the dialog's title then shows as
        // 1.1更新内容.
        server.state().serveVersion(2, "1.1", 0);
        click((View) find(about, "检查更新").getParent());
        TestServer.waitFor(() -> CheckVersionTest.updateDialog() != null);
        Dialog dialog = CheckVersionTest.updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1更新内容", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
    }

    /**
     * The one-element array lets the lambda store the intent, because a lambda can only capture
     * effectively final locals.
     */
    private static H5Activity opened(AboutUsActivity about) throws Exception {
        Intent[] intent = new Intent[1];
        TestServer.waitFor(() -> (intent[0] = shadowOf(about).getNextStartedActivity()) != null);
        // A wrong target fails here before any H5Activity is built.
        assertEquals(H5Activity.class.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(H5Activity.class, intent[0]).setup().get();
    }
}
