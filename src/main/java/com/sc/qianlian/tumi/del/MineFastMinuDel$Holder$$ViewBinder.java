/*
 * Assigns MineFastMinuDel.Holder's tv_title and RecyclerView recycle fields from views found by
 * id, and clears both on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MineFastMinuDel$Holder$$ViewBinder<T extends MineFastMinuDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout missing either id fails binding with an error
        // naming that field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.recycle = null;
    }
}
