/*
 * Shows a countdown that ticks every 100 ms, rendering the remaining time as hours, minutes and
 * seconds separated by full-width colons. The view is its own Runnable: beginRun sets the run flag
 * and calls run, which subtracts 100 ms, formats the time, styles each of the three groups with a
 * RoundBackgroundColorSpan and reposts itself. Clearing the flag, either from stopRun or when the
 * time reaches zero, makes the next tick remove the callback instead of reposting.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends TextView implements Runnable {

    /**
     * Remaining milliseconds; nothing resets it, so setTime is needed before each new countdown.
     */
    private long time;
    /**
     * Checked at the start of every tick, so clearing it ends the chain on the next pass rather
     * than at once.
     */
    private boolean run = false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        run = true;
        // The first tick runs immediately inside this call, so the first shown value is already
        // 100 ms below the value given to setTime.
        run();
    }

    public void stopRun() {
        // Any tick already posted still fires once and then takes the removeCallbacks branch.
        run = false;
    }

    @Override
    public void run() {
        if (run) {
            ComputeTime();
            String time = formatTime(this.time);
            SpannableString spannableString = new SpannableString(time);
            // Offsets come from the lengths of the groups between separators; for "25：01：01" the
            // spans cover [0,2), [3,5) and [6,8), leaving the colons at 2 and 5 unstyled.
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.BLACK, Color.WHITE), 0, time.split("：")[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.BLACK, Color.WHITE), time.split("：")[0].length() + 1, time.split("：")[0].length() + 1 + time.split("：")[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.BLACK, Color.WHITE), time.split("：")[0].length() + 1 + time.split("：")[1].length() + 1, time.split("：")[0].length() + 1 + time.split("：")[1].length() + 1 + time.split("：")[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
            // The delay matches the 100 ms taken off in ComputeTime, so the shown value tracks
            // elapsed time.
            postDelayed(this, 100);
        } else {
            removeCallbacks(this);
        }
    }

    private void ComputeTime() {
        // When the result reaches zero or below, the flag is cleared, but this tick still formats,
        // displays and reposts once.
        time -= 100;
        if (time <= 0) {
            stopRun();
        }
    }

    /**
     * 一天的总毫秒数 -- day * millSecondOfDay
     * 一个小时的毫秒数 -- hour * millSecondOfHour
     * 一分钟的毫秒数 -- minute * millSecondOfMinute
     * 一秒钟的毫秒数
     */
    private String formatTime(Long time) {
        Integer millSecondOfSecond = 1000;
        Integer millSecondOfMinute = 60 * millSecondOfSecond;
        Integer millSecondOfHour = 60 * millSecondOfMinute;
        Integer millSecondOfDay = 24 * millSecondOfHour;
        Long tempT = time;
        // Each unit is taken from what remains after the larger ones; 90061000 ms gives day 1,
        // hour 1, minute 1 and second 1, and millSecond 0.
        Long day = tempT / millSecondOfDay;
        Long hour = (tempT - millSecondOfDay * day) / (millSecondOfHour);
        Long minute = (tempT - day * millSecondOfDay - hour * millSecondOfHour) / millSecondOfMinute;
        Long second = (tempT - day * millSecondOfDay - hour * millSecondOfHour - minute * millSecondOfMinute) / millSecondOfSecond;
        Long millSecond = time - day * millSecondOfDay - hour * millSecondOfHour - minute * millSecondOfMinute - second * millSecondOfSecond;
        StringBuffer sb = new StringBuffer();
        if (hour >= 0) {
            if (hour < 10) {
                // When hour and day are both zero the hour group is "00".
                if (hour == 0 && day == 0) {
                    sb.append("00" + "：");
                } else {
                    if (day > 0) {
                        // Days are folded into the hour count, so the example above prints
                        // "25：01：01" and the output never has a day group.
                        sb.append(day * 24 + hour + "：");
                    } else {
                        sb.append("0" + hour + "：");
                    }
                }
            } else {
                if (day > 0) {
                    sb.append(day * 24 + hour + "：");
                } else {
                    sb.append(hour + "：");
                }
            }
        }
        if (minute >= 0) {
            if (minute < 10) {
                // Minutes and seconds under ten are padded with a leading zero.
                if (minute == 0) {
                    sb.append("00" + "：");
                } else {
                    sb.append("0" + minute + "：");
                }
            } else {
                sb.append(minute + "：");
            }
        }
        if (second >= 0) {
            if (second < 10) {
                if (second == 0) {
                    sb.append("00");
                } else {
                    sb.append("0" + second);
                }
            } else {
                sb.append(second);
            }
        }
        return sb.toString();
    }

    public class RoundBackgroundColorSpan extends ReplacementSpan {

        /**
         * Fill colour of the rounded rectangle behind the group.
         */
        private int bgColor;

        private int textColor;

        public RoundBackgroundColorSpan(int bgColor, int textColor) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The extra 40 px is the 20 px padding on each side that draw adds around the text.
            return (int) paint.measureText(text, start, end) + 40;
        }


        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // The paint is shared with the rest of the line's text, so its colour is saved here
            // and restored after drawing.
            int color = paint.getColor();
            paint.setColor(bgColor);
            // The rectangle is inset 1 px at top and bottom and is as wide as getSize reports.
            RectF rect = new RectF(x, top + 1, x + (int) paint.measureText(text, start, end) + 2 * 20, bottom - 1);
            canvas.drawRoundRect(rect, 15, 15, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + 20, y, paint);
            paint.setColor(color);
        }
    }
}
