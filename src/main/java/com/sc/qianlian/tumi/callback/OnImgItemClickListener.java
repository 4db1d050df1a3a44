/*
 * Callback for an item click that passes only the item's url string.
 */
package com.sc.qianlian.tumi.callback;

public interface OnImgItemClickListener {
    void onItemClick(String url);
}
