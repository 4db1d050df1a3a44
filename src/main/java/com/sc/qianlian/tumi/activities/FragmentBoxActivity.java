/*
 * Hosts one fragment chosen by the "type" extra, titled from the "title" extra: type 1 adds a
 * MsgFragment and type 2 a CarFragment, each created with true. A missing type closes the screen
 * with an error toast instead.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.fragments.CarFragment;
import com.sc.qianlian.tumi.fragments.MsgFragment;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class FragmentBoxActivity extends BaseActivity {
    @Bind(R.id.frame)
    FrameLayout frame;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", -1);
        // -1 is the default when no type extra was passed; returning right after finish skips all
        // further setup.
        if (type == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误！");
            return;
        }
        setTitle(""+getIntent().getStringExtra("title"));
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setBack();
        // Any type other than 1 or 2 leaves the frame empty.
        if (type == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, MsgFragment.create(true)).commit();
        } else if (type == 2) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, CarFragment.create(true)).commit();
        }

    }
}
