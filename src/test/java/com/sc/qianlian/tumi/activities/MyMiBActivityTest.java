/*
 * Logs in and reaches MyMiBActivity either through the 觅币商城 menu entry or through the header's
 * ll_mib. Signing in from ll_sign shows a SignDialog and raises the balance from 120 to 130, both
 * on screen and on the server, read through CoinSteps.mib. The history test then opens
 * MiBDetailsActivity and checks row signs and order. Rows are read as the strings
 * LearningPaths.texts builds.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.SignDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 觅币商城 / the header's 觅币: the mall home, the daily sign-in and the 觅币 history. */
@RunWith(RobolectricTestRunner.class)
public class MyMiBActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MyMiBActivity openMall(FragmentActivity mine) throws Exception {
        MyMiBActivity mall = CoinSteps.menu(mine, "觅币商城", MyMiBActivity.class);
        // The balance "120" shows only after the mall has loaded, so the tests can read the screen
        // safely.
        TestServer.waitFor(() -> AccountSteps.find(mall, "120") != null);
        return mall;
    }

    /** The mall shows the 觅币 and hot goods; signing in adds the day's 觅币, then the tile leads to 每日活动. */
    @Test
    public void signInFromTheMall() throws Exception {
        MyMiBActivity mall = openMall(CoinSteps.mine(server));
        RecyclerView list = mall.findViewById(R.id.recycle);
        assertNotNull(CoinSteps.shown(list, "50觅币 + ￥5.00"));
        assertNotNull(CoinSteps.shown(list, "书签礼盒"));
        // Scrolls back to the first position before looking for 今日签到 and +10, which find sees only
        // on views laid out.
        list.scrollToPosition(0);
        assertNotNull(AccountSteps.find(mall, "今日签到"));
        assertNotNull(AccountSteps.find(mall, "+10"));

        CoinSteps.tap(mall.findViewById(R.id.ll_sign));
        // The sign-in request is asynchronous, so the test waits for the SignDialog to appear.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("已连续签到3天", ((TextView) sign.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("恭喜你获得了10觅币~", ((TextView) sign.findViewById(R.id.tv_content)).getText().toString());
        // The balance goes from 120 to 120 + 10 = 130, matching the +10 shown on the tile.
        assertEquals("130", ((TextView) mall.findViewById(R.id.tv_mib_num)).getText().toString());
        assertEquals(130, CoinSteps.mib(server, 10001));
        CoinSteps.tap(sign.findViewById(R.id.tv_btn));
        // tv_btn dismisses the dialog without leaving the mall.
        assertTrue(!sign.isShowing());

        CoinSteps.tap(AccountSteps.find(mall, "获取更多觅币"));
        AccountSteps.next(mall, EveryDayActivity.class);
    }

    /** 明细 lists what the account earned and spent, newest first, with its sign. */
    @Test
    public void historyListsEarnedAndSpent() throws Exception {
        FragmentActivity mine = CoinSteps.mine(server);
        CoinSteps.tap(mine.findViewById(R.id.ll_mib));
        MyMiBActivity mall = AccountSteps.next(mine, MyMiBActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(mall, "今日签到") != null);
        CoinSteps.tap(mall.findViewById(R.id.ll_sign));
        // Waits on the server's balance instead of the dialog, since this test only needs the new
        // history entry.
        TestServer.waitFor(() -> CoinSteps.mib(server, 10001) == 130);

        CoinSteps.tap(AccountSteps.find(mall, "觅币明细"));
        MiBDetailsActivity details = AccountSteps.next(mall, MiBDetailsActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(details, "每日签到") != null);
        // The signed amount in tv_number carries a + for what was earned and a - for what was
        // spent.
        assertEquals("+10", ((TextView) CoinSteps.row(AccountSteps.find(details, "每日签到"), R.id.tv_number)).getText().toString());
        // each exchange paid in 觅币, the seeded ones too
        RecyclerView rows = details.findViewById(R.id.recycle);
        // texts joins the rows' texts with '|', so contains checks that the two exchanges are
        // adjacent, newest first; the first argument prints the whole list on failure.
        assertTrue(LearningPaths.texts(rows), LearningPaths.texts(rows).contains("觅币兑换|2026-12-17 09:00:00|-60|觅币兑换|2026-12-14 09:00:00|-80|"));
        assertEquals("+360", ((TextView) CoinSteps.row(CoinSteps.shown(rows, "新人奖励"), R.id.tv_number)).getText().toString());
        assertTrue(LearningPaths.texts(rows), LearningPaths.texts(rows).contains("觅币兑换|2026-11-20 09:00:00|-100|"));
    }
}
