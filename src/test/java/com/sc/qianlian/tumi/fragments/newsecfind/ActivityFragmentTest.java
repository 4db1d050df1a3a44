package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

    /** Another city gets its own events. */
    @Test
    public void anotherCityGetsItsOwnEvents() throws Exception {
        View decor = openFeed(440100, "广州").getWindow().getDecorView();
        assertNotNull(scrollTo(decor, "尤克里里弹唱分享会"));
        assertNull(scrollTo(decor, "书法名家讲座"));
    }

    /** MainActivity in the city, its T0 tab 觅见 on the 活动 page, once the feed's rows show. */
    static MainActivity openFeed(int cityId, String city) throws Exception {
        SPUtil.put("cityid", cityId);
        SPUtil.put("city", city);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_navigation);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        TestServer.waitFor(() -> scrollTo(main.getWindow().getDecorView(), "最新活动") != null);
        return main;
    }

    /** Taps a view a user can see: shown, with a size. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (RecyclerView item) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the shown lists until a TextView with the text shows; null when none holds it. */
    static TextView scrollTo(View view, String text) {
        TextView found = shown(view, text);
        if (found != null || !view.isShown()) {
            return found;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                found = shown(list, text);
            }
            return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; found == null && i < ((ViewGroup) view).getChildCount(); i++) {
                found = scrollTo(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** The first shown TextView with a size whose text is the given one, or null. */
    static TextView shown(View view, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.getWidth() > 0 && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
