/*
 * Connects ClassVideoAlbumActivity's annotated view fields to the views with matching ids, and
 * clears them again. bind looks up each id under the source with findRequiredView, whose text
 * names the field in its failure message. It then casts the view to the field's type with
 * castView, except showView, which is a plain View and is assigned directly. unbind nulls the same
 * eight fields, so the activity keeps no view references afterwards.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ClassVideoAlbumActivity$$ViewBinder<T extends ClassVideoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    target.rlHot = finder.castView(view, R.id.rl_hot, "field 'rlHot'");
    view = finder.findRequiredView(source, R.id.rl_new, "field 'rlNew'");
    target.rlNew = finder.castView(view, R.id.rl_new, "field 'rlNew'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rl_prcie, "field 'rlPrcie'");
    target.rlPrcie = finder.castView(view, R.id.rl_prcie, "field 'rlPrcie'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  /**
   * The fields set here must stay non-private in the activity, because this class assigns them
   * directly.
   */
  @Override public void unbind(T target) {
    target.rlHot = null;
    target.rlNew = null;
    target.tvPrice = null;
    target.rlPrcie = null;
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.llSearch = null;
  }
}
