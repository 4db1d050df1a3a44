/*
 * Binds GrayCenterTextDel.Holder's single text field to R.id.tv_title, failing with the field name
 * if that id is missing, and clears the field on unbind.
 */
package com.sc.qianlian.tumi.del;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class GrayCenterTextDel$Holder$$ViewBinder<T extends GrayCenterTextDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'")), R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
    }
}
