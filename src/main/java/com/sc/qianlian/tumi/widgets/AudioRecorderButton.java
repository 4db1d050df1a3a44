/*
 * Touches drive the recording: ACTION_DOWN runs startRecord, which sets up a MediaRecorder and the
 * recording flag. Moves only update wantCancel and the label while recording. Up or cancel runs
 * stopRecord, which measures the length from startTime, stops and frees the recorder, then deletes
 * the file or hands it on. release is the one place that clears recording and the recorder, after
 * a failed start as well as after a stop.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sc.qianlian.tumi.callback.AudioFinishRecorderListener;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk button of the chat: pressing starts an AMR recording in the cache folder, lifting
 * the finger ends it and hands its length and file to the listener. Sliding up past the button
 * cancels; recordings under one second are dropped.
 */
public class AudioRecorderButton extends AppCompatButton {
    /**
     * Slack in px above and below the button that the finger must go past before lifting counts as
     * a cancel.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                wantCancel = false;
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // y is relative to the button top, so with height 100 a finger at -60 or 160
                    // asks to cancel, while -40 still sends.
                    wantCancel = y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
                    setText(wantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord(wantCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    private void startRecord() {
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (IOException | RuntimeException e) {
            release();
            Toast.makeText(getContext(), "录音不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord(boolean cancel) {
        setText("按住 说话");
        if (!recording) {
            return;
        }
        // The length is measured before stop: a 2300 ms hold gives 2.3 s.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A failed stop is handled like a cancel, so the file is deleted instead of passed on.
            cancel = true;
        }
        release();
        // A cancelled recording is deleted silently; one shorter than a second, if not cancelled,
        // is deleted with a toast.
        if (cancel || seconds < 1) {
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            new File(filePath).delete();
            return;
        }
        if (listener != null) {
            listener.onFinish(seconds, filePath);
        }
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
