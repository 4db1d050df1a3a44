/*
 * Connects the fields of GetImgDialog.ViewHolder to the views of the share-card layout. bind looks
 * up twelve views by ID through the finder: the card container, the header row, the avatar, names,
 * price, product image, QR image, close and save controls, and the middle block. It requires each
 * view and casts it to the type of its field. unbind sets the same twelve fields back to null, so
 * a target released after unbind holds no view references. The order of the lookups has no effect,
 * because each lookup is independent.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class GetImgDialog$ViewHolder$$ViewBinder<T extends GetImgDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error naming the field if its ID is absent from the
     * source. The following castView call fails if the found view cannot be cast to the field's
     * declared type, for example CardView for main or LinearLayout for the two layout blocks.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
      target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
      view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
      target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
      view = finder.findRequiredView(source, R.id.main, "field 'main'");
      target.main = finder.castView(view, R.id.main, "field 'main'");
      view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
      target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
      target.ivGoodsImg = finder.castView(view, R.id.iv_goods_img, "field 'ivGoodsImg'");
      view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
      target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
      view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
      target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
      view = finder.findRequiredView(source, R.id.iv_ewm, "field 'ivEwm'");
      target.ivEwm = finder.castView(view, R.id.iv_ewm, "field 'ivEwm'");
      view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
      target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
      view = finder.findRequiredView(source, R.id.ll_min_card, "field 'll_min_card'");
      target.ll_min_card = finder.castView(view, R.id.ll_min_card, "field 'll_min_card'");
      view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
      target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    }

    /**
     * Clears the fields in the same set that bind filled, so any view left unassigned here would
     * stay referenced by the holder.
     */
    @Override public void unbind(T target) {
      target.ivImg = null;
      target.ivClose = null;
      target.main = null;
      target.ivHead = null;
      target.tvName = null;
      target.ivGoodsImg = null;
      target.tvGoodsName = null;
      target.tvPrice = null;
      target.ivEwm = null;
      target.tvSave = null;
      target.ll_min_card = null;
      target.ll_head = null;
    }
  }
