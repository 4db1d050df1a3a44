/*
 * Hosts three swipeable tabs titled from titlelist, the middle one being the stored city name,
 * each backed by a DynamicChildFragment created with its tab index. The pager is filled first and
 * then linked to the tab strip; custom tab views are applied only after that, because the tabs
 * exist only once setupWithViewPager has run. Selecting the third tab sends a user who is not
 * logged in to the login screen. EventBus events relabel the city tab or return to the first tab.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {


    @Bind(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Read once when the fragment is constructed; later events update only the middle tab's label,
     * never this array.
     */
    private String[] titlelist ={"全部", "" + SPUtil.get("city", SPUtil.Type.STR), "关注"};
    /**
     * Index of the last selected page; it is stored but not read here.
     */
    private int mposition;
    /**
     * 下面装的是三个TabLayout里面的三个子Fragment
     */
    private List<Fragment> mFragmentList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_dynamic,null);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        // getFragment gives the pager one child per title, so the page count follows
        // titlelist.length.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(),getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
                if (position == 2) {
                    //关注，判断用户是否登录，如果未登录跳转到登陆界面
                    if (!LoginUtil.isLogin()) {
                        // The selection is not undone, so the pager stays on the third page while
                        // the login screen opens.
                        IntentManage.startLoginActivity(getActivity());
                        return;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout.setupWithViewPager(pager);

        pager.setCurrentItem(0);

        // Must run after setupWithViewPager, because getTabAt returns the tabs it created; with
        // fewer tabs than titles, tabAt would be null.
        initTab();
    }

    private List<Fragment> getFragment() {
        // An existing list is cleared and refilled, so calling this again replaces the children
        // rather than adding three more.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < titlelist.length; i++) {
            mFragmentList.add(DynamicChildFragment.create(i));
        }
        return mFragmentList;
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        for (int i =0; i < titlelist.length; i++) {
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            // Each tab gets the item_fdynamic_tab view showing its titlelist entry at 15sp.
            tabAt.setCustomView(R.layout.item_fdynamic_tab);
            TextView text = tabAt.getCustomView().findViewById(R.id.tab_text);
            text.setTextSize(15);
            text.setText(titlelist[i]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void receiveEvent(Event event){
        if (event == null) {
            return;
        }
        // Any exception, for example from a tab without its custom view, is swallowed.
        try {
            switch (event.getCode()){
                case 17895700:
                    // Both this code and 17895705 re-read the stored city into the middle tab's
                    // label.
                    TextView text =tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
                    text.setText("" + SPUtil.get("city", SPUtil.Type.STR));
                    break;
                case 17895735:
                    // Returns the pager to the first tab.
                    pager.setCurrentItem(0);
                    break;
                case 17895705:
                    TextView text2 =tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
                    text2.setText("" + SPUtil.get("city", SPUtil.Type.STR));
                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
