/*
 * Connects each @Bind field of NewThrDynamicDetailsActivity to its view. bind looks up every id in
 * the source with findRequiredView, which throws when the id is absent, casts the view to the
 * field's type and assigns it. unbind sets the same fields back to null. ButterKnife.bind(this) in
 * onCreate drives bind, so the fields can be used from initView on.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewThrDynamicDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
        // iv_zan is cast to TextView to match the field type, so the view in the layout must be a
        // TextView or a subclass of it.
        target.ivZan = (TextView) finder.castView(view, R.id.iv_zan, "field 'ivZan'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any code that reads these fields gets null.
        target.recycle = null;
        target.refreshLayout = null;
        target.tvReplay = null;
        target.ivComment = null;
        target.ivZan = null;
        target.ivShare = null;
        target.llTag = null;
    }
}
