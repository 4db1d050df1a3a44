/*
 * Shows activity orders in five swipeable tabs, each page an ActivityOrderFragment created with
 * its tab index, plus a title-bar search button that opens ActivityOrderSearchActivity. initView
 * builds the titles and fragments, attaches the pager to the tab strip, then styles each tab.
 * mpostion tracks the selected page. Selecting a page refreshes its fragment. Between onCreate and
 * onDestroy the screen is registered with EventBusUtil, and three event codes refresh the fragment
 * at mpostion.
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
import com.sc.qianlian.tumi.fragments.activityorder.ActivityOrderFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderListActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Tab labels by position; label i belongs to the page made by ActivityOrderFragment.create(i).
     */
    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    /**
     * Index of the last selected page, 0 until the user swipes or taps a tab, matching
     * setCurrentItem(0). receiveEvent uses it to pick the fragment to refresh.
     */
    private int mpostion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_list);
        EventBusUtil.register(this);
        // The bound views must be set before initView touches tablayout and pager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titlelist = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待使用");
        titlelist.add("待评价");
        titlelist.add("退款售后");
        setTitle("活动订单");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", R.mipmap.icon_black_search, -1);
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(ActivityOrderListActivity.this,ActivityOrderSearchActivity.class));
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mpostion = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        getFragment();
        // getFragment clears and refills mFragmentList and returns it, so the adapter holds that
        // same list and its indices match pager positions.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // This listener and the one added above are both told of page changes: the other records
        // the index, this one refreshes the page just shown.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mFragmentList.get(position) !=null){
                    ((ActivityOrderFragment) mFragmentList.get(position)).refresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are made from the adapter's pages, so they must exist before initTab looks them up
        // by index.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();

    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // One page per title. If titlelist grows past this count, getTabAt returns null in
        // initTab.
        for (int i = 0; i < 5; i++) {
            mFragmentList.add(ActivityOrderFragment.create(i));
        }
        return mFragmentList;
    }

    private void initTab() {
        // Each tab gets the item_tab_tv view showing its title at 15sp.
        for (int i=0;i < titlelist.size();i++){
            TabLayout.Tab tab1 = tablayout.getTabAt(i);
            tab1.setCustomView(R.layout.item_tab_tv);
            View tab1View = tab1.getCustomView();
            TextView text = tab1View.findViewById(R.id.tab_text);
            text.setText(titlelist.get(i));
            text.setTextSize(15);
        }
    }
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
            // All three codes refresh the fragment on the selected page. A bad index or cast is
            // caught and ignored below.
            switch (event.getCode()) {
                case 17895704:
                    if (mFragmentList.get(mpostion) !=null){
                        ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895737:
                    if (mFragmentList.get(mpostion) !=null){
                        ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895744:
                    if (mFragmentList.get(mpostion) !=null){
                        ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
