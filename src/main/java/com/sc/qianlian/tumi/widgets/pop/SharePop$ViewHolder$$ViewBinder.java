/*
 * Fills and clears the view fields of SharePop.ViewHolder from a layout through ButterKnife's
 * Finder. bind looks up each id in source, in the same order the fields are declared, and stores
 * the result in the target. unbind sets the same seventeen fields back to null. The two methods
 * must stay in step: a field added to only one of them is either never set or keeps its view after
 * unbinding.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SharePop$ViewHolder$$ViewBinder<T extends SharePop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes every listed id mandatory: if source has no view with that id,
    // binding stops with an error that quotes the description string. A layout change that drops
    // one of these ids therefore breaks the popup when the holder is built, not later when the
    // field is used.
    view = finder.findRequiredView(source, R.id.ll_share_1, "field 'llShare1'");
    // castView converts the found view to the field's declared type, here LinearLayout, inferred
    // from the assignment target; a view of another type under this id fails at this point with
    // the same description.
    target.llShare1 = finder.castView(view, R.id.ll_share_1, "field 'llShare1'");
    view = finder.findRequiredView(source, R.id.ll_share_2, "field 'llShare2'");
    target.llShare2 = finder.castView(view, R.id.ll_share_2, "field 'llShare2'");
    view = finder.findRequiredView(source, R.id.ll_share_3, "field 'llShare3'");
    target.llShare3 = finder.castView(view, R.id.ll_share_3, "field 'llShare3'");
    view = finder.findRequiredView(source, R.id.ll_share_4, "field 'llShare4'");
    target.llShare4 = finder.castView(view, R.id.ll_share_4, "field 'llShare4'");
    view = finder.findRequiredView(source, R.id.ll_share_5, "field 'llShare5'");
    target.llShare5 = finder.castView(view, R.id.ll_share_5, "field 'llShare5'");
    view = finder.findRequiredView(source, R.id.ll_share_6, "field 'llShare6'");
    target.llShare6 = finder.castView(view, R.id.ll_share_6, "field 'llShare6'");
    view = finder.findRequiredView(source, R.id.ll_share_7, "field 'llShare7'");
    target.llShare7 = finder.castView(view, R.id.ll_share_7, "field 'llShare7'");
    view = finder.findRequiredView(source, R.id.ll_share_8, "field 'llShare8'");
    target.llShare8 = finder.castView(view, R.id.ll_share_8, "field 'llShare8'");
    view = finder.findRequiredView(source, R.id.tv_ctr1, "field 'tvCtr1'");
    target.tvCtr1 = finder.castView(view, R.id.tv_ctr1, "field 'tvCtr1'");
    view = finder.findRequiredView(source, R.id.ll_ctr_1, "field 'llCtr1'");
    target.llCtr1 = finder.castView(view, R.id.ll_ctr_1, "field 'llCtr1'");
    view = finder.findRequiredView(source, R.id.tv_ctr2, "field 'tvCtr2'");
    target.tvCtr2 = finder.castView(view, R.id.tv_ctr2, "field 'tvCtr2'");
    view = finder.findRequiredView(source, R.id.ll_ctr_2, "field 'llCtr2'");
    target.llCtr2 = finder.castView(view, R.id.ll_ctr_2, "field 'llCtr2'");
    view = finder.findRequiredView(source, R.id.tv_ctr3, "field 'tvCtr3'");
    target.tvCtr3 = finder.castView(view, R.id.tv_ctr3, "field 'tvCtr3'");
    view = finder.findRequiredView(source, R.id.ll_ctr_3, "field 'llCtr3'");
    target.llCtr3 = finder.castView(view, R.id.ll_ctr_3, "field 'llCtr3'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
    view = finder.findRequiredView(source, R.id.hs_ctr, "field 'hs_ctr'");
    target.hs_ctr = finder.castView(view, R.id.hs_ctr, "field 'hs_ctr'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    // ll_line is declared as a plain View, so the found view is stored without a cast.
    target.ll_line = view;
  }

  /**
   * Dropping the references lets the inflated views be released. After this call every field is
   * null, so the holder must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.llShare1 = null;
    target.llShare2 = null;
    target.llShare3 = null;
    target.llShare4 = null;
    target.llShare5 = null;
    target.llShare6 = null;
    target.llShare7 = null;
    target.llShare8 = null;
    target.tvCtr1 = null;
    target.llCtr1 = null;
    target.tvCtr2 = null;
    target.llCtr2 = null;
    target.tvCtr3 = null;
    target.llCtr3 = null;
    target.llClose = null;
    target.hs_ctr = null;
    target.ll_line = null;
  }
}
