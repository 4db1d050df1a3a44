/*
 * Callback carrying the int position of the item whose button was clicked.
 */
package com.sc.qianlian.tumi.callback;

public interface ExpandMoreBtnClickListener {
    void onItemClick(int position);
}
