/*
 * Draws a filled triangle that points up, down, right or left, with its colour, size and direction
 * read from XML attributes or left at their defaults. The measured size is the triangle size, and
 * onDraw builds a three-point path inside that box from the direction.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sc.qianlian.tumi.R;

public class TriangleView extends View {
    /**
     * These values are the ones the triangleDirection XML attribute must supply.
     */
    private final int TOP = 0;
    private final int BOTTOM = 1;
    private final int RIGHT = 2;
    private final int LEFT = 3;

    private Paint mPaint = new Paint();

    private int color = Color.BLACK;
    /**
     * Sizes are in pixels; XML dimensions are converted to pixels by getDimension and then
     * truncated.
     */
    private int width = 50;
    private int height = 50;
    private int direction = TOP;

    //use on xml (width height color direction)
    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read through the SanJiaoView styleable's index constants, which follow
        // that styleable's attribute order.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SanJiaoView,
                0, 0);

        color = a.getColor(R.styleable.SanJiaoView_triangleColor, color);
        width = (int) a.getDimension(R.styleable.SanJiaoView_triangleWidth, width);
        height = (int) a.getDimension(R.styleable.SanJiaoView_triangleHeight, height);
        direction = a.getInt(R.styleable.SanJiaoView_triangleDirection, direction);
        a.recycle();
    }

    //use on java
    public TriangleView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored, so layout_width and layout_height have no effect
        // on the size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        // Each case places two corners on one edge of the box and the tip at the middle of the
        // opposite edge; an unmatched direction leaves the path empty and nothing is drawn.
        switch (direction) {
            case TOP: {
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
            }
            break;
            case BOTTOM: {
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
            }
            break;
            case RIGHT: {
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
            }
            break;
            case LEFT: {
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
            }
            break;
        }

        // Closing joins the third point back to the first so the fill covers the whole triangle.
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
