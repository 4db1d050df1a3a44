/*
 * Lets the user enter a link and a text body and publish them as an article. initView styles the
 * inherited title bar and wires its right button. That button checks that the body is not empty
 * before calling post. post sends both fields through ApiManager.postArticle and, on success,
 * closes every activity except the main one, sends an EventBus event and finishes this screen.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class PostArticleActivity extends BaseActivity {

  /**
   * The three views below are filled in by ButterKnife.bind in onCreate and are null before that
   * call.
   */
  @Bind(R.id.ed_url) EditText edUrl;
  @Bind(R.id.ed_replay) EditText edReplay;
  @Bind(R.id.parent) ScrollView parent;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_article);
    // Binding must follow setContentView, because the views are looked up in the layout that was
    // just inflated, and initView needs them.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    setLlLeft(-1, "取消");
    setBack();
    setTitle("发布预览");
    setLlRight("发布", -1, -1);
    setllTitlebarParent(Color.WHITE);
    isShowTitleLine(false);
    // Padding of 20dp left and right and 7dp top and bottom, with the rounded green background
    // below, turns the right text into a pill-shaped button.
    tvRight.setPadding(ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7), ScreenUtil.dp2px(this, 20),
      ScreenUtil.dp2px(this, 7));
    tvRight.setTextColor(getResources().getColor(R.color.white));
    tvRight.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
    tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    getTvRight().setOnClickListener(new OnMyClickListener() {
      @Override public void singleClick(View v2) {
        // Only the body is checked, so an empty link is still sent as an empty string.
        if (!TextUtils.isEmpty(edReplay.getText().toString())) post();else{
          showMessage("不能发布空信息的动态哦~！",null,null);
        }
      }
    });
  }

  private void post() {
    ApiManager.postArticle(edUrl.getText().toString(),edReplay.getText().toString(),new OnRequestSubscribe<BaseBean>() {
      @Override public void onSuccess(BaseBean response) {
        NToast.show(response.getMessage());
        // Closes the other screens first, then notifies subscribers, then closes this one.
        AppManager.finishExceptMainActivity();
        EventBusUtil.sendEvent(new Event<>(18944313));
        finish();
      }

      @Override public void onError(Exception e) {
        ExceptionUtil.parsingException(e,PostArticleActivity.this);
      }

      @Override public void onFinished() {
        LoadDialog.checkDialog();
      }
    });
  }
}
