/*
 * Binds ImgAdDel.Holder's single image field to R.id.iv_ad_img, failing with the field name if
 * that id is missing, and clears the field on unbind.
 */
package com.sc.qianlian.tumi.del;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ImgAdDel$Holder$$ViewBinder<T extends ImgAdDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.iv_ad_img = finder.castView((finder.findRequiredView(source, R.id.iv_ad_img, "field 'iv_ad_img'")), R.id.iv_ad_img, "field 'iv_ad_img'");
    }

    @Override
    public void unbind(T target) {
        target.iv_ad_img = null;
    }
}
