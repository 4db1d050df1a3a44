/*
 * Hosts a goods search page and a shop search page for one key in a pager whose tab strip is
 * hidden. create stores the key in the arguments, onCreateView binds the views, and onViewCreated
 * then runs initView. initView reads the key, builds both child fragments through getFragment and
 * hands them to the pager. It also tells the host activity which search type is active whenever
 * the page changes.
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
import com.sc.qianlian.tumi.fragments.search.market.GoodsSearchFragment;
import com.sc.qianlian.tumi.fragments.search.market.ShopSearchFragment;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品与店铺搜索片段
 */
public class GoodsShopSearchFragment extends BaseFragment {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    private String search_str;

    private List<Fragment> mFragmentList;
    /**
     * Tab titles in page order, goods first and then shop, read only by initTab.
     */
    private String[] titlelist = {"商品", "店铺"};

    public static GoodsShopSearchFragment create(String key) {
        GoodsShopSearchFragment myFragment = new GoodsShopSearchFragment();
        //传递的参数
        Bundle bundle = new Bundle();
        bundle.putString("search_str", key);
        myFragment.setArguments(bundle);
        return myFragment;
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
        // initView runs here because the views are bound by then and it uses both of them.
        initView();
    }

    private void initView() {
        search_str = getArguments().getString("search_str");

        // Using the child fragment manager makes this fragment own the goods and shop pages.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0, goods, calls setSearchByType(true, false), and page 1, shop, calls
                // setSearchByType(false, true). The cast needs the host activity to be a
                // BaseActivity.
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
        // The tab strip is hidden, so only code switches pages.
        tablayout.setVisibility(View.GONE);
        pager.setCurrentItem(0);
        pager.setScanScroll(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private List<Fragment> getFragment() {
        // Reusing the list clears the old entries, so it always holds exactly the two new
        // fragments in the same order as titlelist.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(GoodsSearchFragment.create(search_str));
        mFragmentList.add(ShopSearchFragment.create(search_str));
        return mFragmentList;
    }


    private void initTab() {
        // Each tab gets the item_tab_tv layout with its title at 15 size units; tabs 0 and 1 must
        // already exist, or getTabAt returns null.
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(titlelist[i]);
            tab_text.setTextSize(15);
        }
    }
}
