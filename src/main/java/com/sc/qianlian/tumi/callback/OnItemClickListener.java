/*
 * Callback for an item click, passing the clicked view and its position.
 */
package com.sc.qianlian.tumi.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
