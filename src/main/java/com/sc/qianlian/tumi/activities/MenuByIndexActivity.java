/*
 * Shows a two-page pager for the category passed in the "classify" intent extra, with a pair of
 * type buttons in the title bar. Tapping a button moves the pager, and a page listener feeds the
 * selection back into the buttons so both stay in step. Page 0 holds MenuByIndexFragmnet and page
 * 1 holds AllMenuByIndexFragmnet, and both are built with the same classify value. Button order,
 * page order and fragment-list order must all match.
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
import com.sc.qianlian.tumi.fragments.AllMenuByIndexFragmnet;
import com.sc.qianlian.tumi.fragments.MenuByIndexFragmnet;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MenuByIndexActivity extends BaseActivity {

    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Read once from the intent in initView, before getFragment runs. It is -1 when the extra is
     * absent, and that value is passed to both fragments unchanged.
     */
    private int classify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_menu_by_index);
        // Binding has to happen before initView, because initView dereferences pager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        classify = getIntent().getIntExtra("classify", -1);
        setllTitlebarParent(Color.TRANSPARENT);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        isShowTitleLine(false);
        // The first listener goes with page 0 and the second with page 1. Swapping them would make
        // each button open the other page.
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
        isShowRight(true);
        setLlRight("", -1, R.mipmap.icon_black_more);

        setBack();
        // getFragment must run after classify has been read above, otherwise both fragments would
        // be created with the field's default of 0.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The boolean pair flags which type button is selected. Any page other than 0
                // selects the second button.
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
        // Starts on the first fragment, matching the first type button.
        pager.setCurrentItem(0);
    }

    /**
     * Reused across getFragment calls and cleared before each refill, so it always holds exactly
     * the two fragments in page order.
     */
    private List<Fragment> mFragmentList;

    /**
     * Builds the fragment list in page order: index 0 is the per-index menu and index 1 is the
     * full menu. Both get the current classify value.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(MenuByIndexFragmnet.create(classify));
        mFragmentList.add(AllMenuByIndexFragmnet.create(classify));
        return mFragmentList;
    }
}
