/*
 * Fills the six view fields of a GoodsItemDel.Holder from its item layout, and clears them again
 * when ButterKnife releases the holder.
 */
package com.sc.qianlian.tumi.del;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class GoodsItemDel$Holder$$ViewBinder<T extends GoodsItemDel.Holder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: findRequiredView fails with the quoted field name if the layout has
     * no view with that id. castView then converts the found view to the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivImg = finder.castView((finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'")), R.id.iv_img, "field 'ivImg'");
        target.tvTitle = finder.castView((finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'")), R.id.tv_title, "field 'tvTitle'");
        target.tvLable = finder.castView((finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'")), R.id.tv_lable, "field 'tvLable'");
        target.tvLikeCount = finder.castView((finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'")), R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvPrice = finder.castView((finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'")), R.id.tv_price, "field 'tvPrice'");
        target.tv_coupons_price = finder.castView((finder.findRequiredView(source, R.id.tv_coupons_price, "field 'tv_coupons_price'")), R.id.tv_coupons_price, "field 'tv_coupons_price'");
    }

    /**
     * Setting every field to null drops the holder's references to its views, so the views are not
     * kept once the binding ends.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvTitle = null;
        target.tvLable = null;
        target.tvLikeCount = null;
        target.tvPrice = null;
        target.tv_coupons_price = null;
    }
}
