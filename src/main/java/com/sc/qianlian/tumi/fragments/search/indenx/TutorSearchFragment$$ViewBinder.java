/*
 * Binds the views of a tutor search layout to the fragment's fields, attaches click handlers, and
 * later clears those fields again. bind looks up each required id in the source view, casts it to
 * the field's declared type and assigns it. The four filter rows and the search row all send their
 * clicks to the fragment's single onViewClicked, which tells them apart by view id. unbind sets
 * every field that bind assigned back to null.
 */
package com.sc.qianlian.tumi.fragments.search.indenx;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * The type bound lets this binder serve the fragment or any subclass of it. It writes the target's
 * fields directly, and those fields have no access modifier, so the binder has to sit in the
 * fragment's package.
 */
public class TutorSearchFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.search.indenx.TutorSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is missing from
        // the layout. Binding therefore stops at that point instead of leaving a null field
        // behind.
        view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
        // castView converts the found view to the type of the field being assigned, here a
        // TextView. If the view has another type, it reports the same quoted description.
        target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
        view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
        target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
        view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
        target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
        // The debouncing wrapper drops a second tap that lands before the first one has been
        // handled, so a double tap does not trigger a second refresh.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                // clicked is the row itself, so onViewClicked branches on its getId() to decide
                // which filter was tapped.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'");
        target.tvChoose2 = finder.castView(view, R.id.tv_choose2, "field 'tvChoose2'");
        view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
        target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
        view = finder.findRequiredView(source, R.id.ll_choose2, "field 'llChoose2' and method 'onViewClicked'");
        target.llChoose2 = finder.castView(view, R.id.ll_choose2, "field 'llChoose2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'");
        target.tvChoose3 = finder.castView(view, R.id.tv_choose3, "field 'tvChoose3'");
        view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
        target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
        view = finder.findRequiredView(source, R.id.ll_choose3, "field 'llChoose3' and method 'onViewClicked'");
        target.llChoose3 = finder.castView(view, R.id.ll_choose3, "field 'llChoose3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose4, "field 'tvChoose4'");
        target.tvChoose4 = finder.castView(view, R.id.tv_choose4, "field 'tvChoose4'");
        view = finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'");
        target.ivChoose4 = finder.castView(view, R.id.iv_choose4, "field 'ivChoose4'");
        view = finder.findRequiredView(source, R.id.ll_choose4, "field 'llChoose4' and method 'onViewClicked'");
        target.llChoose4 = finder.castView(view, R.id.ll_choose4, "field 'llChoose4'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
        target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        // The list, the refresh container and the root layout get no click handlers. The fragment
        // uses the root layout as the anchor for its category popup.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the old view tree. The fragment reaches this method through
        // ButterKnife.unbind in onDestroyView, and after that its view fields stay null until the
        // next bind.
        target.tvChoose1 = null;
        target.ivChoose1 = null;
        target.llChoose1 = null;
        target.tvChoose2 = null;
        target.ivChoose2 = null;
        target.llChoose2 = null;
        target.tvChoose3 = null;
        target.ivChoose3 = null;
        target.llChoose3 = null;
        target.tvChoose4 = null;
        target.ivChoose4 = null;
        target.llChoose4 = null;
        target.llSerachLl = null;
        target.recycle = null;
        target.refreshLayout = null;
        target.parent = null;
    }
}
