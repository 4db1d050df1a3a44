/*
 * Binds the banner field of a CourseDetailsBannerDel.Holder. bind looks up R.id.banner, casts it
 * to Banner and fails naming the field if the view is absent or of another type; unbind clears the
 * field.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.youth.banner.Banner;

public class CourseDetailsBannerDel$Holder$$ViewBinder<T extends CourseDetailsBannerDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (Banner) finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
