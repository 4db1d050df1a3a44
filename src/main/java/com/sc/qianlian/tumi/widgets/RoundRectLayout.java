/*
 * Clips its children to a rounded-rectangle path the size of the view while dispatchDraw runs; the
 * mode and radius pick which corners are rounded, and both setters redraw. Mode 0 or a radius of
 * zero or less draws the children unclipped.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that clips its children to rounded corners. Round mode 1 rounds all four
 * corners, 2 only the top ones, 3 only the bottom ones; 0 leaves the corners square.
 */
public class RoundRectLayout extends RelativeLayout {
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_TOP = 2;
    public static final int MODE_BOTTOM = 3;

    private int roundMode = MODE_NONE;
    private float cornerRadius;
    /**
     * A single path reused on every draw, reset before each use.
     */
    private Path path = new Path();

    public RoundRectLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (roundMode == MODE_NONE || cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float r = cornerRadius;
        // Any mode other than 3 rounds the top corners and any mode other than 2 rounds the bottom
        // ones, so an unknown value such as 5 behaves like mode 1.
        float top = roundMode == MODE_BOTTOM ? 0 : r;
        float bottom = roundMode == MODE_TOP ? 0 : r;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        // Save and restore limit the clip to the children, so drawing done after this call is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
