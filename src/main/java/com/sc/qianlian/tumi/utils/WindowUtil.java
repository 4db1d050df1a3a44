package com.sc.qianlian.tumi.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays a screen out under a coloured (usually transparent) status bar; the screen's own bar then
 * takes the status bar height through addStatusBarHeight.
 */
public class WindowUtil {

    public static void setWindow(AppCompatActivity activity, int statusBarColorRes, int navigationBarColorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            StatusBarUtil.setStatusBarColor(activity, statusBarColorRes);
            StatusBarUtil.setNavigationBarColor(activity, navigationBarColorRes);
        }
    }

    /**
     * Moves the bar's content below the status bar: its top padding, and a fixed height, grow by
     * the status bar height.
     */
    public static void addStatusBarHeight(Activity activity, LinearLayout bar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            bar.setLayoutParams(params);
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight, bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
