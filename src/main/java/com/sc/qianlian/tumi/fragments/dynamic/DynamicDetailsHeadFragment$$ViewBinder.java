/*
 * Binds the views of the post detail head layout to the fragment's fields and clears them again.
 * bind looks up each of seventeen ids in the source through the finder and then casts the view to
 * the field's type before assigning it. unbind sets the same seventeen fields back to null. The
 * fragment checks one of these fields for null to tell whether its view still exists.
 */
package com.sc.qianlian.tumi.fragments.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.sc.qianlian.tumi.R;

/**
 * Binder for DynamicDetailsHeadFragment, whose bound fields are package-visible so this class can
 * assign them directly.
 */
public class DynamicDetailsHeadFragment$$ViewBinder<T extends DynamicDetailsHeadFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description if the
     * layout lacks that id. castView then fails with the same description if the view's type does
     * not match the field. One missing or mistyped view stops the whole bind, so the layout and
     * the field list must change together.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch reference reused for every lookup. Only the cast result is kept, in the target's
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_work_type, "field 'tvWorkType'");
        target.tvWorkType = finder.castView(view, R.id.tv_work_type, "field 'tvWorkType'");
        view = finder.findRequiredView(source, R.id.tv_out_care, "field 'tvOutCare'");
        target.tvOutCare = finder.castView(view, R.id.tv_out_care, "field 'tvOutCare'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
        target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_url_img, "field 'ivUrlImg'");
        target.ivUrlImg = finder.castView(view, R.id.iv_url_img, "field 'ivUrlImg'");
        view = finder.findRequiredView(source, R.id.tv_url_content, "field 'tvUrlContent'");
        target.tvUrlContent = finder.castView(view, R.id.tv_url_content, "field 'tvUrlContent'");
        view = finder.findRequiredView(source, R.id.rl_url, "field 'rlUrl'");
        target.rlUrl = finder.castView(view, R.id.rl_url, "field 'rlUrl'");
        // The rv_video id must be a RelativeLayout in the layout, because the field is declared as
        // one and the fragment adds child views to it.
        view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
        target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
        view = finder.findRequiredView(source, R.id.grid_image, "field 'gridImage'");
        target.gridImage = finder.castView(view, R.id.grid_image, "field 'gridImage'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
        target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
        view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
        target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.single_img, "field 'singleImg'");
        target.singleImg = finder.castView(view, R.id.single_img, "field 'singleImg'");
    }

    /**
     * Nulls every bound field, so the fragment holds no views after unbind. Callers test ivHead
     * for null to detect this state.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvName = null;
        target.tvWorkType = null;
        target.tvOutCare = null;
        target.ivMore = null;
        target.tvCircle = null;
        target.tvContent = null;
        target.ivUrlImg = null;
        target.tvUrlContent = null;
        target.rlUrl = null;
        target.rvVideo = null;
        target.gridImage = null;
        target.tvTime = null;
        target.tvDel = null;
        target.tvZan = null;
        target.ivComment = null;
        target.singleImg = null;
    }
}
