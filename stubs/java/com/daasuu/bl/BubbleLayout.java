// Stand-in for the BubbleLayout library (com.daasuu.bl): a FrameLayout drawn as a rounded bubble with an arrow on its top
// edge; setArrowPosition moves the arrow along that edge. A plain colour background set on it becomes the bubble colour.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornersRadius;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        cornersRadius = 4 * density;
        arrowPosition = 12 * density;
        int color = Color.WHITE;
        if (getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) getBackground()).getColor();
        }
        setBackground(null);
        paint.setColor(color);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * @param arrowPosition distance in px from the left edge to the left side of the arrow
     */
    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float left = Math.max(0, Math.min(arrowPosition, width - arrowWidth));
        path.reset();
        path.addRoundRect(new RectF(0, arrowHeight, width, getHeight()), cornersRadius, cornersRadius, Path.Direction.CW);
        path.moveTo(left, arrowHeight);
        path.lineTo(left + arrowWidth / 2, 0);
        path.lineTo(left + arrowWidth, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
