/*
 * Robolectric tests of the coupon centre, reached from the user's coupon screen through its
 * tv_goto button. The take helper taps a coupon's claim button, checks the pop-up that appears,
 * confirms the spend and waits for the result toast. Each test checks the result both on screen
 * and in the 觅币 balance the server stores, read through CoinSteps.mib.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 优惠券 → 领券中心: taking coupons, free or for 觅币. */
@RunWith(RobolectricTestRunner.class)
public class CouponsCenterActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The newest window's view with this id: the pop-up on top of the screen. */
    private static View popup(int id) {
        // getWindowViews lists the root views of all the app's windows in the order they were
        // added, so the last one is the newest, here the pop-up.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1).findViewById(id);
    }

    /** Taps a coupon's 立即领取 and the pop-up's button that spends the 觅币; answers the pop-up's title. */
    private static String take(RecyclerView list, String coupon, String button) throws Exception {
        // shown scrolls the list until the coupon's text is drawn; row then finds tv_use, the
        // claim button, in that coupon's row.
        CoinSteps.tap(CoinSteps.row(CoinSteps.shown(list, coupon), R.id.tv_use));
        // The pop-up opens after the tap has been handled, so the test polls until its button
        // exists.
        TestServer.waitFor(() -> popup(R.id.tv_finish) != null);
        assertEquals(button, ((TextView) popup(R.id.tv_finish)).getText().toString());
        String title = ((TextView) popup(R.id.tv_title)).getText().toString();
        // Clearing earlier toasts makes the wait below end only on the toast this claim produces.
        ShadowToast.reset();
        CoinSteps.tap(popup(R.id.tv_finish));
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return title;
    }

    @Test
    public void exchangeMiBForACoupon() throws Exception {
        MyCouponsActivity coupons = MyCouponsActivityTest.openCoupons(server);
        CoinSteps.tap(coupons.findViewById(R.id.tv_goto));
        CouponsCenterActivity centre = AccountSteps.next(coupons, CouponsCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recycle);
        TestServer.waitFor(() -> CoinSteps.shown(list, "书法专区券") != null);
        // An already-claimed coupon hides its claim button and shows the iv_type mark instead.
        assertEquals(View.GONE, CoinSteps.row(CoinSteps.shown(list, "新人专享券"), R.id.tv_use).getVisibility());
        ImageView taken = (ImageView) CoinSteps.row(CoinSteps.shown(list, "新人专享券"), R.id.iv_type);
        assertTrue("the 已领取 mark", taken.isShown() && taken.getDrawable() != null);

        // Worked number: the title shows 120 觅币 before the claim, and the coupon costs 50, so 120
        // − 50 leaves the 70 checked below.
        assertEquals("你的账号剩余觅币：120", take(list, "书法专区券", "花50觅币领取"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(70, CoinSteps.mib(server, 10001));

        ((SmartRefreshLayout) centre.findViewById(R.id.refresh_layout)).autoRefresh();
        TestServer.waitFor(() -> CoinSteps.row(CoinSteps.shown(list, "书法专区券"), R.id.tv_use).getVisibility() == View.GONE);
    }

    /** A coupon that asks for more 觅币 than the account holds is refused, and nothing is spent. */
    @Test
    public void shortOfMiB() throws Exception {
        MyCouponsActivity coupons = MyCouponsActivityTest.openCoupons(server);
        CoinSteps.tap(coupons.findViewById(R.id.tv_goto));
        CouponsCenterActivity centre = AccountSteps.next(coupons, CouponsCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recycle);
        TestServer.waitFor(() -> CoinSteps.shown(list, "觅币尊享券") != null);
        // The coupon asks for 500 觅币 and the account holds 120, so the claim is refused.
        take(list, "觅币尊享券", "花500觅币领取");
        assertEquals("觅币不足", ShadowToast.getTextOfLatestToast());
        // On refusal the pop-up stays on screen rather than closing.
        assertTrue(popup(R.id.tv_finish).isShown());
        // Nothing was spent: the stored balance is still 120.
        assertEquals(120, CoinSteps.mib(server, 10001));
    }
}
