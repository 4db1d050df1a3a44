/*
 * Shows the logistics of one market order as a pager with one page per package. The launching
 * intent supplies order_id and a parcelable list of goods entries, and a missing id closes the
 * screen at once. getFragment builds one MarketOrderLogisticsFragment per entry for the pager.
 * With more than one entry, the tab bar is linked to the pager and initTab gives each tab a custom
 * label. Views are bound in onCreate and released in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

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
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.fragments.marketorder.MarketOrderLogisticsFragment;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MarketOrderLogisticsActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Goods entries from the intent; the size of this list sets the number of pages and tabs.
     */
    private List<MarketOrderListBean.ListBean.GoodsListBean> list;
    /**
     * Tab labels, filled only when list has more than one entry, so with a single entry it stays
     * empty.
     */
    private List<String> titlelist;
    private int mpostion;
    public int order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_logistics);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // -1 is the default for a missing extra, so any launch without order_id is treated as a
        // failure.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            // finish only schedules the close, so the toast still shows, and return stops the rest
            // of setup from running.
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("物流信息");

        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, -1);
        list = getIntent().getParcelableArrayListExtra("list");
        titlelist = new ArrayList<>();
        // With three entries the labels become 包裹1, 包裹2 and 包裹3, numbered from 1 rather than 0.
        if (list.size() > 1) {
            tablayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                titlelist.add("包裹" + (i + 1));
            }
        } else {
            tablayout.setVisibility(View.GONE);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mpostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each getFragment call clears and refills the same mFragmentList, so the adapter below
        // receives the fragments built by its own call.
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager builds the tabs from the adapter, so it must follow setAdapter, and
        // initTab must follow it so that getTabAt finds a tab.
        if (list.size() > 1) {
            tablayout.setupWithViewPager(pager);
            pager.setCurrentItem(0);
            initTab();
        }
    }

    private List<Fragment> mFragmentList;

    /**
     * Builds one fragment per list entry from the entry's index and its getBaoguostatus value,
     * reusing the same list object across calls.
     */
    private List<Fragment> getFragment() {

        if (mFragmentList != null) mFragmentList.clear();
        else mFragmentList = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            mFragmentList.add(MarketOrderLogisticsFragment.create(k, list.get(k).getBaoguostatus()));
        }
        return mFragmentList;
    }

    //初始化tab
    private void initTab() {
        // titlelist and the tabs both have list.size() entries here, so getTabAt(i) returns a tab
        // for every i.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tabText.setText(titlelist.get(i));
            tabText.setTextSize(15);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
