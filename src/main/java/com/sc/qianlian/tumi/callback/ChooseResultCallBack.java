/*
 * Callback that delivers one choice made of three strings: first, second and third.
 */
package com.sc.qianlian.tumi.callback;

public interface ChooseResultCallBack {
    void onResult(String first, String second, String third);
}
