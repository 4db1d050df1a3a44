/*
 * Shows a centered, wrap-content, non-cancelable dialog built in the constructor from dialog_sign.
 * setTitle is redirected into tvVersion instead of the window title, and setMessage fills
 * tvContent. tv_btn is the only way to close it. dismiss cancels and clears myTimer when one is
 * set before closing.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.util.Timer;

public class SignDialog extends Dialog {

    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_version)
        TextView tvVersion;
        @Bind(R.id.tv_btn)
        TextView tv_btn;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.btn)
        RelativeLayout btn;
        @Bind(R.id.pop)
        RelativeLayout pop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private Activity mActivity;

    private ViewHolder vh;
    private Timer myTimer;

    /**
     * The same Activity is kept both as context and as mActivity.
     */
    public SignDialog(Activity context) {
        super(context);
        this.context = context;
        mActivity = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        vh = new ViewHolder(view);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置背景透明
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attr.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);

        try {
            // A missing title divider throws here; the exception is caught and printed, and the
            // dialog still opens.
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        vh.tv_btn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });
    }


    /*****
     * set
     *****/
    @Override
    public void setTitle(@Nullable CharSequence title) {
        // The override writes into tvVersion, so the window's own title is never set.
        vh.tvVersion.setText(title);
    }

    public void setMessage(String str) {
        vh.tvContent.setText(str);
    }

    @Override
    public void dismiss() {
        if (myTimer != null) {
            myTimer.cancel();
            // Clearing the reference lets a second dismiss skip the timer instead of cancelling it
            // again.
            myTimer=null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

}
