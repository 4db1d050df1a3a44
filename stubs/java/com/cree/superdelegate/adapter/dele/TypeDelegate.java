// Stand-in for the SuperDelegate adapter library (com.cree.superdelegate): one kind of row of a TypeHolderDelegate, chosen
// for the items it accepts in onTypeData; gives the row's layout and holder.
package com.cree.superdelegate.adapter.dele;

import android.view.View;

import com.cree.superdelegate.adapter.BaseViewHolder;

public interface TypeDelegate<T> {
    boolean onTypeData(T data);

    BaseViewHolder<T> onCreateHolder(View convertView);

    int onLayout();
}
