package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * The place with the extras an event's address row sends (ActivityDetailsActivity; the event
     * details are not served yet): name, organiser as title, coordinates; 导航 → 高德地图 hands
     * the place to the map app.
     */
    @Test
    public void showsPlaceAndNavigates() {
        Intent intent = new Intent().putExtra("latitude", "30.657").putExtra("longitude", "104.066")
                .putExtra("name", "成都市青羊区文化宫").putExtra("title", "陈老师");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("成都市青羊区文化宫", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("经度 104.066  纬度 30.657", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(MinePaths.find(map.getWindow().getDecorView(), "陈老师") != null);

        map.findViewById(R.id.tv_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        MinePaths.find(windows.get(windows.size() - 1), "高德地图").performClick();
        Intent started = shadowOf(map).getNextStartedActivity();
        assertTrue(started.getDataString(), started.getDataString().startsWith("androidamap://route?")
                && started.getDataString().contains("dlat=30.657&dlon=104.066"));
    }
}
