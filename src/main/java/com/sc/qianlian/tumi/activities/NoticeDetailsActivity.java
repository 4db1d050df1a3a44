/*
 * Shows a notice: the Intent extra "content" fills the tv_str text view, the "title" extra becomes
 * the title-bar text, and the bar gets a back button and no divider line.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;

public class NoticeDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_str)
    TextView tvStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        // Must run before tvStr is used, or the field is still null.
        ButterKnife.bind(this);
        tvStr.setText(getIntent().getStringExtra("content"));
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        isShowTitleLine(false);
    }
}
