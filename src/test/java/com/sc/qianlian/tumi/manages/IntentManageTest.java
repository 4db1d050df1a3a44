/*
 * Calls IntentManage's start methods from a plain host Activity and takes the intent Robolectric
 * recorded. It then builds the target screen from that intent to check the screen reads the
 * extras: the title it shows, the URL loaded in its WebView, and the id sent to the stub server. A
 * fresh server and host are created for each test.
 */
package com.sc.qianlian.tumi.manages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.NewMineHomePageActivity;
import com.sc.qianlian.tumi.activities.OnlineClassDetailsActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens IntentManage's most used startXxx open read the extras it passes. */
@RunWith(RobolectricTestRunner.class)
public class IntentManageTest {
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen the host was last asked to start, from that very intent. */
    private <T extends Activity> T opened(Class<T> screen) {
        // getNextStartedActivity also removes the intent from the queue, so each call sees the
        // next start; if nothing was started, the null ends in an exception on getComponent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first WebView, visiting children in index order;
     * returns null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void h5ShowsTheTitleAndLoadsTheUrl() {
        String url = server.baseUrl() + "/h5/agreement.html";
        IntentManage.startH5Activity(host, url, "用户协议");
        H5Activity h5 = opened(H5Activity.class);
        assertFalse(h5.isFinishing());
        assertEquals("用户协议", h5.getTvTitle().getText().toString());
        // The shadow WebView records the last loadUrl, so this checks the URL handed over without
        // any page being fetched.
        assertEquals(url, shadowOf(webView(h5.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void detailScreensRequestTheIdTheyWereGiven() throws Exception {
        // Course 7: the screen must show the title passed and send courseId "7" to the details
        // endpoint, and lastParam reads that parameter back as text.
        IntentManage.startOnlineClassDetailsActivity(host, 7, "零基础学书法");
        OnlineClassDetailsActivity course = opened(OnlineClassDetailsActivity.class);
        assertFalse(course.isFinishing());
        assertEquals("零基础学书法", course.getTvTitle().getText().toString());
        // Waits until the endpoint has been called before reading what it received.
        TestServer.waitFor(() -> server.lastParam("/api/v4/onlineCourseDetails", "courseId") != null);
        assertEquals("7", server.lastParam("/api/v4/onlineCourseDetails", "courseId"));

        // The home page must request id 10002 and, with -1 as the second argument, send no jid at
        // all.
        IntentManage.startNewMineHomePageActivity(host, 10002, -1);
        NewMineHomePageActivity home = opened(NewMineHomePageActivity.class);
        assertFalse(home.isFinishing());
        TestServer.waitFor(() -> server.lastParam("/apptutor/nindex.go", "id") != null);
        assertEquals("10002", server.lastParam("/apptutor/nindex.go", "id"));
        assertNull(server.lastParam("/apptutor/nindex.go", "jid"));
    }
}
