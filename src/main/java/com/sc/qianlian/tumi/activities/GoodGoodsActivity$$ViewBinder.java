/*
 * Fills the view fields of a GoodGoodsActivity. For each field, it finds the required view by its
 * layout id and casts it to the field's declared type. unbind sets every field back to null, so
 * the views are not held after unbinding. The id and field-name pairs here must match the @Bind
 * annotations in the activity.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class GoodGoodsActivity$$ViewBinder<T extends GoodGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = (RelativeLayout) finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand'");
    target.ivExpand = (ImageView) finder.castView(view, R.id.iv_expand, "field 'ivExpand'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.tvRefresh = null;
    target.llErro = null;
    target.loadErroView = null;
    target.tablayout = null;
    target.ivExpand = null;
    target.pager = null;
  }
}
