/*
 * Finds the RecyclerView with id recycle in a MineMenuFragment's view, casts it and assigns the
 * fragment's recycle field; unbind sets that field back to null.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MineMenuFragment$$ViewBinder<T extends MineMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
  }

  @Override public void unbind(T target) {
    target.recycle = null;
  }
}
