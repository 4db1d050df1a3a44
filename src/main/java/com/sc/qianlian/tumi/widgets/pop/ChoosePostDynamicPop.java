/*
 * Bottom sheet offering three ways to start a post: text, take a photo, or choose from the
 * gallery. The constructor inflates the layout and runs initPop, which looks up the three option
 * views and the close button. Callers attach their handlers through setListenner. setShowWithView
 * slides the sheet up from the bottom and dims the activity window. The dismiss listener undims it
 * however the sheet is closed.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

/**
 * 选择 发文字还是图片还是视频
 */

public class ChoosePostDynamicPop extends PopupWindow {

    private Activity context;
    private View view;
    private TextView tv_text,tv_take_photo,tv_choose;
    private ImageView tv_canale;
    private View tview;

    public ChoosePostDynamicPop(Activity context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_post_choose_dynamic_type, null);
          initPop();
    }

    /**
     * The option views are looked up during construction, so this can be called any time after
     * new. The listeners given here don't close the popup themselves; only the close icon calls
     * dismiss.
     */
    public void setListenner(OnMyClickListener textClick,OnMyClickListener photoClick,OnMyClickListener chooseClick){
        tv_text.setOnClickListener(textClick);
        tv_take_photo.setOnClickListener(photoClick);
        tv_choose.setOnClickListener(chooseClick);

    }


    private void initPop() {
        this.setFocusable(true);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the same slide style as the other bottom-anchored choosers in this package.
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        tv_choose = (TextView) view.findViewById(R.id.tv_choose);
         tv_canale = (ImageView) view.findViewById(R.id.tv_canale);
        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every way of closing passes through here, so the 0.3 dim set on show is always put back
        // to full opacity.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }





    /**
     * Shown at the bottom centre of the window that holds v, then the activity behind it is
     * dimmed.
     */
    public void setShowWithView(View v) {
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //设置屏幕透明度
    private void lightoff(boolean isOff) {
        // These attributes belong to the whole activity window, so the alpha change fades
        // everything behind the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isOff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }
}
