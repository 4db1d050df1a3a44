package com.sc.qianlian.tumi.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of a SimpleAdapter: finds the row's child views by id once and keeps them.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
