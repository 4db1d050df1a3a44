package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading bar of the video pages: a line that grows from the centre to both edges while fading,
 * then starts again. setTimePeriod sets the step of the loop in ms.
 */
public class VideoLoadingView extends View {
    private Paint paint;
    private int timePeriod = 1;
    private int progress;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() != VISIBLE) {
            return;
        }
        int width = getWidth();
        float half = width / 2f * progress / 100f;
        paint.setStrokeWidth(getHeight());
        paint.setAlpha(255 - 255 * progress / 100);
        canvas.drawLine(width / 2f - half, getHeight() / 2f, width / 2f + half, getHeight() / 2f, paint);
        progress += 2;
        if (progress > 100) {
            progress = 0;
        }
        postInvalidateDelayed(timePeriod * 10L);
    }
}
