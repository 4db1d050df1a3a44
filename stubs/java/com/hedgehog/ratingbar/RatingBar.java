// Stand-in for the hedgehog RatingBar library (com.hedgehog.ratingbar): a row of 5 stars drawn in code; tapping star n
// shows n stars and reports n to the listener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * In this stub the XML attributes reach only LinearLayout, unlike the library's RatingBar,
     * which reads its star count, star size and star images from them.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (18 * density);
        int padding = (int) (2 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(padding, 0, padding, 0);
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(new StarDrawable(0));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int star = indexOfChild(v) + 1;
                    setStar(star);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
            });
            addView(imageView);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Fills the first starCount stars; a fraction shows as half a star.
     */
    public void setStar(float starCount) {
        for (int i = 0; i < getChildCount(); i++) {
            float fill = starCount - i;
            float part = fill >= 1 ? 1 : fill > 0 ? 0.5f : 0;
            ((ImageView) getChildAt(i)).setImageDrawable(new StarDrawable(part));
        }
    }

    /** A five-pointed star, filled up to the given part of its width. */
    private static class StarDrawable extends Drawable {
        private final float fill;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        StarDrawable(float fill) {
            this.fill = fill;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float outer = Math.min(b.width(), b.height()) / 2f;
            float inner = outer * 0.4f;
            Path path = new Path();
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(path, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(b.left, b.top, b.left + b.width() * fill, b.bottom);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
