package com.sc.qianlian.tumi.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of CreateHolderDelegates. The rows are the data of the first
 * injected delegate, then those of the second, and so on; each row is inflated and bound by the
 * delegate it belongs to.
 */
public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<CreateHolderDelegate<?>> delegates = new ArrayList<>();
    /**
     * The grid set by setLayoutManager; it widens when a delegate with a larger span comes later.
     */
    private GridLayoutManager layoutManager;

    public static BaseAdapter createBaseAdapter() {
        return new BaseAdapter();
    }

    public BaseAdapter injectHolderDelegate(CreateHolderDelegate<?> delegate) {
        delegates.add(delegate);
        if (layoutManager != null && delegate.onSpanSize() > layoutManager.getSpanCount()) {
            layoutManager.setSpanCount(delegate.onSpanSize());
        }
        return this;
    }

    public void clearAllDelegate() {
        delegates.clear();
    }

    public BaseAdapter setLayoutManager(RecyclerView recyclerView) {
        return setLayoutManager(recyclerView, RecyclerView.VERTICAL);
    }

    /**
     * Gives recyclerView a grid as wide as the largest span of the injected delegates, in which
     * each row takes the span of its delegate.
     */
    public BaseAdapter setLayoutManager(RecyclerView recyclerView, int orientation) {
        int spanCount = 1;
        for (CreateHolderDelegate<?> delegate : delegates) {
            spanCount = Math.max(spanCount, delegate.onSpanSize());
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, orientation, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CreateHolderDelegate<?> delegate = findDelegate(position);
                int spanCount = layoutManager.getSpanCount();
                return delegate == null ? spanCount : Math.min(spanCount, delegate.onSpanSize());
            }
        });
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (CreateHolderDelegate<?> delegate : delegates) {
            if (delegate.viewType == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutRes(), parent, false);
                return delegate.onCreateHolder(view);
            }
        }
        throw new IllegalStateException("no delegate for view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        for (CreateHolderDelegate<?> delegate : delegates) {
            int count = delegate.getItemCount();
            if (position < count) {
                holder.bindView(delegate.getItem(position));
                return;
            }
            position -= count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return findDelegate(position).viewType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CreateHolderDelegate<?> delegate : delegates) {
            count += delegate.getItemCount();
        }
        return count;
    }

    private CreateHolderDelegate<?> findDelegate(int position) {
        for (CreateHolderDelegate<?> delegate : delegates) {
            int count = delegate.getItemCount();
            if (position < count) {
                return delegate;
            }
            position -= count;
        }
        return null;
    }
}
