/*
 * Binds the grid_image view of a CommentsImgDel.Holder. bind looks up R.id.grid_image in the
 * source and casts it to NineGridImageView, failing with the quoted field name if the view is
 * absent or of another type. unbind clears the field.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.sc.qianlian.tumi.R;

public class CommentsImgDel$Holder$$ViewBinder<T extends CommentsImgDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_image, "field 'grid_image'");
    target.grid_image = (NineGridImageView) finder.castView(view, R.id.grid_image, "field 'grid_image'");
  }

  @Override public void unbind(T target) {
    target.grid_image = null;
  }
}
