/*
 * Drives the dynamic-post screen through Robolectric against a stub server started fresh for each
 * test. One test goes from the main screen's add button to a published photo post and then finds
 * that post under 关注. The other checks when the publish button shows and the nine-photo limit. The
 * helpers fake the system photo picker by writing small PNG files and handing their URIs back as a
 * ClipData result, and they find the grid's add tile by its hidden delete icon.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.newsecfind.CareFragment;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDynamicActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so posts and logins from one test never reach the next;
        // tearDown stops it.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Photos the system picker hands back. */
    static Intent picked(int count) throws Exception {
        // The clip starts null because ClipData has no empty constructor: the first item builds it
        // with its label and MIME type, and later items are appended. With count 0 the result
        // intent carries a null clip.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 16x16 bitmap compressed as PNG gives each file real image bytes that can be
                // decoded.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    /** The add tile of the photo grid (the row that shows no photo). */
    static View addTile(Activity screen) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.recycle);
        // Scrolling to the last adapter position and idling the main looper lays out the end of
        // the grid, where the add tile is expected, before the children are searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Rows are searched from the last laid-out child back, and the first whose delete icon
        // exists but is GONE is taken as the add tile; a row with no delete icon at all is
        // skipped.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View del = list.getChildAt(i).findViewById(R.id.iv_del);
            if (del != null && del.getVisibility() == View.GONE) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no add tile");
    }

    static void pickPhotos(Activity screen, int count) throws Exception {
        tap(addTile(screen));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answering the recorded request with RESULT_OK and the picked intent delivers the photos
        // to the activity's result handling, as the picker would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked(count));
    }

    /** 觅见 "+" → 发动态: text and two photos into a circle; the post then shows in 关注. */
    @Test
    public void publishPhotosIntoCircle() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        tap(main.findViewById(R.id.iv_add));
        tap(inWindows("发动态"));
        PostDynamicActivity post = next(main, PostDynamicActivity.class);
        // With no text typed yet, the publish button must stay hidden.
        assertEquals(View.GONE, post.tvRight.getVisibility());

        pickPhotos(post, 2);
        tap(post.findViewById(R.id.rl_cricle));
        ShadowActivity.IntentForResult pickCircle = shadowOf(post).getNextStartedActivityForResult();
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class, pickCircle.intent).setup().get();
        tapRow(circles.getWindow().getDecorView(), "书法爱好者");
        // The circle screen's own result code and intent are passed back, so the post gets
        // whatever the tapped 书法爱好者 row set.
        shadowOf(post).receiveResult(pickCircle.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        ((EditText) post.findViewById(R.id.ed_replay)).setText("新写的两幅字");
        tap(post.tvRight);
        // Publishing runs asynchronously, and the screen finishing marks its end; only then are
        // the toast and the stored post checked.
        TestServer.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject published = SocialStore.newestPost(server);
        assertEquals("新写的两幅字", published.get("content").getAsString());
        // The stored post must carry the chosen circle's id 601, the typed text and both pictures.
        assertEquals(601, published.get("circle_id").getAsInt());
        assertEquals(2, published.getAsJsonArray("picture").size());

        CareFragment care = subTab(main, "关注", CareFragment.class);
        waitText(care.getView(), "新写的两幅字");
    }

    /** 发布 shows only with text; a tenth photo is refused with its toast. */
    @Test
    public void emptyPostAndTenthPhoto() throws Exception {
        login(server, "13800000001");
        PostDynamicActivity post = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        EditText text = post.findViewById(R.id.ed_replay);
        text.setText("a");
        assertEquals(View.VISIBLE, post.tvRight.getVisibility());
        text.setText("");
        assertEquals(View.GONE, post.tvRight.getVisibility());

        // Nine photos fill the grid. Tapping the add tile again must only toast, and the null next
        // request shows that no picker was started.
        pickPhotos(post, 9);
        tap(addTile(post));
        assertEquals("最多上传9张图片哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(post).getNextStartedActivityForResult() == null);
    }
}
