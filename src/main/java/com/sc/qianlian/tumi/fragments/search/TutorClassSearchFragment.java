/*
 * Hosts two search result pages, ClassSearchFragment and then TutorSearchFragment, in a pager
 * under a tab strip; both are created with the same search text. onCreateView binds the views, and
 * onViewCreated then builds the pager, the tabs and the custom tab labels in that order. Switching
 * pages tells the hosting BaseActivity which search type is active through setSearchByType.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.fragments.search.indenx.ClassSearchFragment;
import com.sc.qianlian.tumi.fragments.search.indenx.TutorSearchFragment;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TutorClassSearchFragment extends BaseFragment {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    /**
     * Tab labels by page index; their order must match the order of the fragments added in
     * getFragment.
     */
    private String[] titlelist = new String[]{"课程", "导师"};
    private List<Fragment> mFragmentList;
    private String search_str;

    public static TutorClassSearchFragment create(String key_str) {
        TutorClassSearchFragment fragment = new TutorClassSearchFragment();
        Bundle args = new Bundle();
        args.putString("search_str", key_str);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_class_search, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        search_str = getArguments().getString("search_str");
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 passes (true, false) and page 1 passes (false, true); the cast requires
                // the host activity to be a BaseActivity.
                if (position == 0) {
                    ((BaseActivity) getActivity()).setSearchByType(true, false);
                } else {
                    ((BaseActivity) getActivity()).setSearchByType(false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs are created from the adapter here, so initTab must run after this call, or
        // getTabAt would return null.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Reuses one list and clears it first, so each call yields exactly the two child fragments.
     */
    private List<Fragment> getFragment() {
        if (null != mFragmentList) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassSearchFragment.create(search_str));
        mFragmentList.add(TutorSearchFragment.create(search_str));

        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // Replaces the default tab view with item_tab_tv, then sets the title from titlelist
            // at 15 sp.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(titlelist[i]);
            tab_text.setTextSize(15);
        }
    }
}
