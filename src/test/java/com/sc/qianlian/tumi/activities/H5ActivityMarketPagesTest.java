/*
 * Opens the 商城 tab as a guest with city 110100 and taps its two picture tiles in turn. Each tile
 * must start H5Activity, whose page shows the tile's title and loads the tile's path under the
 * server's base URL. A tile's expected title and path sit at the same index in tiles as its view
 * id in ids, so the two arrays must stay in step. A recursive search digs the WebView out of the
 * page's view tree, so that Robolectric's shadow can report the URL it last loaded.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 名品精选 and 好物 pages, from the 商城 tab's tiles (in a city without a draw). */
// a tall screen, so the tiles are laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class H5ActivityMarketPagesTest {
    /**
     * Started before each test and stopped after it, so no server state carries from one test into
     * the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void famousSelectionAndGoodThingsPages() throws Exception {
        MainActivity main = openMarket(server, 110100, null);
        String[][] tiles = {{"名家精选", "/h5/market_famous_selection.html"}, {"精选好物", "/h5/market_good_things.html"}};
        int[] ids = {R.id.iv_img2, R.id.iv_img3};
        for (int i = 0; i < ids.length; i++) {
            tap(marketTab(main).findViewById(ids[i]));
            // The tile fetches its address before starting the page, so the test waits for the
            // start instead of reading it at once.
            TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            // the tile's 加载中 is gone once its address came, so the 商城 tab takes taps again
            TestServer.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadDialog && ShadowDialog.getLatestDialog().isShowing()));
            H5Activity page = next(main, H5Activity.class);
            await(root(page), tiles[i][0]);
            // The shadow WebView records the last URL passed to it; it must equal the base URL
            // followed by this tile's path.
            assertEquals(server.baseUrl() + tiles[i][1], shadowOf(webView(root(page))).getLastLoadedUrl());
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * WebView it meets, or null when the tree holds none.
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
