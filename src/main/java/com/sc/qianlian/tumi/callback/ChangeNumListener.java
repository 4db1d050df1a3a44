/*
 * Callback with two hooks: a string with an int count, and a float value.
 */
package com.sc.qianlian.tumi.callback;

public interface ChangeNumListener {
    void onNumChange(String str, int num);

    void onFloatChange(float num);
}
