/*
 * Lists the courses of one category on two pages: a MyViewPager holds an offline-course fragment
 * at index 0 and an online-course fragment at index 1, both created with the category id taken
 * from the intent. The two title-bar tabs move the pager, and the page-change listener moves the
 * tab highlight back, so taps and swipes stay in step.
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
import com.sc.qianlian.tumi.fragments.ClassListByTypeOnLineFragment;
import com.sc.qianlian.tumi.fragments.ClassListByTypeOutLineFragment;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  按分类展示课程，用ViewPager分为线下课程和线上课程两页
 */
public class ClassListByTypeActivity extends BaseActivity {
    /**
     * Category id from the classify extra; -1 means it is missing and the activity closes.
     */
    private int id;
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_menu_by_index);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("classify",-1);
        if (id == -1){
            // finish() does not end initView, so the return skips building pages with an invalid
            // id.
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }
        isShowCenter(true);
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        // The first listener selects the offline page and the second selects the online page, in
        // the same order as the texts given to setSearchText.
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
        setSearchText("线下课程", "线上课程");
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights the second tab, which is correct only
                // because the adapter holds exactly two pages.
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
        pager.setCurrentItem(0);
    }

    private List<Fragment> getFragment() {
        // Reuses the list if it already exists and clears it first, so repeated calls never double
        // the pages. The order of the adds makes page 0 offline and page 1 online.
        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        mFragmentList.add(ClassListByTypeOutLineFragment.create(id));
        mFragmentList.add(ClassListByTypeOnLineFragment.create(id));
        return mFragmentList;
    }
}
