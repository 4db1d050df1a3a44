/*
 * Callback for a grouped-list click: the view, group position, position within the group and its
 * SearchBean.SecBean.
 */
package com.sc.qianlian.tumi.callback;

import android.view.View;

import com.sc.qianlian.tumi.beans.SearchBean;

public interface OnSearchItemClickListener {
    void onItemClick(View view, int groupPosition, int position, SearchBean.SecBean bean);
}
