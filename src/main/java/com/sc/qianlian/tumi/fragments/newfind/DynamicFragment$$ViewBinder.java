/*
 * Binds DynamicFragment's top bar, tab strip and pager by id from the layout source, casting each
 * required view to its field type. unbind sets the three fields to null, so the fragment keeps no
 * views after its view is destroyed.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
    public DynamicFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.llTopBar = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_top_bar, "field 'llTopBar'"), R.id.ll_top_bar, "field 'llTopBar'");
        target.tablayout = (TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
        target.pager = (MyViewPager)finder.castView((View)finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    }

    /**
     * ButterKnife.unbind calls this from the fragment's onDestroyView.
     */
    public void unbind(T target) {
        target.llTopBar = null;
        target.tablayout = null;
        target.pager = null;
    }
}
