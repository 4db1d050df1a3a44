/*
 * Robolectric tests cover the launch ad: MainActivity downloads the running ad into the database
 * and the files directory, and WelcomeActivity later shows the stored ad with a countdown and
 * routes a tap by ad type. setUp writes start-up preferences, including a city, before any
 * activity is built. store writes a single ad row straight into the DAO with a small PNG on disk,
 * without any download. The local tap idles the main looper 600 ms, checks the view is tappable,
 * clicks it, then drains the looper so started activities can be read.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.TuMiApplication;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.beans.WelComeAdBean;
import com.sc.qianlian.tumi.db.WelComeAdBeanDao;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch ad MainActivity stores, shown by WelcomeActivity on the next start: countdown, 跳过, a tap to its target. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Written before each test's first activity is built, so start-up sees them.
        SPUtil.put("isNeedZC_USER", true);
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The running ad is downloaded at start; the next start shows it, and a tap opens Main and then the ad's page. */
    @Test
    public void storedAdShowsOnNextStartAndOpensItsPage() throws Exception {
        // Starting Main downloads the running ad; the save is asynchronous, so the DAO is polled.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> dao().loadAll().size() > 0);
        WelComeAdBean ad = dao().loadAll().get(0);
        assertEquals(1, ad.getAdid());
        // The stored path points at a non-empty downloaded image.
        assertTrue(new File(ad.getAd_img()).length() > 0);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash hands over to WelcomeActivity, built from the intent it started.
        WelcomeActivity welcome = AccountSteps.next(splash, WelcomeActivity.class);
        TextView countdown = welcome.findViewById(R.id.iv_daojishi);
        // The label shows the seconds left before 跳过.
        TestServer.waitFor(() -> "3 跳过".equals(countdown.getText().toString()));
        ImageView image = welcome.findViewById(R.id.iv_img);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        // tap idles 600 ms first, so the countdown has ticked but not yet run out.
        tap(image);
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/activity.html", page.getStringExtra("url"));
        assertEquals("冬季课程节", page.getStringExtra("title"));
        // Main was started first, under the page
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** 跳过 and the end of the countdown lead on: to Main, or to the city list while no city was located. */
    @Test
    public void skipAndCountdownLeadOn() throws Exception {
        // store replaces the {base} placeholder with the server's base URL.
        store(11, "{base}/h5/activity.html");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no tap the countdown runs out and starts Main; the label then reads 0.
        TestServer.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0 跳过", ((TextView) welcome.findViewById(R.id.iv_daojishi)).getText().toString());

        // With this flag false, leaving the welcome screen goes to the city list instead of Main.
        SPUtil.put("isFristLocation", false);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = first.findViewById(R.id.iv_daojishi);
        // Waits until the label is set before tapping 跳过.
        TestServer.waitFor(() -> skip.getText().toString().endsWith("跳过"));
        tap(skip);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(first.isFinishing());
    }

    /** Each ad type AdUtil routes opens its screen with the ad's id. */
    @Test
    public void eachAdTypeOpensItsScreen() throws Exception {
        // Each row holds an ad type, the screen it must open and the extra that carries the object
        // as an int id; e.g. type 3 opens NewCourseDetailsActivity with class_id 801.
        Object[][] types = {
                {2, NewMineHomePageActivity.class, "user_id"}, {3, NewCourseDetailsActivity.class, "class_id"},
                {4, NewClassVideoDetailsActivity.class, "video_id"}, {5, ShopDetailsActivity.class, "shop_id"},
                {6, GoodsDetailsActivity.class, "class_id"}, {7, ActivityDetailsActivity.class, "activity_id"},
                {21, NewVideoDetailsActivity.class, "video_id"}, {22, NewThrDynamicDetailsActivity.class, "id"},
                {23, ArticleDetailsActivity.class, "id"}};
        for (Object[] type : types) {
            // The object 801 is the id each screen must receive.
            store((Integer) type[0], "801");
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Waits for the countdown text before tapping the image.
            TestServer.waitFor(() -> ((TextView) welcome.findViewById(R.id.iv_daojishi)).getText().length() > 0);
            tap(welcome.findViewById(R.id.iv_img));
            Intent target = shadowOf(welcome).getNextStartedActivity();
            assertEquals(((Class<?>) type[1]).getName(), target.getComponent().getClassName());
            assertEquals(801, target.getIntExtra((String) type[2], -1));
            // The event screen is also built to check that id 801 loads 周末书法体验课.
            if (type[1] == ActivityDetailsActivity.class) {
                Activity event = Robolectric.buildActivity(ActivityDetailsActivity.class, target).setup().get();
                TestServer.waitFor(() -> EventSteps.shown(event.getWindow().getDecorView(), "周末书法体验课") != null);
            }
        }
    }

    private static WelComeAdBeanDao dao() {
        // The DAO comes from the application's database session.
        return ((TuMiApplication) RuntimeEnvironment.getApplication()).getDaoSession().getWelComeAdBeanDao();
    }

    /** An ad as MainActivity stores it (its image already downloaded). */
    private void store(int adtype, String object) throws Exception {
        // An 8×8 PNG written to the app's files directory gives the ad a decodable image.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(image));
        WelComeAdBean ad = new WelComeAdBean();
        ad.setAdid(adtype);
        // The ad type doubles as the ad id.
        ad.setAdtype(adtype);
        ad.setAd_img(image.getPath());
        ad.setObject(object.replace("{base}", server.baseUrl()));
        ad.setTitle("广告");
        // Clearing first leaves this as the only stored ad, so the welcome screen shows it.
        dao().deleteAll();
        dao().insert(ad);
    }

    private static void tap(View view) {
        // The 600 ms idle lets delayed posts, such as a countdown tick, run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AccountSteps.assertTappable(view);
        view.performClick();
        // Draining the looper afterwards lets the click's effects, such as a started activity, be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
