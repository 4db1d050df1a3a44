/*
 * Robolectric tests of the 0元抽奖 draw, reached from the market tab's second tile in a city where a
 * draw runs, against a stub server that is new for each test. They join a draw and share for an
 * extra code, then open the rules and the prize. They also list past draws with each outcome and
 * check that a guest is sent to log in. The tall-screen qualifier lets the rows be laid out so
 * that text lookups can find them.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.ShareGetCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitDialog;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 0元抽奖, from the 商城 tab's tile (in a city where a draw runs). */
// a tall screen, so the draw and its codes are laid out whole
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ZeroPriceSkillActivityTest {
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
     * Opens the market as a logged-in user in city 510100 and waits for the current draw's title,
     * so callers start with the draw loaded.
     */
    private ZeroPriceSkillActivity openDraw() throws Exception {
        MainActivity main = openMarket(server, 510100, "13800000001");
        tap(marketTab(main).findViewById(R.id.iv_img2));
        ZeroPriceSkillActivity draw = next(main, ZeroPriceSkillActivity.class);
        await(root(draw), "素描铅笔套装 0 元抽");
        return draw;
    }

    /**
     * Joining gives a code and offers a share for one more: the share sheet opens and the shared
     * draw gives a second code; the rules and the prize's page open.
     */
    @Test
    public void joinTheDrawAndShareForMore() throws Exception {
        ZeroPriceSkillActivity draw = openDraw();
        assertNotNull(find(root(draw), "￥18.00"));
        // Joining sends clickLuckyDraw with the draw's id 901 and shows the first code, 9010002.
        // The second code's place stays 待获取 until the share.
        tap(draw.findViewById(R.id.rl_join));
        await(root(draw), "9010002");
        assertEquals("901", server.lastParam("/api/v1/clickLuckyDraw", "id"));
        assertTrue(find(root(draw), "待获取") != null);
        assertNotNull(find(root(draw), "分享至群聊，再得1张抽奖码"));

        // The share offer is a ShareGetCodeDialog. Its button starts the system chooser
        // (ACTION_CHOOSER), not one named app.
        Dialog share = awaitDialog(ShareGetCodeDialog.class);
        await(share.getWindow().getDecorView(), "分享至群聊，抽奖码+1");
        tap(share.findViewById(R.id.tv_btn));
        Intent sheet = shadowOf(draw).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // the finished share gives one more code and closes the offer
        await(root(draw), "9010003");
        assertNotNull(find(root(draw), "邀请好友助力，抽奖码+1"));
        assertFalse(share.isShowing());

        // tv_tag opens the rules in H5Activity, checked by the end of the url extra. The goods
        // image opens the prize's goods page.
        tap(draw.findViewById(R.id.tv_tag));
        H5Activity rules = next(draw, H5Activity.class);
        assertTrue(rules.getIntent().getStringExtra("url").endsWith("/h5/market_draw_rules.html"));
        tap(draw.findViewById(R.id.iv_good_img));
        GoodsDetailsActivity prize = next(draw, GoodsDetailsActivity.class);
        await(root(prize), "素描铅笔套装");
    }

    /** 往期: ended draws with their winning codes; a won, a lost and a missed draw. */
    @Test
    public void pastDrawsAndTheirResults() throws Exception {
        ZeroPriceSkillActivity draw = openDraw();
        // getTvRight is the title bar's right-hand text, which opens 往期.
        tap(draw.getTvRight());
        OldZeroPriceSkillListActivity past = next(draw, OldZeroPriceSkillListActivity.class);
        // The past list shows the ended draws with their winning codes and leaves out the running
        // draw.
        await(root(past), "中奖号码：9030002");
        assertNotNull(find(root(past), "中奖号码：9020007"));
        assertNull(find(root(past), "素描铅笔套装 0 元抽"));
        ImageView won = MineSteps.row(past, "硬笔书法课 0 元抽").findViewById(R.id.iv_tag);
        assertTrue(won.isShown() && won.getDrawable() != null);
        // The won draw's row carries the img_draw_won badge, identified by the resource id the
        // drawable was created from.
        assertEquals(R.drawable.img_draw_won, shadowOf(won.getDrawable()).getCreatedFromResId());

        // Each pair holds a past draw's title and the text its details screen shows: won, lost and
        // not joined.
        String[][] outcomes = {{"硬笔书法课 0 元抽", "恭喜您已中奖"}, {"水彩颜料 0 元抽", "很遗憾，您未中奖"}, {"民谣吉他 0 元抽", "您未参与本期抽奖"}};
        for (String[] outcome : outcomes) {
            tapRow(root(past), outcome[0]);
            ZeroPriceSkillDetailsActivity result = next(past, ZeroPriceSkillDetailsActivity.class);
            await(root(result), outcome[1]);
        }
    }

    /** A guest's tap on the tile asks to log in. */
    @Test
    public void guestIsAskedToLogIn() throws Exception {
        // A null phone opens the market with no one logged in.
        MainActivity main = openMarket(server, 510100, null);
        tap(marketTab(main).findViewById(R.id.iv_img2));
        // The login screen is matched by the suffix of its class name.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
