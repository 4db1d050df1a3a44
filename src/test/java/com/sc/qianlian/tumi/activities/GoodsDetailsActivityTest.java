package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.BannerImgFragment;
import com.sc.qianlian.tumi.fragments.BannerVideoFragment;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.pop;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static com.sc.qianlian.tumi.activities.MarketSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods page, from the 商城 tab's goods and from the cart. */
// a tall screen, so the whole page is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {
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
     * Pictures (each filling the banner) and video (a tap opens it as a short video, and back on
     * the page it plays on from its play button), service notes, the review, the shop card;
     * collect, chat and the shop.
     */
    @Test
    public void goodsPageShowsItsPartsAndCollects() throws Exception {
        NewCourseDetailsActivityTest.playableVideos();
        MainActivity main = openMarket(server, 510100, "13800000001");
        tapRow(marketTab(main), "硬笔书法字帖");
        GoodsDetailsActivity goods = next(main, GoodsDetailsActivity.class);
        // the newest review of the goods
        await(root(goods), "纸很好写。");
        assertEquals("1/3", ((TextView) goods.findViewById(R.id.banner_index)).getText().toString());
        View banner = goods.findViewById(R.id.banner);
        View picture = LearningPaths.page(goods, BannerImgFragment.class, "index", 0).findViewById(R.id.iv_img);
        assertEquals("the picture fills the banner", banner.getWidth() + "x" + banner.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        View video = LearningPaths.page(goods, BannerVideoFragment.class, null, 0);
        View playing = video.findViewById(R.id.VideoView);
        View cover = video.findViewById(R.id.CoverView);
        // once playback begins the video takes its cover's place
        LearningPaths.waitUntil(() -> playing.isShown() && !cover.isShown());
        tap(playing);
        Intent shortVideo = shadowOf(goods).getNextStartedActivity();
        assertEquals(NewVideoDetailsActivity.class.getName(), shortVideo.getComponent().getClassName());
        assertEquals(7004, shortVideo.getIntExtra("video_id", -1));
        NewCourseDetailsActivityTest.pausedBannerPlaysOn(banner, video);
        for (String text : new String[]{"￥25.00", "已售320", "觅币可抵扣1元", "商品评价 ( 2 ) ", "小觅同学", "墨香文具店", "商品  5", "楷书入门 60 页，附描红纸。"}) {
            assertNotNull(text, find(root(goods), text));
        }
        assertEquals(3001, footprints().get(footprints().size() - 1).getAsInt());

        tap(goods.findViewById(R.id.ll_server));
        View server = pop();
        await(server, "正品保障");
        // the sheet's button shows its label and closes it
        tap(find(server, "完成"));
        assertFalse(server.isShown());

        // 3001 is among the user's favourites: the first tap takes it out, the second puts it back
        // (each time once the page has its answer: the icon changes)
        TextView icon = goods.findViewById(R.id.iv_collection);
        android.graphics.drawable.Drawable shown = icon.getCompoundDrawables()[1];
        tap(goods.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> !collected(3001) && icon.getCompoundDrawables()[1] != shown);
        tap(goods.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> collected(3001));

        tap(goods.findViewById(R.id.ll_send_msg));
        Intent chat = shadowOf(goods).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, chat.getIntExtra("userid", -1));
        tap(goods.findViewById(R.id.ll_shop));
        NewShopDetailsActivity shop = next(goods, NewShopDetailsActivity.class);
        await(root(shop), "墨香文具店");
    }

    /** Follow the shop's owner from its card; the share pop's 举报 (type 5) and 拉黑. */
    @Test
    public void followReportAndBlockTheSeller() throws Exception {
        GoodsDetailsActivity goods = MarketSteps.openGoods(openMarket(server, 510100, "13800000001"), "硬笔书法字帖");
        tap(find(root(goods), "已关注"));
        await(root(goods), "+ 关注");
        assertTrue(!server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));

        tap(goods.findViewById(R.id.ll_icon_right2));
        View share = MarketSteps.await(pop(), "举报").getRootView();
        MarketSteps.tapText(share, "举报");
        Intent report = shadowOf(goods).getNextStartedActivity();
        assertEquals(DynamicReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(5, report.getIntExtra("type", -1));
        assertEquals(3001, report.getIntExtra("id", -1));
        MarketSteps.tapText(share, "拉黑");
        await(share, "取消拉黑");
        assertTrue(server.state().user(10001).getAsJsonArray("blacklist").toString().contains("10002"));
    }

    /** A guest's collect and 立即购买 ask to log in first. */
    @Test
    public void guestIsAskedToLogIn() throws Exception {
        MainActivity main = openMarket(server, 510100, null);
        tapRow(marketTab(main), "硬笔书法字帖");
        GoodsDetailsActivity goods = next(main, GoodsDetailsActivity.class);
        await(root(goods), "选择规格");
        tap(goods.findViewById(R.id.ll_collection));
        assertTrue(shadowOf(goods).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        tap(goods.findViewById(R.id.tv_buy));
        assertTrue(shadowOf(goods).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertTrue(collected(3001));
    }

    private JsonArray footprints() {
        return server.state().user(10001).getAsJsonArray("footprints");
    }

    private boolean collected(int id) {
        return server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("goods").contains(new JsonPrimitive(id));
    }
}
