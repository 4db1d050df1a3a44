/*
 * Connects PostArticleActivity's annotated fields to views in its layout. bind looks up each id,
 * casts the view to the field's type and stores it on the target. unbind sets the same three
 * fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class PostArticleActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.PostArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.ed_url, "field 'edUrl'");
    target.edUrl = (EditText) finder.castView(view, R.id.ed_url, "field 'edUrl'");
    view = (View) finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = (EditText) finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (ScrollView) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.edUrl = null;
    target.edReplay = null;
    target.parent = null;
  }
}
