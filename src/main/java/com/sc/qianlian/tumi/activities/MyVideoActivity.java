/*
 * Hosts two MyVideoFragment pages, created with indexes 0 and 1, in a MyViewPager under a
 * two-option header labelled 我的视频 and 我的收藏 ("my videos", "my favorites"). Header clicks move the
 * pager, and the page-change listener passes the selection back to the header. This keeps the two
 * in step whether the user taps or swipes.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.fragments.myvideo.MyVideoFragment;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity {
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_menu_by_index);
        // The loading dialog is shown before the content is built and is not closed anywhere in
        // this class.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isShowCenter(true);
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        // The first listener selects page 0 and the second selects page 1, matching the order of
        // the labels in setSearchText.
        setSearchByType(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        setSearchText("我的视频", "我的收藏");

        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 passes (true, false); any other page passes (false, true).
                if (position == 0) {
                    setSearchByType(true, false);
                } else {
                    setSearchByType(false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the starting page explicitly. The header state for it comes from its own defaults,
        // because the listener is not called for this initial selection here.
        pager.setCurrentItem(0);
    }

    /**
     * Reuses mFragmentList and clears it on later calls, so the returned list always holds exactly
     * the two pages.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(MyVideoFragment.create(0));
        mFragmentList.add(MyVideoFragment.create(1));
        return mFragmentList;
    }
}
