/*
 * Assigns ToDaySeckillActivity's six annotated view fields from its layout. Each view is looked up
 * by id, cast to the field's type and assigned. A missing id throws an error naming the field.
 * unbind nulls all six so the activity drops its view references, and both methods must change
 * whenever a bound field does.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ToDaySeckillActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ToDaySeckillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order follows field declaration order. A missing required view stops binding before the
   * later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand'");
    target.ivExpand = finder.castView(view, R.id.iv_expand, "field 'ivExpand'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tvRefresh = null;
    target.llErro = null;
    target.loadErroView = null;
    target.tablayout = null;
    target.ivExpand = null;
    target.pager = null;
  }
}
