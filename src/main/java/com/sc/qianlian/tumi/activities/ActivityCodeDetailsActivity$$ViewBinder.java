/*
 * Fills the activity's recycle and parent fields from the views with those ids when
 * ButterKnife.bind runs, casting each to its field type, and nulls both on unbind so the activity
 * no longer holds them. A missing id makes findRequiredView fail naming the field.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ActivityCodeDetailsActivity$$ViewBinder<T extends ActivityCodeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.parent = null;
  }
}
