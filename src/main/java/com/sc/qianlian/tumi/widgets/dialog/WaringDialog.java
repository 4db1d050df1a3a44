package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.qianlian.tumi.callback.OnMyClickListener;

/**
 * Notice with one button: a title (setTitle), the message and a button whose listener closes it.
 */
public class WaringDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvSubmit;

    public WaringDialog(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        layout.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(View.GONE);
        layout.addView(tvTitle);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(14);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, Math.round(12 * dp), 0, Math.round(20 * dp));
        layout.addView(tvMessage);

        tvSubmit = new TextView(context);
        tvSubmit.setTextSize(15);
        tvSubmit.setTextColor(Color.WHITE);
        tvSubmit.setGravity(Gravity.CENTER);
        GradientDrawable submitBg = new GradientDrawable();
        submitBg.setColor(Color.parseColor("#0FA35E"));
        submitBg.setCornerRadius(20 * dp);
        tvSubmit.setBackground(submitBg);
        layout.addView(tvSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(40 * dp)));

        setContentView(layout, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setSubmitListener(String submitText, OnMyClickListener listener) {
        tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(listener);
    }
}
