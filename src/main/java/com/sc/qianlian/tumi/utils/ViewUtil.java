package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes views from the screen width.
 */
public class ViewUtil {
    /**
     * Gap beside each column of a grid, in dp.
     */
    private static final int GAP_DP = 10;

    /**
     * Makes the view as wide as one of num columns across the screen, gaps between and beside the
     * columns left out.
     */
    public static void setNumOfScreenWidth(Context context, ImageView view, int num) {
        int gaps = ScreenUtil.dp2px(context, GAP_DP) * (num + 1);
        setWidth(view, (ScreenUtil.getScreenWidth(context) - gaps) / num);
    }

    /**
     * Makes the view exactly 1/num of the screen width.
     */
    public static void setNumOfScreenWidthNoPadding(Context context, View view, int num) {
        setWidth(view, ScreenUtil.getScreenWidth(context) / num);
    }

    /**
     * Makes the view square: its height follows its width.
     */
    public static void setWidthIsHeight(final ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0) {
            params.height = params.width;
            view.setLayoutParams(params);
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && view.getWidth() > 0) {
                    params.height = view.getWidth();
                    view.setLayoutParams(params);
                }
            }
        });
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }
}
