package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    /**
     * Opened as a circle's 发视频 opens it (CircleHomepageActivity, after the camera permission; the
     * circle page is not served yet): the picked video goes to the editor with no music (-1).
     */
    @Test
    public void pickedVideoGoesToEditor() {
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, new Intent()).setup().get();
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
