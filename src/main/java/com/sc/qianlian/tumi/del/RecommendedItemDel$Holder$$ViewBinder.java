/*
 * Attaches the five views of the recommended course item to a RecommendedItemDel.Holder. bind
 * finds each id in source, casts it to the field's type and assigns it, throwing if a view is
 * absent; unbind nulls the same five fields. This binder sets no click listeners, because the
 * holder attaches its own in its constructor.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class RecommendedItemDel$Holder$$ViewBinder<T extends RecommendedItemDel.Holder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvLable = finder.castView((View) finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'"), R.id.tv_lable, "field 'tvLable'");
        target.tvLikeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'"), R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    }

    /**
     * Clears only the view fields; the holder's click listener remains on its item view.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvTitle = null;
        target.tvLable = null;
        target.tvLikeCount = null;
        target.tvPrice = null;
    }
}
