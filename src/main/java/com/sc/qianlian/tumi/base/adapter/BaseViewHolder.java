package com.sc.qianlian.tumi.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one item row. The constructor binds the subclass's @Bind fields to itemView, so a
 * subclass constructor can use them right after super(itemView). The adapter hands each row's
 * data to bindView.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bindView(T t);
}
