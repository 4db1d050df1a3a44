/*
 * Logs in on MainActivity's 我的 tab and taps three entries of its more-services menu. Each entry
 * must open an H5Activity titled like the entry, whose served page holds that heading. open taps
 * the entry, waits until the started intent is queued and the LoadDialog is gone, then builds the
 * H5 screen from that intent. page finds the screen's WebView and fetches its last loaded URL from
 * the StubServer. The last entry's 联系商家 then leads on to NewChatActivity.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, and tearDown stops it; JUnit runs @After even when the
        // test fails.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * 我的 → 更多服务: 商家入驻, 合伙加盟 and 联系客服 each open the stand-in's page under their title,
     * their 加载中 gone;
     * 联系客服's 联系商家 opens the chat with customer service, where a sent message shows.
     */
    @Test
    public void moreServicesOpenTheirPages() throws Exception {
        // mineAs returns only once the header shows the nickname, so the login is done before any
        // entry is tapped.
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        H5Activity merchant = open(main, "商家入驻");
        assertTrue(page(merchant).contains("<h1>商家入驻</h1>"));
        H5Activity partner = open(main, "合伙加盟");
        assertTrue(page(partner).contains("<h1>合伙加盟</h1>"));
        H5Activity service = open(main, "联系客服");
        assertTrue(page(service).contains("<h1>联系客服</h1>"));
        // The 联系客服 intent carries a ZiShuBean parcelable under "bean" and an "open_share" flag,
        // both read straight from the intent.
        assertEquals("400-800-0000", ((ZiShuBean) service.getIntent().getParcelableExtra("bean")).getSell_mobile());
        assertTrue(service.getIntent().getBooleanExtra("open_share", false));

        // The tap goes to the parent of the 联系商家 TextView rather than to the text itself.
        MineSteps.tap((View) MineSteps.find(service, "联系商家").getParent());
        NewChatActivity chat = MineSteps.next(service, NewChatActivity.class);
        assertEquals("凸觅客服", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("im10004", chat.getIntent().getStringExtra("userId"));
        NewChatActivityTest.send(chat, "请问怎么开发票？");
    }

    /** Taps the 我的 tab's entry and builds the H5 page it opens, titled like the entry. */
    private static H5Activity open(FragmentActivity main, String entry) throws Exception {
        MineSteps.tap(MineSteps.entry(main, entry));
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this poll both waits for the
        // start and keeps the only copy of it.
        TestServer.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // the entry's 加载中 is gone once its link came, so the 我的 tab takes taps again
        TestServer.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(H5Activity.class.getName(), started[0].getComponent().getClassName());
        // setup() drives the activity through its lifecycle up to resume, so the title and the
        // WebView exist before they are read.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started[0]).setup().get();
        assertEquals(entry, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page;
    }

    /** What the page's web view loaded, as the stand-in serves it. */
    static String page(H5Activity page) throws Exception {
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body makes next() throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView in child order, or null
     * when there is none.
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
}
