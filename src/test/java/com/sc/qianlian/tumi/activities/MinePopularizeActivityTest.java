/*
 * Robolectric tests for the promotion centre (我的推广): binding an inviter, the commission figures
 * and their 明细, the team and each member's deals, moving commission into the balance, and
 * commission earned when a team member confirms receipt. Each test starts its own StubServer, and
 * tearDown runs OrderSteps.freshBus before stopping it. openPromotion is the shared path in: it
 * taps the entry on 我的 and returns once tv_price shows the expected commission. Screens are walked
 * with MineSteps and AccountSteps, and results are checked both on screen and in the server's user
 * records, chiefly users 10002 and 10003.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.sc.qianlian.tumi.activities.MineSteps.find;
import static com.sc.qianlian.tumi.activities.MineSteps.next;
import static com.sc.qianlian.tumi.activities.MineSteps.payPassword;
import static com.sc.qianlian.tumi.activities.MineSteps.row;
import static com.sc.qianlian.tumi.activities.MineSteps.snackbar;
import static com.sc.qianlian.tumi.activities.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePopularizeActivityTest {
    /**
     * A fresh server per test; user records such as 10002's brokerage and money are read straight
     * from its state.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        OrderSteps.freshBus();
        server.stop();
    }

    /** 我的 (an ambassador) → 我的推广, its figures loaded. */
    private MinePopularizeActivity openPromotion(FragmentActivity main, String commission) throws Exception {
        tap(MineSteps.entry(main, "我的推广"));
        MinePopularizeActivity promotion = next(main, MinePopularizeActivity.class);
        // tv_price doubles as the load signal: the page is returned only when it reads the given
        // commission, for example 23.00 at first or 27.00 after a new deal.
        TestServer.waitFor(() -> commission.equals(text(promotion, R.id.tv_price)));
        return promotion;
    }

    /**
     * 我的推广: the commission, the deals, team and invites; 明细 lists the commission's movements,
     * 团队成员 the users invited with when they joined (跑跑 just now, binding 陈老师 as inviter), a
     * member's 成交记录 their finished orders with the commission each earned, and the invite row
     * opens the invite page with the user's code.
     */
    @Test
    public void promotionCentreShowsCommissionTeamAndDeals() throws Exception {
        AccountSteps.login(server, "13800000003");
        // User 10003 names an inviter by phone on YQRActivity. The bind page is taken only after
        // 下一步 has started an activity, and binding is confirmed by toast.
        YQRActivity ask = Robolectric.buildActivity(YQRActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.ed_phone)).setText("13800000002");
        tap(find(ask, "下一步"));
        TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        YQRDetailsActivity bind = next(ask, YQRDetailsActivity.class);
        TestServer.waitFor(() -> "陈老师".equals(text(bind, R.id.tv_name)));
        tap(bind.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stamps the binding time on the invited user. It must begin with today's date
        // as yyyy-MM-dd, and the full string is later expected as that member's 加入时间 in the team
        // list.
        String joined = server.state().user(10003).get("inviter_time").getAsString();
        assertTrue(joined, joined.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // Logging out lets the inviter's account be opened next through mineAs.
        LoginUtil.loginOut();

        MinePopularizeActivity promotion = openPromotion(MineSteps.mineAs(server, "13800000002", "陈老师"), "23.00");
        // The inviter's figures as the server holds them: 23.00 commission, 3 deals, 2 team
        // members and 2 invited.
        assertEquals("收益余额（元）：23.00", text(promotion, R.id.tv_get_money));
        assertEquals("3单", text(promotion, R.id.tv_deal_num));
        assertEquals("2人", text(promotion, R.id.tv_team_num));
        assertEquals("已经邀请好友2人", text(promotion, R.id.tv_invated_num));

        tap(MineSteps.clickable(promotion, "明细"));
        PopularizeRecordActivity record = next(promotion, PopularizeRecordActivity.class);
        TestServer.waitFor(() -> find(record, "推广佣金") != null);
        // The 推广佣金 movement in 明细 is shown as +9.90.
        assertEquals("+9.90", ((TextView) row(record, "推广佣金").findViewById(R.id.tv_number)).getText().toString());

        tap(promotion.findViewById(R.id.rl_team));
        MyTeamActivity team = next(promotion, MyTeamActivity.class);
        // The team lists the member with a fixed join time and the one bound above, whose join
        // time is the stamp read from the server.
        TestServer.waitFor(() -> find(team, "小觅同学") != null);
        assertNotNull(find(team, "加入时间：2026-11-01 10:00:00"));
        TestServer.waitFor(() -> find(team, "跑跑") != null);
        assertNotNull(find(team, "加入时间：" + joined));
        // A member's 成交记录 is loaded for that member's id: the deal_record request carried 10001.
        tap(row(team, "小觅同学").findViewById(R.id.tv_care));
        PopularizeOrderRecordActivity deals = next(team, PopularizeOrderRecordActivity.class);
        TestServer.waitFor(() -> find(deals, "20261206000006") != null);
        assertEquals("10001", server.lastParam("/spread/deal_record.go", "id"));
        // The header sums the member's deals, 23.00 over 3 orders. Each row's commission is 10% of
        // its price: 32.00 × 0.10 = 3.20.
        assertEquals("23.00", text(deals, R.id.tv_price));
        assertEquals("3", text(deals, R.id.tv_number));
        assertNotNull(find(deals, "累计佣金："));
        View deal = row(deals, "20261210000010");
        assertEquals("32.00", ((TextView) deal.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3.20", ((TextView) deal.findViewById(R.id.tv_get_money)).getText().toString());
        // Order 20261206000006 is expected above 20261210000010 in the list.
        assertTrue(MineSteps.position(row(deals, "20261206000006")) < MineSteps.position(deal));

        // The invite row starts H5Activity and passes the inviter's own code in the user_code
        // extra.
        tap(promotion.findViewById(R.id.rl_inv));
        Intent invite = shadowOf(promotion).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), invite.getComponent().getClassName());
        assertEquals("TM10002", invite.getStringExtra("user_code"));
    }

    /**
     * 我的推广 → 转出: without a pay password the stand-in refuses; with one set (设置 → 安全设置),
     * an amount above the commission is cut back, none is refused, a wrong password fails, and
     * the right one moves the commission into the balance, which the centre and 明细 then show.
     */
    @Test
    public void movesCommissionIntoTheBalance() throws Exception {
        FragmentActivity main = MineSteps.mineAs(server, "13800000002", "陈老师");
        MinePopularizeActivity promotion = openPromotion(main, "23.00");
        tap(promotion.findViewById(R.id.tv_turn));
        RollOutBrokerageActivity rollOut = next(promotion, RollOutBrokerageActivity.class);
        assertEquals("剩余佣金 23.00元", text(rollOut, R.id.tv_blance));
        EditText amount = rollOut.findViewById(R.id.ed_price);
        // Typing 100 against a 23.00 commission is cut back to 10: the digit that took the amount
        // above the maximum is dropped, and a snackbar says why.
        amount.setText("100");
        assertEquals("10", amount.getText().toString());
        assertEquals("超过可提现最大值，请核对...", snackbar(rollOut));
        // An empty amount is refused with a snackbar, before any password is asked for.
        amount.setText("");
        tap(rollOut.findViewById(R.id.tv_sumbit));
        assertEquals("请输入需要提现的金额", snackbar(rollOut));
        // With no pay password set yet, the transfer fails with 请先设置支付密码, even though the typed
        // password is the one set next.
        amount.setText("20");
        tap(rollOut.findViewById(R.id.tv_sumbit));
        payPassword("123456");
        TestServer.waitFor(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));

        // After the password is set, a wrong one is refused with a toast, and the activity stays
        // open for another try.
        setPayPassword(main, "13800000002", "123456");
        tap(rollOut.findViewById(R.id.tv_sumbit));
        payPassword("654321");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        tap(rollOut.findViewById(R.id.tv_sumbit));
        payPassword("123456");
        // The activity finishes on success. The commission drops from 23.00 to 23.00 - 20.00 =
        // 3.00, and money reads 20.00.
        TestServer.waitFor(rollOut::isFinishing);
        assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = server.state().user(10002);
        assertEquals("3.00", me.get("brokerage").getAsString());
        assertEquals("20.00", me.get("money").getAsString());

        // The same centre instance, not reopened, updates to 3.00, and 明细 gains a -20.00 row for
        // the transfer.
        TestServer.waitFor(() -> "3.00".equals(text(promotion, R.id.tv_price)));
        tap(MineSteps.clickable(promotion, "明细"));
        PopularizeRecordActivity record = next(promotion, PopularizeRecordActivity.class);
        TestServer.waitFor(() -> find(record, "佣金转出到余额") != null);
        assertEquals("-20.00", ((TextView) row(record, "佣金转出到余额").findViewById(R.id.tv_number)).getText().toString());
    }

    /** 转出: a digit typed in front of the amount that takes it above the commission is the one dropped. */
    @Test
    public void aDigitTypedInFrontOfTheAmountIsDropped() throws Exception {
        // Built directly with 23.00 as the money extra, which is the ceiling the amount is checked
        // against.
        RollOutBrokerageActivity rollOut = Robolectric.buildActivity(RollOutBrokerageActivity.class,
                new Intent().putExtra("money", "23.00")).setup().get();
        EditText amount = rollOut.findViewById(R.id.ed_price);
        amount.setText("20");
        // With the cursor at the start, inserting 5 would make 520, above 23.00. The inserted
        // digit is removed and 20 stays, so the tail is not cut.
        amount.setSelection(0);
        amount.getText().insert(0, "5");
        assertEquals("20", amount.getText().toString());
        assertEquals("超过可提现最大值，请核对...", snackbar(rollOut));
    }

    /**
     * A team member's 确认收货 makes the order a deal: its commission (10% of 40.00) reaches the
     * inviter's centre and tops 明细.
     */
    @Test
    public void teamMembersReceiptEarnsCommission() throws Exception {
        AccountSteps.login(server, "13800000001");
        // User 10001, a member of the inviter's team, confirms receipt of market order 9 with the
        // pay password.
        MarketOrderDetailsActivity details = Robolectric.buildActivity(MarketOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 9)).setup().get();
        OrderSteps.tap(OrderSteps.shows(details, "确认收货"));
        OrderSteps.payPassword("123456");
        TestServer.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        LoginUtil.loginOut();

        // The commission is 10% of 40.00 = 4.00, so the inviter's 23.00 becomes 27.00 and deals go
        // from 3 to 4. The +4.00 movement sits at position 0, the top of 明细.
        MinePopularizeActivity promotion = openPromotion(MineSteps.mineAs(server, "13800000002", "陈老师"), "27.00");
        assertEquals("4单", text(promotion, R.id.tv_deal_num));
        tap(MineSteps.clickable(promotion, "明细"));
        PopularizeRecordActivity record = next(promotion, PopularizeRecordActivity.class);
        TestServer.waitFor(() -> find(record, "+4.00") != null);
        assertEquals(0, MineSteps.position(row(record, "+4.00")));
    }

    /** The header's gear → 安全设置 → 设置支付密码: the code sent to the phone, then the password twice. */
    private void setPayPassword(FragmentActivity main, String mobile, String password) throws Exception {
        // 我的 was scrolled down to 我的推广: scroll back up to the header, as a user does.
        RecyclerView mine = MinePaths.mineTab(main).findViewById(R.id.recycle);
        mine.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // From the header's gear, through settings and 安全设置, to the two-step pay password flow.
        tap(MinePaths.mineTab(main).findViewById(R.id.iv_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        AccountSteps.settingsRow(setting, "安全设置");
        SecuritySettingsActivity security = next(setting, SecuritySettingsActivity.class);
        tap(find(security, "设置支付密码"));
        UpBindingPhoneActivity one = next(security, UpBindingPhoneActivity.class);
        // The SMS code is sent for this phone and typed in, and the first step must finish before
        // the second page is taken from it.
        tap(find(one, "获取验证码"));
        ((EditText) one.findViewById(R.id.ed_phone_yzm)).setText(AccountSteps.sentCode(server, mobile, one.findViewById(R.id.tv_send)));
        tap(find(one, "下一步"));
        TestServer.waitFor(one::isFinishing);
        UpBindingPhoneNextActivity two = next(one, UpBindingPhoneNextActivity.class);
        ((EditText) two.findViewById(R.id.ed_pwd)).setText(password);
        ((EditText) two.findViewById(R.id.ed_repwd)).setText(password);
        tap(find(two, "完成"));
        TestServer.waitFor(() -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the text of a TextView found by id on the given activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
