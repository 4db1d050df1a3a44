/*
 * Binds NewChatActivity's five annotated view fields. bind looks up each id in the source with
 * findRequiredView, which fails with the quoted field name when the view is absent, then casts the
 * view to the field's type. unbind sets the same fields back to null so the activity drops its
 * view references.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewChatActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_in_shop, "field 'tvInShop'");
    target.tvInShop = finder.castView(view, R.id.tv_in_shop, "field 'tvInShop'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.fr_container, "field 'frContainer'");
    target.frContainer = finder.castView(view, R.id.fr_container, "field 'frContainer'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.tvInShop = null;
    target.rlTop = null;
    target.frContainer = null;
  }
}
