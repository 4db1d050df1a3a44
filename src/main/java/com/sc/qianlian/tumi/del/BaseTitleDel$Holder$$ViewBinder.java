/*
 * Looks up tv_name and tv_all in the row, stores them in a BaseTitleDel.Holder, and clears both on
 * unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class BaseTitleDel$Holder$$ViewBinder<T extends BaseTitleDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required: if the row layout lacks either one, the lookup fails with a message
    // naming the field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tvAll = null;
  }
}
