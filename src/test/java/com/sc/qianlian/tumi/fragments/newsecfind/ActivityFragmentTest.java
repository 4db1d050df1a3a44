package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: T0 → 活动, the feed of the chosen city's events. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 成都: the category menu and the newest events; a row opens that event's page. */
    @Test
    public void feedShowsTheCitysEventsAndOpensOne() throws Exception {
        MainActivity main = openFeed(510100, "成都");
        View decor = main.getWindow().getDecorView();
        for (String shown : new String[]{"亲子", "户外", "文艺", "讲座", "书法名家讲座", "成都市青羊区图书馆", "黄龙溪古镇徒步", "亲子手工市集"}) {
            assertNotNull(shown, scrollTo(decor, shown));
        }
        assertNull(scrollTo(decor, "尤克里里弹唱分享会"));
        assertEquals("510100", server.lastParam("/activity/activity_list.go", "cityid"));

        tap(row(scrollTo(decor, "书法名家讲座")));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> scrollTo(details.getWindow().getDecorView(), "名家讲解楷书结构。") != null);
        assertEquals("806", server.lastParam("/activity/activity_details.go", "id"));
    }
}
