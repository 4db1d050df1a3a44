/*
 * Builds the first-start consent dialog in code: a rounded white column with a centered title, the
 * agreement text in a scroll view that takes the space left, and a row of two equal buttons. The
 * caller fills it after construction through setMessage, setContent and setSubmitListener. Back
 * and outside taps are turned off, so every action is left to the two listeners.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sc.qianlian.tumi.callback.OnMyClickListener;

/**
 * Consent dialog of the first start: a title, the agreement text whose links (clickable spans)
 * open the user agreement and privacy policy, and the disagree and agree buttons. It cannot be
 * closed with back or a tap outside; only the buttons decide.
 */
public class XyDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSubmit;

    public XyDialog(Context context) {
        super(context);
        // Pixels per dp; each size below is dp times this. At density 3, for example, the 10 dp
        // corner radius becomes 30 px and the 40 dp buttons become 120 px high.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        layout.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp), Math.round(10 * dp));
        layout.addView(tvTitle);

        ScrollView scrollView = new ScrollView(context);
        tvContent = new TextView(context);
        tvContent.setTextSize(14);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setPadding(Math.round(20 * dp), 0, Math.round(20 * dp), Math.round(15 * dp));
        tvContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets the clickable spans set by setContent receive taps; the
        // transparent highlight above keeps a tapped link from being painted over with a colored
        // block.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(tvContent);
        // Height 0 with weight 1 gives the scroll view all the height the title and buttons leave,
        // so a long agreement scrolls while the buttons stay visible.
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout llBtn = new LinearLayout(context);
        llBtn.setOrientation(LinearLayout.HORIZONTAL);
        llBtn.setPadding(Math.round(15 * dp), 0, Math.round(15 * dp), Math.round(15 * dp));
        tvCancel = new TextView(context);
        tvCancel.setTextSize(14);
        tvCancel.setTextColor(Color.parseColor("#999999"));
        tvCancel.setGravity(Gravity.CENTER);
        // Width 0 and weight 1 on both buttons split the row evenly; this 10 dp right margin is
        // the gap between them.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, Math.round(40 * dp), 1);
        cancelParams.rightMargin = Math.round(10 * dp);
        llBtn.addView(tvCancel, cancelParams);
        tvSubmit = new TextView(context);
        tvSubmit.setTextSize(14);
        tvSubmit.setTextColor(Color.WHITE);
        tvSubmit.setGravity(Gravity.CENTER);
        GradientDrawable submitBg = new GradientDrawable();
        submitBg.setColor(Color.parseColor("#0FA35E"));
        submitBg.setCornerRadius(20 * dp);
        tvSubmit.setBackground(submitBg);
        llBtn.addView(tvSubmit, new LinearLayout.LayoutParams(0, Math.round(40 * dp), 1));
        layout.addView(llBtn);

        // The size is fixed from the screen: a 1080 x 1920 px display gives content 864 px wide
        // (4/5) and 960 px high (half).
        setContentView(layout, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Without a transparent window background, the default one would show around the
            // layout's rounded corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        tvTitle.setText(message);
    }

    public void setContent(SpannableString content) {
        tvContent.setText(content);
    }

    /**
     * Button texts left (disagree) to right (agree), then the agree and the disagree listener.
     */
    public void setSubmitListener(String cancelText, String submitText, OnMyClickListener submitListener, OnMyClickListener cancelListener) {
        tvCancel.setText(cancelText);
        tvSubmit.setText(submitText);
        // The agree listener is the third argument and the disagree listener the fourth, the
        // reverse of the text order. Nothing here dismisses the dialog, so closing it is up to the
        // listeners.
        tvSubmit.setOnClickListener(submitListener);
        tvCancel.setOnClickListener(cancelListener);
    }
}
