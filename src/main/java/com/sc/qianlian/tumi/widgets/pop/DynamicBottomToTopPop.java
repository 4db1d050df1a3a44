/*
 * Bottom action sheet with a follow toggle, a report entry and a cancel button; it fills the
 * screen width and dims the host activity while shown. The constructor inflates the layout and
 * runs initPop, which looks up all three buttons, so setListenner can only be called after
 * construction. Type 1 labels the toggle as unfollow and any other value labels it as follow. Only
 * cancel is wired here, and it dismisses the sheet; the dismiss listener then restores the
 * brightness.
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

public class DynamicBottomToTopPop extends PopupWindow {
    private Activity context;
    private View view;
    private TextView tv_care,tv_jubao,tv_canale;
    public DynamicBottomToTopPop(Activity context,int type) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_dynamic_bottom_to_top, null);
        initPop(type);
    }

    /**
     * The caller's handlers are attached as given, and neither one closes the sheet, so a handler
     * must call dismiss itself if the sheet should close.
     */
    public void setListenner(OnMyClickListener guanzhu,OnMyClickListener jubao){
        tv_care.setOnClickListener(guanzhu);
        tv_jubao.setOnClickListener(jubao);
    }


    private void initPop(int type) {
        setFocusable(true);
        setOutsideTouchable(true); //点击周围可取消
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth()); //显示宽布局适应屏幕
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_care=view.findViewById(R.id.tv_care);
        tv_jubao=view.findViewById(R.id.tv_jubao);
        tv_canale=view.findViewById(R.id.tv_canale);
        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  dismiss();
            }
        });
        // The label reflects the current state: 1 means already followed, so the action offered is
        // to unfollow.
        if(type==1){
            tv_care.setText("取消关注");
        }else{
            tv_care.setText("加关注");
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * Shows the sheet at the bottom centre of the window holding the given view, then dims the
     * activity until the sheet is dismissed.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //处理蒙板
    private void lightoff(boolean on) {
        // Alpha 0.3 while shown and 1 after dismissal; setAttributes is needed for the window to
        // apply the change.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        if (on) {
            params.alpha = 0.3f;
        } else {
            params.alpha = 1f;
        }
        context.getWindow().setAttributes(params);
    }
}
