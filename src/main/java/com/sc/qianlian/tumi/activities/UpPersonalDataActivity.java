/*
 * Lets the user edit one line of profile text, either a nickname or a signature, and returns the
 * edited text to the calling screen. The caller passes the "uptag" and "content" extras. initView
 * reads them and sets the title, the length limit and the title-bar buttons. The right-hand button
 * sends the text back with RESULT_OK, and the close icon only clears the field.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.NToast;

/**
 * 更新用户资料
 */

public class UpPersonalDataActivity extends BaseActivity {

    @Bind(R.id.ed_up_text)
    EditText edUpText;
    /**
     * Which text is edited: 1 means nickname, any other value means signature, and -1 means the
     * "uptag" extra was absent.
     */
    private int tag;
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppersonaldata);
        // Must come after setContentView so the binder can find ed_up_text and iv_close in the
        // inflated layout; edUpText is null before this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tag = getIntent().getIntExtra("uptag", -1);
        content = getIntent().getStringExtra("content");

        // String concatenation turns a missing "content" extra into the text "null" rather than
        // passing null to setText.
        edUpText.setText(content + "");

        getTvRight().setTextColor(getResources().getColor(R.color.green));
        setIvLeft(false);
        setLlLeft(-1, "取消");
        if (tag == 1) {//修改昵称
            setTitle("设置昵称");
            // The LengthFilter caps typed or pasted input at 12 characters; the signature branch
            // allows 25.
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {//修改个性签名
            setTitle("设置个性签名");
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }
        setBack();

        setLlRight("完成", -1, -1);
        setRightClick(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                Intent intent = new Intent();
                // Returns the current text, possibly empty, under the same "content" key it
                // arrived with, with no trimming or checks.
                intent.putExtra("content", edUpText.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // A missing "uptag" closes the screen with a toast; this check runs after the setup above,
        // which has already treated tag -1 as a signature edit.
        if (tag == -1) {
            finish();
            NToast.show("小觅迷路啦，请重试！");
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Empties the field without returning a result; only the right-hand button sends text
        // back.
        edUpText.getText().clear();
    }
}
