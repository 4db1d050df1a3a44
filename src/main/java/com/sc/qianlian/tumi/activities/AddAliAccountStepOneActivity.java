/*
 * Collects an account holder name and an account string, and lets the user move on only when both
 * are filled. Two TextWatchers recompute hasPepole and hasCode on every change and paint tvNext
 * green when both are true, gray otherwise. The next button passes the two texts as the "user" and
 * "account" extras to AddAliAccountStepTowActivity and closes this screen. If either field is
 * empty it shows a prompt instead.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class AddAliAccountStepOneActivity extends BaseActivity {


    @Bind(R.id.ed_pepole)
    EditText edPepole;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Both flags start false, so next is refused until each field has had a non-empty edit. Each
     * watcher updates only its own flag but checks both before repainting.
     */
    private boolean hasPepole,hasCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ali_account_step_one);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setBack();
        setTitle("添加账户");
        setLlLeft(R.mipmap.icon_black_back, "");

        edPepole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is recomputed from the current text, so deleting back to empty sets it
                // false again and the button turns gray.
                if(!TextUtils.isEmpty(edPepole.getText().toString())) {
                    hasPepole = true;
                } else {
                    hasPepole = false;
                }

                // Only the background changes; tvNext stays clickable, and the click handler
                // repeats the same two-flag check.
                if(hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                }else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(edCode.getText().toString())) {
                    hasCode = true;
                } else {
                    hasCode = false;
                }

                if(hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                }else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if(hasPepole && hasCode) {
                    // Calling finish() after startActivity takes this step off the back stack, so
                    // going back from step two does not return to this form.
                    Intent intent = new Intent(AddAliAccountStepOneActivity.this, AddAliAccountStepTowActivity.class);
                    intent.putExtra("user", edPepole.getText().toString());
                    intent.putExtra("account", edCode.getText().toString());
                    startActivity(intent);
                    finish();
                }else {
                    showMessage("请完善以上信息再提交下一步哦~", null, null);
                }
            }
        });
    }
}
