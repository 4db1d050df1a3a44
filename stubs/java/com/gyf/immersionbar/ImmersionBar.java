// Stand-in for the ImmersionBar library (com.gyf.immersionbar): colours the status bar of an activity (dark icons on a
// light colour when asked), sets the keyboard's soft-input mode and reports the keyboard opening and closing. The bar
// stays opaque, so the content already starts below it whether or not fitsSystemWindows is asked for.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColor;
    private boolean autoDarkMode;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private OnKeyboardListener onKeyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * The argument is ignored in this stub, unlike ImmersionBar, where fitsSystemWindows(true)
     * pads the content by the status bar's height.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    public ImmersionBar autoStatusBarDarkModeEnable(boolean isEnable) {
        this.autoDarkMode = isEnable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // When statusBarColor was never called, this stub leaves the bar as it was, unlike
        // ImmersionBar, whose default colour is transparent with the content drawn beneath the
        // bar.
        if (statusBarColor != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
            if (autoDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                int flags = decor.getSystemUiVisibility();
                boolean light = isLight(statusBarColor);
                decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
            if (onKeyboardListener != null) {
                watchKeyboard(window.getDecorView());
            }
        }
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }

    /**
     * The keyboard is taken as open when it hides more than a fifth of the window.
     */
    private void watchKeyboard(final View decor) {
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean popup;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight() - visible.bottom;
                boolean nowPopup = height > decor.getRootView().getHeight() / 5;
                if (nowPopup != popup) {
                    popup = nowPopup;
                    onKeyboardListener.onKeyboardChange(popup, popup ? height : 0);
                }
            }
        });
    }
}
