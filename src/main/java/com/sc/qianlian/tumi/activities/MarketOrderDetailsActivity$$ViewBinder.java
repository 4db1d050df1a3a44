/*
 * Connects the seven @Bind fields of MarketOrderDetailsActivity to their views by resource id and
 * sets them back to null on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketOrderDetailsActivity$$ViewBinder<T extends MarketOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to its declared type; the string
   * names the field for the error raised when a view is missing.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1'");
    target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'");
    view = finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2'");
    target.tvBtn2 = finder.castView(view, R.id.tv_btn2, "field 'tvBtn2'");
    view = finder.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3'");
    target.tvBtn3 = finder.castView(view, R.id.tv_btn3, "field 'tvBtn3'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Sets every bound field to null again; the activity reaches this from ButterKnife.unbind in
   * onDestroy.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvBtn3 = null;
    target.rlBottom = null;
    target.parent = null;
  }
}
