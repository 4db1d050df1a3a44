/*
 * Connects NewAllMenuByMarketActivity's four bound fields to their views by id, casting each view
 * to its field's type, and sets them back to null on unbind. findRequiredView fails with the
 * quoted field description when the layout lacks an id, so the layout must contain all four views.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewAllMenuByMarketActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewAllMenuByMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_menu, "field 'lvMenu'");
    target.lvMenu = finder.castView(view, R.id.lv_menu, "field 'lvMenu'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lvHome'");
    target.lvHome = finder.castView(view, R.id.lv_home, "field 'lvHome'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the old view tree after unbind.
    target.lvMenu = null;
    target.lvHome = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
