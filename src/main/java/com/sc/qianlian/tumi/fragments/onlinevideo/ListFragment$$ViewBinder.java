/*
 * Connects the three view fields of ListFragment to views looked up by id in the given source, and
 * sets them back to null on unbind. bind must run before the fragment uses those fields.
 */
package com.sc.qianlian.tumi.fragments.onlinevideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图控件绑定器
 */
public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * 视图控件绑定方法
     *
     * @param finder
     * @param target
     * @param source
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.showView = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        // castView turns the required view into the field's declared type. The quoted text names
        // the field for the error raised when the view is absent.
        target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * 控件卸载方法
     *
     * @param target
     */
    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }

}
