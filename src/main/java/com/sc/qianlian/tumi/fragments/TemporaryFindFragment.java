/*
 * Hosts two child pages, a TemporayDynamicFragment and a TemporayCareDynamicFragment, in a
 * MyViewPager linked to a TabLayout with custom text tabs. onCreateView inflates the layout, binds
 * the views and registers with EventBus, and onViewCreated then builds the pager, the tabs and
 * their titles. onDestroyView unbinds and unregisters. receiveEvent maps incoming event codes to
 * refresh calls on one or both pages held in mFragmentList, whose order matches titlelist.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.temporayfind.TemporayCareDynamicFragment;
import com.sc.qianlian.tumi.fragments.temporayfind.TemporayDynamicFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class TemporaryFindFragment extends BaseFragment {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.iv_create)
    ImageView ivCreate;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    /**
     * initTab applies these titles by index, so their order must match the order of pages added in
     * getFragment.
     */
    private String[] titlelist = {"动态", "关注"};
    /**
     * This is the list handed to PagerAdapter, and receiveEvent uses it to find the pages by
     * index.
     */
    private List<Fragment> mFragmentList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temporary_find, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        ivCreate.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
            }
        });
        // The child fragment manager is used because the pages are nested inside this fragment.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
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
        // setupWithViewPager fills the tabs from the adapter, so initTab runs after it and finds a
        // tab at each index.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    private List<Fragment> getFragment() {
        // Reuses the list if it already exists, clearing it first so that each call ends with
        // exactly two fresh pages.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(new TemporayDynamicFragment());
        mFragmentList.add(new TemporayCareDynamicFragment());

        return mFragmentList;
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Each tab gets item_tab_tv as its custom view, with its text taken from titlelist, size
        // 17 and 10dp margins on the left and right.
        for (int i = 0; i < titlelist.length; i++) { //循环加载tab
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);//先加载tab层的Txt
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);//找到tab的tv
            tv.setText(titlelist[i]);//填入选项卡文字
            tv.setTextSize(17);
            // The cast requires tab_text's parent in item_tab_tv to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();

            layoutParams.setMargins(ScreenUtil.dp2px(getContext(), 10), 0, ScreenUtil.dp2px(getContext(), 10), 0);
            tv.setLayoutParams(layoutParams);
            // A null ellipsize means long titles are not cut short with an ellipsis.
            tv.setEllipsize(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so the page refresh calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }

        // Exceptions from any case, such as event data that is not an Integer or an index past the
        // two pages, are caught and dropped.
        try {
            switch (event.getCode()) {
                case 17895705: //刷新
                    // The event data holds the page index: 0 refreshes the first page, and any
                    // other value, for example 1, is cast to the second page's type.
                    int position = (int) event.getData();
                    if (position == 0) {
                        ((TemporayDynamicFragment) mFragmentList.get(position)).refresh();
                    } else {
                        ((TemporayCareDynamicFragment) mFragmentList.get(position)).refresh();
                    }
                    break;
                // This code refreshes both pages, checking each slot for null first.
                case 17895714:
                    if (mFragmentList != null) {
                        if (mFragmentList.get(0) != null) {
                            ((TemporayDynamicFragment) mFragmentList.get(0)).refresh();
                        }
                        if (mFragmentList.get(1) != null) {
                            ((TemporayCareDynamicFragment) mFragmentList.get(1)).refresh();
                        }
                    }
                    break;
                // Works like the previous case, except that the second page refreshes only when
                // LoginUtil.isLogin() returns true.
                case 17895717:
                    if (mFragmentList != null) {
                        if (mFragmentList.get(0) != null) {
                            ((TemporayDynamicFragment) mFragmentList.get(0)).refresh();
                        }
                        if (mFragmentList.get(1) != null && LoginUtil.isLogin()) {
                            ((TemporayCareDynamicFragment) mFragmentList.get(1)).refresh();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
