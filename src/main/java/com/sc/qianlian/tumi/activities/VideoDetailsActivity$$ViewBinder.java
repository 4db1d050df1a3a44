/*
 * Fills and clears the view fields of VideoDetailsActivity for ButterKnife: bind looks up each
 * view by id and casts it into the matching field, and unbind sets every field back to null.
 * ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy run these.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
        view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
        target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");
        view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
        target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
        view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
        target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
        view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
        target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
        target.ivImg = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.llNull = null;
        target.llBar2 = null;
        target.ivBack2 = null;
        target.ivRight2 = null;
    }
}
