/*
 * Opens the coupons screen from the 我的 header's ll_care and checks redeeming a code, deleting an
 * expired coupon and 去使用. openCoupons is package-visible and static, so other tests can reuse it.
 * Redeeming goes through a confirm dialog before any request. Results show as toasts, and an empty
 * code shows as a snackbar. Server-side effects are checked through lastParam on the requests the
 * app sent.
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** 我的 → 优惠券: the three tabs, redeeming a code, deleting an expired coupon, 去使用. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in as 13800000001, the header's 优惠券 opens the coupons on their 未使用 tab. */
    static MyCouponsActivity openCoupons(StubServer server) throws Exception {
        FragmentActivity mine = CoinSteps.mine(server);
        CoinSteps.tap(mine.findViewById(R.id.ll_care));
        MyCouponsActivity coupons = AccountSteps.next(mine, MyCouponsActivity.class);
        // Waits for a coupon to load, so the later absence checks are not passed by an empty list.
        TestServer.waitFor(() -> AccountSteps.find(coupons, "商城满减券") != null);
        return coupons;
    }

    @Test
    public void redeemDeleteAndUse() throws Exception {
        MyCouponsActivity coupons = openCoupons(server);
        assertNotNull(AccountSteps.find(coupons, "课程满减券"));
        // The expired coupon is not on the 未使用 tab; it appears only after switching to the third
        // tab.
        assertNull(AccountSteps.find(coupons, "双十二活动券"));

        ((EditText) coupons.findViewById(R.id.edit_query)).setText("tumi2026");
        // Submit opens a confirm dialog first; confirm presses its 确认 button.
        CoinSteps.tap(coupons.findViewById(R.id.tv_submit));
        CoinSteps.confirm("确认");
        TestServer.waitFor(() -> AccountSteps.find(coupons, "觅币尊享券") != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        CoinSteps.tap(((TabLayout) coupons.findViewById(R.id.tablayout)).getTabAt(2).getCustomView());
        CoinSteps.frames(coupons);
        TestServer.waitFor(() -> AccountSteps.find(coupons, "双十二活动券") != null);
        // row climbs to the swipemenu layout, which holds tv_del; swipeLeft reveals it before the
        // tap.
        View expired = CoinSteps.row(AccountSteps.find(coupons, "双十二活动券"), R.id.swipemenu);
        CoinSteps.swipeLeft(expired);
        CoinSteps.tap(expired.findViewById(R.id.tv_del));
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The third tab showing 暂无优惠券 after the delete means this was its only coupon.
        TestServer.waitFor(() -> AccountSteps.find(coupons, "暂无优惠券") != null);

        CoinSteps.tap(((TabLayout) coupons.findViewById(R.id.tablayout)).getTabAt(0).getCustomView());
        CoinSteps.frames(coupons);
        // 去使用 on 商城满减券 (满300): the goods list holds only goods of ￥300 or more
        CoinSteps.tap(CoinSteps.row(AccountSteps.find(coupons, "商城满减券"), R.id.tv_use));
        AllMarketMenuActivity goods = AccountSteps.next(coupons, AllMarketMenuActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(goods, "民谣吉他 41 寸") != null);
        // 去使用 opens the goods list with the coupon's id sent as the "coupon" parameter of the list
        // request.
        assertEquals("6", server.lastParam("/appmarket/commodity_list.go", "coupon"));
        assertNull(AccountSteps.find(goods, "硬笔书法字帖"));
        assertNull(AccountSteps.find(goods, "入门尤克里里"));
    }

    /** An empty code is refused on the spot; 取消 sends nothing; an unknown code is refused by the stand-in. */
    @Test
    public void redeemNeedsAValidCode() throws Exception {
        MyCouponsActivity coupons = openCoupons(server);
        CoinSteps.tap(coupons.findViewById(R.id.tv_submit));
        // An empty code is refused before any dialog or request, with the message shown as a
        // snackbar.
        assertEquals("请输入正确的兑换码再尝试", AccountSteps.snackbar(coupons));

        ((EditText) coupons.findViewById(R.id.edit_query)).setText("NOPE2026");
        CoinSteps.tap(coupons.findViewById(R.id.tv_submit));
        // The negative button is 取消; a null lastParam shows that no redeem request carrying a code
        // reached the server.
        CoinSteps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(server.lastParam("/appcoupon/accept_the_prize.go", "code"));

        // The field still holds the unknown code, so this second submit sends it.
        CoinSteps.tap(coupons.findViewById(R.id.tv_submit));
        CoinSteps.confirm("确认");
        TestServer.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NOPE2026", server.lastParam("/appcoupon/accept_the_prize.go", "code"));
    }
}
