/*
 * Binds the five views declared in DynamicReportActivity to their resource ids and clears them
 * again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class DynamicReportActivity$$ViewBinder<T extends DynamicReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field if the id is absent from the layout,
   * and castView checks the view's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = (EditText) finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = (TextView) finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (ScrollView) finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.edReplay = null;
    target.tvNum = null;
    target.tvSumbit = null;
    target.parent = null;
  }
}
