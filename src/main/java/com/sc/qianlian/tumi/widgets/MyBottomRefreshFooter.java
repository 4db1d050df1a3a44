/*
 * Footer for SmartRefreshLayout, built in code as a row holding a small spinner and a grey status
 * label. The layout drives it through onStateChanged, onFinish and setNoMoreData. The noMoreData
 * flag is the shared state: once set, it keeps the "no more data" text on screen over every later
 * state or result message. The empty callbacks are left empty because the footer does not react to
 * drag distance or horizontal drags.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Pull-up footer of the lists: a spinner while loading and the state text ("上拉加载更多",
 * "释放立即加载", "正在加载...", "没有更多数据了").
 */
public class MyBottomRefreshFooter extends LinearLayout implements RefreshFooter {
    private TextView tvState;
    private ProgressBar progressBar;
    /**
     * True after the layout reports the last page; while it is true, state changes and finish
     * results leave the label alone.
     */
    private boolean noMoreData;

    public MyBottomRefreshFooter(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(Math.round(50 * dp));
        progressBar = new ProgressBar(context);
        // Hidden until the layout enters a loading state.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(Math.round(20 * dp), Math.round(20 * dp)));
        tvState = new TextView(context);
        tvState.setTextSize(13);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setPadding(Math.round(10 * dp), 0, 0, 0);
        tvState.setText("上拉加载更多");
        addView(tvState);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the footer moves along with the content as it is pulled, rather than staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Both colours are optional: the first sets the background and the second the label
        // colour; any further values are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            tvState.setTextColor(colors[1]);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a real change, so repeating the same value keeps whatever text onFinish
        // last wrote.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            progressBar.setVisibility(GONE);
            tvState.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        // After the last page the "no more data" text stays, instead of being replaced by the
        // success or failure message.
        if (!noMoreData) {
            tvState.setText(success ? "加载完成" : "加载失败");
        }
        // A delay of 0 ms: the layout closes the footer at once after a load, without holding the
        // result text on screen.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once there is no more data, pulling up again changes neither the spinner nor the text.
        if (noMoreData) {
            return;
        }
        // A pull-up cycle runs PullUpToLoad, then ReleaseToLoad once past the trigger, then
        // LoadReleased and Loading with the spinner shown; any state not listed keeps the current
        // view.
        switch (newState) {
            case None:
            case PullUpToLoad:
                progressBar.setVisibility(GONE);
                tvState.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                tvState.setText("释放立即加载");
                break;
            case Loading:
            case LoadReleased:
                progressBar.setVisibility(VISIBLE);
                tvState.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
