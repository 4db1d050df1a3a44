/*
 * Connects a MarketEvaluteFragment to its layout: bind looks up show_view, the RecyclerView
 * recycle and the SmartRefreshLayout refresh_layout in source and stores them in the target's
 * fields, and unbind sets all three back to null.
 */
package com.sc.qianlian.tumi.fragments.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketEvaluteFragment$$ViewBinder<T extends MarketEvaluteFragment> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
		target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
		target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields lets the fragment spot a destroyed view with a null check, as its
		// request callbacks do on refreshLayout.
		target.showView = null;
		target.recycle = null;
		target.refreshLayout = null;

	}
}
