/*
 * AnimationDrawable that calls the listener's onStart on every start. For a one-shot animation it
 * also posts onEnd on the main thread after the sum of all frame durations, and stop cancels that
 * pending call.
 */
package com.sc.qianlian.tumi.widgets;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Frame animation that reports its start and, for a one-shot run, its end after the summed frame
 * durations.
 */
public class MyZanAnimation extends AnimationDrawable {
    private OnFrameAnimationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onEnd();
            }
        }
    };

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onStart();
        }
        // A looping animation has no end, so onEnd is never posted for it.
        if (isOneShot()) {
            int duration = 0;
            // Sums the frame durations, e.g. 10 frames of 50 ms post onEnd 500 ms after the start.
            for (int i = 0; i < getNumberOfFrames(); i++) {
                duration += getDuration(i);
            }
            // A restart before the end cancels the earlier timer, so onEnd fires once per run.
            handler.removeCallbacks(endRunnable);
            handler.postDelayed(endRunnable, duration);
        }
    }

    @Override
    public void stop() {
        // An animation that is stopped early reports no end.
        handler.removeCallbacks(endRunnable);
        super.stop();
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
