// Stand-in for the GoodView library (com.wx.goodview): a popup text such as "+1" that floats up from a view and fades out.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;

    private final Context context;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.RED);
        textView.setTextSize(18);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * @param textSize in sp
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
    }

    public void show(View v) {
        if (isShowing()) {
            return;
        }
        int distance = (int) (DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(textView.getMeasuredHeight() + distance);
        int offsetX = (v.getWidth() - textView.getMeasuredWidth()) / 2;
        int offsetY = -v.getHeight() - getHeight();
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        showAsDropDown(v, offsetX, offsetY);

        AnimationSet set = new AnimationSet(false);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -distance);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
