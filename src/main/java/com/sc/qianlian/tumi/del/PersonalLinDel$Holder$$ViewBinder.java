/*
 * Binds the two text views of PersonalLinDel.Holder, tv_title and tv_right, from the row layout
 * with ButterKnife. It does this before the holder's constructor writes the title, and unbind()
 * clears both fields.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class PersonalLinDel$Holder$$ViewBinder<T extends PersonalLinDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_right = null;
  }
}
