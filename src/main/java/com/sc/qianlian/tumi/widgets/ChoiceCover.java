/*
 * start is the window's left edge in px, and the window is minInterval or the view height wide,
 * whichever is larger, so it is never narrower than a square. onDraw shades the strip outside the
 * window and frames the window. onTouchEvent moves start by the finger's travel since ACTION_DOWN,
 * clamped so the window stays inside the view, and reports the new edges on each move.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cover picker over the strip of video frames: a framed window, at least minInterval px wide,
 * that the finger drags along the strip. While it moves, OnScrollBorder gets its left and right
 * edge in px; when the finger lifts, onScrollStateChange.
 */
public class ChoiceCover extends View {
    private Paint borderPaint;
    private Paint shadowPaint;
    private int minInterval;
    private float start;
    /**
     * downX and downStart record where the drag began, so every move is measured from there rather
     * than summed step by step.
     */
    private float downX;
    private float downStart;
    private OnScrollBorderListener onScrollBorderListener;

    public ChoiceCover(Context context) {
        this(context, null);
    }

    public ChoiceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#99000000"));
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
        invalidate();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener onScrollBorderListener) {
        this.onScrollBorderListener = onScrollBorderListener;
    }

    private float getWindowWidth() {
        return Math.max(minInterval, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float end = start + getWindowWidth();
        canvas.drawRect(0, 0, start, getHeight(), shadowPaint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), shadowPaint);
        // The stroke is centred on the rectangle's edges, so insetting by half its width keeps the
        // whole frame inside the window and the view.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(start + half, half, end - half, getHeight() - half, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downStart = start;
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, getWidth() - getWindowWidth());
                // Example: a view 600 px wide with a 100 px window gives max 500; a drag that
                // would put start at -30 stays at 0, one reaching 520 stays at 500.
                start = Math.min(max, Math.max(0, downStart + event.getX() - downX));
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.OnScrollBorder(start, start + getWindowWidth());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onScrollStateChange();
                }
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }

    public interface OnScrollBorderListener {
        void OnScrollBorder(float start, float end);

        void onScrollStateChange();
    }
}
