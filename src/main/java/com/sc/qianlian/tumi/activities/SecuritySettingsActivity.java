/*
 * Security settings page whose only action opens UpBindingPhoneActivity with type 1 when the rv_2
 * row is tapped; initView sets a back icon, the title and the back handling.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;

/**
 * 安全设置
 */
public class SecuritySettingsActivity extends BaseActivity {


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_security_setting);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    setLlLeft(R.mipmap.icon_black_back, "");
    setTitle("安全设置");
    setBack();
  }

  @OnClick(R.id.rv_2)
  public void onViewClicked(View view) {

    switch (view.getId()) {

      case R.id.rv_2:
        // context comes from BaseActivity, since this class declares no such field.
        Intent intent = new Intent(context, UpBindingPhoneActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
        break;
    }
  }
}
