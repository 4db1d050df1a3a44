package com.sc.qianlian.tumi.widgets.selector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog at the bottom of the screen that holds a Selector; init sets the selector and the part
 * of the screen height it takes (half when not given), or more when the first level's rows need it
 * (up to half the screen).
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }

    public void init(Context context, Selector selector) {
        init(context, selector, 0.5);
    }

    public void init(Context context, Selector selector, double heightRatio) {
        if (selector.getView().getParent() != null) {
            ((ViewGroup) selector.getView().getParent()).removeView(selector.getView());
        }
        setContentView(selector.getView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            selector.getView().measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight / 2, View.MeasureSpec.AT_MOST));
            params.height = Math.max((int) (screenHeight * heightRatio), selector.getView().getMeasuredHeight());
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
