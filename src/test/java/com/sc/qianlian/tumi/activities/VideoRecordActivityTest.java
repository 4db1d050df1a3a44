package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleHomepageActivity.class).putExtra("id", 601);
        CircleHomepageActivity circle = Robolectric.buildActivity(CircleHomepageActivity.class, open).setup().get();
        TestServer.waitFor(() -> "书法爱好者".equals(((TextView) circle.findViewById(R.id.tv_title2)).getText().toString()));
        assertEquals("128人气", ((TextView) circle.findViewById(R.id.tv_renqi_num)).getText().toString());
        assertEquals("1条动态", ((TextView) circle.findViewById(R.id.tv_dynamic_num)).getText().toString());
        circle.findViewById(R.id.iv_right2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        MinePaths.find(windows.get(windows.size() - 1), "发视频").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(circle).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), started.getComponent().getClassName());
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, started).setup().get();
        assertEquals("当前设备不支持拍摄，请从本地选择一段视频", ((TextView) record.findViewById(R.id.tv_content)).getText().toString());

        record.findViewById(R.id.tv_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
        Intent editor = shadowOf(record).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getExtras().toString(), editor.getExtras().toString().contains("/sdcard/DCIM/clip.mp4"));
        assertEquals(-1, editor.getIntExtra("music_id", 0));
        assertTrue(record.isFinishing());
    }
}
