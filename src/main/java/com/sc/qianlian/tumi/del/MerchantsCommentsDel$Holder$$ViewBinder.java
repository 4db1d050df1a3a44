/*
 * Assigns MerchantsCommentsDel.Holder's textView field from the view with id tv_content, and nulls
 * it on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MerchantsCommentsDel$Holder$$ViewBinder<T extends MerchantsCommentsDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description uses the field name textView, not the id tv_content.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'textView'");
        target.textView = finder.castView(view, R.id.tv_content, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
    }
}
