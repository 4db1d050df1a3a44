/*
 * On bind, assigns NoticeDetailsActivity.tvStr from the required view tv_str; on unbind, sets it
 * to null so the activity no longer holds the view.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NoticeDetailsActivity$$ViewBinder<T extends NoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_str, "field 'tvStr'");
    target.tvStr = finder.castView(view, R.id.tv_str, "field 'tvStr'");
  }

  @Override
  public void unbind(T target) {
    target.tvStr = null;
  }
}
