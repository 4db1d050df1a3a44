/*
 * Base for list adapters whose rows all come from one layout id. The rows are the protected datas
 * list, which subclasses fill. getView reuses a recycled row through the ViewHolder stored as its
 * tag, then hands that holder and the row's item to the abstract getView.
 */
package com.sc.qianlian.tumi.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter that inflates every row from one layout and lets the subclass fill
 * it through getView(ViewHolder, T).
 */
public abstract class SimpleAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected List<T> datas = new ArrayList<>();
    private int layoutId;

    public SimpleAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item when datas is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated against parent but not attached. The ViewHolder constructor tags
        // the row with itself, which is what lets the else branch cast getTag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row may be recycled, so the subclass must set every view it uses; otherwise the row
        // keeps the previous item's values.
        getView(viewHolder, getItem(position));
        return convertView;
    }

    public abstract void getView(ViewHolder viewHolder, T item);
}
