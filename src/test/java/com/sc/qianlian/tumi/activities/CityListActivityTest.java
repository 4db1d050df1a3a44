/*
 * Robolectric tests of CityListActivity, each run against a test server started before it and
 * stopped after it. The first-run path (extra "type" 1) either follows a declined location prompt
 * and a tapped hot city, or picks the located city once coarse location is granted. Either way the
 * choice is stored through SPUtil, MainActivity is started and the list finishes. Opened without a
 * type, a keyword filters the list, and the tapped city is stored before the list closes without
 * starting anything.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {
    /**
     * Assigned anew in setUp for every test and stopped in tearDown, so no test reuses another's
     * server.
     */
    private StubServer server;
    /**
     * Used to build the intents and, through its shadow, to grant permissions before an activity
     * is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the hot-city and location requests made during
        // setup() have a server to answer them.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, a failing one included, so the server never outlives
        // its test.
        server.stop();
    }

    /** First run: decline the location prompt, pick a hot city; it is stored and Main opens. */
    @Test
    public void pickingACityStoresItAndOpensMain() throws Exception {
        // setup() drives the activity through create, start and resume, so the location prompt is
        // already up when it returns.
        final CityListActivity activity = Robolectric.buildActivity(CityListActivity.class,
                new Intent(app, CityListActivity.class).putExtra("type", 1)).setup().get();
        // No location permission is granted in this test, so the newest dialog is that prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        click(MinePaths.find(prompt.getWindow().getDecorView(), "取消"));
        // Declining the prompt leaves need_tip stored as true.
        assertTrue((Boolean) SPUtil.get("need_tip", SPUtil.Type.BOOL));
        assertTrue(MinePaths.find(activity.getWindow().getDecorView(), "定位失败") != null);
        // The hot cities arrive from the server asynchronously, so the test polls until 成都 is
        // drawn; tapping earlier would hand null to click.
        TestServer.waitFor(() -> MinePaths.find(activity.getWindow().getDecorView(), "成都") != null);

        click(MinePaths.find(activity.getWindow().getDecorView(), "成都"));

        // The stored id and name both come from the tapped hot-city entry, and isFristLocation is
        // set as part of the same pick.
        assertEquals(510100, SPUtil.get("cityid", SPUtil.Type.INT));
        assertEquals("成都", SPUtil.get("city", SPUtil.Type.STR));
        assertTrue((Boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL));
        // getNextStartedActivity hands back MainActivity's intent, which shows the first-run path
        // goes on to Main.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * With location allowed, the first run picks the located city by itself; from the 寻师 city
     * button (no type) a city found by the keyword filter is stored and the list just closes.
     */
    @Test
    public void locatedCityAndKeywordFilter() throws Exception {
        // Granted before the activity is built, so no prompt appears and the located city is used.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final CityListActivity first = Robolectric.buildActivity(CityListActivity.class,
                new Intent(app, CityListActivity.class).putExtra("type", 1)).setup().get();
        // Nothing is tapped here: the activity finishes on its own once it has the located city,
        // so waiting on isFinishing is the only way to know it is done.
        TestServer.waitFor(first::isFinishing);
        assertEquals(110100, SPUtil.get("cityid", SPUtil.Type.INT));
        assertTrue(MinePaths.find(first.getWindow().getDecorView(), "当前城市 - 北京") != null);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Without the "type" extra, the later branch runs: store the city and close, with no Main.
        final CityListActivity later = Robolectric.buildActivity(CityListActivity.class).setup().get();
        TestServer.waitFor(() -> MinePaths.find(later.getWindow().getDecorView(), "成都") != null);
        ((EditText) later.findViewById(R.id.ed_search)).setText("绵");
        // Advances the main looper by 100 ms so the filtering that follows the text change has run
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 成都 does not match the keyword 绵, so its absence shows the list is filtered rather than
        // merely scrolled.
        assertNull(MinePaths.find(later.getWindow().getDecorView(), "成都"));
        click(MinePaths.find(later.getWindow().getDecorView(), "绵阳"));

        assertEquals("绵阳", SPUtil.get("city", SPUtil.Type.STR));
        assertTrue(later.isFinishing());
        // No started activity is what sets this path apart from the type 1 run, which opens Main.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    /**
     * performClick calls the listener directly, and the 600 ms idle then runs the tasks the
     * listener posts within that time, such as saving the city and finishing.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
