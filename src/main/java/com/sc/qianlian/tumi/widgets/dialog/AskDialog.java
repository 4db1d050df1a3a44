package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Question dialog of BaseActivity.showDialog: a title (setMessage), an optional content text and
 * a cancel and a submit button. The buttons run the given listeners; a cancel button without a
 * listener just closes the dialog. The listeners close the dialog themselves.
 */
public class AskDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSubmit;

    public AskDialog(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        layout.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp), Math.round(10 * dp));
        layout.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextSize(14);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(Math.round(20 * dp), 0, Math.round(20 * dp), Math.round(15 * dp));
        tvContent.setVisibility(View.GONE);
        layout.addView(tvContent);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout llBtn = new LinearLayout(context);
        llBtn.setOrientation(LinearLayout.HORIZONTAL);
        tvCancel = createButton(context, "取消", Color.parseColor("#999999"));
        tvSubmit = createButton(context, "确定", Color.parseColor("#0FA35E"));
        llBtn.addView(tvCancel, new LinearLayout.LayoutParams(0, Math.round(48 * dp), 1));
        View vLine = new View(context);
        vLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        llBtn.addView(vLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        llBtn.addView(tvSubmit, new LinearLayout.LayoutParams(0, Math.round(48 * dp), 1));
        layout.addView(llBtn);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView createButton(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setMessage(String message) {
        tvTitle.setText(message);
        tvTitle.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setContent(SpannableString content) {
        tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * Submit button text, content text and submit listener; the cancel button just closes.
     */
    public void setSubmitListener(String submitText, String content, View.OnClickListener submitListener) {
        tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(submitListener);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setSubmitListener(String cancelText, String submitText, View.OnClickListener submitListener, View.OnClickListener cancelListener) {
        tvCancel.setText(cancelText);
        tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(submitListener);
        if (cancelListener != null) {
            tvCancel.setOnClickListener(cancelListener);
        }
    }

    public void setSubmitListener(String cancelText, String submitText, String content, View.OnClickListener submitListener, View.OnClickListener cancelListener) {
        setSubmitListener(cancelText, submitText, submitListener, cancelListener);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
