package com.sc.qianlian.tumi.widgets;

import android.graphics.drawable.AnimationDrawable;

/**
 * Frame animation that reports its start and, for a one-shot run, its end after the summed frame
 * durations.
 */
public class MyZanAnimation extends AnimationDrawable {
    private OnFrameAnimationListener listener;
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
        if (isOneShot()) {
            int duration = 0;
            for (int i = 0; i < getNumberOfFrames(); i++) {
                duration += getDuration(i);
            }
            unscheduleSelf(endRunnable);
            scheduleSelf(endRunnable, android.os.SystemClock.uptimeMillis() + duration);
        }
    }

    @Override
    public void stop() {
        unscheduleSelf(endRunnable);
        super.stop();
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
