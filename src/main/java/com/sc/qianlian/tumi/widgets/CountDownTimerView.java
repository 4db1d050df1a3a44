/*
 * endTime, an absolute time in ms, is the one value the display derives from: showLeft turns
 * endTime minus now into hours, minutes and seconds and returns the ms left. setTime recomputes
 * endTime and redraws once. start runs tick, which redraws and reposts itself on this view each
 * second while running is set and time is left. stop, reaching zero and detaching from the window
 * each end that chain; setTime never starts ticking.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Flash-sale countdown "HH : MM : SS" to the end time given by setTime. The end time is a unix
 * time in seconds or milliseconds, a "yyyy-MM-dd HH:mm:ss" date, or a small number of seconds
 * left. start() ticks once a second until zero, stop() ends the ticking.
 */
public class CountDownTimerView extends LinearLayout {
    private TextView tvHour, tvMinute, tvSecond;
    private long endTime;
    private boolean running;
    /**
     * tick clears running itself once time runs out, so ticking resumes only through another
     * start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = showLeft();
            if (running && left > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = createBox(context);
        addView(tvHour);
        addView(createColon(context));
        tvMinute = createBox(context);
        addView(tvMinute);
        addView(createColon(context));
        tvSecond = createBox(context);
        addView(tvSecond);
        // endTime is still 0 here, so the boxes start at 00 : 00 : 00.
        showLeft();
    }

    private TextView createBox(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (3 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.BLACK);
        bg.setCornerRadius(pad);
        tv.setBackground(bg);
        return tv;
    }

    private TextView createColon(Context context) {
        TextView tv = new TextView(context);
        tv.setText(" : ");
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(12);
        return tv;
    }

    public void setTime(String time) {
        endTime = 0;
        if (TextUtils.isEmpty(time)) {
            showLeft();
            return;
        }
        try {
            long value = Long.parseLong(time.trim());
            // The size picks the unit: above 10^11 is ms, as in 1700000000000; above 10^9 is
            // seconds, so 1700000000 becomes 1700000000000 ms; anything smaller is seconds left
            // from now, so 3600 ends one hour ahead.
            if (value > 100000000000L) {
                endTime = value;
            } else if (value > 1000000000L) {
                endTime = value * 1000;
            } else {
                endTime = System.currentTimeMillis() + value * 1000;
            }
        } catch (NumberFormatException e) {
            try {
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.trim()).getTime();
            } catch (ParseException e1) {
                // An unreadable date leaves endTime 0, which shows zeros.
                endTime = 0;
            }
        }
        showLeft();
    }

    public void start() {
        // Removing any pending tick first keeps repeated start calls from running two chains at
        // once.
        removeCallbacks(tick);
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    /**
     * Shows the time left and returns it in ms.
     */
    private long showLeft() {
        long left = Math.max(0, endTime - System.currentTimeMillis());
        long seconds = left / 1000;
        // Hours are not capped at 24: 90000 s left shows 25 : 00 : 00.
        tvHour.setText(twoDigits(seconds / 3600));
        tvMinute.setText(twoDigits(seconds % 3600 / 60));
        tvSecond.setText(twoDigits(seconds % 60));
        return left;
    }

    private String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A tick still pending would otherwise keep posting itself after the view has left the
        // window.
        removeCallbacks(tick);
    }
}
