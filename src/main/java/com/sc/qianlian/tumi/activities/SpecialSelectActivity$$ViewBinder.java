/*
 * Connects the activity's fields to the views of its layout by id, and wires the four header tab
 * containers to onViewClicked; unbind clears those fields again. bind must run before any code
 * uses the fields, so the activity calls ButterKnife.bind right after setContentView. Every view
 * here is required, so a layout that lacks one of the ids fails at bind time rather than later.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed on any subclass of the activity. It assigns the package-visible fields directly, so those
 * fields cannot be private.
 */
public class SpecialSelectActivity$$ViewBinder<T extends SpecialSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.m_tv_choose1, "field 'mTvChoose1'");
    target.mTvChoose1 = finder.castView(view, R.id.m_tv_choose1, "field 'mTvChoose1'");
    view = finder.findRequiredView(source, R.id.m_iv_choose1, "field 'mIvChoose1'");
    target.mIvChoose1 = finder.castView(view, R.id.m_iv_choose1, "field 'mIvChoose1'");
    // The container also gets a DebouncingOnClickListener that passes the clicked view to
    // onViewClicked, which switches on its id; rapid repeat taps are filtered out before they
    // reach it.
    view = finder.findRequiredView(source, R.id.m_ll_choose1, "field 'mLlChoose1' and method 'onViewClicked'");
    target.mLlChoose1 = finder.castView(view, R.id.m_ll_choose1, "field 'mLlChoose1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.m_tv_choose2, "field 'mTvChoose2'");
    target.mTvChoose2 = finder.castView(view, R.id.m_tv_choose2, "field 'mTvChoose2'");
    view = finder.findRequiredView(source, R.id.m_iv_choose2, "field 'mIvChoose2'");
    target.mIvChoose2 = finder.castView(view, R.id.m_iv_choose2, "field 'mIvChoose2'");
    view = finder.findRequiredView(source, R.id.m_ll_choose2, "field 'mLlChoose2' and method 'onViewClicked'");
    target.mLlChoose2 = finder.castView(view, R.id.m_ll_choose2, "field 'mLlChoose2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.m_tv_choose3, "field 'mTvChoose3'");
    target.mTvChoose3 = finder.castView(view, R.id.m_tv_choose3, "field 'mTvChoose3'");
    view = finder.findRequiredView(source, R.id.m_iv_choose3, "field 'mIvChoose3'");
    target.mIvChoose3 = finder.castView(view, R.id.m_iv_choose3, "field 'mIvChoose3'");
    view = finder.findRequiredView(source, R.id.m_ll_choose3, "field 'mLlChoose3' and method 'onViewClicked'");
    target.mLlChoose3 = finder.castView(view, R.id.m_ll_choose3, "field 'mLlChoose3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.m_tv_choose4, "field 'mTvChoose4'");
    target.mTvChoose4 = finder.castView(view, R.id.m_tv_choose4, "field 'mTvChoose4'");
    view = finder.findRequiredView(source, R.id.m_iv_choose4, "field 'mIvChoose4'");
    target.mIvChoose4 = finder.castView(view, R.id.m_iv_choose4, "field 'mIvChoose4'");
    view = finder.findRequiredView(source, R.id.m_ll_choose4, "field 'mLlChoose4' and method 'onViewClicked'");
    target.mLlChoose4 = finder.castView(view, R.id.m_ll_choose4, "field 'mLlChoose4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pinned bar and parent are bound without listeners.
    view = finder.findRequiredView(source, R.id.m_ll_serach_ll, "field 'mLlSerachLl'");
    target.mLlSerachLl = finder.castView(view, R.id.m_ll_serach_ll, "field 'mLlSerachLl'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.mTvChoose1 = null;
    target.mIvChoose1 = null;
    target.mLlChoose1 = null;
    target.mTvChoose2 = null;
    target.mIvChoose2 = null;
    target.mLlChoose2 = null;
    target.mTvChoose3 = null;
    target.mIvChoose3 = null;
    target.mLlChoose3 = null;
    target.mTvChoose4 = null;
    target.mIvChoose4 = null;
    target.mLlChoose4 = null;
    target.mLlSerachLl = null;
    target.parent = null;
  }
}
