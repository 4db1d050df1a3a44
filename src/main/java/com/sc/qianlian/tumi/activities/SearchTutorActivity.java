/*
 * Hosts a category screen under the shared search title bar. It reads type, classify and
 * search_str from the launch intent, closes with a toast when type is missing, and for type 1 adds
 * AllMenuByIndexFragmnet for the given classify into the frame container.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.fragments.AllMenuByIndexFragmnet;
import com.sc.qianlian.tumi.utils.NToast;

public class SearchTutorActivity extends BaseActivity {
  @Bind(R.id.frame)
  FrameLayout frame;

  private int type; //1、一级分类搜索
  private int classify;//一级分类id
  private String search_str;//搜索框内容

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    type = getIntent().getIntExtra("type", -1);
    classify = getIntent().getIntExtra("classify", -1);
    search_str = getIntent().getStringExtra("search_str");

    // finish only marks the screen for closing, so the toast and the return still run, and the
    // return skips all title bar setup.
    if (type == -1) {
      finish();
      NToast.show("参数错误！");
      return;
    }

    setLlLeft(R.mipmap.icon_black_back, "");
    getTv_Left().setVisibility(View.GONE);
    isShowSearchEdt(true, this);
    isShowRight(true);
    setllTitlebarParent(Color.WHITE);
    isShowTitleLine(false);
    setBack();
    // Only type 1 gets content; any other type leaves the frame empty below the title bar.
    if (type == 1) {
      //全部一级分类展示
      getSupportFragmentManager().beginTransaction().add(R.id.frame, AllMenuByIndexFragmnet.create(classify)).commit();
    }
  }
}
