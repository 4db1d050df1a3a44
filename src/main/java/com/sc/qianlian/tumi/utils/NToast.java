package com.sc.qianlian.tumi.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.xutils.x;

/**
 * Short toasts on the application context, plus a debug log line.
 */
public class NToast {
    private static final String TAG = "NToast";

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    /**
     * Toasts what went wrong with a request, as ExceptionUtil.parsingException does, without
     * opening any screen.
     */
    public static void parsingException(Exception e) {
        ExceptionUtil.parsingException(e, null);
    }

    /**
     * Toasts an error code reported by the video editor.
     */
    public static void toastErrorCode(int errorCode) {
        show("处理失败，错误码：" + errorCode);
    }
}
