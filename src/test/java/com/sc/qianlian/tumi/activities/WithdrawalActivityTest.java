/*
 * Robolectric tests drive the withdrawal flow against a stub server that is started before each
 * test and stopped after it. They reach 提现 from the wallet, choose and add Alipay accounts, check
 * the amount and the pay password, and cover a user with no account. The tests read the server's
 * state (a user's money, the sent codes, the last request parameters) to check what reached the
 * backend. TestServer.waitFor runs the main looper until the screen shows the awaited answer. The
 * success test holds the state's lock at two points so that the screen is finished and destroyed
 * before its own reload is answered.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.MineSteps.find;
import static com.sc.qianlian.tumi.activities.MineSteps.next;
import static com.sc.qianlian.tumi.activities.MineSteps.payPassword;
import static com.sc.qianlian.tumi.activities.MineSteps.row;
import static com.sc.qianlian.tumi.activities.MineSteps.snackbar;
import static com.sc.qianlian.tumi.activities.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    /**
     * A new server for each test; the tests read its state() to check the backend and lock it to
     * pace the answers.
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

    /** 我的 → 我的钱包 → 提现, the wallet under it. */
    private ActivityController<WithdrawalActivity> openWithdrawal(MyWalletActivity[] wallet) throws Exception {
        // Logs in through the Mine tab as a user with a balance. The wallet comes back through the
        // one-slot array because the return value is the withdrawal controller.
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        tap(MineSteps.entry(main, "我的钱包"));
        wallet[0] = next(main, MyWalletActivity.class);
        // tv_sumbit starts 提现. The started intent is only read from the shadow, so the test builds
        // WithdrawalActivity itself with that same intent.
        tap(wallet[0].findViewById(R.id.tv_sumbit));
        Intent intent = shadowOf(wallet[0]).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. The balance arrives later, so the method waits
        // until tv_blance shows 58.00, the amount the tests subtract from.
        ActivityController<WithdrawalActivity> opened = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup();
        TestServer.waitFor(() -> "可用余额 58.00元".equals(text(opened.get(), R.id.tv_blance)));
        return opened;
    }

    /** 选择账户 opens the account list, as the app starts it for a result. */
    private static ChooseAliAccountActivity choose(WithdrawalActivity withdrawal, Intent[] started) throws Exception {
        // The request for a result is kept in started[0] so the caller can hand the same intent to
        // receiveResult later. The chooser counts as ready once its list shows the second account.
        tap(withdrawal.findViewById(R.id.rl_choose));
        started[0] = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
        ChooseAliAccountActivity chooser = Robolectric.buildActivity(ChooseAliAccountActivity.class, started[0]).setup().get();
        TestServer.waitFor(() -> find(chooser, "13800000001") != null);
        return chooser;
    }

    /**
     * 提现 starts with the selected Alipay account and the balance; another account is chosen in
     * the list, the amount typed and the pay password given: the balance drops and the wallet under
     * it shows the balance and the withdrawal waiting for review. The closed 提现, destroyed before
     * its own reload answers, takes that answer without an error.
     */
    @Test
    public void withdrawsToAChosenAlipayAccount() throws Exception {
        // One-slot array through which openWithdrawal hands back the wallet under 提现; the end of
        // the test checks it for the refreshed balance and records.
        MyWalletActivity[] wallet = new MyWalletActivity[1];
        ActivityController<WithdrawalActivity> opened = openWithdrawal(wallet);
        WithdrawalActivity withdrawal = opened.get();
        assertEquals("xiaomi@example.com", text(withdrawal, R.id.tv_bank_card));
        ImageView account = withdrawal.findViewById(R.id.iv_bank);
        assertTrue("the account's icon", account.isShown() && account.getDrawable() != null);

        Intent[] started = new Intent[1];
        ChooseAliAccountActivity chooser = choose(withdrawal, started);
        // Tapping the row's rl_choose picks that account. The two activities are built separately,
        // so the chooser's result is passed to 提现 by hand.
        tap(row(chooser, "13800000001").findViewById(R.id.rl_choose));
        ShadowActivity chosen = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, chosen.getResultCode());
        shadowOf(withdrawal).receiveResult(started[0], chosen.getResultCode(), chosen.getResultIntent());
        assertEquals("13800000001", text(withdrawal, R.id.tv_bank_card));

        ((EditText) withdrawal.findViewById(R.id.ed_price)).setText("20");
        // 确认提现 with an amount of 20 asks for the pay password, which is typed while the lock is
        // held.
        tap(find(withdrawal, "确认提现"));
        // the state's lock holds the answers back: the withdrawal's until the password is in, the
        // reloads its success sends until the system has destroyed the closed screen
        synchronized (server.state()) {
            payPassword("123456");
        }
        // Polls the server state, not the UI, for 58.00 − 20 = 38.00. This runs outside the lock
        // so the withdrawal can be answered, and its 30-second deadline also bounds the next loop.
        long end = System.currentTimeMillis() + 30000;
        while (!"38.00".equals(server.state().user(10001).get("money").getAsString()) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Taking the lock again holds back the reloads. The main looper then runs one task at a
        // time, sleeping when idle, until the success handler finishes the screen.
        synchronized (server.state()) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (!withdrawal.isFinishing() && System.currentTimeMillis() < end) {
                if (main.isIdle()) {
                    Thread.sleep(5);
                } else {
                    main.runOneTask();
                }
            }
            assertTrue(withdrawal.isFinishing());
            // Pause, stop and destroy run while the reloads are still held, so their answers reach
            // a destroyed activity. The empty BaseCallBack log at the end shows that this answer
            // raised no error.
            opened.pause().stop().destroy();
        }
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("38.00", server.state().user(10001).get("money").getAsString());

        // Once the lock is released, the wallet under 提现 reloads and shows 38.00 and a −20.00
        // line.
        TestServer.waitFor(() -> "38.00".equals(text(wallet[0], R.id.tv_price)) && find(wallet[0], "-20.00") != null);
        // 提现记录 lists the new withdrawal as 审核中, with 20.00 and the chosen account in its title.
        tap(MineSteps.clickable(wallet[0], "提现记录"));
        TestServer.waitFor(() -> find(wallet[0], "审核中") != null);
        assertEquals("20.00", ((TextView) row(wallet[0], "审核中").findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(find(wallet[0], "提现到支付宝(13800000001)"));
        assertTrue("the closed screen's answer failed", ShadowLog.getLogsForTag("BaseCallBack").isEmpty());
    }

    /**
     * The checks before the pay password: an amount above the balance is cut back, no amount is
     * refused; a wrong pay password leaves the balance; an account deleted from the list is gone.
     */
    @Test
    public void checksAmountPasswordAndDeletes() throws Exception {
        MyWalletActivity[] wallet = new MyWalletActivity[1];
        WithdrawalActivity withdrawal = openWithdrawal(wallet).get();
        EditText amount = withdrawal.findViewById(R.id.ed_price);
        // 580 is more than the 58 balance, so the field is cut back to 58 and a snackbar says why.
        amount.setText("580");
        assertEquals("58", amount.getText().toString());
        assertEquals("超过可提现最大值，请核对...", snackbar(withdrawal));
        // An empty amount is refused before any password is asked for.
        amount.setText("");
        tap(find(withdrawal, "确认提现"));
        assertEquals("请输入需要提现的金额", snackbar(withdrawal));

        amount.setText("20");
        tap(find(withdrawal, "确认提现"));
        // With a wrong password the screen stays open and the server balance is still 58.00.
        payPassword("654321");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdrawal.isFinishing());
        assertEquals("58.00", server.state().user(10001).get("money").getAsString());

        // Deletes the account chosen in the first test's flow. After the toast, its row is gone
        // and the account shown when 提现 opened remains.
        ChooseAliAccountActivity chooser = choose(withdrawal, new Intent[1]);
        tap(row(chooser, "13800000001").findViewById(R.id.tv_del));
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && find(chooser, "13800000001") == null);
        assertNotNull(find(chooser, "xiaomi@example.com"));
    }

    /** A user with no Alipay account is asked to choose one before anything is sent. */
    @Test
    public void needsAnAccount() throws Exception {
        // This user's balance is 0.00 and the user has no Alipay account. WithdrawalActivity is
        // built without an intent because nothing is passed from a wallet.
        AccountSteps.login(server, "13800000003");
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TestServer.waitFor(() -> "可用余额 0.00元".equals(text(withdrawal, R.id.tv_blance)));
        assertNotNull(find(withdrawal, "选择账户"));
        ((EditText) withdrawal.findViewById(R.id.ed_price)).setText("0");
        tap(find(withdrawal, "确认提现"));
        assertEquals("请选择要提现的支付宝", snackbar(withdrawal));
        assertNull(server.lastParam("/appmyhome/apply_put_forward_ali.go", "yid"));
    }

    /**
     * 提现 → 选择账户 → +: the holder and account are required, then the code sent to the user's
     * phone; a wrong code is refused, the right one adds the account, which the list then shows.
     */
    @Test
    public void addsAnAlipayAccount() throws Exception {
        ChooseAliAccountActivity chooser = choose(openWithdrawal(new MyWalletActivity[1]).get(), new Intent[1]);
        // iv_right_sec is the chooser's + button, which opens step one of adding an account.
        tap(chooser.findViewById(R.id.iv_right_sec));
        AddAliAccountStepOneActivity one = next(chooser, AddAliAccountStepOneActivity.class);
        // Tapping next with both fields empty is refused by a snackbar.
        tap(one.findViewById(R.id.tv_next));
        assertEquals("请完善以上信息再提交下一步哦~", snackbar(one));
        ((EditText) one.findViewById(R.id.ed_pepole)).setText("小觅");
        ((EditText) one.findViewById(R.id.ed_code)).setText("mi@example.com");
        tap(one.findViewById(R.id.tv_next));
        AddAliAccountStepTowActivity two = next(one, AddAliAccountStepTowActivity.class);
        // Step two shows the user's phone with its middle digits masked. It sends a code without a
        // tap, as the toast wait shows.
        assertEquals("请输入138****0001收到的短信验证码", text(two, R.id.tv_phone));
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server state, so the test relies on no fixed value.
        String code = server.state().sentCode("13800000001");

        tap(two.findViewById(R.id.tv_next));
        assertEquals("请完善以上信息再提交下一步哦~", snackbar(two));
        EditText typed = two.findViewById(R.id.ed_phone_yzm);
        // Picks a code that is sure to be wrong: 111111 if the sent code is 000000, otherwise
        // 000000.
        typed.setText("000000".equals(code) ? "111111" : "000000");
        tap(two.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        typed.setText(code);
        tap(two.findViewById(R.id.tv_next));
        // Success finishes step two. The chooser, still open under it, then lists the new account.
        TestServer.waitFor(two::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> find(chooser, "mi@example.com") != null);
    }

    /**
     * Returns the shown text of the TextView with the given id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
