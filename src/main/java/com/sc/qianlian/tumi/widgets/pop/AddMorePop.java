/*
 * Shows a bubble-shaped dropdown menu under an anchor view and moves the bubble's arrow to point
 * at the anchor's centre. The constructor inflates the layout and sets up the popup.
 * setShowWithView places the arrow and shows the popup. lightoff dims or restores the host
 * activity's window.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daasuu.bl.BubbleLayout;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class AddMorePop extends PopupWindow {
    private Activity context;
    private View view;
    private BubbleLayout bubbleLayout;
    private LinearLayout parentView;
    private CardView cardView;

    public AddMorePop(Activity context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_more_add, null);
        parentView = view.findViewById(R.id.parentView);
        cardView = view.findViewById(R.id.cardView);
        bubbleLayout = view.findViewById(R.id.bubbleLayout);
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);
        update();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * The arrow offset is measured from a point 138dp left of the screen's right edge, so the
     * bubble is taken to sit flush against that edge. Example: on a 1080px screen with 138dp =
     * 414px, an anchor at x 900 that is 120px wide gives 900 - 666 + 60 = 294. The anchor must
     * already be measured, or its width reads as 0.
     */
    public void setShowWithView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        bubbleLayout.setArrowPosition(location[0] - (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 138))
                + view.getMeasuredWidth() / 2);
        showAsDropDown(view);
    }

    /**
     * An alpha of 0.3 fades the whole activity window behind the popup, and 1.0 restores it.
     */
    public void lightoff(boolean isdim) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isdim) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }

}
