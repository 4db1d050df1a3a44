/*
 * Robolectric tests for the splash screen's consent dialog and for how stored preferences route
 * later starts, each run against a StubServer started before the test and stopped after it. Each
 * test builds SplashActivity, drives its dialogs through the click helper, and then checks SPUtil
 * flags, the next started activity, and whether the process was killed. The click helper finds a
 * view by its text in a dialog's window, clicks it, and advances the main looper by 600 ms so that
 * delayed work runs before the assertions.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.XyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; tearDown stops it, so it must be assigned here before any test
        // body runs.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher opens Splash; agreeing stores the flag and leads on to the city choice. */
    @Test
    public void agreeingStoresTheFlagAndLeadsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager checks that the manifest's
        // launcher entry is the splash screen itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives create, start and resume, which is where the consent dialog appears.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof XyDialog && consent.isShowing());

        // After this click, the assertions below rely on the 600 ms idle in click having run the
        // dismiss and the next start.
        click(consent, "同意并使用");

        // SPUtil.get returns an Object, so the stored boolean is cast before asserting.
        assertTrue((Boolean) SPUtil.get("isNeedZC_USER", SPUtil.Type.BOOL));
        assertFalse(consent.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes the assertion fail if the "type" extra is missing rather than
        // passing on a zero.
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(splash.isFinishing());
    }

    /** Disagreeing asks again: confirming the decline ends the app, agreeing there leads on. */
    @Test
    public void disagreeingAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), "不同意并退出");
        Dialog ask = ShadowDialog.getLatestDialog();
        // The follow-up question is a plain Dialog, not another XyDialog, which tells it apart
        // from the consent dialog.
        assertTrue(ask.isShowing() && !(ask instanceof XyDialog));
        assertTrue(MinePaths.find(ask.getWindow().getDecorView(), "不同意将无法使用我们的产品和服务，并会退出App") != null);

        click(ask, "不同意并退出");
        // ShadowProcess only records the kill, so the test keeps running and can check that
        // nothing was stored or started.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse((Boolean) SPUtil.get("isNeedZC_USER", SPUtil.Type.BOOL));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A new splash shows consent again because the flag stayed false after the decline.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), "不同意并退出");
        // Agreeing from inside the follow-up question takes the same path as agreeing in the first
        // dialog.
        click(ShadowDialog.getLatestDialog(), "同意并使用");
        assertTrue((Boolean) SPUtil.get("isNeedZC_USER", SPUtil.Type.BOOL));
        assertEquals(CityListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once agreed, the stored flags pick the city list, the welcome ad or the main screen. */
    @Test
    public void laterStartsGoByTheStoredFlags() {
        // The flags accumulate within this test: only isNeedZC_USER gives the city list, adding
        // isFristInstall still gives it, adding isFristLocation gives MainActivity, and adding
        // hasAd gives WelcomeActivity.
        SPUtil.put("isNeedZC_USER", true);
        assertEquals(CityListActivity.class.getName(), startedBySplash());
        SPUtil.put("isFristInstall", true);
        assertEquals(CityListActivity.class.getName(), startedBySplash());
        SPUtil.put("isFristLocation", true);
        assertEquals(MainActivity.class.getName(), startedBySplash());
        SPUtil.put("hasAd", true);
        assertEquals(WelcomeActivity.class.getName(), startedBySplash());
        // With consent already stored, none of these starts opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static String startedBySplash() {
        // Each call builds a new splash, which reads the flags as they stand at that moment and
        // must finish itself.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Dialog dialog, String text) {
        MinePaths.find(dialog.getWindow().getDecorView(), text).performClick();
        // Idling for 600 ms of main-looper time lets tasks posted with a delay run, such as a
        // dismiss or the next activity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
