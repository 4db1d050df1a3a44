/*
 * Connects the eight @Bind fields of ArticleDetailsActivity to their views: bind looks up each id
 * in the source through the Finder and casts it to the field's type, and unbind nulls the same
 * fields. ButterKnife.bind in onCreate runs bind, so every id must exist in the layout set just
 * before it.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ArticleDetailsActivity$$ViewBinder<T extends ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
        target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
        view = finder.findRequiredView(source, R.id.rl_zan, "field 'rlZan'");
        target.rlZan = finder.castView(view, R.id.rl_zan, "field 'rlZan'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references to the activity's views.
        target.recycle = null;
        target.refreshLayout = null;
        target.tvReplay = null;
        target.ivComment = null;
        target.ivZan = null;
        target.rlZan = null;
        target.ivShare = null;
        target.llTag = null;
    }
}
