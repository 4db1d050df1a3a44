package com.sc.qianlian.tumi.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops fast repeats: a click less than MIN_CLICK_DELAY_TIME ms after the last
 * click this listener passed on is ignored, so a double tap runs singleClick once. Each listener
 * keeps its own time, so a click on one view never swallows a click on another (views that need a
 * guard shared across listeners use NoFastClickUtils).
 */
public abstract class OnMyClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        singleClick(v);
    }

    public abstract void singleClick(View v);
}
