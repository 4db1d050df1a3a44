/*
 * Binds the wrapLayout field of a CommentsTypeDel.Holder. bind finds R.id.m_wraplayout in the
 * source and casts it to WrapLayout, failing with the field's name if it is missing or of another
 * type. unbind sets the field back to null.
 */
package com.sc.qianlian.tumi.del;

import am.widget.wraplayout.WrapLayout;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CommentsTypeDel$Holder$$ViewBinder<T extends CommentsTypeDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_wraplayout, "field 'wrapLayout'");
    target.wrapLayout = (WrapLayout) finder.castView(view, R.id.m_wraplayout, "field 'wrapLayout'");
  }

  @Override public void unbind(T target) {
    target.wrapLayout = null;
  }
}
