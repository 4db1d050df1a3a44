package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.ClassBannerImgFragment;
import com.sc.qianlian.tumi.fragments.ClassBannerVideoFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.LearningPaths.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offline course: its page, buying it through the cashier, and all reviews (of a course or a goods item). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewCourseDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LearningPaths.resetEventBus();
    }

    private boolean collected(int userid, int course) {
        return server.state().user(userid).getAsJsonObject("collections").getAsJsonArray("course").toString().contains(String.valueOf(course));
    }

    /**
     * The course from 寻师: its banner (the video, its cover filling it until playback begins, then
     * two images that fill it), its latest review, its tutor's counts and 认证 (his credentials);
     * collecting takes it out of and back into the user's collection; 私信 opens the chat with the
     * tutor, and back from it the banner video, paused, plays on from its play button
     * (pausedBannerPlaysOn); its bar, dragged to the middle, reads the time there; a guest is sent
     * to log in to collect. Opened by id, a course off the shelf says so on its button; an expired
     * one takes no order and is titled 课程过期不存在.
     */
    @Test
    public void courseShowsAndIsCollected() throws Exception {
        playableVideos();
        NewCourseDetailsActivity guest = openCourse("零基础硬笔书法 20 讲");
        LearningPaths.tap(guest.findViewById(R.id.ll_collection));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        AccountSteps.login(server, "13800000001");
        NewCourseDetailsActivity course = openCourse("零基础硬笔书法 20 讲");
        View screen = course.getWindow().getDecorView();
        assertEquals("1/3", ((TextView) course.findViewById(R.id.banner_index)).getText().toString());
        View video = LearningPaths.page(course, ClassBannerVideoFragment.class, null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("the banner video plays", View.GONE, video.findViewById(R.id.iv_btn).getVisibility());
        View banner = course.findViewById(R.id.banner);
        View cover = video.findViewById(R.id.CoverView);
        Rect coverShown = new Rect();
        Rect bannerShown = new Rect();
        assertTrue(cover.isShown() && cover.getGlobalVisibleRect(coverShown) && banner.getGlobalVisibleRect(bannerShown));
        assertEquals("until playback begins the cover fills the video's place", bannerShown, coverShown);
        View picture = LearningPaths.page(course, ClassBannerImgFragment.class, "index", 0).findViewById(R.id.iv_img);
        assertEquals("the picture fills the banner", banner.getWidth() + "x" + banner.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        LearningPaths.waitShown(screen, "课程评价(3)");
        String shown = LearningPaths.texts(screen);
        assertTrue(shown, shown.contains("教室有点远。|") && shown.contains("陈老师|课程  7|") && shown.contains("|商品  6|"));

        assertTrue(collected(10001, 2001));
        LearningPaths.tap(course.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> !collected(10001, 2001));
        LearningPaths.tap(course.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> collected(10001, 2001));

        LearningPaths.tap(course.findViewById(R.id.ll_send_msg));
        Intent chat = shadowOf(course).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, chat.getIntExtra("userid", -1));
        // the chat covers the page and the user comes back
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(course);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(course);
        pausedBannerPlaysOn(banner, video);
        // half of the stand-in's half hour (playableVideos)
        assertEquals("15:00 / 30:00", dragToMiddle(video.findViewById(R.id.indicator_seek_bar), video.findViewById(R.id.tv_indicator)));

        View credits = LearningPaths.openPop(course.findViewById(R.id.tv_zz), "实名认证");
        shown = LearningPaths.texts(credits);
        assertTrue(shown, shown.contains("实名认证|已通过实名认证|教师资格|持有书法教师资格证书|"));

        // 足迹 and 收藏 open the gone page for these two (TrackFragmentsTest, MyCollectsActivityTest);
        // the course page opened by id still says what became of them
        NewCourseDetailsActivity offShelf = Robolectric.buildActivity(NewCourseDetailsActivity.class, new Intent().putExtra("class_id", 2011)).setup().get();
        LearningPaths.waitShown(offShelf, "课程已下架");
        assertEquals("篆刻入门", text(offShelf, R.id.tv_title_name2));
        NewCourseDetailsActivity expired = Robolectric.buildActivity(NewCourseDetailsActivity.class, new Intent().putExtra("class_id", 2012)).setup().get();
        // the screen hides its base title bar (isShowBar(false)), so the title it sets stays unseen
        LearningPaths.waitUntil(() -> "课程过期不存在".equals(expired.getTvTitle().getText().toString()));
        assertFalse(expired.findViewById(R.id.ll_bottom).isShown());
    }

    /**
     * 立即购买 → the order page: quantity up and down (not below 1), a remark, 提交 makes the
     * order; the cashier's balance payment with the pay password pays it: the balance drops and
     * the result page opens.
     */
    @Test
    public void buyACourseWithTheBalance() throws Exception {
        AccountSteps.login(server, "13800000001");
        NewCourseDetailsActivity course = openCourse("书法体验课");
        LearningPaths.tap(course.findViewById(R.id.tv_buy));
        SubmitClassOrderActivity order = LearningPaths.next(course, SubmitClassOrderActivity.class);
        LearningPaths.waitShown(order, "13800000001");
        assertEquals("￥19.90", text(order, R.id.tv_final_price));
        LearningPaths.tap(order.findViewById(R.id.iv_add));
        assertEquals("￥39.80", text(order, R.id.tv_final_price));
        LearningPaths.tap(order.findViewById(R.id.iv_sub));
        LearningPaths.tap(order.findViewById(R.id.iv_sub));
        assertEquals("数量不能再减少了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(order, R.id.tv_goods_num));
        ((EditText) order.findViewById(R.id.ed_remark)).setText("周末上课");
        LearningPaths.tap(order.findViewById(R.id.tv_sumbit));

        View cashier = LearningPaths.window("确认支付 ￥19.90");
        LearningPaths.tap(cashier.findViewById(R.id.rv_blance));
        LearningPaths.tap(cashier.findViewById(R.id.tv_pay_btn));
        typePassword(cashier, "123456");
        Intent result = LearningPaths.waitStarted(order);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject paid = lastOrder(10001);
        assertEquals(result.getIntExtra("order_id", -1), paid.get("id").getAsInt());
        assertEquals("paid", paid.get("status").getAsString());
        assertEquals("周末上课", paid.get("remark").getAsString());
        assertEquals("38.10", server.state().user(10001).get("money").getAsString());
    }

    /** A wrong pay password and a short balance are refused; Alipay leaves the order unpaid and opens it. */
    @Test
    public void unpaidCourseOrders() throws Exception {
        AccountSteps.login(server, "13800000001");
        NewCourseDetailsActivity course = openCourse("零基础硬笔书法 20 讲");
        LearningPaths.tap(course.findViewById(R.id.tv_buy));
        SubmitClassOrderActivity order = LearningPaths.next(course, SubmitClassOrderActivity.class);
        LearningPaths.waitShown(order, "13800000001");
        LearningPaths.tap(order.findViewById(R.id.tv_sumbit));
        View cashier = LearningPaths.window("确认支付 ￥99.00");
        LearningPaths.tap(cashier.findViewById(R.id.rv_blance));
        LearningPaths.tap(cashier.findViewById(R.id.tv_pay_btn));
        typePassword(cashier, "111111");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typePassword(cashier, "123456");
        TestServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("58.00", server.state().user(10001).get("money").getAsString());

        LearningPaths.tap(order.findViewById(R.id.tv_sumbit));
        View again = LearningPaths.window("确认支付 ￥99.00");
        LearningPaths.tap(again.findViewById(R.id.rv_alipay));
        LearningPaths.tap(again.findViewById(R.id.tv_pay_btn));
        Intent details = LearningPaths.waitStarted(order);
        assertEquals(ClassOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("unpaid", lastOrder(10001).get("status").getAsString());
        assertEquals("course", lastOrder(10001).get("kind").getAsString());
    }

    /** The tutor can't buy their own course. */
    @Test
    public void noBuyingYourOwnCourse() throws Exception {
        AccountSteps.login(server, "13800000002");
        NewCourseDetailsActivity course = openCourse("零基础硬笔书法 20 讲");
        LearningPaths.tap(course.findViewById(R.id.tv_buy));
        assertEquals("不能购买自己的商品哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(course).getNextStartedActivity());
    }

    /** The course's 全部评价: the tags with their counts; 差评 shows only the poor one. */
    @Test
    public void courseReviewsByTag() throws Exception {
        NewCourseDetailsActivity course = openCourse("零基础硬笔书法 20 讲");
        LearningPaths.tap(LearningPaths.waitShown(course, "课程评价(3)").getRootView().findViewById(R.id.tv_all));
        AllCommentsActivity reviews = LearningPaths.next(course, AllCommentsActivity.class);
        LearningPaths.waitShown(reviews, "全部(3)");
        loadsOnce(reviews);
        LearningPaths.waitShown(reviews, "字有进步，推荐。");
        String shown = LearningPaths.texts(reviews.getWindow().getDecorView());
        assertTrue(shown, shown.contains("好评(2)|中评(0)|差评(1)|有图(1)|"));
        LearningPaths.tapText(reviews, "差评(1)");
        LearningPaths.waitUntil(() -> {
            String list = LearningPaths.texts(reviews.findViewById(R.id.recycle));
            return !list.contains("字有进步，推荐。|") && list.contains("教室有点远。|");
        });
        assertEquals("3", server.lastParam("/appevaluate/tutor_evaluate.go", "conditions"));
    }

    /**
     * A goods item's 全部评价, opened with the extras the goods page sends (its shop and the item):
     * 有图 shows the anonymous review with its photo.
     */
    @Test
    public void goodsReviewsByTag() throws Exception {
        Intent intent = new Intent().putExtra("user_id", 501).putExtra("class_id", 3001);
        GoodsAllCommentsActivity reviews = Robolectric.buildActivity(GoodsAllCommentsActivity.class, intent).setup().get();
        LearningPaths.waitShown(reviews, "全部(2)");
        loadsOnce(reviews);
        LearningPaths.waitUntil(() -> LearningPaths.texts(reviews.findViewById(R.id.recycle)).contains("纸很好写。|"));
        LearningPaths.tapText(reviews, "有图(1)");
        LearningPaths.waitUntil(() -> {
            String list = LearningPaths.texts(reviews.findViewById(R.id.recycle));
            return !list.contains("纸很好写。|") && list.contains("匿名用户|");
        });
        assertEquals("501", server.lastParam("/appevaluate/commodity_evaluate.go", "mid"));
    }

    /**
     * Loaded, the reviews page stays still: rebuilding its tag buttons checks the current tag
     * again, which pulls no second refresh down (one still in flight could land over a tag tapped
     * next).
     */
    private static void loadsOnce(Activity reviews) {
        assertEquals(RefreshState.None, ((SmartRefreshLayout) reviews.findViewById(R.id.refresh_layout)).getState());
    }

    /** The stand-in player's videos play (half an hour long, loaded a second after they start). */
    static void playableVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1800000, 1000));
    }

    /**
     * A banner video that stays paused: its play button lies whole, centred over the banner, and
     * plays it on (the seek bar, still while paused, moves again); the mute button beside the seek
     * bar turns the sound on and shows so.
     */
    static void pausedBannerPlaysOn(View banner, View video) throws Exception {
        ImageView play = video.findViewById(R.id.iv_btn);
        Rect area = new Rect();
        Rect button = new Rect();
        assertTrue("the play button on screen", play.isShown() && banner.getGlobalVisibleRect(area) && play.getGlobalVisibleRect(button));
        assertEquals("the play button whole", play.getWidth() + "x" + play.getHeight(), button.width() + "x" + button.height());
        assertEquals("centred over the video", area.centerX() + "," + area.centerY(), button.centerX() + "," + button.centerY());
        SeekBar bar = video.findViewById(R.id.indicator_seek_bar);
        int paused = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the video stays paused", paused, bar.getProgress());
        LearningPaths.tap(play);
        assertFalse(play.isShown());
        LearningPaths.waitUntil(() -> bar.getProgress() > paused);

        ImageView voice = video.findViewById(R.id.iv_voice);
        assertNotNull("the mute button shows its picture", voice.getDrawable());
        assertEquals("muted", R.mipmap.icon_jingyin, shadowOf(voice.getDrawable()).getCreatedFromResId());
        LearningPaths.tap(voice);
        assertEquals("the sound on", R.mipmap.icon_weijingyin, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    /**
     * Drags the bar's thumb as a finger does, through the window: down on the thumb, past the
     * touch slop, to the bar's middle; waits for the time label on screen and reads it, then
     * lifts. The bar reads the finger at whole pixels and keeps the thumb where it was grabbed,
     * so the finger grabs it as far off its centre as the middle lies off a pixel, and the thumb
     * lands on the middle.
     */
    static String dragToMiddle(SeekBar bar, TextView label) throws Exception {
        AccountSteps.assertTappable(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        View window = bar.getRootView();
        float left = at[0] + bar.getPaddingLeft();
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float middle = left + width / 2;
        float grab = left + width * bar.getProgress() / bar.getMax() + Math.round(middle) - middle;
        float y = at[1] + bar.getHeight() / 2f;
        int slop = ViewConfiguration.get(bar.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grab, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, grab + slop + 1, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_MOVE, Math.round(middle), y, 0));
        TestServer.waitFor(() -> {
            // the next frame lays the time label out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return label.isShown() && label.getGlobalVisibleRect(new Rect());
        });
        String read = label.getText().toString();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 48, MotionEvent.ACTION_UP, Math.round(middle), y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return read;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the six digits into the pay password boxes. */
    static void typePassword(View window, String digits) {
        ViewGroup boxes = window.findViewById(R.id.pswView);
        ((EditText) boxes.getChildAt(0)).setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject lastOrder(int userid) {
        JsonArray orders = server.state().orders(userid);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
