/*
 * Connects each view field of ClassVideoDetailsActivity to its view in the inflated layout by
 * resource id, and clears those fields again. bind pairs a required lookup with a cast for every
 * field, so a missing id or a view of the wrong type fails right at binding time rather than later
 * on first use. unbind sets every field back to null, so views do not outlive the activity.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;
import com.sc.qianlian.tumi.widgets.MyViewPager;

/**
 * Looked up by ButterKnife.bind(this) in the activity's onCreate by its name suffix; the generic
 * bound admits the activity or any subclass of it.
 */
public class ClassVideoDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ClassVideoDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The same local view is reused for each pair of steps: it is found by id with a field
        // description for error messages, then cast and stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = finder.castView(view, R.id.show_view, "field 'showView'");
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
        target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
        target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
        view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
        target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
        target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind in onDestroy; it must list the same twelve fields as
        // bind, otherwise some views stay referenced.
        target.showView = null;
        target.videoView = null;
        target.tvInfoTitle = null;
        target.tvContent = null;
        target.tablayout = null;
        target.vpFragment = null;
        target.tvReplay = null;
        target.ivZan = null;
        target.llTag = null;
        target.llBottom = null;
        target.tvRefresh = null;
        target.loadErroView = null;
    }
}
