/*
 * Shows a cancelable dialog with a six-cell password grid; once six digits are typed, it hands
 * their MD5 form to the GetPwdCallBack and closes. The constructor inflates the layout and binds
 * the ViewHolder through ButterKnife. initView then sets the content, makes the window background
 * transparent, and attaches the close button, the input listener and a delayed click on the grid.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.utils.Md5Util;

public class InputPwdPop extends Dialog {
    private Activity context;
    private View view;
    private ViewHolder viewHolder;
    private GetPwdCallBack callBack;

    public InputPwdPop(Activity context, GetPwdCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // Inflated with no parent so the view can be handed straight to setContentView in
        // initView.
        view = LayoutInflater.from(context).inflate(R.layout.pop_input_pwd, null);
        viewHolder = new ViewHolder(view);
        viewHolder.pswView.performClick();
        initView();
    }

    //设置成透明背景
    private void initView() {
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        viewHolder.ivClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String pwd) {
                // Runs on every change: lengths below six do nothing. At exactly six, the hash
                // rather than the raw digits goes to the callback before the dialog closes, which
                // is why onInputFinish is left empty.
                if (pwd.length() == 6) {
                    //md5加密
                    callBack.onResult(Md5Util.stringToMd5(pwd));
                    dismiss();
                }
            }

            @Override
            public void onInputFinish(String s) {

            }
        });

        // Clicks the grid again 300 ms after setup, posted on the Looper of the constructing
        // thread, in addition to the immediate click in the constructor.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.pswView.performClick();
            }
        }, 300);
    }

    static class ViewHolder {
        @Bind(R.id.iv_close2)
        ImageView ivClose2;
        @Bind(R.id.pswView)
        GridPasswordView pswView;
        @Bind(R.id.ll_pwd)
        LinearLayout llPwd;
        @Bind(R.id.cardView)
        CardView cardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
