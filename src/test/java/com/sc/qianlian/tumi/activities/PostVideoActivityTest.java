/*
 * Drives the video-post flow through Robolectric, with a fresh stub server and external storage
 * reported as mounted for each test. The long test goes from the main screen's add button through
 * the recorder, the editor's music list and the post page. It picks a cover by dragging the slider
 * and a circle from the list, then checks the stored post and finds it on the 小视频 grid. Along the
 * way it also checks that the post page and the cover page each close from their back button.
 * deviceVideo fakes a readable video by registering metadata and frames with the shadow media
 * retriever for a file path; both the picked clip and the editor's output path are prepared this
 * way. The short test checks that an empty description is refused before any upload token is
 * requested.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.NewVideoFragment;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostVideoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // External storage reports as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A video file on the device as its media decoder reads it: 720x1280, 3 s, one frame. */
    private static File deviceVideo(String path) throws Exception {
        File file = new File(path);
        // mkdirs creates the path's folders, such as DCIM under the cache dir, before the file is
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 2048 zero bytes only make the file exist with a size. Whatever the retriever
            // reports about this video comes from the metadata and frames registered for the path
            // below.
            out.write(new byte[2048]);
        }
        // For this path the retriever answers width 720, height 1280 and duration 3000 ms.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // The frame at time 0 is the one a cover shows before any drag.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // the frame the cover slider lands on after a 10 px drag (3 ms a px of a 3 s video)
        ShadowMediaMetadataRetriever.addFrame(path, 30000, Bitmap.createBitmap(72, 128, Bitmap.Config.RGB_565));
        return file;
    }

    /**
     * 觅见 "+" → 发视频 → recorder (picks a video) → editor with music → post into a circle → shows
     * in 小视频; the post page's and the cover page's back buttons leave them.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void recordEditAndPublish() throws Exception {
        File clip = deviceVideo(RuntimeEnvironment.getApplication().getCacheDir() + "/DCIM/clip.mp4");
        // The edited-file path gets the same fake video, so whatever the later screens read from
        // Config.EDITED_FILE_PATH can be decoded.
        deviceVideo(Config.EDITED_FILE_PATH);
        // Storage, camera and audio permissions are granted up front, so no permission request
        // interrupts the recorder or the editor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = openT0(server, "13800000001");
        tap(main.findViewById(R.id.iv_add));
        tap(inWindows("发视频"));
        VideoRecordActivity record = next(main, VideoRecordActivity.class);
        tap(record.findViewById(R.id.tv_btn));
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        // The picker's result hands back the clip's file URI as the intent data.
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        VideoEditorActivity editor = next(record, VideoEditorActivity.class);
        tap(editor.findViewById(R.id.tv_get_music));
        View music = windowWith(R.id.tv_serach);
        tap(inRow(music, "墨香", R.id.iv_collge));
        // The collect tap is confirmed on the server first: user 10001's music collection must
        // hold exactly one entry.
        TestServer.waitFor(() -> server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("music").size() == 1);
        // the app's answer rebinds the list: the row shows the filled star
        TestServer.waitFor(() -> shadowOf(((ImageView) inRow(music, "墨香", R.id.iv_collge)).getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_shoucang_musiced);
        // After the 墨香 star, the 晨读 row is tapped and then its tv_del control; the editor's
        // tv_music label must come to read 晨读.
        tap(inRow(music, "晨读", R.id.rl_content));
        tap(inRow(music, "晨读", R.id.tv_del));
        TextView chosen = editor.findViewById(R.id.tv_music);
        TestServer.waitFor(() -> "晨读".equals(chosen.getText().toString()));
        tap(editor.findViewById(R.id.tv_next));
        // the video picker's intent stays on the started list: wait for the screen the editor starts
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity().getComponent() != null);

        // This first post page is only used to check its back button, hence the name leave.
        PostVideoActivity leave = next(editor, PostVideoActivity.class);
        ImageView back = leave.findViewById(R.id.iv_back2);
        assertTrue("the back button's icon", back.isShown() && back.getDrawable() != null);
        // the post page's back button leaves it for the editor, which opens it again
        tap(back);
        assertTrue("the post page closed by its back button", leave.isFinishing());
        tap(editor.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity().getComponent() != null);
        PostVideoActivity post = next(editor, PostVideoActivity.class);
        tap(post.findViewById(R.id.iv_img));
        ShadowActivity.IntentForResult pickCover = shadowOf(post).getNextStartedActivityForResult();
        // the cover page's back button leaves it; the second time a cover is chosen
        ChooseCoverActivity closed = Robolectric.buildActivity(ChooseCoverActivity.class, pickCover.intent).setup().get();
        tap(closed.findViewById(R.id.iv_back2));
        assertTrue("the cover page closed by its back button", closed.isFinishing());
        tap(post.findViewById(R.id.iv_img));
        pickCover = shadowOf(post).getNextStartedActivityForResult();
        ChooseCoverActivity cover = Robolectric.buildActivity(ChooseCoverActivity.class, pickCover.intent).setup().get();
        // Down at x 5, move to x 15 and up at x 15, all on the same y: a 10 px horizontal drag,
        // which should land the cover on the second registered frame, the RGB_565 one.
        View slider = cover.findViewById(R.id.coverView);
        long at = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 15, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 15, 5, 0));
        tap(cover.findViewById(R.id.iv_next));
        // Tapping next must finish the cover page; its result code and intent are then fed back to
        // the post page as the answer to its request.
        assertTrue(cover.isFinishing());
        shadowOf(post).receiveResult(pickCover.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        tap(post.findViewById(R.id.iv_at));
        ShadowActivity.IntentForResult pickCircle = shadowOf(post).getNextStartedActivityForResult();
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class, pickCircle.intent).setup().get();
        tapRow(circles.getWindow().getDecorView(), "书法爱好者");
        shadowOf(post).receiveResult(pickCircle.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        // The chosen circle's name is shown wrapped in # on both sides.
        assertEquals("#书法爱好者#", ((TextView) post.findViewById(R.id.iv_at_text)).getText().toString());
        ((EditText) post.findViewById(R.id.ed_replay)).setText("我的第一条小视频");
        tap(post.findViewById(R.id.tv_post));
        TestServer.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject published = SocialStore.newestPost(server);
        assertEquals("我的第一条小视频", published.get("content").getAsString());
        assertEquals(601, published.get("circle_id").getAsInt());
        // The stored post must carry circle 601, the chosen track's music id 9001, is_type 2 and a
        // video URL ending in .mp4.
        assertEquals(9001, published.get("music_id").getAsInt());
        assertEquals(2, published.get("is_type").getAsInt());
        assertTrue(published.get("video_url").getAsString().endsWith(".mp4"));

        // Passing a null phone to openT0 skips logging in again, so the current login stays, and a
        // new main screen loads the 小视频 grid.
        MainActivity again = openT0(server, null);
        NewVideoFragment grid = subTab(again, "小视频", NewVideoFragment.class);
        waitText(grid.getView(), "我的第一条小视频");
    }

    /** Publishing without a description gives its toast and sends nothing. */
    @Test
    public void emptyDescriptionIsRefused() throws Exception {
        String path = deviceVideo(Config.EDITED_FILE_PATH).getPath();
        login(server, "13800000001");
        // The post page is started directly, with the fake edited video as its path and music_id
        // -1, skipping the recorder and the editor.
        PostVideoActivity post = Robolectric.buildActivity(PostVideoActivity.class,
                new Intent().putExtra("path", path).putExtra("music_id", -1)).setup().get();
        tap(post.findViewById(R.id.tv_post));
        assertEquals("请输入视频描述哦~！", ShadowToast.getTextOfLatestToast());
        // No upload token was requested, which shows the refusal came before any upload began.
        assertEquals(null, server.lastParam("/api/v1/getQiniuToken", "type"));
    }
}
