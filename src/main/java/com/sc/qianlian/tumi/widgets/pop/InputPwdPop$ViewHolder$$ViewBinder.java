/*
 * Binds the four views of InputPwdPop.ViewHolder from the inflated layout by ID; bind fills each
 * field and unbind sets them back to null.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.tumi.R;

public class InputPwdPop$ViewHolder$$ViewBinder<T extends com.sc.qianlian.tumi.widgets.pop.InputPwdPop.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // Each lookup is required: findRequiredView fails with the quoted field name when the ID is
    // missing from the layout, and castView checks the view type, so a layout change reports which
    // field broke.
    holder.ivClose2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_close2, "field 'ivClose2'"), R.id.iv_close2, "field 'ivClose2'"));
    holder.pswView = ((GridPasswordView)finder.castView((View)finder.findRequiredView(source, R.id.pswView, "field 'pswView'"), R.id.pswView, "field 'pswView'"));
    holder.llPwd = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'"), R.id.ll_pwd, "field 'llPwd'"));
    holder.cardView = ((CardView)finder.castView((View)finder.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'"));
  }

  @Override
  public void unbind(T holder)
  {
    // Clears the same four fields that bind set, so the holder keeps no view references after
    // unbinding.
    holder.ivClose2 = null;
    holder.pswView = null;
    holder.llPwd = null;
    holder.cardView = null;
  }
}
