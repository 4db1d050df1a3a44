/*
 * Robolectric tests that drive the tutor home page against a StubServer, which setUp starts and
 * logs user 10001 into through the mine tab, and which tearDown stops after each test. The first
 * test reaches the page by tapping the second banner page on the learning tab, then walks its
 * sections, checking each tap through the intent or activity it starts and, for the follow button,
 * through the server's stored state. The second test opens the viewer's own page through
 * AdUtil.dealAd and answers the photo picker and the crop screen in turn, so that uploads reach
 * the server. The private helpers scroll the section list to a row, read label and like-count
 * text, check the class of the next started activity and search a view tree for a WebView.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older tutor page (NewMineHomePageActivity), opened from a banner of type 2 (AdUtil), with its
 * lists (ActivityListActivity, DynamicListActivity) and the intro (ReadmeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NewMineHomePageActivityTest {
    /**
     * Set in setUp and stopped in tearDown; tests read its state and the last request parameters
     * to confirm what the app wrote.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The viewer is therefore user 10001: the follow check on 10002 and the own-page test
        // through open(10001) both rely on this login.
        MinePaths.logIn(server, MinePaths.openMine(), "13800000001");
    }

    @After
    public void tearDown() {
        // Stopped after every test, and setUp starts a new one before the next.
        server.stop();
    }

    /**
     * 寻师's banner 名师推荐 opens 陈老师's page: his courses (人喜欢 as on their pages), the address
     * (map) and phone (dial), 简介, all his video albums and activities (each opens its page), his
     * goods and shop, the newest review and all his posts; 取消关注 unfollows him.
     */
    // a phone's screen, where the course page's lists show
    @Config(qualifiers = "w360dp-h640dp")
    @Test
    public void tutorPageShowsHisSectionsAndUnfollows() throws Exception {
        MainActivity main = LearningPaths.openXunShi();
        ViewGroup banner = LearningPaths.xunShi(main).findViewById(R.id.banner);
        // The banner's first child wraps the ViewPager, hence two getChildAt(0) hops; a change to
        // the banner's layout breaks this cast.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        // Jumping to item 1 without smooth scrolling, then idling the main looper, lets the pager
        // lay out that page before it is tapped.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View second = pages.getChildAt(1);
        // The pager child taken as the second page must actually be on screen, or the tap below
        // would hit nothing visible.
        assertTrue(second.getGlobalVisibleRect(new Rect()));
        LearningPaths.tap(second);
        NewMineHomePageActivity page = AccountSteps.next(main, NewMineHomePageActivity.class);
        // The extra carries the tutor's id 10002, not the viewer's 10001, so this page is someone
        // else's.
        assertEquals(10002, page.getIntent().getIntExtra("user_id", -1));
        // A filled name marks the page's data as loaded; the finds and clicks below depend on it.
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        assertNotNull(AccountSteps.find(page, "零基础硬笔书法 20 讲"));
        assertEquals("硬笔书法  国画", text(page, R.id.tv_lable));
        AccountSteps.click(AccountSteps.find(page, "成都市锦江区春熙路 8 号"));
        // The address row starts MapActivity with the latitude passed as a string extra.
        assertEquals("30.655", next(page, MapActivity.class).getStringExtra("latitude"));
        AccountSteps.click(page.findViewById(R.id.iv_call));
        // The call button starts an intent whose data is a tel: URI built from the tutor's phone.
        assertEquals("tel:028-86000002", shadowOf(page).getNextStartedActivity().getData().toString());

        AccountSteps.click(page.findViewById(R.id.ll_readme));
        ReadmeActivity readme = AccountSteps.next(page, ReadmeActivity.class);
        // The WebView may not be in the intro page's tree right away, so the test polls the decor
        // view until webView finds one.
        TestServer.waitFor(() -> webView(readme.getWindow().getDecorView()) != null);
        assertTrue(shadowOf(webView(readme.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/h5/people_intro.html?id=10002"));

        // a course reads as many 人喜欢 as on a course page: 软笔书法提高班's 猜你喜欢 lists it
        String likes = likes(row(page, "零基础硬笔书法 20 讲"));
        AccountSteps.click(row(page, "软笔书法提高班"));
        NewCourseDetailsActivity course = AccountSteps.next(page, NewCourseDetailsActivity.class);
        // OrderSteps.shows finds the course in the course page's list and item climbs to its row,
        // whose like count must equal the one read on the tutor page.
        assertEquals(likes(OrderSteps.item(OrderSteps.shows(course, "零基础硬笔书法 20 讲"))), likes);

        AccountSteps.click(row(page, "查看全部视频"));
        AllVideoListActivity albums = AccountSteps.next(page, AllVideoListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(albums, "硬笔书法入门") != null);
        AccountSteps.clickRow(albums, "硬笔书法入门");
        // The album list opens its album with startActivityForResult, so the intent comes from the
        // for-result queue, not getNextStartedActivity.
        assertEquals(5001, shadowOf(albums).getNextStartedActivityForResult().intent.getIntExtra("album_id", -1));
        AccountSteps.click(row(page, "查看全部活动"));
        ActivityListActivity activities = AccountSteps.next(page, ActivityListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(activities, "周末书法体验课") != null);
        AccountSteps.clickRow(activities, "周末书法体验课");
        assertEquals(801, next(activities, ActivityDetailsActivity.class).getIntExtra("activity_id", -1));
        assertNotNull(row(page, "硬笔书法字帖"));
        AccountSteps.click(row(page, "进入市集主页"));
        assertEquals(501, next(page, ShopDetailsActivity.class).getIntExtra("shop_id", -1));
        assertNotNull(row(page, "笔毛掉得厉害。"));
        AccountSteps.click(row(page, "查看全部动态"));
        DynamicListActivity posts = AccountSteps.next(page, DynamicListActivity.class);
        TestServer.waitFor(() -> AccountSteps.find(posts, "今天的课堂作品，大家点评一下。") != null);
        // the post's first comment under it, a comment on the post itself (no 回复)
        assertNotNull(AccountSteps.find(posts, "小觅同学：字写得真好！"));

        // The viewer starts out following the tutor; after the tap the label flips, the fan count
        // reads 0 and the server drops 10002 from 10001's follows.
        assertEquals("取消关注", text(page, R.id.tv_care));
        AccountSteps.click(page.findViewById(R.id.ll_care));
        TestServer.waitFor(() -> "关注".equals(text(page, R.id.tv_care)));
        assertEquals("粉丝 0", text(page, R.id.tv_fans_num));
        assertFalse(server.state().user(10001).getAsJsonArray("follows").contains(new JsonPrimitive(10002)));
    }

    /**
     * My own page: no intro yet; a picked photo becomes the background (changeUserBg) and another
     * the avatar (upPersonalData), both uploaded to the stand-in.
     */
    @Test
    public void ownPageChangesBackgroundAndAvatar() throws Exception {
        // Opening one's own id makes this the viewer's own page, where the intro is empty and the
        // images can be changed.
        NewMineHomePageActivity page = open(10001);
        AccountSteps.click(page.findViewById(R.id.ll_readme));
        // With no intro the button only shows this toast instead of opening ReadmeActivity.
        assertEquals("用户未填写简介", ShadowToast.getTextOfLatestToast());

        AccountSteps.click(page.findViewById(R.id.iv_main_bg));
        // Tapping the background shows a PopupWindow, which is reached through the application
        // shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AccountSteps.click(AccountSteps.find(pop, "从相册选择"));
        pickAndCrop(page);
        TestServer.waitFor(() -> "背景已更换".equals(ShadowToast.getTextOfLatestToast()));
        // The background upload sends a bg parameter naming a .jpg file.
        assertTrue(server.lastParam("/appmyhome/replace_bg.go", "bg").endsWith(".jpg"));

        AccountSteps.click(page.findViewById(R.id.iv_head));
        pickAndCrop(page);
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored avatar path must end with /upload/ followed by the head key the upload
        // request sent.
        String key = server.lastParam("/appsetcenter/edit_personal_data.go", "head");
        assertTrue(server.state().user(10001).get("head").getAsString().endsWith("/upload/" + key));
    }

    /**
     * Opens the page as a type-2 banner would: a bare host activity passes the id through
     * AdUtil.dealAd, and the page is returned only after its name has loaded.
     */
    private static NewMineHomePageActivity open(int userId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtil.IntentBean ad = new AdUtil.IntentBean();
        ad.setId(userId);
        AdUtil.dealAd(from, 2, ad);
        NewMineHomePageActivity page = AccountSteps.next(from, NewMineHomePageActivity.class);
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /** The photo picker answers with a photo; the crop screen crops it and answers in turn. */
    private static void pickAndCrop(Activity page) throws Exception {
        // The picker request is the next for-result intent; that same intent is later handed back
        // with the result so the page matches it.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The nanoTime suffix keeps the two picks in one test from writing the same file.
        File photo = new File(page.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200 by 150 JPEG at quality 90 gives the crop screen a real image that it can
            // decode.
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answering the picker with RESULT_OK and the photo's file Uri makes the page go on to
        // start cropping.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // The page must start the crop screen next; if it uploaded the photo without cropping,
        // this fails.
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is built from the page's own request, and whatever result code and
        // intent it sets are handed back unchanged.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Idling runs the posted work that follows the crop result, such as starting the upload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the page's sections until the row with this text shows, and gives the row. */
    private static View row(NewMineHomePageActivity page, String text) {
        // All of the page's sections are rows of this one RecyclerView.
        RecyclerView list = page.findViewById(R.id.recycle);
        // Scrolls one position at a time and stops once the text is found or the positions run
        // out.
        for (int i = 0; AccountSteps.find(page, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
        }
        View view = AccountSteps.find(page, text);
        // Climbs from the matched text view to the list's direct child, so that callers get the
        // whole section row to tap or search in.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        // The row must be shown and laid out with a height, not merely bound.
        assertTrue(view.isShown() && view.getHeight() > 0);
        return view;
    }

    /** The 人喜欢 count shown in this course row. */
    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString();
    }

    /**
     * Takes the next plain started intent, not a for-result one, checks its target class and
     * returns the intent so the caller can read its extras.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if the tree
     * has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Assumes the id names a TextView; any other view type throws a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
