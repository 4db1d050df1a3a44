/*
 * Callback that hands a single result string back to its caller.
 */
package com.sc.qianlian.tumi.callback;

public interface GetPwdCallBack {
    void onResult(String result);
}
