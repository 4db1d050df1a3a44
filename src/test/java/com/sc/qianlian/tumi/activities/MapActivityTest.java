/*
 * Tests the map screen as it is reached from an event's details. The event detail screen is built
 * for event 801 against a fresh stub server. Tapping its address records an intent, which is used
 * to build MapActivity by hand. Then the name, coordinates and organiser are checked, and the
 * navigate button's chooser must hand a route URI carrying the destination to the map app.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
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
     * An event's address row (ActivityDetailsActivity, from activity_details) opens the place:
     * name, organiser as title, coordinates; 导航 → 高德地图 hands the place to the map app.
     */
    @Test
    public void showsPlaceAndNavigates() throws Exception {
        // The detail screen reads the event from the activity_id extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("activity_id", 801);
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        View decor = details.getWindow().getDecorView();
        TestServer.waitFor(() -> MinePaths.find(decor, "成都市青羊区文化宫") != null);
        MinePaths.find(decor, "成都市青羊区文化宫").performClick();
        // Robolectric records started intents instead of launching them, so MapActivity is built
        // from this one on the next line.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("成都市青羊区文化宫", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        // The screen shows longitude first and then latitude.
        assertEquals("经度 104.066  纬度 30.657", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(MinePaths.find(map.getWindow().getDecorView(), "陈老师") != null);

        map.findViewById(R.id.tv_btn).performClick();
        // Idling lets the chooser's window attach before the windows are listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window is taken to be the chooser just shown.
        MinePaths.find(windows.get(windows.size() - 1), "高德地图").performClick();
        Intent started = shadowOf(map).getNextStartedActivity();
        // The URI lists the same point latitude first: dlat=30.657 and dlon=104.066 match the 纬度
        // and 经度 shown above.
        assertTrue(started.getDataString(), started.getDataString().startsWith("androidamap://route?")
                && started.getDataString().contains("dlat=30.657&dlon=104.066"));
    }
}
