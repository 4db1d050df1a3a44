/*
 * Drives H5Activity, the in-app web page screen, through its customer-service header buttons, its
 * JavaScript bridge, the user agreement and an empty address. It asserts the intents the page
 * starts, the dialogs and toasts it shows, and the parameters it sends to the share endpoint.
 * Pages are opened by letting IntentManage start them from a bare Activity and then building
 * H5Activity with Robolectric from the captured intent, so each screen gets the extras the app
 * would pass. The WebView is found by a depth-first search under R.id.parent, and the bridge is
 * reached as the JavaScript interface registered under the name android.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sc.qianlian.tumi.AndroidInterfaceWeb;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.EventSteps.lastWindow;
import static com.sc.qianlian.tumi.activities.EventSteps.shown;
import static com.sc.qianlian.tumi.activities.EventSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages: the customer-service page's chat, call and share, the JS bridge, a missing address. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    /**
     * Path of the share endpoint; the share checks read the type and id the page last sent there.
     */
    private static final String SHARE = "/share/index.go";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 我的 → 联系客服: the page loads, 联系商家 opens the chat, 拨打电话 dials after asking, the share icon shares the page. */
    @Test
    public void customerServicePageChatsCallsAndShares() throws Exception {
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        MineSteps.tap(MineSteps.entry(main, "联系客服"));
        // A one-slot array lets the lambda below store the intent it finds, since a lambda can
        // capture only effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent off the queue, so the loop ends holding the
        // first intent the entry started.
        TestServer.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // setup() runs create, start and resume, so the page has loaded its URL before the URL is
        // read.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started[0]).setup().get();
        String url = server.baseUrl() + "/h5/mine_service.html";
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        tap(page.findViewById(R.id.rl_msg));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("凸觅客服", chat.getStringExtra("user"));

        tap(page.findViewById(R.id.rl_call));
        // Calling asks first: the newest dialog must hold the question, and tapping 确认 in it is
        // what starts the dial intent.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shown(ask.getWindow().getDecorView(), "是否拨打客服电话？") != null);
        tap(shown(ask.getWindow().getDecorView(), "确认"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getData().toString());

        tap(page.findViewById(R.id.ll_right));
        TestServer.waitFor(() -> shown(lastWindow(), "复制链接") != null);
        // The pop shows only after the share content came back, and that request must have carried
        // type 1210.
        assertEquals("1210", server.lastParam(SHARE, "type"));
        // The label is a child of the clickable cell, so its parent is tapped; copying must put
        // the page's own URL on the clipboard.
        tap((View) shown(lastWindow(), "复制链接").getParent());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());
    }

    /** A hidden number says so; a guest's call asks for login first. */
    @Test
    public void hiddenNumberAndGuestCall() throws Exception {
        // With no one logged in, tapping call starts OneStepLoginActivity at once, before any
        // dialog is shown.
        H5Activity guest = open("");
        tap(guest.findViewById(R.id.rl_call));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the same empty number lets the confirm dialog show, but confirming only
        // toasts and starts nothing.
        HomeSteps.logIn(server, "13800000001");
        H5Activity page = open("");
        tap(page.findViewById(R.id.rl_call));
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertEquals("未公开联系方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The page's JS bridge: an item opens its screen, a gone item the gone page, a share the share pop of that item. */
    @Test
    public void jsBridgeOpensAndShares() throws Exception {
        HomeSteps.logIn(server, "13800000001");
        H5Activity page = open("");
        // The object the page registered as android; calling its methods directly does what the
        // page's script would do.
        AndroidInterfaceWeb android = (AndroidInterfaceWeb) shadowOf(webView(page)).getJavascriptInterface("android");

        // Type 7 with id 801 must open ActivityDetailsActivity and pass 801 as activity_id.
        android.doOpen("{\"type\": 7, \"id\": 801}");
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent event = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(801, event.getIntExtra("activity_id", -1));

        // With is_commodity_Invalid at 4 the item counts as gone and NotAliveActivity opens
        // instead; it receives intenttype as an int even though the JSON sends the string "2".
        android.doOpen("{\"type\": 6, \"id\": 3004, \"is_commodity_Invalid\": 4, \"intenttype\": \"2\"}");
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent gone = shadowOf(page).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), gone.getComponent().getClassName());
        assertEquals(2, gone.getIntExtra("intenttype", -1));

        // A share of type 1050 fetches share content for id 3001; 分享图片 in the pop then opens a
        // dialog that shows that goods' title.
        android.doShare("{\"type\": 1050, \"id\": 3001}");
        TestServer.waitFor(() -> shown(lastWindow(), "分享图片") != null);
        assertEquals("3001", server.lastParam(SHARE, "id"));
        tap((View) shown(lastWindow(), "分享图片").getParent());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "硬笔书法字帖") != null);
    }

    /** The agreement shows its page over the screen, with no 联系商家; a page without an address says so and closes. */
    @Test
    public void agreementShowsItsPageAndAMissingAddressItsToast() {
        // A bare Activity acts as the caller, so the intent that IntentManage builds can be
        // captured and then replayed into H5Activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManage.startH5Activity(caller, server.baseUrl() + "/h5/agreement.html", "用户协议");
        H5Activity agreement = Robolectric.buildActivity(H5Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The agreement is opened without seller data, so 联系商家 must not be on screen.
        assertNull(shown(agreement.getWindow().getDecorView(), "联系商家"));
        // The web container must take more than half of the window's height, which shows the page
        // is laid out over the screen rather than collapsed.
        assertTrue(agreement.findViewById(R.id.parent).getHeight() > agreement.getWindow().getDecorView().getHeight() / 2);

        // With an empty address the page loads nothing: during setup it toasts an error and
        // finishes itself.
        IntentManage.startH5Activity(caller, "", "规则");
        Intent open = shadowOf(caller).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        assertEquals("抱歉，获取信息出错！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** A customer-service page the way 联系客服 opens it, with this number (empty: hidden). */
    private H5Activity open(String mobile) {
        // The bean carries the seller fields that IntentManage passes on with the page; only the
        // mobile differs between callers, and an empty one stands for a hidden number.
        ZiShuBean service = new ZiShuBean();
        service.setUrl(server.baseUrl() + "/h5/activity.html");
        service.setSell_id(10002);
        service.setSell_name("陈老师");
        service.setSell_im("im10002");
        service.setSell_head(server.baseUrl() + "/img/head_10002.png");
        service.setSell_mobile(mobile);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManage.startH5ActivityByContactService(mine, service.getUrl(), "联系客服", true, service);
        Intent open = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(H5Activity.class, open).setup().get();
    }

    /**
     * Searches only from R.id.parent down and returns null if no WebView sits under it.
     */
    private static WebView webView(Activity page) {
        return find(page.findViewById(R.id.parent));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition also checks for a ViewGroup, so a leaf view that is not a WebView
        // ends the search at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
