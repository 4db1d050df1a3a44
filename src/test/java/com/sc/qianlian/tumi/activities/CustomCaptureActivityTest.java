/*
 * Robolectric tests of the scanner opened from the scan icons of two MainActivity tabs. setUp
 * stores a city through SPUtil, grants the camera and builds MainActivity. The scanner helper taps
 * a tab and its icon, checks the scanner intent, sets the system property tumi.scan.text to the
 * code to decode, builds the scanner and idles the main looper. Each test then checks which screen
 * the decoded code started, or the toast it showed. tearDown clears the property, which lives for
 * the whole JVM.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.MarketFragment;
import com.sc.qianlian.tumi.fragments.XunShiFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.EventSteps.shown;
import static com.sc.qianlian.tumi.activities.EventSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan icons of T1 (求知) and T3 (商城) open the scanner; the camera's stand-in decodes the
 * code that tumi.scan.text names.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCaptureActivityTest {
    private StubServer server;
    /**
     * Built once per test in setUp and reused for every scanner the test opens.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // City id and name are stored before MainActivity is built, so it starts with a city
        // already chosen.
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        // The camera permission is granted before any scanner is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the code set by one test must not
        // reach the next.
        System.clearProperty("tumi.scan.text");
        server.stop();
    }

    /** T1's scan icon: an event's code opens the event's page with its id. */
    @Test
    public void eventCodeFromLearningTabOpensTheEvent() throws Exception {
        // The share address has type 3 and id 801, and the expectation is the event page with
        // activity_id 801.
        CustomCaptureActivity capture = scanner(R.id.rb_find, XunShiFragment.class, R.id.iv_right_sec,
                "https://h5.tumi.example/share?type=3&id=801");
        Intent open = shadowOf(capture).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of passing unnoticed.
        assertEquals(801, open.getIntExtra("activity_id", -1));
        assertTrue(capture.isFinishing());
        // Building the started screen from the intent checks that id 801 loads a real event from
        // the server.
        ActivityDetailsActivity event = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        TestServer.waitFor(() -> shown(event.getWindow().getDecorView(), "周末书法体验课") != null);
    }

    /** T3's scan icon: course, goods and flash-sale codes open their pages with their ids. */
    @Test
    public void itemCodesFromMarketTabOpenTheirPages() throws Exception {
        // Each row gives the scanned address, the screen expected, the extra that carries the id,
        // and the id: types 1, 2 and 4 open the course, goods and flash-sale pages.
        Object[][] codes = {
                {"https://h5.qanlian.example/share?type=1&id=2001", NewCourseDetailsActivity.class, "class_id", 2001},
                {"https://h5.tumi.example/share?type=2&id=3001", GoodsDetailsActivity.class, "class_id", 3001},
                {"https://h5.tumi.example/share?type=4&id=3002", ToDaySeckillGoodsDetailsActivity.class, "goods_id", 3002}};
        // Every pass opens a new scanner from the same MainActivity; getNextStartedActivity
        // consumes each intent, so a pass sees only its own.
        for (Object[] code : codes) {
            CustomCaptureActivity capture = scanner(R.id.rb_market, MarketFragment.class, R.id.ll_left, (String) code[0]);
            Intent open = shadowOf(capture).getNextStartedActivity();
            assertEquals(((Class<?>) code[1]).getName(), open.getComponent().getClassName());
            // getIntExtra's int is boxed to Integer, so it compares equal to the Integer held in
            // the row.
            assertEquals(code[3], open.getIntExtra((String) code[2], -1));
        }
    }

    /** Any other code only says so, and opens nothing. */
    @Test
    public void otherCodeGivesItsToast() throws Exception {
        // An address that is not one of the app's share addresses only gets the toast.
        CustomCaptureActivity capture = scanner(R.id.rb_market, MarketFragment.class, R.id.ll_left, "https://www.example.com/pay?id=5");
        assertEquals("请扫码正确的二维码再尝试提交哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    /** The app's own address without a type and id says so, and opens nothing. */
    @Test
    public void ownCodeWithoutItemGivesItsToast() throws Exception {
        // The app's share address with no type or id in its query gets the same toast.
        CustomCaptureActivity capture = scanner(R.id.rb_market, MarketFragment.class, R.id.ll_left, "https://h5.tumi.example/share");
        assertEquals("请扫码正确的二维码再尝试提交哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    /** Taps the tab and its scan icon, then shows the scanner the code. */
    private CustomCaptureActivity scanner(int tab, Class<? extends Fragment> type, int icon, String code) throws Exception {
        tap(main.findViewById(tab));
        // The loop keeps the last fragment of the requested type; if none is attached, page stays
        // null and the tap on the icon fails.
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            page = type.isInstance(fragment) ? fragment.getView() : page;
        }
        tap(page.findViewById(icon));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), open.getComponent().getClassName());
        // The true default makes a missing extra fail; the scanner is expected to stop after one
        // code.
        assertFalse(open.getBooleanExtra("isContinuousScan", true));
        // Set before the scanner is built, so the code it decodes is this one.
        System.setProperty("tumi.scan.text", code);
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, open).setup().get();
        assertEquals("扫码", ((TextView) capture.findViewById(R.id.tv_title)).getText().toString());
        // Runs the work posted after setup, so the decoded code has already started a screen or
        // shown its toast before the scanner is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return capture;
    }
}
