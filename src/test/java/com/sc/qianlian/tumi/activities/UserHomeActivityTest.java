package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 我的 → avatar opens the own home: header counts and the 动态 tab's post come from tutorNewHome. */
    @Test
    public void ownHomeOpensFromMineAvatar() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        MinePaths.mineTab(mine).findViewById(R.id.rl_head).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), started.getComponent().getClassName());

        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();
        View decor = home.getWindow().getDecorView();
        TestServer.waitFor(() -> home.findViewById(R.id.tv_user_name) != null
                && MinePaths.find(decor, "推荐一门好课") != null);
        assertEquals("小觅同学", text(home, R.id.tv_user_name));
        assertEquals("关注 1", text(home, R.id.tv_care_num));
        assertEquals("粉丝 1", text(home, R.id.tv_fans_num));
        assertEquals("学而时习之", text(home, R.id.tv_sign));
        assertEquals("no VR entry", 2, ((ViewGroup) home.findViewById(R.id.rl_box)).getChildCount());
    }

    /**
     * Following from another user's home (careFans) shows at once and in a later load; the VR entry
     * of 陈老师's header opens his VR page in the in-app web page.
     */
    @Test
    public void followFromUserHome() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");

        UserHomeActivity home = openHome(10002);
        assertEquals("陈老师", text(home, R.id.tv_user_name));
        assertEquals("取消关注", text(home, R.id.tv_add));
        EventSteps.tap(home.findViewById(R.id.tv_add));
        TestServer.waitFor(() -> "+ 关注".equals(text(home, R.id.tv_add)));

        UserHomeActivity again = openHome(10002);
        assertEquals("+ 关注", text(again, R.id.tv_add));
        assertEquals("粉丝 0", text(again, R.id.tv_fans_num));
        EventSteps.tap(again.findViewById(R.id.tv_add));
        TestServer.waitFor(() -> "取消关注".equals(text(again, R.id.tv_add)));
        assertEquals("粉丝 1", text(openHome(10002), R.id.tv_fans_num));

        ViewGroup box = home.findViewById(R.id.rl_box);
        View vr = box.getChildAt(box.getChildCount() - 1);
        assertTrue(vr instanceof ImageView);
        AccountSteps.click(vr);
        H5Activity page = AccountSteps.next(home, H5Activity.class);
        assertTrue(MineServicesTest.page(page).contains("<title>陈老师的书法教室 VR</title>"));
    }

    /** Unfollowing and going back before the answer comes: the answer's toast still shows. */
    @Test
    public void unfollowThenLeaveAtOnce() throws Exception {
        MinePaths.logIn(server, MinePaths.openMine(), "13800000001");
        ActivityController<UserHomeActivity> controller = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent().putExtra("user_id", 10002)).setup();
        UserHomeActivity home = controller.get();
        TestServer.waitFor(() -> "取消关注".equals(text(home, R.id.tv_add)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EventSteps.tap(home.findViewById(R.id.tv_add));
        home.onBackPressed();
        controller.pause().stop().destroy();
        TestServer.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The tabs list what the owner has: 课程 the courses they teach (人喜欢 as on their pages), 视频
     * their online courses (a row opens its page), 商品 their shop's goods, 活动 their events; 进店
     * opens the shop.
     */
    // a phone's screen, where the course page's lists show
    @Config(qualifiers = "w360dp-h640dp")
    @Test
    public void tabsListTheOwnersCoursesEventsAndGoods() throws Exception {
        UserHomeActivity home = openHome(10002);
        tab(home, "课程");
        TestServer.waitFor(() -> AccountSteps.find(home, "少儿国画入门") != null);
        // a course reads as many 人喜欢 as on a course page: 软笔书法提高班's 猜你喜欢 lists it
        String likes = likes(OrderSteps.shows(home, "零基础硬笔书法 20 讲"));
        OrderSteps.tap(OrderSteps.item(OrderSteps.shows(home, "软笔书法提高班")));
        NewCourseDetailsActivity course = AccountSteps.next(home, NewCourseDetailsActivity.class);
        assertEquals(likes(OrderSteps.shows(course, "零基础硬笔书法 20 讲")), likes + "人喜欢");
        tab(home, "视频");
        TestServer.waitFor(() -> AccountSteps.find(home, "硬笔书法入门") != null);
        EventSteps.tap(EventSteps.row(AccountSteps.find(home, "硬笔书法入门")));
        assertEquals(5001, shadowOf(home).getNextStartedActivity().getIntExtra("id", -1));
        tab(home, "商品");
        TestServer.waitFor(() -> AccountSteps.find(home, "狼毫毛笔三支装") != null);
        assertNull(AccountSteps.find(home, "入门尤克里里"));
        tab(home, "活动");
        TestServer.waitFor(() -> AccountSteps.find(home, "周末书法体验课") != null);
        AccountSteps.clickRow(home, "周末书法体验课");
        assertEquals(801, AccountSteps.next(home, ActivityDetailsActivity.class).getIntent().getIntExtra("activity_id", -1));

        // the header scrolled away with the lists: a user pulls it back down
        View shop = home.findViewById(R.id.rl_shop);
        View bar = shop;
        while (!(bar instanceof AppBarLayout)) {
            bar = (View) bar.getParent();
        }
        ((AppBarLayout) bar).setExpanded(true, false);
        AccountSteps.click(shop);
        assertEquals(10002, AccountSteps.next(home, NewShopDetailsActivity.class).getIntent().getIntExtra("shop_id", -1));
        assertEquals(View.GONE, openHome(10003).findViewById(R.id.rl_shop).getVisibility());
    }

    /** 跑跑 lets only himself see his fans and follows: tapping his counts shows the stand-in's privacy message. */
    @Test
    public void hiddenListsShowThePrivacyMessage() throws Exception {
        MinePaths.logIn(server, MinePaths.openMine(), "13800000001");
        UserHomeActivity home = openHome(10003);
        AccountSteps.click(home.findViewById(R.id.tv_fans_num));
        assertEquals("对方设置了仅自己可见", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void tab(UserHomeActivity home, String title) {
        TabLayout tabs = home.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
                assertTrue(tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0);
                AccountSteps.click(tab);
            }
        }
    }

    /** The 人喜欢 count shown in the course row of this title. */
    private static String likes(View title) {
        return ((TextView) OrderSteps.item(title).findViewById(R.id.tv_like_count)).getText().toString();
    }

    /** The home as the app's lists open it: the user's id under "user_id". */
    private static UserHomeActivity openHome(int userId) throws Exception {
        Intent intent = new Intent().putExtra("user_id", userId);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        TestServer.waitFor(() -> home.findViewById(R.id.tv_add) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(home.findViewById(R.id.tv_user_name));
        return home;
    }

    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
