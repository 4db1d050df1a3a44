package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap (with its x and y) from a double tap on the video list; the touch is not
 * consumed, so the list still scrolls.
 */
public class RecyclerViewOnTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;

    public RecyclerViewOnTouchListener(Context context, final OnClickListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleClick((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public interface OnClickListener {
        void onSingleClick(int x, int y);

        void onDoubleClick();
    }
}
