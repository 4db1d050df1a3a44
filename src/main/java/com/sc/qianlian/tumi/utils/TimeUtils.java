package com.sc.qianlian.tumi.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Countdowns shown in a TextView.
 */
public class TimeUtils {

    public static Handler getReturnTime(int seconds, TextView textView) {
        return getReturnTime((long) seconds, textView);
    }

    /**
     * Shows the time left, e.g. "剩余1天02小时03分04秒", and lowers it once a second until 0. The
     * returned Handler runs the countdown; removeCallbacksAndMessages(null) on it stops it.
     */
    public static Handler getReturnTime(final long seconds, final TextView textView) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            private long left = seconds;

            @Override
            public void run() {
                textView.setText(format(Math.max(left, 0)));
                if (left > 0) {
                    left--;
                    handler.postDelayed(this, 1000);
                }
            }
        });
        return handler;
    }

    private static String format(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return "剩余" + (day > 0 ? day + "天" : "") + String.format("%02d小时%02d分%02d秒", hour, minute, second);
    }
}
