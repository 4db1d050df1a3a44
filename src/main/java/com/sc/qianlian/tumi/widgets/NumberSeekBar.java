/*
 * SeekBar whose typed listener overload wraps a standard listener. Each progress change is
 * forwarded together with the thumb's x offset, computed from the bar's width, padding and max.
 * Start and stop tracking pass straight through.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar whose listener also gets the x position of the thumb, where the callers put their time
 * label.
 */
public class NumberSeekBar extends AppCompatSeekBar {

    public NumberSeekBar(Context context) {
        super(context);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is an overload, not an override: a plain OnSeekBarChangeListener set through the base
     * method gets no offset.
     */
    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // fromUser is dropped, so the callback cannot tell a user drag from a
                    // setProgress call made in code.
                    listener.onProgressChanged(seekBar, progress, getIndicatorOffset(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    private float getIndicatorOffset(int progress) {
        // The track width excludes both paddings; before layout getWidth is 0, so the offset is
        // meaningless until the view has been measured.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Avoids dividing by zero when max is 0, by placing the offset at the left edge of the
        // track.
        if (getMax() <= 0) {
            return getPaddingLeft();
        }
        // A linear mapping: with 20 px left padding, a 400 px track, max 100 and progress 25, the
        // offset is 20 + 400*25/100 = 120 px.
        return getPaddingLeft() + width * (float) progress / getMax();
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
