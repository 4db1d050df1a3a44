/*
 * Builds a dialog entirely in code: a centred, padded vertical layout on a translucent dark
 * background holding a horizontal progress bar with a percentage label under it. Callers show the
 * dialog and then feed it values through setProgress, which moves the bar and rewrites the label
 * together.
 */
package com.sc.qianlian.tumi.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of a video job (editing, music download): a bar and its percentage.
 */
public class CustomProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvProgress;

    public CustomProgressDialog(Context context) {
        super(context);
        // 20 dp in pixels; at density 3 this is 60 px, and the bar below is made 8 times as wide,
        // 480 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets one value serve both as bar progress and as the percent printed in the
        // label.
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(pad * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.WHITE);
        tvProgress.setText("0%");
        layout.addView(tvProgress);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background means only the layout's own dark colour shows around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setProgress(int progress) {
        // The bar keeps its value inside 0..100, while the label prints the number exactly as
        // given, e.g. 42 becomes "42%".
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
