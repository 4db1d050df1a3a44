/*
 * Connects NewShopDetailsActivity to its layout. bind looks up every annotated view by id, casts
 * it to the field's type and stores it on the target. The three sort layouts also get click
 * listeners that forward to the target's onViewClicked. unbind clears the same fields so the
 * activity no longer holds the views. bind must run after the activity's content view is set,
 * which the activity does in onCreate through ButterKnife.bind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The type parameter lets the same binder serve NewShopDetailsActivity or any subclass of it.
 */
public class NewShopDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is looked up as required, so a missing id fails while binding instead of
   * leaving a null field. The description string names the field, and for the sort layouts the
   * method as well, in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each value is used only until the next
    // assignment, except where a click listener is attached to it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    target.tvRenqiNum = finder.castView(view, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ctl_layout, "field 'ctlLayout'");
    target.ctlLayout = finder.castView(view, R.id.ctl_layout, "field 'ctlLayout'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.abl_bar, "field 'ablBar'");
    target.ablBar = finder.castView(view, R.id.abl_bar, "field 'ablBar'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.m_tv_choose1, "field 'mTvChoose1'");
    target.mTvChoose1 = finder.castView(view, R.id.m_tv_choose1, "field 'mTvChoose1'");
    view = finder.findRequiredView(source, R.id.m_iv_choose1, "field 'mIvChoose1'");
    target.mIvChoose1 = finder.castView(view, R.id.m_iv_choose1, "field 'mIvChoose1'");
    // This lookup serves both the field and the click method, which is why its description names
    // the field and onViewClicked together.
    view = finder.findRequiredView(source, R.id.m_ll_choose1, "field 'mLlChoose1' and method 'onViewClicked'");
    target.mLlChoose1 = finder.castView(view, R.id.m_ll_choose1, "field 'mLlChoose1'");
    // A debouncing listener passes only the first of several rapid taps to the activity, so one
    // tap cannot toggle a sort column twice. The clicked view is passed on, and onViewClicked
    // chooses the column by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.m_tv_choose2, "field 'mTvChoose2'");
    target.mTvChoose2 = finder.castView(view, R.id.m_tv_choose2, "field 'mTvChoose2'");
    view = finder.findRequiredView(source, R.id.m_iv_choose2, "field 'mIvChoose2'");
    target.mIvChoose2 = finder.castView(view, R.id.m_iv_choose2, "field 'mIvChoose2'");
    view = finder.findRequiredView(source, R.id.m_ll_choose2, "field 'mLlChoose2' and method 'onViewClicked'");
    target.mLlChoose2 = finder.castView(view, R.id.m_ll_choose2, "field 'mLlChoose2'");
    // Same forwarding for the second sort layout. Its id makes onViewClicked call refresh(1).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.m_tv_choose3, "field 'mTvChoose3'");
    target.mTvChoose3 = finder.castView(view, R.id.m_tv_choose3, "field 'mTvChoose3'");
    view = finder.findRequiredView(source, R.id.m_iv_choose3, "field 'mIvChoose3'");
    target.mIvChoose3 = finder.castView(view, R.id.m_iv_choose3, "field 'mIvChoose3'");
    view = finder.findRequiredView(source, R.id.m_ll_choose3, "field 'mLlChoose3' and method 'onViewClicked'");
    target.mLlChoose3 = finder.castView(view, R.id.m_ll_choose3, "field 'mLlChoose3'");
    // Same forwarding for the third sort layout. Its id makes onViewClicked call refresh(2).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The strip that the activity shows only on the first page and that ctrlSearch toggles.
    view = finder.findRequiredView(source, R.id.m_ll_serach_ll, "field 'mLlSerachLl'");
    target.mLlSerachLl = finder.castView(view, R.id.m_ll_serach_ll, "field 'mLlSerachLl'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view = finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic'");
    target.rvDynamic = finder.castView(view, R.id.rv_dynamic, "field 'rvDynamic'");
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tvClassify'");
    target.tvClassify = finder.castView(view, R.id.tv_classify, "field 'tvClassify'");
    view = finder.findRequiredView(source, R.id.rv_classify, "field 'rvClassify'");
    target.rvClassify = finder.castView(view, R.id.rv_classify, "field 'rvClassify'");
    view = finder.findRequiredView(source, R.id.tv_im, "field 'tvIm'");
    target.tvIm = finder.castView(view, R.id.tv_im, "field 'tvIm'");
    view = finder.findRequiredView(source, R.id.rv_im, "field 'rvIm'");
    target.rvIm = finder.castView(view, R.id.rv_im, "field 'rvIm'");
    view = finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'");
    target.bottombar = finder.castView(view, R.id.bottombar, "field 'bottombar'");
    // The container that the activity's QBadgeView attaches to, in order to show the cart count.
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
  }

  /**
   * Sets each bound field back to null. Click listeners already set on the views are left in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.ivBg = null;
    target.ivHead = null;
    target.tvTitle2 = null;
    target.tvRenqiNum = null;
    target.tvJoin = null;
    target.llInfo = null;
    target.rlContent = null;
    target.ivLeft2 = null;
    target.tvName2 = null;
    target.ivRight2 = null;
    target.toolbar = null;
    target.ctlLayout = null;
    target.rlSearch = null;
    target.tlNavigation = null;
    target.ablBar = null;
    target.vpFragment = null;
    target.mTvChoose1 = null;
    target.mIvChoose1 = null;
    target.mLlChoose1 = null;
    target.mTvChoose2 = null;
    target.mIvChoose2 = null;
    target.mLlChoose2 = null;
    target.mTvChoose3 = null;
    target.mIvChoose3 = null;
    target.mLlChoose3 = null;
    target.mLlSerachLl = null;
    target.tvDynamic = null;
    target.rvDynamic = null;
    target.tvClassify = null;
    target.rvClassify = null;
    target.tvIm = null;
    target.rvIm = null;
    target.bottombar = null;
    target.rlCar = null;
  }
}
