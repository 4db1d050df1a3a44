/*
 * Shows a bubble dropdown menu with step, message and optional share rows, anchored under a view
 * with its arrow pointed at the anchor's centre. The step and message rows open their screens only
 * for a logged-in user. Otherwise they start login and leave the popup open. The share row is made
 * visible and wired only by setShareListener.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daasuu.bl.BubbleLayout;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class BaseMorePop extends PopupWindow {
    private Activity context;
    private View view;
    private BubbleLayout bubbleLayout;
    private LinearLayout ll_step;
    private LinearLayout ll_share;
    private LinearLayout ll_msg;

    public BaseMorePop(Activity context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_base_more, null);
        bubbleLayout = view.findViewById(R.id.bubbleLayout);
        ll_step = view.findViewById(R.id.ll_step);
        ll_share = view.findViewById(R.id.ll_share);
        ll_msg = view.findViewById(R.id.ll_msg);
        initPop();
    }

    /**
     * The given listener handles the click itself, and nothing here dismisses the popup after
     * sharing.
     */
    public void setShareListener(OnMyClickListener listener) {
        ll_share.setVisibility(View.VISIBLE);
        ll_share.setOnClickListener(listener);
    }

    private void initPop() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);
        update();

        // If the user is not logged in, login starts and the return skips dismiss, so the menu
        // stays showing. If logged in, the track screen starts and then the popup is dismissed.
        // The message row below follows the same order.
        ll_step.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                IntentManage.startTrackActivity(context);
                dismiss();
            }
        });

        ll_msg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                IntentManage.startFragmentBoxActivity(context, 1, "消息");
                dismiss();
            }
        });

    }

    /**
     * The arrow offset counts from a point 168dp left of the screen's right edge. Example: on a
     * 1080px screen with 168dp = 504px, an anchor at x 900 that is 120px wide gives 900 - 576 + 60
     * = 384. The anchor must already be measured for its width to count.
     */
    public void setShowWithView(View view) {
        int sf[] = new int[2];
        view.getLocationInWindow(sf);
        bubbleLayout.setArrowPosition(sf[0] - (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 168))
                + view.getMeasuredWidth() / 2);
        showAsDropDown(view);
    }

}
