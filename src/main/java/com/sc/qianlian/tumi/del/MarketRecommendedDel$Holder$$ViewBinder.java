/*
 * Connects the three ImageView fields of MarketRecommendedDel.Holder to the views with ids
 * iv_img1, iv_img2 and iv_img3 under the source, and unbind sets them back to null.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MarketRecommendedDel$Holder$$ViewBinder<T extends MarketRecommendedDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if an id is absent from the layout, the finder fails with an
        // error naming the quoted field, and later fields stay unset.
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'iv_img1'");
        target.iv_img1 = finder.castView(view, R.id.iv_img1, "field 'iv_img1'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field 'iv_img2'");
        target.iv_img2 = finder.castView(view, R.id.iv_img2, "field 'iv_img2'");
        view = finder.findRequiredView(source, R.id.iv_img3, "field 'iv_img3'");
        target.iv_img3 = finder.castView(view, R.id.iv_img3, "field 'iv_img3'");
    }

    @Override
    public void unbind(T target) {
        target.iv_img1 = null;
        target.iv_img2 = null;
        target.iv_img3 = null;
    }
}
