/*
 * Binds CommentFragment's title text, list and refresh layout from the inflated view, casting each
 * to its field type; unbind nulls all three, and CommentFragment reaches it through
 * ButterKnife.unbind in onDestroyView.
 */
package com.sc.qianlian.tumi.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.video.CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the fragment's
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
