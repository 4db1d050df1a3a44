/*
 * Exercises the course and tutor list screens reached from the 寻师 tab by driving taps, sort
 * columns, and area and filter pops. It checks both the rows shown and the query parameters the
 * server last received on each list endpoint. Rows are read as one string of texts, each followed
 * by |, and inOrder requires each title plus | to appear at a strictly later index than the one
 * before. Location is steered through the system properties tumi.location.error,
 * tumi.location.city, tumi.location.lat and tumi.location.lng. Each test restores these in
 * finally, so the next test starts located in 成都市 with no error.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.AllMenuByIndexFragmnet;
import com.sc.qianlian.tumi.fragments.ClassListByTypeOnLineFragment;
import com.sc.qianlian.tumi.fragments.ClassListByTypeOutLineFragment;
import com.sc.qianlian.tumi.fragments.CourseListFragment;
import com.sc.qianlian.tumi.fragments.OnLineClassFragment;
import com.sc.qianlian.tumi.fragments.userhome.ClassFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course and tutor lists reached from 寻师: a category, 全部, 线下课程, 线上课程 and a tutor's courses (a tall screen shows several rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LearningListsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // LearningPaths resets the event bus after every test, so nothing a test's screens left on
        // it reaches the next test.
        LearningPaths.resetEventBus();
    }

    /** The rows' texts of the list, from the top, as far as the screen shows them. */
    private static String rows(View page) {
        // A page with R.id.recycle yields only its list rows; a page without one falls back to
        // every text on the page.
        View list = page.findViewById(R.id.recycle);
        return LearningPaths.texts(list == null ? page : list);
    }

    private static void waitRows(View page, String expected) throws Exception {
        // Polls until the text appears. Callers pass a title with its trailing |, so a longer text
        // that merely starts with the title does not count.
        LearningPaths.waitUntil(() -> rows(page).contains(expected));
    }

    /**
     * T1 → 书法: the city's 书法 courses by sales; 人气优先 reorders them by collections; an area
     * (武侯区) and 附近 narrow them; the filter pop (导师性别 女) leaves none; the 线上课程 tab sorts
     * the 书法 online courses by price.
     */
    @Test
    public void categoryCoursesFollowSortAreaAndFilter() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        LearningPaths.tapText(LearningPaths.xunShi(main), "书法");
        ClassListByTypeActivity list = LearningPaths.next(main, ClassListByTypeActivity.class);
        View offline = LearningPaths.page(list, ClassListByTypeOutLineFragment.class, null, 0);
        // Waiting for the first row makes sure the list has loaded before its order is checked.
        waitRows(offline, "少儿硬笔练字营|");
        assertOrder(rows(offline), "少儿硬笔练字营", "零基础硬笔书法 20 讲", "软笔书法提高班");
        assertFalse(rows(offline).contains("少儿国画入门"));

        LearningPaths.tap(offline.findViewById(R.id.ll_choose2));
        // The tap is confirmed first by popularity=1 reaching the server, and only then are the
        // rows awaited, because the list redraws only after the response.
        TestServer.waitFor(() -> "1".equals(server.lastParam("/api/v4/offlineCourseList", "popularity")));
        waitOrder(offline, "零基础硬笔书法 20 讲", "软笔书法提高班", "少儿硬笔练字营");

        // openPop opens the area pop and waits until 武侯区 is in it; picking that area sends area_id
        // 510107 and drops the course that lies outside it.
        LearningPaths.tapText(LearningPaths.openPop(offline.findViewById(R.id.ll_choose3), "武侯区"), "武侯区");
        TestServer.waitFor(() -> "510107".equals(server.lastParam("/api/v4/offlineCourseList", "area_id")));
        TestServer.waitFor(() -> !rows(offline).contains("软笔书法提高班"));
        assertTrue(rows(offline).contains("零基础硬笔书法 20 讲"));

        // 附近 sends area_lv 3 instead of an area id.
        LearningPaths.tapText(LearningPaths.openPop(offline.findViewById(R.id.ll_choose3), "附近"), "附近");
        TestServer.waitFor(() -> "3".equals(server.lastParam("/api/v4/offlineCourseList", "area_lv")));
        waitOrder(offline, "零基础硬笔书法 20 讲", "软笔书法提高班");
        assertFalse(rows(offline).contains("少儿硬笔练字营"));

        ImageView filter = offline.findViewById(R.id.iv_choose4);
        assertTrue("筛选's icon", filter.isShown() && filter.getDrawable() != null);
        View filters = LearningPaths.openPop(offline.findViewById(R.id.ll_choose4), "女");
        LearningPaths.tapText(filters, "女");
        LearningPaths.tap(filters.findViewById(R.id.tv_sure));
        // screening is null until the filter has been sent; String.valueOf turns null into the
        // text "null" instead of throwing.
        TestServer.waitFor(() -> String.valueOf(server.lastParam("/api/v4/offlineCourseList", "screening")).contains("女"));
        TestServer.waitFor(() -> !rows(offline).contains("零基础硬笔书法 20 讲"));

        // tv_mentor switches to the online tab, whose list comes from videoCourseList and whose
        // ll_choose3 sorts by price, sending priceSort=1.
        LearningPaths.tap(list.findViewById(R.id.tv_mentor));
        View online = LearningPaths.page(list, ClassListByTypeOnLineFragment.class, null, 0);
        waitRows(online, "硬笔书法入门|");
        LearningPaths.tap(online.findViewById(R.id.ll_choose3));
        TestServer.waitFor(() -> "1".equals(server.lastParam("/api/v4/videoCourseList", "priceSort")));
        waitOrder(online, "楷书基本功", "硬笔书法入门", "行书进阶");
        assertFalse(rows(online).contains("国画入门"));
    }

    /** T1 → 书法 with the location failing: the saved city's courses show all the same. */
    @Test
    public void categoryCoursesShowWhenTheLocationFails() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        // The location error is set only after the tab is open, so only the category list meets
        // it; finally clears it for the tests that follow.
        System.setProperty("tumi.location.error", "12");
        try {
            LearningPaths.tapText(LearningPaths.xunShi(main), "书法");
            ClassListByTypeActivity list = LearningPaths.next(main, ClassListByTypeActivity.class);
            waitRows(LearningPaths.page(list, ClassListByTypeOutLineFragment.class, null, 0), "少儿硬笔练字营|");
        } finally {
            System.clearProperty("tumi.location.error");
        }
    }

    /** T1 → 书法 located in 北京: declining to switch there shows the saved city's courses. */
    @Test
    public void categoryCoursesShowWhenTheSwitchIsDeclined() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        // The location now reports 北京市 while the saved city stays as it was, so the list asks
        // whether to switch.
        System.setProperty("tumi.location.city", "北京市");
        try {
            LearningPaths.tapText(LearningPaths.xunShi(main), "书法");
            ClassListByTypeActivity list = LearningPaths.next(main, ClassListByTypeActivity.class);
            LearningPaths.tapText(LearningPaths.window("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？"), "取消");
            waitRows(LearningPaths.page(list, ClassListByTypeOutLineFragment.class, null, 0), "少儿硬笔练字营|");
            // After the switch is declined, the list still asks for the saved city 510100.
            assertEquals("510100", server.lastParam("/api/v4/offlineCourseList", "cityid"));
        } finally {
            // Restored to 成都市, the city the other tests are located in, rather than cleared.
            System.setProperty("tumi.location.city", "成都市");
        }
    }

    /** T1 → 书法 located in 北京: switched there, the area pop offers 北京's areas and keeps to 北京. */
    @Test
    public void categoryCoursesKeepTheCitySwitchedTo() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        System.setProperty("tumi.location.city", "北京市");
        try {
            LearningPaths.tapText(LearningPaths.xunShi(main), "书法");
            ClassListByTypeActivity list = LearningPaths.next(main, ClassListByTypeActivity.class);
            switchToBeijingThenPickItsWholeCity(list, ClassListByTypeOutLineFragment.class, "/api/v4/offlineCourseList");
        } finally {
            System.setProperty("tumi.location.city", "成都市");
        }
    }

    /** 全部 → 硬笔书法 with the location failing: the saved city's tutors show all the same. */
    @Test
    public void tutorsShowWhenTheLocationFails() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        LearningPaths.tapText(LearningPaths.xunShi(main), "全部");
        AllMenuActivity menu = LearningPaths.next(main, AllMenuActivity.class);
        // The tree is awaited before the error is set, so only the tutor list meets the failing
        // location.
        LearningPaths.waitShown(menu, "硬笔书法");
        System.setProperty("tumi.location.error", "12");
        try {
            LearningPaths.tapText(menu, "硬笔书法");
            SearchTutorActivity search = LearningPaths.next(menu, SearchTutorActivity.class);
            waitRows(LearningPaths.page(search, AllMenuByIndexFragmnet.class, null, 0), "陈老师|");
        } finally {
            System.clearProperty("tumi.location.error");
        }
    }

    /** 全部 → 硬笔书法 located in 北京: switched there, the area pop offers 北京's areas and keeps to 北京. */
    @Test
    public void tutorsKeepTheCitySwitchedTo() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        LearningPaths.tapText(LearningPaths.xunShi(main), "全部");
        AllMenuActivity menu = LearningPaths.next(main, AllMenuActivity.class);
        LearningPaths.waitShown(menu, "硬笔书法");
        System.setProperty("tumi.location.city", "北京市");
        try {
            LearningPaths.tapText(menu, "硬笔书法");
            SearchTutorActivity search = LearningPaths.next(menu, SearchTutorActivity.class);
            switchToBeijingThenPickItsWholeCity(search, AllMenuByIndexFragmnet.class, "/apphome/tutor_list.go");
        } finally {
            System.setProperty("tumi.location.city", "成都市");
        }
    }

    /** Accepts the switch to 北京, then picks 全北京 in the list's area pop: the list keeps to 北京. */
    private void switchToBeijingThenPickItsWholeCity(FragmentActivity screen, Class<? extends Fragment> page, String route) throws Exception {
        LearningPaths.tapText(LearningPaths.window("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？"), "确认");
        // Confirming switches the list to cityid 110100 before the area pop is opened.
        TestServer.waitFor(() -> "110100".equals(server.lastParam(route, "cityid")));
        View list = LearningPaths.page(screen, page, null, 0);
        LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "全北京"), "全北京");
        // 全北京 sends area_lv 0, and the request must still carry 110100 rather than the saved city.
        TestServer.waitFor(() -> "0".equals(server.lastParam(route, "area_lv")));
        assertEquals("110100", server.lastParam(route, "cityid"));
    }

    /**
     * T1 → 全部: the categories taught in the city (尤克里里 is taught only in 广州); 硬笔书法 lists
     * its tutors, most reviewed first (综合 off: fewest first), the filter pop (导师性别 女) leaves out
     * 陈老师, a tutor opens the tutor's home.
     */
    @Test
    public void categoryTreeLeadsToTutors() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        LearningPaths.tapText(LearningPaths.xunShi(main), "全部");
        AllMenuActivity menu = LearningPaths.next(main, AllMenuActivity.class);
        LearningPaths.waitShown(menu, "硬笔书法");
        assertTrue(rows(menu.getWindow().getDecorView()).contains("书法|"));
        assertNull(LearningPaths.shown(menu.getWindow().getDecorView(), "尤克里里"));
        // The category tree was requested for the saved city 510100.
        assertEquals("510100", server.lastParam("/apphome/class_tutor_ad.go", "cityi"));

        LearningPaths.tapText(menu, "硬笔书法");
        SearchTutorActivity search = LearningPaths.next(menu, SearchTutorActivity.class);
        View tutors = LearningPaths.page(search, AllMenuByIndexFragmnet.class, null, 0);
        waitRows(tutors, "陈老师|");
        // The rows are passed as the message, so a failure shows what was listed when the classes
        // or the address are missing.
        assertTrue(rows(tutors), rows(tutors).contains("硬笔书法 、软笔书法 、 国画|") && rows(tutors).contains("成都市锦江区春熙路 8 号|"));
        assertEquals("101", server.lastParam("/apphome/tutor_list.go", "classify"));
        // With 综合 on, 陈老师 is listed before 小觅同学; ll_choose1 turns 综合 off, sends comprehensive=0
        // and reverses the order.
        waitOrder(tutors, "陈老师", "小觅同学");
        LearningPaths.tap(tutors.findViewById(R.id.ll_choose1));
        TestServer.waitFor(() -> "0".equals(server.lastParam("/apphome/tutor_list.go", "comprehensive")));
        waitOrder(tutors, "小觅同学", "陈老师");
        LearningPaths.tapText(tutors, "陈老师");
        // The tutor's home receives the tutor's id, 10002, as user_id.
        assertEquals(10002, LearningPaths.next(search, UserHomeActivity.class).getIntent().getIntExtra("user_id", -1));

        View filters = LearningPaths.openPop(tutors.findViewById(R.id.ll_choose4), "女");
        LearningPaths.tapText(filters, "女");
        LearningPaths.tap(filters.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> !rows(tutors).contains("陈老师|"));
    }

    /**
     * T1 → 线下课程 查看更多 on a phone's screen: the city's featured tutor, its courses by sales
     * from the top, the sort strip one row; scrolled, the pinned strip shows over the list (its
     * 综合 turns the sort off); price sorts them low first, an area (青羊区) and the filter pop
     * (适合人群 少儿) narrow them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' real text heights
    public void offlineCoursesSortAndFilter() throws Exception {
        // Location is granted first, so no permission prompt covers the screen in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = LearningPaths.openXunShi();
        View title = LearningPaths.waitShown(LearningPaths.xunShi(main), "线下课程");
        // The 查看更多 link is tv_content in the same header as the 线下课程 title, so it is found through
        // the title's parent.
        LearningPaths.tap(((View) title.getParent()).findViewById(R.id.tv_content));
        SpecialSelectActivity select = LearningPaths.next(main, SpecialSelectActivity.class);
        View screen = select.getWindow().getDecorView();
        View pinned = select.findViewById(R.id.m_ll_serach_ll);
        // The pinned strip stays hidden until the list scrolls past its own sort strip.
        assertFalse("the pinned strip before the list scrolls", pinned.isShown());
        waitRows(screen, "少儿硬笔练字营|");
        RecyclerView list = select.findViewById(R.id.recycle);
        Rect shown = new Rect();
        Rect content = new Rect();
        // The list's visible rectangle is compared with that of the content view: the list must
        // reach the bottom of the screen, and its first row must start at the list's top.
        list.getGlobalVisibleRect(shown);
        select.findViewById(android.R.id.content).getGlobalVisibleRect(content);
        assertEquals("the list down to the screen's foot", content.bottom, shown.bottom);
        assertEquals("the first row at the list's top", shown.top, top(list.getChildAt(0)));
        for (String row : new String[]{"陈老师", "少儿硬笔练字营", "零基础硬笔书法 20 讲"}) {
            View text = LearningPaths.shown(list, row);
            // Each of these rows must end above the list's visible bottom, so all three are seen
            // without scrolling.
            assertTrue(row + " on the first screen", text != null && top(text) + text.getHeight() <= shown.bottom);
        }
        // The in-list strip is the parent of ll_choose1, and its four columns are checked as one
        // row.
        assertOneRow((View) list.findViewById(R.id.ll_choose1).getParent(), R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4);
        // listed scrolls through every row, so rows beyond the first screen are checked too.
        assertOrder(listed(list), "陈老师", "少儿硬笔练字营", "零基础硬笔书法 20 讲", "软笔书法提高班", "少儿国画入门");
        assertFalse(listed(list).contains("尤克里里弹唱"));

        // Scrolling by one list height takes the in-list strip off screen, which brings up the
        // pinned strip at the list's top.
        list.scrollBy(0, list.getHeight());
        LearningPaths.waitUntil(pinned::isShown);
        assertEquals("the pinned strip over the list's top", shown.top, top(pinned));
        assertOneRow(pinned, R.id.m_ll_choose1, R.id.m_ll_choose2, R.id.m_ll_choose3, R.id.m_ll_choose4);
        LearningPaths.tap(pinned.findViewById(R.id.m_ll_choose1));
        TestServer.waitFor(() -> "0".equals(server.lastParam("/apphome/tumi_choiceness.go", "comprehensive")));
        // Scrolling back must hide the pinned strip again and bring back the in-list columns,
        // which the taps below use.
        list.scrollToPosition(0);
        LearningPaths.waitUntil(() -> !pinned.isShown() && list.findViewById(R.id.ll_choose2) != null);

        ImageView arrow = list.findViewById(R.id.iv_choose1);
        assertTrue("综合's arrow", arrow.isShown() && arrow.getDrawable() != null);
        LearningPaths.tap(list.findViewById(R.id.ll_choose2));
        // ll_choose2 sends price=2; the full list then starts with 书法体验课, followed by the rest in
        // the order given.
        TestServer.waitFor(() -> "2".equals(server.lastParam("/apphome/tumi_choiceness.go", "price")));
        waitListed(list, "书法体验课", "少儿硬笔练字营", "素描基础", "零基础硬笔书法 20 讲");

        LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "青羊区"), "青羊区");
        // Picking 青羊区 sends area_id 510105.
        TestServer.waitFor(() -> "510105".equals(server.lastParam("/apphome/tumi_choiceness.go", "area_id")));
        TestServer.waitFor(() -> !rows(screen).contains("少儿硬笔练字营|"));
        assertOrder(listed(list), "软笔书法提高班", "工笔花鸟");

        // 全成都 clears the area before the filter is applied, so the filter alone narrows the list.
        LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "全成都"), "全成都");
        View filters = LearningPaths.openPop(list.findViewById(R.id.ll_choose4), "少儿");
        LearningPaths.tapText(filters, "少儿");
        LearningPaths.tap(filters.findViewById(R.id.tv_sure));
        // The pop's 少儿 reaches the server as child within screening.
        TestServer.waitFor(() -> String.valueOf(server.lastParam("/apphome/tumi_choiceness.go", "screening")).contains("child"));
        waitListed(list, "书法体验课", "少儿硬笔练字营", "少儿国画入门");
        assertFalse(listed(list).contains("零基础硬笔书法 20 讲|"));
    }

    /** The view's top on the screen. */
    private static int top(View view) {
        // getLocationOnScreen fills in x and then y, so index 1 holds the top.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * A sort strip shown as one row: its columns side by side along its top, each a finger's
     * height, its label beside its arrow.
     */
    private static void assertOneRow(View strip, int... columns) {
        // Sizes are compared in dp. With density 2, a 96 px strip is 48 dp and still counts as one
        // row, while 97 px fails.
        float dp = strip.getResources().getDisplayMetrics().density;
        assertTrue("one row: " + strip.getHeight() / dp + " dp", strip.getHeight() <= 48 * dp);
        // right holds the right edge of the previous column, and each column must start at or
        // after it; MIN_VALUE lets the first column pass.
        int right = Integer.MIN_VALUE;
        for (int id : columns) {
            ViewGroup column = strip.findViewById(id);
            AccountSteps.assertTappable(column);
            assertTrue("a finger's height", column.getHeight() >= 40 * dp);
            assertEquals("side by side", top(strip), top(column));
            assertTrue("left to right", left(column) >= right);
            right = left(column) + column.getWidth();
            // Each column must hold its label as child 0 and its arrow as child 1, otherwise these
            // casts fail.
            TextView label = (TextView) column.getChildAt(0);
            ImageView arrow = (ImageView) column.getChildAt(1);
            assertTrue("a label", label.isShown() && label.length() > 0);
            // The arrow may be drawn either as the image or as the background.
            assertTrue("an arrow", arrow.isShown() && (arrow.getDrawable() != null || arrow.getBackground() != null));
            // The arrow must start at or to the right of the label's right edge, and their
            // vertical ranges must overlap, so the two sit on one line.
            assertTrue("the arrow beside its label", left(arrow) >= left(label) + label.getWidth()
                    && top(arrow) < top(label) + label.getHeight() && top(label) < top(arrow) + arrow.getHeight());
        }
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** The texts of all the list's rows, scrolled through from its top as a user does (a phone's screen shows a few). */
    private static String listed(RecyclerView list) throws Exception {
        StringBuilder all = new StringBuilder();
        // The item count is read again on each pass, so a list that shrinks during the walk ends
        // the loop early.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A copy of i that the lambda below can capture.
            int position = i;
            list.scrollToPosition(position);
            // a reload may shorten the list meanwhile: the rows read so far are then returned
            LearningPaths.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                    || position >= list.getAdapter().getItemCount());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // A null here means the list shrank below this position; the rows read so far are
            // returned.
            if (row == null) {
                break;
            }
            all.append(LearningPaths.texts(row.itemView));
        }
        // Scrolls back to the top and waits for row 0, so callers find the in-list sort strip
        // where they expect it.
        list.scrollToPosition(0);
        LearningPaths.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return all.toString();
    }

    private static void waitListed(RecyclerView list, String... titles) throws Exception {
        // listed runs again on each poll, so the whole list is walked again until the order holds.
        LearningPaths.waitUntil(() -> inOrder(listed(list), titles));
    }

    /** Without the location permission 线下课程 first asks for it; declined, the city's courses still show. */
    @Test
    public void offlineCoursesAskForTheLocation() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        View title = LearningPaths.waitShown(LearningPaths.xunShi(main), "线下课程");
        LearningPaths.tap(((View) title.getParent()).findViewById(R.id.tv_content));
        SpecialSelectActivity select = LearningPaths.next(main, SpecialSelectActivity.class);
        // Without the permission the screen shows this prompt first; declining it must still load
        // the city's courses.
        View prompt = LearningPaths.window("为了便于您更好的使用我们的服务，我们将获取您的位置权限权限。");
        LearningPaths.tapText(prompt, "取消");
        waitRows(select.getWindow().getDecorView(), "少儿硬笔练字营|");
        // lastParam is null when the parameter was never sent, so no latitude went out after the
        // decline.
        assertNull(server.lastParam("/apphome/tumi_choiceness.go", "latitude"));
    }

    /**
     * 线下课程 before any area is kept on the phone (location not allowed): the area tab in the list
     * fetches the city's areas and then opens their pop; an area picked narrows the courses.
     */
    @Test
    public void offlineCoursesAreaTabBeforeAreasAreKept() throws Exception {
        SpecialSelectActivity select = openOfflineCoursesWithoutLocation();
        RecyclerView list = select.findViewById(R.id.recycle);
        // No areas are kept yet, so opening the pop first fetches the city's areas; openPop waits
        // until 青羊区 appears in it.
        LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "青羊区"), "青羊区");
        TestServer.waitFor(() -> "510105".equals(server.lastParam("/apphome/tumi_choiceness.go", "area_id")));
        TestServer.waitFor(() -> !rows(select.getWindow().getDecorView()).contains("少儿硬笔练字营|"));
    }

    /** 线下课程: a filter that leaves no courses (少儿 一对一), then one that has some (少儿); load more then asks for page 2. */
    @Test
    public void offlineCoursesLoadMoreAfterAnEmptyFilter() throws Exception {
        SpecialSelectActivity select = openOfflineCoursesWithoutLocation();
        View screen = select.getWindow().getDecorView();
        RecyclerView list = select.findViewById(R.id.recycle);
        View filters = LearningPaths.openPop(list.findViewById(R.id.ll_choose4), "一对一");
        // 少儿 together with 一对一 leaves no course, so the list shows 暂无数据.
        LearningPaths.tapText(filters, "少儿");
        LearningPaths.tapText(filters, "一对一");
        LearningPaths.tap(filters.findViewById(R.id.tv_sure));
        waitRows(screen, "暂无数据|");
        // Tapping 一对一 again unselects it and leaves 少儿 alone, which brings courses back.
        filters = LearningPaths.openPop(list.findViewById(R.id.ll_choose4), "一对一");
        LearningPaths.tapText(filters, "一对一");
        LearningPaths.tap(filters.findViewById(R.id.tv_sure));
        waitRows(screen, "少儿硬笔练字营|");
        // autoLoadMore returns true when it starts loading; the request that follows must ask for
        // page 2.
        assertTrue("load more", ((SmartRefreshLayout) select.findViewById(R.id.refresh_layout)).autoLoadMore());
        TestServer.waitFor(() -> "2".equals(server.lastParam("/apphome/tumi_choiceness.go", "p")));
    }

    /** The same with the pinned strip shown over the scrolled list (a phone's screen). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void offlineCoursesPinnedAreaTabBeforeAreasAreKept() throws Exception {
        SpecialSelectActivity select = openOfflineCoursesWithoutLocation();
        RecyclerView list = select.findViewById(R.id.recycle);
        View pinned = select.findViewById(R.id.m_ll_serach_ll);
        // Scrolling by the list's height brings up the pinned strip, and its own area column,
        // m_ll_choose3, is used.
        list.scrollBy(0, list.getHeight());
        LearningPaths.waitUntil(pinned::isShown);
        LearningPaths.tapText(LearningPaths.openPop(pinned.findViewById(R.id.m_ll_choose3), "青羊区"), "青羊区");
        TestServer.waitFor(() -> "510105".equals(server.lastParam("/apphome/tumi_choiceness.go", "area_id")));
        // The pinned strip's label must then read 青羊区.
        LearningPaths.waitUntil(() -> "青羊区".contentEquals(((TextView) pinned.findViewById(R.id.m_tv_choose3)).getText()));
    }

    /** 线下课程 with the location allowed: 附近 narrows the courses, and the area pop still lists each area once. */
    @Test
    public void offlineCoursesNearbyKeepsTheAreasOnce() throws Exception {
        SpecialSelectActivity select = openOfflineCoursesLocated();
        RecyclerView list = select.findViewById(R.id.recycle);
        // The pop is opened once 青羊区 is in it, but 附近 is tapped; with location allowed, the
        // request carries area_lv 3 and a latitude.
        LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "青羊区"), "附近");
        TestServer.waitFor(() -> "3".equals(server.lastParam("/apphome/tumi_choiceness.go", "area_lv"))
                && server.lastParam("/apphome/tumi_choiceness.go", "latitude") != null);
        LearningPaths.waitUntil(() -> !rows(select.getWindow().getDecorView()).contains("少儿硬笔练字营|"));
        View pop = LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "青羊区");
        // Reopened, the pop lists 附近, 全成都 and each area exactly once, in this order.
        assertEquals("附近|全成都|锦江区|青羊区|武侯区|成华区|双流区|", LearningPaths.texts(pop.findViewById(R.id.recycle)));
    }

    /**
     * 线下课程, 附近 picked while located in 北京: switched there, the list (北京 has no courses) says
     * 暂无数据 once, and the area pop offers 北京's areas and keeps to 北京.
     */
    @Test
    public void offlineCoursesKeepTheCitySwitchedTo() throws Exception {
        SpecialSelectActivity select = openOfflineCoursesLocated();
        RecyclerView list = select.findViewById(R.id.recycle);
        // The location moves to 北京 with its coordinates before 附近 is tapped, so the switch prompt
        // appears.
        System.setProperty("tumi.location.city", "北京市");
        System.setProperty("tumi.location.lat", "39.904989");
        System.setProperty("tumi.location.lng", "116.405285");
        try {
            LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "青羊区"), "附近");
            LearningPaths.tapText(LearningPaths.window("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？"), "确认");
            waitRows(select.getWindow().getDecorView(), "暂无数据|");
            // 暂无数据 must show once, not twice in a row.
            assertFalse(rows(select.getWindow().getDecorView()).contains("暂无数据|暂无数据|"));
            LearningPaths.tapText(LearningPaths.openPop(list.findViewById(R.id.ll_choose3), "全北京"), "全北京");
            TestServer.waitFor(() -> "0".equals(server.lastParam("/apphome/tumi_choiceness.go", "area_lv")));
            assertEquals("110100", server.lastParam("/apphome/tumi_choiceness.go", "cityid"));
        } finally {
            // Restores the 成都市 city and coordinates the other tests are located at.
            System.setProperty("tumi.location.city", "成都市");
            System.setProperty("tumi.location.lat", "30.645");
            System.setProperty("tumi.location.lng", "104.045");
        }
    }

    /** T1 → 线下课程 查看更多 with the location allowed, once its courses show. */
    private SpecialSelectActivity openOfflineCoursesLocated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = LearningPaths.openXunShi();
        View title = LearningPaths.waitShown(LearningPaths.xunShi(main), "线下课程");
        LearningPaths.tap(((View) title.getParent()).findViewById(R.id.tv_content));
        SpecialSelectActivity select = LearningPaths.next(main, SpecialSelectActivity.class);
        waitRows(select.getWindow().getDecorView(), "少儿硬笔练字营|");
        return select;
    }

    /** T1 → 线下课程 查看更多 with the location prompt declined, once its courses show. */
    private SpecialSelectActivity openOfflineCoursesWithoutLocation() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        View title = LearningPaths.waitShown(LearningPaths.xunShi(main), "线下课程");
        LearningPaths.tap(((View) title.getParent()).findViewById(R.id.tv_content));
        SpecialSelectActivity select = LearningPaths.next(main, SpecialSelectActivity.class);
        // Declining the permission prompt still lets the list load for the saved city.
        LearningPaths.tapText(LearningPaths.window("为了便于您更好的使用我们的服务，我们将获取您的位置权限权限。"), "取消");
        waitRows(select.getWindow().getDecorView(), "少儿硬笔练字营|");
        return select;
    }

    /** T1 → 线上课程 查看更多: the categories as tabs over the banners; each tab lists its online courses. */
    @Test
    public void onlineCoursesByCategory() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        RecyclerView home = LearningPaths.xunShi(main).findViewById(R.id.recycle);
        // 线上课程 sits further down the home list, so it is scrolled into view first.
        LearningPaths.scrollTo(home, "线上课程");
        View title = LearningPaths.waitShown(home, "线上课程");
        LearningPaths.tap(((View) title.getParent()).findViewById(R.id.tv_content));
        OnLineClassListActivity online = LearningPaths.next(main, OnLineClassListActivity.class);
        // The first tab's page is the OnLineClassFragment picked by its cid argument, 1.
        View first = LearningPaths.page(online, OnLineClassFragment.class, "cid", 1);
        waitRows(first, "硬笔书法入门|");
        assertOrder(rows(first), "硬笔书法入门", "楷书基本功", "行书进阶");
        assertFalse(rows(first).contains("国画入门|"));
        // The online list was requested for the saved city 510100.
        assertEquals("510100", server.lastParam("/appvideo/video_list_ad.go", "cityid"));

        LearningPaths.tapText(online, "绘画");
        View second = LearningPaths.page(online, OnLineClassFragment.class, "cid", 2);
        waitRows(second, "国画入门|");
        assertFalse(rows(second).contains("硬笔书法入门|"));
        LearningPaths.tapText(second, "国画入门");
        // Tapping 国画入门 opens its details with id 5002.
        assertEquals(5002, LearningPaths.next(online, OnlineClassDetailsActivity.class).getIntent().getIntExtra("id", -1));
    }

    /** A course's tutor → 课程 → 查看全部课程: the tutor's courses by category tabs. */
    @Test
    public void tutorCoursesByCategory() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        RecyclerView home = LearningPaths.xunShi(main).findViewById(R.id.recycle);
        LearningPaths.scrollTo(home, "零基础硬笔书法 20 讲");
        LearningPaths.tapText(home, "零基础硬笔书法 20 讲");
        NewCourseDetailsActivity course = LearningPaths.next(main, NewCourseDetailsActivity.class);
        LearningPaths.waitShown(course, "零基础硬笔书法 20 讲");
        // ll_shop on a course's details leads to the tutor's home.
        LearningPaths.tap(course.findViewById(R.id.ll_shop));
        UserHomeActivity tutor = LearningPaths.next(course, UserHomeActivity.class);
        LearningPaths.tapText(tutor, "课程");
        RecyclerView courses = LearningPaths.page(tutor, ClassFragment.class, null, 0).findViewById(R.id.recycle);
        // 查看全部课程 sits at the foot of the tutor's 课程 list, so it is scrolled into view first.
        LearningPaths.scrollTo(courses, "查看全部课程");
        LearningPaths.tapText(courses, "查看全部课程");
        CourseListActivity list = LearningPaths.next(tutor, CourseListActivity.class);
        // The page with cid 0 lists courses of both categories, while 绘画's page, with cid 2, lists
        // only painting.
        View all = LearningPaths.page(list, CourseListFragment.class, "cid", 0);
        waitRows(all, "零基础硬笔书法 20 讲|");
        assertTrue(rows(all).contains("少儿国画入门|"));
        LearningPaths.tapText(list, "绘画");
        View painting = LearningPaths.page(list, CourseListFragment.class, "cid", 2);
        waitRows(painting, "少儿国画入门|");
        assertFalse(rows(painting).contains("零基础硬笔书法 20 讲|"));
        // The tutor's courses were requested with the tutor's id, 10002.
        assertEquals("10002", server.lastParam("/apptutor/curriculum_list.go", "id"));
    }

    private static void waitOrder(View page, String... titles) throws Exception {
        LearningPaths.waitUntil(() -> inOrder(rows(page), titles));
    }

    private static void assertOrder(String shown, String... titles) {
        assertTrue(shown, inOrder(shown, titles));
    }

    /**
     * at starts at -1, so the first title may sit at index 0, and each next title must start
     * strictly later; a missing title (index -1) fails. For example, in "A|B|" the titles A then B
     * give 0 then 2 and pass, while B then A give 2 then 0 and fail.
     */
    private static boolean inOrder(String shown, String... titles) {
        int at = -1;
        for (String title : titles) {
            int next = shown.indexOf(title + "|");
            if (next <= at) {
                return false;
            }
            at = next;
        }
        return true;
    }
}
