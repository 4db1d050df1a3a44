/*
 * Binds ActivityOrderSearchActivity's list, refresh layout, name label and show_view to their
 * views by id, and clears them on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityOrderSearchActivity$$ViewBinder<T extends ActivityOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // show_view is used as a plain View, so no cast step is needed.
    target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // findRequiredView fails if the id is not in the layout. The quoted field name goes into that
    // error, and castView checks the view's type.
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the views held by the activity after unbind.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.tvName = null;
  }
}
