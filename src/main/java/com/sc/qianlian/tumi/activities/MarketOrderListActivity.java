/*
 * Shows the store order list: a tab bar over a pager of six MarketOrderFragment pages, one per
 * order-status title, plus a title-bar search icon that opens MarketOrderSearchActivity. Selecting
 * a page stores its index in mpostion and refreshes that fragment. Refresh events arriving through
 * EventBus refresh the fragment at that same index. titlelist and the fragment list must keep the
 * same length and order, because tab i receives title i and shows page i.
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
import com.sc.qianlian.tumi.fragments.marketorder.MarketOrderFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketOrderListActivity extends BaseActivity{

    /**
     * Tab labels, in the same order as the fragments built by getFragment.
     */
    private List<String> titlelist;
    /**
     * Pages backing the pager, rebuilt in place by getFragment; the page listener and receiveEvent
     * index into it.
     */
    private List<Fragment> mFragmentList;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Index of the last page selected through the listener. It stays 0 until a page change fires,
     * which matches the initial setCurrentItem(0).
     */
    private int mpostion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_list);
        // Paired with EventBusUtil.unregister in onDestroy.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titlelist = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待发货");
        titlelist.add("待收货");
        titlelist.add("待评价");
        titlelist.add("退款/售后");
        setTitle("商品订单");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back,"");
        isShowTitleLine(false);
        setLlRight("",R.mipmap.icon_black_search,-1);
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(MarketOrderListActivity.this,MarketOrderSearchActivity.class));

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Refreshes each page as it becomes selected and remembers its index for later events.
            // The cast relies on every element being a MarketOrderFragment, as getFragment builds
            // them.
            @Override
            public void onPageSelected(int position) {
                mpostion = position;
                //刷新数据
                if (mFragmentList.get(position)!=null){
                    ((MarketOrderFragment) mFragmentList.get(position)).refresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // getFragment clears and refills the same list on every call, so after both calls
        // mFragmentList holds exactly the six fragments handed to the adapter.
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),getFragment()));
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
        // Creates one tab per adapter page, so initTab must run after this for getTabAt to return
        // tabs.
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

        // Each page gets its own int argument, and the order must match titlelist; for example,
        // index 1, with argument 600, sits under 待付款.
        mFragmentList.add(MarketOrderFragment.create(0));
        mFragmentList.add(MarketOrderFragment.create(600));
        mFragmentList.add(MarketOrderFragment.create(601));
        mFragmentList.add(MarketOrderFragment.create(602));
        mFragmentList.add(MarketOrderFragment.create(603));
        mFragmentList.add(MarketOrderFragment.create(607));
        return mFragmentList;
    }

    /**
     * Replaces each tab's view with item_tab_tv and writes the matching title at size 15.
     * titlelist must not be longer than the tab count, because getTabAt returns null past the last
     * tab.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            final TabLayout.Tab tabAt = tablayout.getTabAt(i);
            //这里把之前写的item layout设置为tab的CustomView
            tabAt.setCustomView(R.layout.item_tab_tv);
            TextView tab_textView = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
            tab_textView.setText(titlelist.get(i));
            tab_textView.setTextSize(15);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // ButterKnife.unbind runs the ViewBinder's unbind, which nulls tablayout and pager.
        ButterKnife.unbind(this);
    }

    /**
     * Delivered on the main thread. All three handled codes do the same thing, refreshing the
     * fragment at mpostion, and any other code is ignored. Any exception from the lookup, the cast
     * or refresh is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event){
        if (event == null)
            return;
        try {
            switch (event.getCode()) {
                case 17895704:
                    //刷新数据
                    if (mFragmentList.get(mpostion)!=null){
                        ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895720:
                    if (mFragmentList.get(mpostion)!=null){
                        ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895721:
                    if (mFragmentList.get(mpostion)!=null){
                        ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;

            }
        }catch (Exception e){

        }
    }
}
