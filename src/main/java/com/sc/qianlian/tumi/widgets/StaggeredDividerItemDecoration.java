package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps of `interval` dp between the cells of a staggered grid with `spanCount` columns,
 * including the outer edges.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int interval;
    private int spanCount;

    public StaggeredDividerItemDecoration(Context context, int interval, int spanCount) {
        this.interval = (int) (interval * context.getResources().getDisplayMetrics().density);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanIndex = position % spanCount;
        boolean fullSpan = false;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            fullSpan = params.isFullSpan();
        }
        if (fullSpan) {
            return;
        }
        // Each column gives up the same width: left edge i/n of the gap, right edge the rest.
        outRect.left = interval - spanIndex * interval / spanCount;
        outRect.right = (spanIndex + 1) * interval / spanCount;
        outRect.top = interval;
    }
}
