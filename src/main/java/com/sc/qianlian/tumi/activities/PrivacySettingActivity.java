/*
 * Shows the current privacy choice on a settings screen and lets the user change it on a second
 * screen. On creation it binds the views, builds the title bar, wires the row click and fetches
 * the current setting with a type-0 privacy request. The reply is kept in bean, and its didset
 * value is shown in tvRight2. Tapping the row opens PrivacySettingDetailsActivity with request
 * code 101. A RESULT_OK reply carries the chosen text in the "text" extra, which is written back
 * into bean and the label.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.PrivacySettingBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;

public class PrivacySettingActivity extends BaseActivity {
    /**
     * Last setting returned by the server. getData fills it and onActivityResult writes into it
     * when a fetch has already succeeded.
     */
    private PrivacySettingBean bean;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right2)
    TextView tvRight2;
    @Bind(R.id.rv_parent)
    RelativeLayout rvParent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        // Binding has to happen before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("隐私设置");
        setBack();
        isShowTitleLine(false);

        rvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacySettingActivity.this, PrivacySettingDetailsActivity.class);
                // The same code 101 is checked in onActivityResult to recognise this screen's
                // reply.
                startActivityForResult(intent, 101);
            }
        });
        getData();
    }

    private void getData() {
        // Type 0 with empty text is the read form of the call, the same form the details screen
        // uses to load its options.
        ApiManager.privacySettings(0, "", new OnRequestSubscribe<BaseBean<PrivacySettingBean>>() {
            @Override
            public void onSuccess(BaseBean<PrivacySettingBean> baseBean) {
                bean = baseBean.getData();
                tvRight2.setText("" + bean.getDidset());
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies for other request codes, or cancelled ones, leave both bean and the label
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String text = data.getStringExtra("text");
            if (bean != null) {
                bean.setDidset(text);
            }
            tvRight2.setText("" + text);
        }
    }
}
