package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog shown while a request runs. All state is static, so only one is ever shown:
 * showDialog puts it up over the given screen, checkDialog takes it down when it is showing (the
 * requests' onFinished), cancelDialog takes it down in any case.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog dialog;
    private static Context mContext;

    private LoadDialog(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(Math.round(20 * dp), Math.round(16 * dp), Math.round(20 * dp), Math.round(16 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * dp);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(Math.round(36 * dp), Math.round(36 * dp)));
        TextView tv = new TextView(context);
        tv.setText("加载中...");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setPadding(0, Math.round(8 * dp), 0, 0);
        // wrap_content: a vertical layout's default (match_parent) leaves the label the spinner's width
        layout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0);
        }
    }

    /**
     * A null context or a finishing activity does nothing. A dialog still up over another screen
     * is taken down first.
     */
    public static void showDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (mContext == context && dialog.isShowing()) {
                return;
            }
            cancelDialog();
        }
        mContext = context;
        dialog = new LoadDialog(context);
        dialog.show();
    }

    /**
     * Takes the dialog down only when it is showing.
     */
    public static void checkDialog() {
        if (dialog != null && dialog.isShowing()) {
            cancelDialog();
        }
    }

    public static void cancelDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        mContext = null;
    }
}
