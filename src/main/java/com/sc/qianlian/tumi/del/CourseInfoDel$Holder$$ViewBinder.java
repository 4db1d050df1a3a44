/*
 * Wires CourseInfoDel.Holder's nine view fields to the views of its row layout, and clears them
 * again. bind looks up each id through the ButterKnife finder and casts the result to the field's
 * declared type. unbind nulls the same nine fields, so the holder stops referencing views once
 * unbound. bind must have run before Holder.bindView touches any field.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CourseInfoDel$Holder$$ViewBinder<T extends CourseInfoDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source; the
    // quoted field name is used only in that failure message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.iv_bi, "field 'ivBi'");
    target.ivBi = finder.castView(view, R.id.iv_bi, "field 'ivBi'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.ll_songbi, "field 'llSongbi'");
    target.llSongbi = finder.castView(view, R.id.ll_songbi, "field 'llSongbi'");
    view = finder.findRequiredView(source, R.id.iv_server, "field 'ivServer'");
    target.ivServer = finder.castView(view, R.id.iv_server, "field 'ivServer'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    view = finder.findRequiredView(source, R.id.ll_server, "field 'llServer'");
    target.llServer = finder.castView(view, R.id.ll_server, "field 'llServer'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind set them; any holder code that uses them afterwards
    // throws NullPointerException.
    target.tvName = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.ivBi = null;
    target.tvSign = null;
    target.llSongbi = null;
    target.ivServer = null;
    target.tvServer = null;
    target.llServer = null;
  }
}
