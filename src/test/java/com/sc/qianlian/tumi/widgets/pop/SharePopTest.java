/*
 * Robolectric tests of the share pop-up on an event's detail page, run against a StubServer that
 * is started before each test and stopped after it. openShare logs in, opens event 801 and taps
 * the share icon. It then waits for the pop to show 复制链接. Tests find a label in the last window
 * and tap the parent group that holds it. Checks read the request the page sent to the share path,
 * the intent handed to the system, the clipboard, toasts, the poster dialog and the image file it
 * saves.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.HomeSteps;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.GetImgDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.sc.qianlian.tumi.activities.EventSteps.details;
import static com.sc.qianlian.tumi.activities.EventSteps.lastWindow;
import static com.sc.qianlian.tumi.activities.EventSteps.shown;
import static com.sc.qianlian.tumi.activities.EventSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing from a detail screen: the platforms, copy link and the poster, with the stand-in's share content. */
@RunWith(RobolectricTestRunner.class)
public class SharePopTest {
    /**
     * Path of the share request; lastParam on it tells what the page asked for, or null when it
     * asked nothing.
     */
    private static final String SHARE = "/share/index.go";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An event's share icon: the pop with the event's content; 微信 hands it to the share sheet, 复制链接 to the clipboard. */
    @Test
    public void sharesAnEventFromItsPage() throws Exception {
        ActivityDetailsActivity event = openShare();
        View pop = lastWindow();
        for (String shown : new String[]{"朋友圈", "QQ", "QQ空间", "微博", "举报", "拉黑"}) {
            assertNotNull(shown, shown(pop, shown));
        }
        // The page requests the share content with type 1080 and the event's id 801.
        assertEquals("1080", server.lastParam(SHARE, "type"));
        assertEquals("801", server.lastParam(SHARE, "id"));

        tap(item(pop, "微信"));
        // The started intent is a chooser; its EXTRA_INTENT holds the ACTION_SEND intent with the
        // subject and text.
        Intent send = shadowOf(event).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("周末书法体验课", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected link is built from the server's base URL with the same type and id that
        // were sent in the share request.
        String link = server.baseUrl() + "/h5/share.html?type=1080&id=801";
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("成都市青羊区文化宫"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        tap(item(pop, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) event.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the link, without the subject or the place that the share
        // text carries.
        assertEquals(link, clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** 分享图片 shows the poster of the event and the sharer; 保存图片 writes it as an image file. */
    @Test
    public void posterIsSavedAsAnImage() throws Exception {
        openShare();
        tap(item(lastWindow(), "分享图片"));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof GetImgDialog && poster.isShowing());
        View card = poster.getWindow().getDecorView();
        ImageView background = card.findViewById(R.id.iv_img);
        assertTrue("the poster's picture", background.isShown() && background.getDrawable() != null);
        for (String shown : new String[]{"周末书法体验课", "99.00", "小觅同学的分享"}) {
            assertNotNull(shown, shown(card, shown));
        }
        // Storage must be marked as mounted before saving, and the file is expected under the 凸觅
        // folder of external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "凸觅");
        tap(poster.findViewById(R.id.tv_save));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // listFiles gives null when the folder was not created, so a save that wrote nothing fails
        // here as well.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        // Saving also closes the poster dialog.
        assertFalse(poster.isShowing());
    }

    /** A guest's share icon asks for login and fetches nothing. */
    @Test
    public void guestIsSentToLogin() throws Exception {
        // No logIn call, so the page is opened as a guest.
        ActivityDetailsActivity event = details(801, "周末书法体验课");
        tap(event.findViewById(R.id.ll_icon_right2));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, server.lastParam(SHARE, "type"));
    }

    /** The pop's item (the group that takes the tap) that shows this label. */
    private static View item(View pop, String label) {
        // shown must find the label, otherwise getParent throws NullPointerException; the cast
        // expects the parent to be a View.
        return (View) shown(pop, label).getParent();
    }

    /** Logged in, the event's page and its share pop-up. */
    private ActivityDetailsActivity openShare() throws Exception {
        HomeSteps.logIn(server, "13800000001");
        ActivityDetailsActivity event = details(801, "周末书法体验课");
        tap(event.findViewById(R.id.ll_icon_right2));
        // Returns only once the pop is shown with its items, so lastWindow() in the tests reads
        // the share pop.
        TestServer.waitFor(() -> shown(lastWindow(), "复制链接") != null);
        return event;
    }
}
