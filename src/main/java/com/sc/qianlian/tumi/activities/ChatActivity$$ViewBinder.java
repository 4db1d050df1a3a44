/*
 * Binds ChatActivity's annotated view fields: bind looks up each layout id in the source, requires
 * the view to exist and casts it to the field's type, while unbind sets the same fields back to
 * null. ButterKnife.bind in onCreate runs the first method, and ButterKnife.unbind in onDestroy
 * runs the second.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.AudioRecorderButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declared generic over ChatActivity, so the same binder also fills these fields for subclasses of
 * the activity.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // identifies which binding failed in the error message.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    // castView converts the found view to the field's declared type and reports the same field
    // name if the view's class does not match.
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.ed_msg, "field 'edMsg'");
    target.edMsg = finder.castView(view, R.id.ed_msg, "field 'edMsg'");
    view = finder.findRequiredView(source, R.id.bt_voice, "field 'btVoice'");
    target.btVoice = finder.castView(view, R.id.bt_voice, "field 'btVoice'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji'");
    target.ivEmoji = finder.castView(view, R.id.iv_emoji, "field 'ivEmoji'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.ll_ctrl, "field 'llCtrl'");
    target.llCtrl = finder.castView(view, R.id.ll_ctrl, "field 'llCtrl'");
    view = finder.findRequiredView(source, R.id.ll_camara, "field 'llCamara'");
    target.llCamara = finder.castView(view, R.id.ll_camara, "field 'llCamara'");
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_in_shop, "field 'tvInShop'");
    target.tvInShop = finder.castView(view, R.id.tv_in_shop, "field 'tvInShop'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.ll_rootPanel, "field 'llRootPanel'");
    target.llRootPanel = finder.castView(view, R.id.ll_rootPanel, "field 'llRootPanel'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.rl_login_view, "field 'rlLoginView'");
    target.rlLoginView = finder.castView(view, R.id.rl_login_view, "field 'rlLoginView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so after onDestroy the activity no longer keeps
    // references into its view hierarchy.
    target.recycle = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.edMsg = null;
    target.btVoice = null;
    target.rlContent = null;
    target.ivEmoji = null;
    target.ivAdd = null;
    target.llCtrl = null;
    target.llCamara = null;
    target.llPhoto = null;
    target.llAddress = null;
    target.rlMore = null;
    target.tvSend = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvInShop = null;
    target.parent = null;
    target.llRootPanel = null;
    target.llContent = null;
    target.rlLoginView = null;
  }
}
