/*
 * Attaches the single label view tv_title of the search option layout to a SearchBtnDel.Holder in
 * bind, throwing if it is absent, and nulls that field again in unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SearchBtnDel$Holder$$ViewBinder<T extends SearchBtnDel.Holder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
    }
}
