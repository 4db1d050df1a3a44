/*
 * Fills OldZeroPriceSkillListActivity's showView, recycle and refreshLayout from the required
 * views show_view, recycle and refresh_layout, and sets all three back to null on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OldZeroPriceSkillListActivity$$ViewBinder<T extends OldZeroPriceSkillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned without castView.
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null releases the views from the activity after unbinding.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
