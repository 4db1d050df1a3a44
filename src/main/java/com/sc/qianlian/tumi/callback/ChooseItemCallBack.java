/*
 * Callback reporting the int position of the entry the user chose.
 */
package com.sc.qianlian.tumi.callback;

public interface ChooseItemCallBack {
    void onItemClick(int position);
}
