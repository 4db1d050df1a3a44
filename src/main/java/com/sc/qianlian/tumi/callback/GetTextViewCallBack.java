/*
 * Callback that hands a TextView back to whoever asked for it.
 */
package com.sc.qianlian.tumi.callback;

import android.widget.TextView;

public interface GetTextViewCallBack {
    void onResult(TextView textView);
}
