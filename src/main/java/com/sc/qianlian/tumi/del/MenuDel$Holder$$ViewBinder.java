/*
 * Assigns MenuDel.Holder's iv_menu and tv_menu from the views found by those ids under the source,
 * and clears both fields on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MenuDel$Holder$$ViewBinder<T extends MenuDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id stops binding with an error that names the quoted field.
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'");
        target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
        view = finder.findRequiredView(source, R.id.tv_menu, "field 'tv_menu'");
        target.tv_menu = finder.castView(view, R.id.tv_menu, "field 'tv_menu'");
    }

    @Override
    public void unbind(T target) {
        target.iv_menu = null;
        target.tv_menu = null;
    }
}
