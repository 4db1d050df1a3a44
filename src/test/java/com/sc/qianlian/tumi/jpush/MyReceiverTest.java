/*
 * Drives MyReceiver under Robolectric by broadcasting the intent JPush uses for a custom message.
 * The message's JSON extra is built from a type, a src id and an is_login flag. The test then
 * finds the notification the receiver posted and checks the intent inside its content
 * PendingIntent. A StubServer is started in setUp and stopped in tearDown, so screens built from
 * those intents load their data from it. The push helper gives every message its own title from a
 * counter, which is how one notification is told apart from earlier ones still held by the
 * NotificationManager.
 */
package com.sc.qianlian.tumi.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.ActivityOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.ClassOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.HomeSteps;
import com.sc.qianlian.tumi.activities.MarketOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MibOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MsgListActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.EventSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A JPush custom message reaches MyReceiver as JPush delivers it; its notification opens
 * the screen the message's type names, with the message's id.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private StubServer server;
    /** The title of the last push sent; each push gets its own. */
    private String title;
    /**
     * Counts the pushes sent in this test and numbers each title with it, so the first push is
     * titled 活动提醒1 and the second 活动提醒2.
     */
    private int pushes;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An event's push: the notification shows its title and text, and opens the event's page. */
    @Test
    public void eventPushOpensTheEvent() throws Exception {
        // Type 7 with src "801" and is_login 0: the notification must carry the push's title and
        // content, and its intent must carry the src parsed to the int 801 under activity_id.
        Notification notification = push(7, "801", 0);
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals("周末书法体验课即将开始", shadowOf(notification).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent without sending it, so the
        // test builds the target activity from that intent itself.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(801, open.getIntExtra("activity_id", -1));
        // Building the screen from the saved intent checks that it reads the id the push put
        // there: it must fetch event 801 from the stub server and show its name.
        Activity event = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        TestServer.waitFor(() -> shown(event.getWindow().getDecorView(), "周末书法体验课") != null);
    }

    /** Every type opens its screen with the message's id (orders with the user's own, logged in). */
    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Logged in, because every push in this loop sets is_login to 1, which without a login
        // sends the push to one-tap login instead.
        HomeSteps.logIn(server, "13800000001");
        // Each row is {type, src, expected screen, extra key}, and the extra's int must equal src
        // parsed. For example, type 9 with "1" must open ClassOrderDetailsActivity with order_id
        // 1; types 3 and 6 both use the key class_id.
        Object[][] pushes = {
                {2, "10002", UserHomeActivity.class, "user_id"}, {3, "2001", NewCourseDetailsActivity.class, "class_id"},
                {4, "4001", NewClassVideoDetailsActivity.class, "video_id"}, {5, "501", ShopDetailsActivity.class, "shop_id"},
                {6, "3001", GoodsDetailsActivity.class, "class_id"}, {9, "1", ClassOrderDetailsActivity.class, "order_id"},
                {10, "7", MarketOrderDetailsActivity.class, "order_id"}, {11, "4", ActivityOrderDetailsActivity.class, "order_id"},
                {14, "13", MibOrderDetailsActivity.class, "order_id"}, {21, "7002", NewVideoDetailsActivity.class, "video_id"},
                {22, "7001", NewThrDynamicDetailsActivity.class, "id"}, {23, "7003", ArticleDetailsActivity.class, "id"}};
        for (Object[] p : pushes) {
            Intent open = shadowOf(push((Integer) p[0], (String) p[1], 1).contentIntent).getSavedIntent();
            assertEquals(((Class<?>) p[2]).getName(), open.getComponent().getClassName());
            assertEquals(Integer.parseInt((String) p[1]), open.getIntExtra((String) p[3], -1));
            // Only the user home is opened for real, checking that user 10002's page shows the
            // name the server holds.
            if (p[2] == UserHomeActivity.class) {
                Activity home = Robolectric.buildActivity(UserHomeActivity.class, open).setup().get();
                TestServer.waitFor(() -> shown(home.getWindow().getDecorView(), "陈老师") != null);
            }
        }
        // Type 1 carries a URL in src rather than an id; the H5 screen gets it as url, together
        // with the push's own title.
        Intent page = shadowOf(push(1, server.baseUrl() + "/h5/activity.html", 1).contentIntent).getSavedIntent();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/activity.html", page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
        // Type 1000 with an empty src opens the message list with type 1.
        Intent notices = shadowOf(push(1000, "", 1).contentIntent).getSavedIntent();
        assertEquals(MsgListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(1, notices.getIntExtra("type", -1));
    }

    /** Two course pushes a moment apart: both notifications stay, and the first opens its own course. */
    @Test
    public void twoPushesKeepTheirOwnTargets() throws Exception {
        // The first course push is posted, the looper is advanced 100 ms, and a second push
        // follows with another id. Both must remain in the manager, so the second did not replace
        // the first, and the first's intent still holds 2001.
        Notification first = push(3, "2001", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        push(3, "2002", 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(2001, open.getIntExtra("class_id", -1));
        Activity course = Robolectric.buildActivity(NewCourseDetailsActivity.class, open).setup().get();
        TestServer.waitFor(() -> shown(course.getWindow().getDecorView(), "零基础硬笔书法 20 讲") != null);
    }

    /** is_login 1 with nobody logged in opens one-tap login instead; the system messages open without login. */
    @Test
    public void loginPushSendsAGuestToLogin() throws Exception {
        // Nobody is logged in here: type 10 with is_login 1 is redirected to OneStepLoginActivity,
        // while type 1000 opens MsgListActivity regardless.
        Intent open = shadowOf(push(10, "7", 1).contentIntent).getSavedIntent();
        assertEquals(OneStepLoginActivity.class.getName(), open.getComponent().getClassName());
        open = shadowOf(push(1000, "", 1).contentIntent).getSavedIntent();
        assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Sends the custom message the way JPush delivers it (titled anew) and returns the notification it posted. */
    private Notification push(int type, String src, int isLogin) throws Exception {
        // The pre-increment makes titles start at 活动提醒1; the title is kept in the field so callers
        // can compare against it.
        title = "活动提醒" + (++pushes);
        // The JSON travels as the JPush extra string, and src stays a string even for numeric ids.
        JSONObject extra = new JSONObject().put("type", type).put("is_login", isLogin).put("title", title)
                .put("src", src).put("content", "周末书法体验课即将开始");
        Application app = RuntimeEnvironment.getApplication();
        // The category and package are the app's own, so the broadcast reaches only receivers in
        // the app's package.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "周末书法体验课即将开始")
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // sendBroadcast only queues delivery; idling the main looper runs MyReceiver and lets it
        // post its notification before the search.
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier notifications stay in the manager, so the search matches this push's title; if
        // nothing matches, the helper fails the test.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(shadowOf(notification).getContentTitle().toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
