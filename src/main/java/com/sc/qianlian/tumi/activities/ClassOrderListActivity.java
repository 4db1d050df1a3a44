/*
 * Hosts five ClassOrderFragment pages (all, awaiting payment, awaiting use, awaiting review,
 * refunds and after-sales) in a ViewPager linked to a TabLayout, plus a search button that opens
 * ClassOrderSearchActivity. Two page listeners work together: one stores the selected index in
 * mpostion, and the other refreshes the fragment that was just selected. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and receiveEvent refreshes the fragment
 * at mpostion for three event codes. Fragment indexes 0–4 follow the titlelist order, and initTab
 * relies on setupWithViewPager having already made one tab per page.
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
import com.sc.qianlian.tumi.fragments.classorder.ClassOrderFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：课程订单列表
 */
public class ClassOrderListActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    /**
     * Rebuilt in place by getFragment; the position of each fragment in this list matches its
     * title in titlelist.
     */
    private List<Fragment> mFragmentList;
    private List<String> titlelist;
    /**
     * Starts at 0, which matches the first page shown after setCurrentItem(0); receiveEvent uses
     * it to find the page to refresh.
     */
    private int mpostion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_list);
        // Registration is undone in onDestroy; receiveEvent is delivered on the main thread.
        EventBusUtil.register(this);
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

        setTitle("课程订单");
        setllTitlebarParent(Color.WHITE);
        //返回
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        //搜索
        setLlRight("", R.mipmap.icon_black_search, -1);
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //搜索
                startActivity(new Intent(ClassOrderListActivity.this, ClassOrderSearchActivity.class));

            }
        });
        //记录当前页
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                mpostion = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getFragment();
        // getFragment clears and refills the same list on every call, so the adapter gets the
        // instances from this second call, and mFragmentList refers to that same list.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // setOnPageChangeListener keeps a separate listener slot from addOnPageChangeListener, so
        // this listener and the one above both run when a page is selected.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //用于刷新当前的列表，不会刷新后面的列表
                if (mFragmentList.get(position) != null) {
                    ((ClassOrderFragment) mFragmentList.get(position)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are created from the pager's adapter, so the pager must have its adapter before
        // this call and before initTab.
        tablayout.setupWithViewPager(pager);
        //初始 默认为全部
        pager.setCurrentItem(0);
        initTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    //订单刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // A null event is ignored; the switch is wrapped in a try block that catches and ignores
        // any exception thrown while refreshing.
        if (event == null) return;
        try {
            switch (event.getCode()) {
                // All three handled codes do the same thing, refreshing the page at mpostion; any
                // other code is ignored.
                case 17895704:
                    if (mFragmentList.get(mpostion) != null) {
                        ((ClassOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895718:
                    if (mFragmentList.get(mpostion) != null) {
                        ((ClassOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
                case 17895719:
                    if (mFragmentList.get(mpostion) != null) {
                        ((ClassOrderFragment) mFragmentList.get(mpostion)).refresh();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }


    //拿到fragemnt列表
    private List<Fragment> getFragment() {
        // The existing list object is reused, not replaced, so any earlier holder of it sees the
        // new contents.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // Builds five pages, one per title; create receives the tab index.
        for (int i = 0; i < 5; i++) {
            mFragmentList.add(ClassOrderFragment.create(i));
        }
        return mFragmentList;
    }

    private void initTab() {
        // Expects at least as many tabs as titles; there are five of each, since the pager has
        // five fragments.
        for (int index = 0; index < titlelist.size(); index++) {
            //注意此处tabLayout.getTabAt(i)不要为null，不然要报空指针
            tablayout.getTabAt(index).setCustomView(R.layout.item_tab_tv);
            // getCustomView returns the view that setCustomView just inflated, so tab_text is
            // looked up inside it.
            TextView tabText = tablayout.getTabAt(index).getCustomView().findViewById(R.id.tab_text);
            tabText.setText(titlelist.get(index));
            // setTextSize(float) takes its value in scaled pixels.
            tabText.setTextSize(15);
        }
    }
}
