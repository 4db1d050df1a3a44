package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class NotAliveActivityTest {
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

    /**
     * A course order whose course is off the shelf: its goods row opens the "gone" page, not the
     * course; its row is no taller than what it shows, so 猜你喜欢 follows it on the first screen.
     */
    @Test
    public void anOrderOfACourseOffTheShelfOpensTheGonePage() throws Exception {
        AccountSteps.login(server, "13800000001");
        ClassOrderDetailsActivity details = Robolectric.buildActivity(ClassOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 5003)).setup().get();
        shows(details, "书法理论速成");
        tap(details.findViewById(R.id.rl_goods));
        NotAliveActivity gone = next(details, NotAliveActivity.class);
        assertEquals(1, gone.getIntent().getIntExtra("intenttype", -1));
        View content = shows(gone, "课程过期不存在");
        View row = OrderSteps.item(content);
        RecyclerView list = (RecyclerView) row.getParent();
        OrderSteps.await(() -> list.getAdapter().getItemCount() > 2);
        OrderSteps.relayout(list);
        assertTrue("the gone row wraps its content", row.getHeight() <= content.getBottom());
        View guess = MinePaths.find(list, "猜你喜欢");
        assertNotNull("猜你喜欢 on the first screen", guess);
        assertTrue(guess.isShown() && guess.getGlobalVisibleRect(new Rect()));
        shows(gone, "课程详情");

        // a course of 猜你喜欢 reads as many 人喜欢 here as on a course page's 猜你喜欢
        String likes = likes(shows(gone, "软笔书法提高班"));
        tap(shows(gone, "零基础硬笔书法 20 讲"));
        NewCourseDetailsActivity course = next(gone, NewCourseDetailsActivity.class);
        assertEquals(2001, course.getIntent().getIntExtra("class_id", -1));
        assertEquals(likes(shows(course, "软笔书法提高班")), likes);
    }

    /** A goods item gone: a goods card of 你可能还想买 opens that goods item's page. */
    @Test
    public void aGoneGoodsItemOpensARecommendedGoodsPage() throws Exception {
        AccountSteps.login(server, "13800000001");
        NotAliveActivity gone = Robolectric.buildActivity(NotAliveActivity.class,
                new Intent().putExtra("intenttype", 2)).setup().get();
        shows(gone, "你可能还想买");
        tap(shows(gone, "素描铅笔套装"));
        GoodsDetailsActivity goods = next(gone, GoodsDetailsActivity.class);
        assertEquals(3006, goods.getIntent().getIntExtra("class_id", -1));
    }

    /** An activity gone in a city with no other activities: its 猜你喜欢 says there are none. */
    @Test
    public void aGoneActivityWithNothingToGuessShowsTheEmptyRow() throws Exception {
        AccountSteps.login(server, "13800000001");
        SPUtil.put("cityid", 110100);
        NotAliveActivity gone = Robolectric.buildActivity(NotAliveActivity.class,
                new Intent().putExtra("intenttype", 4)).setup().get();
        shows(gone, "暂无数据");
    }

    /** The 人喜欢 count shown in the list row of this title. */
    private static String likes(View title) {
        return ((TextView) OrderSteps.item(title).findViewById(R.id.tv_like_count)).getText().toString();
    }
}
