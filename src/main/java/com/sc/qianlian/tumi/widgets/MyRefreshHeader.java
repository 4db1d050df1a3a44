/*
 * Header for SmartRefreshLayout, built in code as a spinner beside a grey state label that
 * onStateChanged rewrites as the user pulls, releases and waits. The onlyProgress flag, fixed at
 * construction, hides the label and removes the pause before the header closes. onFinish writes
 * the result text when a refresh ends.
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

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Pull-down header: a spinner and the state text ("下拉刷新", "释放立即刷新", "正在刷新...").
 * With onlyProgress true (the chat's "load earlier messages") it shows the spinner alone.
 */
public class MyRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView tvState;
    private ProgressBar progressBar;
    /**
     * Fixed in the constructor; it decides both whether the label is visible and how long onFinish
     * holds the result.
     */
    private boolean onlyProgress;

    public MyRefreshHeader(Context context, boolean onlyProgress) {
        super(context);
        this.onlyProgress = onlyProgress;
        float dp = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(Math.round(50 * dp));
        progressBar = new ProgressBar(context);
        // Unlike the footer's spinner, this one is never hidden, so it shows during the pull as
        // well as during the refresh.
        addView(progressBar, new LayoutParams(Math.round(20 * dp), Math.round(20 * dp)));
        tvState = new TextView(context);
        tvState.setTextSize(13);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setPadding(Math.round(10 * dp), 0, 0, 0);
        tvState.setText("下拉刷新");
        // In progress-only mode the label is GONE, so the spinner sits centred alone in the row.
        tvState.setVisibility(onlyProgress ? GONE : VISIBLE);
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
        // The text is written even in progress-only mode, where the label is hidden and the change
        // never shows.
        tvState.setText(success ? "刷新完成" : "刷新失败");
        // Time in ms the finished state stays before the header goes back.
        return onlyProgress ? 0 : 300;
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
        // A pull runs PullDownToRefresh, then ReleaseToRefresh once past the trigger, then
        // RefreshReleased and Refreshing; states not listed keep the current text, such as the
        // result that onFinish wrote.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tvState.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                tvState.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
