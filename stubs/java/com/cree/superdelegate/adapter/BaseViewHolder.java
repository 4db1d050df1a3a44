// Stand-in for the SuperDelegate adapter library (com.cree.superdelegate): holder of one row, the same as the app's own
// base.adapter.BaseViewHolder (bindView gets the row's data).
package com.cree.superdelegate.adapter;

import android.view.View;

public abstract class BaseViewHolder<T> extends com.sc.qianlian.tumi.base.adapter.BaseViewHolder<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    void bind(T data) {
        bindView(data);
    }
}
