package com.sc.qianlian.tumi.base.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of row of a BaseAdapter: the layout it inflates, the holder that binds it, the grid
 * span it takes and the list of data it shows, one row per item. The adapter shows its delegates
 * one after another in the order they were injected.
 */
public abstract class CreateHolderDelegate<T> {
    private static int nextViewType = 1;

    /**
     * Own view type of this delegate, so holders are only reused by the delegate that made them.
     */
    final int viewType;
    private List<T> datas = new ArrayList<>();

    public CreateHolderDelegate() {
        synchronized (CreateHolderDelegate.class) {
            viewType = nextViewType++;
        }
    }

    protected abstract int getLayoutRes();

    protected abstract BaseViewHolder onCreateHolder(View view);

    /**
     * Grid columns a row takes; the adapter's grid is as wide as the largest span of its delegates.
     */
    protected int onSpanSize() {
        return 1;
    }

    public CreateHolderDelegate<T> addData(T data) {
        datas.add(data);
        return this;
    }

    public CreateHolderDelegate<T> addAllData(List<T> data) {
        if (data != null) {
            datas.addAll(data);
        }
        return this;
    }

    /**
     * Shows the one item instead of the list; null leaves no row.
     */
    public CreateHolderDelegate<T> cleanAfterAddData(T data) {
        datas.clear();
        if (data != null) {
            datas.add(data);
        }
        return this;
    }

    public CreateHolderDelegate<T> cleanAfterAddAllData(List<T> data) {
        if (data == datas) {
            return this;
        }
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        return this;
    }

    /**
     * Shows the given list itself, so later changes to it show after a notify.
     */
    public CreateHolderDelegate<T> setData(List<T> data) {
        datas = data == null ? new ArrayList<T>() : data;
        return this;
    }

    public void clearAll() {
        datas.clear();
    }

    int getItemCount() {
        return datas.size();
    }

    T getItem(int index) {
        return datas.get(index);
    }
}
