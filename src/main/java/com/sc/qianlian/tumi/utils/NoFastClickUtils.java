package com.sc.qianlian.tumi.utils;

import android.os.SystemClock;

/**
 * Tells a fast repeated click from a real one: a click less than MIN_CLICK_DELAY_TIME after the
 * last accepted click counts as fast and is not recorded.
 */
public class NoFastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
