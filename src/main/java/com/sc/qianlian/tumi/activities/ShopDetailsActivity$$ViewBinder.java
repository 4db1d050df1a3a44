/*
 * Connects the shop screen's views to the activity's fields and to its click handler. bind looks
 * up each layout id in the source through the Finder, casts the view to the field's type and
 * stores it on the target. For seven clickable containers it also installs a listener that
 * forwards the tapped view to onViewClicked. unbind sets the same twenty-one fields back to null.
 * bind must run before any of these fields is read. Each lookup's description string names the
 * field, and where one view also takes clicks, the handler method too.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    // No castView here, because the showView field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    // This description names both the field and onViewClicked because one view serves both, and
    // the same view variable then receives its listener below.
    view = finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic' and method 'onViewClicked'");
    target.rvDynamic = finder.castView(view, R.id.rv_dynamic, "field 'rvDynamic'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been let through on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in bind calls the same onViewClicked, which switches on the view id to
        // tell the seven containers apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tvClassify'");
    target.tvClassify = finder.castView(view, R.id.tv_classify, "field 'tvClassify'");
    view = finder.findRequiredView(source, R.id.rv_classify, "field 'rvClassify' and method 'onViewClicked'");
    target.rvClassify = finder.castView(view, R.id.rv_classify, "field 'rvClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_im, "field 'tvIm'");
    target.tvIm = finder.castView(view, R.id.tv_im, "field 'tvIm'");
    view = finder.findRequiredView(source, R.id.rv_im, "field 'rvIm' and method 'onViewClicked'");
    target.rvIm = finder.castView(view, R.id.rv_im, "field 'rvIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'");
    target.bottombar = finder.castView(view, R.id.bottombar, "field 'bottombar'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.mtv_comprehensive, "field 'mtvComprehensive'");
    target.mtvComprehensive = finder.castView(view, R.id.mtv_comprehensive, "field 'mtvComprehensive'");
    // The four mrl containers form the floating sort bar; their clicks change the activity's sort
    // fields and reload the list.
    view = finder.findRequiredView(source, R.id.mrl_comprehensive, "field 'mrlComprehensive' and method 'onViewClicked'");
    target.mrlComprehensive = finder.castView(view, R.id.mrl_comprehensive, "field 'mrlComprehensive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mtv_upnew, "field 'mtvUpnew'");
    target.mtvUpnew = finder.castView(view, R.id.mtv_upnew, "field 'mtvUpnew'");
    view = finder.findRequiredView(source, R.id.mrl_upnew, "field 'mrlUpnew' and method 'onViewClicked'");
    target.mrlUpnew = finder.castView(view, R.id.mrl_upnew, "field 'mrlUpnew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mtv_sales, "field 'mtvSales'");
    target.mtvSales = finder.castView(view, R.id.mtv_sales, "field 'mtvSales'");
    view = finder.findRequiredView(source, R.id.mrl_sales, "field 'mrlSales' and method 'onViewClicked'");
    target.mrlSales = finder.castView(view, R.id.mrl_sales, "field 'mrlSales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mtv_price, "field 'mtvPrice'");
    target.mtvPrice = finder.castView(view, R.id.mtv_price, "field 'mtvPrice'");
    view = finder.findRequiredView(source, R.id.mrl_price, "field 'mrlPrice' and method 'onViewClicked'");
    target.mrlPrice = finder.castView(view, R.id.mrl_price, "field 'mrlPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSearch is bound without a listener; the activity only toggles its visibility while the
    // list scrolls.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  /**
   * Nulls every field assigned in bind, so after this call the activity holds no references to
   * these views and any later access to them would throw.
   */
  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.tvDynamic = null;
    target.rvDynamic = null;
    target.tvClassify = null;
    target.rvClassify = null;
    target.tvIm = null;
    target.rvIm = null;
    target.bottombar = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.mtvComprehensive = null;
    target.mrlComprehensive = null;
    target.mtvUpnew = null;
    target.mrlUpnew = null;
    target.mtvSales = null;
    target.mrlSales = null;
    target.mtvPrice = null;
    target.mrlPrice = null;
    target.llSearch = null;
  }
}
