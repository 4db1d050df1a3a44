/*
 * Callback for a grouped-list click giving the view, group position and position within the group.
 */
package com.sc.qianlian.tumi.callback;

import android.view.View;

public interface OnSearchPopItemClickListener {
    void onItemClick(View view, int groupPosition, int position);
}
