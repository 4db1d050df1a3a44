/*
 * Fills the seven view fields of MibOrderDetailsActivity from the view tree and clears them again.
 * bind looks each id up in source through the finder's required-view lookup, casts the result to
 * the field's type and assigns it on target. unbind nulls the same fields. bind must run before
 * the activity uses recycle, refreshLayout or the bottom buttons.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MibOrderDetailsActivity$$ViewBinder<T extends MibOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line pairs one resource id with one field, passing the field's description to both the
    // lookup and the cast.
    target.recycle = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.tvBtn1 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1'"), R.id.tv_btn1, "field 'tvBtn1'");
    target.tvBtn2 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2'"), R.id.tv_btn2, "field 'tvBtn2'");
    target.tvBtn3 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3'"), R.id.tv_btn3, "field 'tvBtn3'");
    target.rlBottom = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    target.parent = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind set, in the same order.
    target.recycle = null;
    target.refreshLayout = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvBtn3 = null;
    target.rlBottom = null;
    target.parent = null;
  }
}
