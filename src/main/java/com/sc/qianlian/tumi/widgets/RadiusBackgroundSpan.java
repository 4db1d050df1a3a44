package com.sc.qianlian.tumi.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text in its own colour on a rounded rectangle, e.g. the "券后价" label before a
 * price: new RadiusBackgroundSpan(textColor, backgroundColor, radius).
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mColor;
    private int mBgColor;
    private int mRadius;
    private int mSize;

    public RadiusBackgroundSpan(int color, int bgColor, int radius) {
        mColor = color;
        mBgColor = bgColor;
        mRadius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The label keeps the half radius as padding on both sides.
        mSize = (int) (paint.measureText(text, start, end) + mRadius);
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(mBgColor);
        paint.setAntiAlias(true);
        RectF oval = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        paint.setColor(mColor);
        canvas.drawText(text, start, end, x + mRadius / 2f, y, paint);
        paint.setColor(color);
    }
}
