/*
 * Hosts three VideoOrderFragment pages in a ViewPager linked to a TabLayout, plus a search icon
 * that opens VideoOrderSearchActivity. Selecting a page refreshes that page's fragment. mpostion
 * remembers the selected page so that an EventBus event with code 24187200 can refresh the visible
 * page as well.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.VideoOrderFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOrderListActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    private List<Fragment> mFragmentList;
    private List<String> titlelist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_list);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Title index i must match the page created with VideoOrderFragment.create(i), so the two
        // orders have to change together.
        titlelist = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待评价");
        titlelist.add("交易成功");
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        setTitle("视频订单");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", R.mipmap.icon_black_search, -1);
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(VideoOrderListActivity.this, VideoOrderSearchActivity.class));
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mpostion starts at 0, which matches setCurrentItem(0) below.
                mpostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each call clears and refills the same list, so the adapter receives the second set of
        // fragments, which is also the set held in mFragmentList.
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // Set in addition to the listener added above; ViewPager calls both on each page change.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection calls refresh on that page's fragment, so switching tabs
                // reloads its list.
                if (mFragmentList.get(position) != null) {
                    ((VideoOrderFragment) mFragmentList.get(position)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are created here from the adapter's pages, so initTab must run afterwards or
        // getTabAt would have no tab to return.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    /**
     * Always returns exactly three fresh fragments, indexed 0 to 2, in the one list instance
     * mFragmentList.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < 3; i++) {
            mFragmentList.add(VideoOrderFragment.create(i));
        }
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // A custom view replaces the default tab label and takes its text from titlelist, at
            // size 15.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setText(titlelist.get(i));
            tv.setTextSize(15);
        }
    }


    /**
     * Index of the selected page, updated by the first page-change listener and read by
     * receiveEvent.
     */
    private int mpostion;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // an order changed elsewhere: reload the visible page
            if (event.getCode() == 24187200) {
                // Refreshes only the page currently shown. Any exception here is swallowed by the
                // empty catch.
                if (mFragmentList.get(mpostion) != null) {
                    ((VideoOrderFragment) mFragmentList.get(mpostion)).refresh();
                }
            }
        } catch (Exception e) {

        }
    }
}
