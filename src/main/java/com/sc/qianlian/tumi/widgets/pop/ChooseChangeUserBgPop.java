/*
 * Shows a full-width sheet that slides up from the bottom of the screen with three caller-wired
 * option rows and a cancel row. Showing it dims the activity window to 0.3 opacity. The dismiss
 * listener restores full opacity whatever causes the dismissal, including the cancel row.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class ChooseChangeUserBgPop extends PopupWindow {

    private Activity context;
    private View view;
    private TextView tv_text, tv_take_photo, tv_choose, tv_canale;

    public ChooseChangeUserBgPop(Activity context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_post_change_user_bg_type, null);
        initPop();
    }

    /**
     * The option views are looked up during construction, so this can be called any time after
     * that. These clicks do not close the sheet unless the given listeners call dismiss.
     */
    public void setListenner(OnMyClickListener textClick, OnMyClickListener takePhotoClick, OnMyClickListener chooseClick) {
        tv_text.setOnClickListener(textClick);
        tv_take_photo.setOnClickListener(takePhotoClick);
        tv_choose.setOnClickListener(chooseClick);

    }

    private void initPop() {
        setFocusable(true);
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_text = view.findViewById(R.id.tv_text);
        tv_take_photo = view.findViewById(R.id.tv_take_photo);
        tv_choose = view.findViewById(R.id.tv_choose);
        tv_canale = view.findViewById(R.id.tv_canale);

        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

    }

    /**
     * The dim is applied right after showing, and the dismiss listener set in initPop undoes it.
     */
    public void setShowWithView(View cview) {
        showAtLocation(cview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置显示背景暗灰色
        lightoff(true);
    }

    private void lightoff(boolean isdim) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isdim) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }

}
