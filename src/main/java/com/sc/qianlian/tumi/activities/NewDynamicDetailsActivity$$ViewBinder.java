/*
 * Binds the seven annotated views of NewDynamicDetailsActivity. For each id, bind finds the view
 * in the source as a required view, naming the field in the failure message when the view is
 * absent, and casts it to the field's declared type. Every id must exist in the activity's layout,
 * because bind stops at the first missing one. unbind sets every bound field back to null, while
 * the unannotated id field is left untouched.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewDynamicDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewDynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
  }

  @Override
  public void unbind(T target) {
    target.tvRefresh = null;
    target.loadErroView = null;
    target.frame = null;
    target.llErro = null;
    target.tvReplay = null;
    target.ivZan = null;
    target.llTag = null;
  }
}
