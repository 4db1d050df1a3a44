/*
 * Robolectric tests cover the video recorder: reaching it from a circle's home page, handing a
 * picked local video to the editor, and the music list's play buttons driving MediaPlayer. The
 * first test grants permissions, opens the circle, taps 发视频 in the topmost window, then answers
 * the recorder's picker with a file URI through receiveResult. The second registers each created
 * player and gives ShadowMediaPlayer a failure or media info per track URL before the recorder is
 * built.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.sc.qianlian.tumi.activities.SocialPaths.inRow;
import static com.sc.qianlian.tumi.activities.SocialPaths.tap;
import static com.sc.qianlian.tumi.activities.SocialPaths.windowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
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
     * A circle's home page (circleHomePage) → camera → 发视频, with the camera permission granted,
     * opens the recorder: the picked video goes to the editor with no music (-1).
     */
    @Test
    public void pickedVideoGoesToEditor() throws Exception {
        AccountSteps.login(server, "13800000001");
        // Permissions are granted on the application before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleHomepageActivity.class).putExtra("id", 601);
        CircleHomepageActivity circle = Robolectric.buildActivity(CircleHomepageActivity.class, open).setup().get();
        // The circle's header fills in after an asynchronous load, so the title is polled until it
        // shows.
        TestServer.waitFor(() -> "书法爱好者".equals(((TextView) circle.findViewById(R.id.tv_title2)).getText().toString()));
        assertEquals("128人气", ((TextView) circle.findViewById(R.id.tv_renqi_num)).getText().toString());
        assertEquals("1条动态", ((TextView) circle.findViewById(R.id.tv_dynamic_num)).getText().toString());
        circle.findViewById(R.id.iv_right2).performClick();
        // Idling the main looper lets the menu opened by the camera icon attach its window.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu lives in its own window, so it is taken as the last of all window views rather
        // than searched in the activity.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        MinePaths.find(windows.get(windows.size() - 1), "发视频").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(circle).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), started.getComponent().getClassName());
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, started).setup().get();
        // Under Robolectric the recorder shows its no-camera message, so the video must come from
        // local storage.
        assertEquals("当前设备不支持拍摄，请从本地选择一段视频", ((TextView) record.findViewById(R.id.tv_content)).getText().toString());

        record.findViewById(R.id.tv_btn).performClick();
        // tv_btn starts a picker for a result; the shadow records it so the test can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
        Intent editor = shadowOf(record).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The extras' string form is searched for the path, and printed as the failure message if
        // the check fails.
        assertTrue(editor.getExtras().toString(), editor.getExtras().toString().contains("/sdcard/DCIM/clip.mp4"));
        // The default 0 tells a missing extra apart from the -1 that means no music.
        assertEquals(-1, editor.getIntExtra("music_id", 0));
        // The recorder finishes after handing the video on.
        assertTrue(record.isFinishing());
    }

    /**
     * The music list's play buttons, with players that throw on a call in a wrong state as a
     * device's do: a track that can't be read plays nothing, the next one plays and pauses, and
     * the list closes.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anotherTrackPlaysAfterAnUnreadableOne() throws Exception {
        // Collects each MediaPlayer created during the test, in creation order, so the latest one
        // can be checked.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            // ASSERT makes any call in a wrong player state throw instead of being ignored.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
        // The first track's URL fails to load with an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "/img/music_9001.mp3"), new IOException("unreadable"));
        // The second track reads as 45000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/img/music_9002.mp3"), new ShadowMediaPlayer.MediaInfo(45000, 0));
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // tv_name opens the music list; windowWith finds the window holding its search field.
        tap(record.findViewById(R.id.tv_name));
        View music = windowWith(R.id.tv_serach);
        // 晨读 is tapped first, then 墨香, whose button switches to the pause icon.
        tap(inRow(music, "晨读", R.id.ll_img));
        tap(inRow(music, "墨香", R.id.ll_img));
        assertEquals(R.mipmap.icon_zanting_music,
                shadowOf(((ImageView) inRow(music, "墨香", R.id.iv_btn)).getDrawable()).getCreatedFromResId());
        // The player created last is the one playing.
        assertTrue(players.get(players.size() - 1).isPlaying());
        // A second tap on the same row pauses it.
        tap(inRow(music, "墨香", R.id.ll_img));
        tap(music.findViewById(R.id.iv_del));
        // Closing the list removes the fragment tagged music.
        assertNull(record.getSupportFragmentManager().findFragmentByTag("music"));
    }
}
