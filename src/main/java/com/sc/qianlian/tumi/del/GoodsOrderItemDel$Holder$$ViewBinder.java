/*
 * Fills the seven view fields of a GoodsOrderItemDel.Holder, including the quantity buttons and
 * the count, from the order item layout, and clears them on unbind.
 */
package com.sc.qianlian.tumi.del;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class GoodsOrderItemDel$Holder$$ViewBinder<T extends GoodsOrderItemDel.Holder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required: findRequiredView fails with the quoted field name if its id is
     * absent, and castView converts it to the field's type. This must finish before the Holder
     * constructor attaches its click listeners.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivImg = finder.castView((finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'")), R.id.iv_img, "field 'ivImg'");
        target.tvTitle = finder.castView((finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'")), R.id.tv_title, "field 'tvTitle'");
        target.tvLable = finder.castView((finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'")), R.id.tv_lable, "field 'tvLable'");
        target.tvPrice = finder.castView((finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'")), R.id.tv_price, "field 'tvPrice'");
        target.ivSub = finder.castView((finder.findRequiredView(source, R.id.iv_sub, "field 'ivSub'")), R.id.iv_sub, "field 'ivSub'");
        target.tvGoodsNum = finder.castView((finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'")), R.id.tv_goods_num, "field 'tvGoodsNum'");
        target.ivAdd = finder.castView((finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'")), R.id.iv_add, "field 'ivAdd'");
    }

    /**
     * Nulling every field releases the views so the holder does not keep them after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvTitle = null;
        target.tvLable = null;
        target.tvPrice = null;
        target.ivSub = null;
        target.tvGoodsNum = null;
        target.ivAdd = null;
    }
}
