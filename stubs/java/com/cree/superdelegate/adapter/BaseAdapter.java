// Stand-in for the SuperDelegate adapter library (com.cree.superdelegate): RecyclerView adapter over one
// TypeHolderDelegate; each row's view type is the TypeDelegate that accepts its item.
package com.cree.superdelegate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cree.superdelegate.adapter.dele.TypeDelegate;
import com.cree.superdelegate.adapter.dele.TypeHolderDelegate;

public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private TypeHolderDelegate<?> typeHolderDelegate;

    public static BaseAdapter createBaseAdapter() {
        return new BaseAdapter();
    }

    /**
     * Row view types come from the TypeDelegates, which is the only mode here.
     */
    public BaseAdapter enableTypePreferredModle() {
        return this;
    }

    public BaseAdapter setSingleDataTypeDelegate(TypeHolderDelegate<?> typeHolderDelegate) {
        this.typeHolderDelegate = typeHolderDelegate;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return typeHolderDelegate.getItemType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TypeDelegate<?> typeDelegate = typeHolderDelegate.getTypeDelegate(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(typeDelegate.onLayout(), parent, false);
        return typeDelegate.onCreateHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(typeHolderDelegate.getItem(position));
    }

    @Override
    public int getItemCount() {
        return typeHolderDelegate == null ? 0 : typeHolderDelegate.getItemCount();
    }
}
