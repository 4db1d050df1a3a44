/*
 * Robolectric test that goes from a user's home page to their shop and checks the shop's 新品 tab.
 * It waits for the shop row to appear, taps it and builds the shop screen from the captured
 * intent. It then switches the pager to the second page and reads that page's goods.
 */
package com.sc.qianlian.tumi.fragments.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.NewShopDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so that the 新品 list lays out every goods row it looks for
@Config(qualifiers = "h2000dp")
public class NewFragmentTest {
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
     * A shop owner's home → 店铺 opens NewShopDetailsActivity; its 新品 tab (NewFragment) lists the
     * shop's goods of marketNewHome type 1 and no other shop's.
     */
    @Test
    public void newGoodsTabOfShopFromOwnerHome() throws Exception {
        // The home page is opened for user 10002, passed as the user_id extra.
        Intent home = new Intent().putExtra("user_id", 10002);
        UserHomeActivity owner = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        // The row is checked for null first, so each poll before the page has loaded simply
        // returns false.
        TestServer.waitFor(() -> owner.findViewById(R.id.rl_shop) != null
                && owner.findViewById(R.id.rl_shop).getVisibility() == View.VISIBLE);
        owner.findViewById(R.id.rl_shop).performClick();
        Intent started = shadowOf(owner).getNextStartedActivity();
        assertEquals(NewShopDetailsActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started intents, so the shop screen is built from the captured
        // one.
        NewShopDetailsActivity shop = Robolectric.buildActivity(NewShopDetailsActivity.class, started).setup().get();
        TestServer.waitFor(() -> MinePaths.find(shop.getWindow().getDecorView(), "新品") != null);
        ViewPager pager = shop.findViewById(R.id.vp_fragment);
        // Switches the pager to its second page, which holds the 新品 tab.
        pager.setCurrentItem(1);
        // Runs 100ms of the main looper's clock, so the pager's pending work can run before its
        // fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Takes the second fragment in the manager's list, which assumes the fragments were added
        // in page order; the next assertion checks the type.
        Fragment page = shop.getSupportFragmentManager().getFragments().get(1);
        assertTrue(page instanceof NewFragment);
        View view = page.getView();
        TestServer.waitFor(() -> MinePaths.find(view, "宣纸 100 张") != null);
        assertTrue(MinePaths.find(view, "硬笔书法字帖") != null);
        // Goods from another shop must not be listed.
        assertNull(MinePaths.find(view, "入门尤克里里"));
    }
}
