/*
 * Converts dp and sp to pixels using the display's density values, and reads the screen size from
 * the current display metrics; getHasVirtualKey alone uses the whole display's real metrics.
 */
package com.sc.qianlian.tumi.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/sp to pixel conversion.
 */
public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px, where plain truncation would give 27.
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity also follows the user's font size setting, so text sizes grow with it;
        // rounding works as in dp2px.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full screen height, including the virtual navigation keys if the device has them.
     */
    public static int getHasVirtualKey(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills dm with the size of the whole display rather than the app's area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
