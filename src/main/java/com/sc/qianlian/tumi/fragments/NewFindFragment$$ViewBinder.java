/*
 * Binds the top bar, tab strip, action button and pager of the find page layout to the matching
 * fields of a NewFindFragment. bind looks each view up by id as a required view and casts it to
 * the field's type, so a missing id or a view of the wrong type fails at bind time. unbind sets
 * the same four fields back to null when the fragment's view goes away.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class NewFindFragment$$ViewBinder<T extends NewFindFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,R.id.ll_top_bar,"field 'llTopBar'");
        target.llTopBar=(LinearLayout)finder.castView(view,R.id.ll_top_bar,"field 'llTopBar'");

        view = (View) finder.findRequiredView(source,R.id.tl_navigation,"field 'tlNavigation'");
        target.tlNavigation=(TabLayout)finder.castView(view,R.id.tl_navigation,"field 'tlNavigation'");

        view = (View) finder.findRequiredView(source,R.id.iv_btn,"field 'ivBtn'");
        target.ivBtn=(ImageView)finder.castView(view,R.id.iv_btn,"field 'ivBtn'");

        view = (View) finder.findRequiredView(source,R.id.pager,"field 'pager'");
        // The pager is cast to the custom MyViewPager type, so the layout must declare that widget
        // for this id.
        target.pager=(MyViewPager)finder.castView(view,R.id.pager,"field 'pager'");
    }

    @Override
    public void unbind(T target) {
        target.llTopBar=null;
        target.tlNavigation=null;
        target.ivBtn=null;
        target.pager=null;
    }
}
