/*
 * Robolectric test of the wallet screens against a stub server started before each test and
 * stopped after it. It reaches the wallet through MineSteps helpers. It first builds and destroys
 * one wallet while holding the server state's lock, so that wallet's balance answer can only
 * arrive after it is gone. It then opens a second wallet and checks the balance, the order of the
 * records, a payment's detail page and a failed withdrawal's detail page. Each view the server
 * fills is awaited with TestServer.waitFor before it is asserted.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v4.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowLog;

import static com.sc.qianlian.tumi.activities.MineSteps.next;
import static com.sc.qianlian.tumi.activities.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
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
     * 我的 → 我的钱包: the balance, the balance's movements newest first, a movement's details (the
     * order it paid and to whom), the withdrawal records and a failed one's details with its reason.
     * A wallet left at once takes its balance's late answer without an error.
     */
    @Test
    public void walletShowsBalanceRecordsAndDetails() throws Exception {
        // Logs in with this phone and name and returns the activity whose 我的钱包 entry is tapped.
        FragmentActivity main = MineSteps.mineAs(server, "13800000001", "小觅同学");
        tap(MineSteps.entry(main, "我的钱包"));
        // left before the stand-in answers its balance (the state's lock holds the answer back)
        synchronized (server.state()) {
            // The wallet is built from the intent the tap started and run through to destroy while
            // the lock is held. Its balance request can therefore be answered only after destroy.
            Robolectric.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        }
        tap(MineSteps.entry(main, "我的钱包"));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // Waits for both the balance and a record row, so the asserts below do not race the
        // loading.
        TestServer.waitFor(() -> "58.00".equals(text(wallet, R.id.tv_price)) && MineSteps.find(wallet, "余额支付") != null);
        // An empty BaseCallBack log shows the late answer to the destroyed wallet logged nothing
        // under that tag.
        assertTrue("the left wallet's answer failed", ShadowLog.getLogsForTag("BaseCallBack").isEmpty());
        // Position 0 puts the 余额支付 movement at the top, which is the newest-first order.
        assertEquals(0, MineSteps.position(MineSteps.row(wallet, "余额支付")));

        tap(MineSteps.row(wallet, "余额支付"));
        TransactionRecordDetailsActivity record = next(wallet, TransactionRecordDetailsActivity.class);
        // The order number is the field awaited; once it shows, the other fields are asserted
        // directly.
        TestServer.waitFor(() -> "20261216005006".equals(text(record, R.id.tv_order_sn)));
        assertEquals("流水详情", record.getTvTitle().getText().toString());
        assertEquals("-25.00", text(record, R.id.tv_price));
        assertEquals("陈老师", text(record, R.id.tv_name));
        assertEquals("余额支付", text(record, R.id.tv_way));

        // The withdrawal records open in the same wallet, so the next detail page is again started
        // from wallet.
        tap(MineSteps.clickable(wallet, "提现记录"));
        tap(MineSteps.row(wallet, "提现失败"));
        TransactionRecordDetailsActivity withdrawal = next(wallet, TransactionRecordDetailsActivity.class);
        TestServer.waitFor(() -> "TX20261201000001".equals(text(withdrawal, R.id.tv_order_sn)));
        assertEquals("提现详情", withdrawal.getTvTitle().getText().toString());
        assertEquals("支付宝账户与实名信息不符", text(withdrawal, R.id.tv_reason));
        assertEquals("小觅", text(withdrawal, R.id.tv_bank));
        assertEquals("13800000001", text(withdrawal, R.id.tv_bank_card));
        assertEquals("￥30.00", text(withdrawal, R.id.tv_blance));
    }

    /**
     * Casts the found view to TextView, so an id missing from the layout fails with a
     * NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
