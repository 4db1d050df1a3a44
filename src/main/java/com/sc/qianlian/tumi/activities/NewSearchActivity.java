/*
 * Shows search results for one query across seven tabs. The query comes from the launching Intent
 * under "search_str", fills the title bar's search field, and is passed to each of seven result
 * fragments. A PagerAdapter places those fragments in a MyViewPager that is linked to a TabLayout.
 * After linking, each tab gets a custom text view labelled from titlelist, and every page change
 * restyles those views so the selected tab is bold black and the rest are normal weight in
 * black_333. The title list, the fragment list and the fixed indices 0 to 6 in ctrlTab must keep
 * the same order and a count of seven.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.graphics.Typeface;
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
import com.sc.qianlian.tumi.fragments.search.ActivitySearchFragment;
import com.sc.qianlian.tumi.fragments.search.ClassVideoSearchFragment;
import com.sc.qianlian.tumi.fragments.search.DynamicSearchFragment;
import com.sc.qianlian.tumi.fragments.search.SmallVideoSearchFragment;
import com.sc.qianlian.tumi.fragments.search.UserSearchFragment;
import com.sc.qianlian.tumi.fragments.search.indenx.ClassSearchFragment;
import com.sc.qianlian.tumi.fragments.search.market.GoodsSearchFragment;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Result fragments in tab order; getFragment clears and refills this one instance instead of
     * replacing it.
     */
    private List<Fragment> mFragmentList;
    /**
     * Tab labels; index i labels the fragment at index i of mFragmentList.
     */
    private List<String> titlelist;
    /**
     * Query read from the Intent; it is null if the extra is absent, and it is passed as is to
     * every fragment's create call.
     */
    private String search_str;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        // Binding must happen before initView, which dereferences tablayout and pager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        search_str = getIntent().getStringExtra("search_str");
        // Seven labels, whose positions must match the fragment order in getFragment and the tab
        // indices restyled in ctrlTab.
        titlelist = new ArrayList<>();
        titlelist.add("综合");
        titlelist.add("用户");
        titlelist.add("小视频");
        titlelist.add("线上课程");
        titlelist.add("课程");
        titlelist.add("商品");
        titlelist.add("活动");
        // Sets up the base activity's title bar: a back icon with empty text, a search field in
        // place of a title, a white background and no divider line.
        setLlLeft(R.mipmap.icon_black_back, "");
        getTv_Left().setVisibility(View.GONE);
        isShowSearchEdt(true, this);
        isShowRight(true);
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setBack();
        // Prefills the title-bar search field with the current query.
        getTv_serach().setText(search_str);

        // The adapter gets the seven-item list from getFragment, so the pager has seven pages.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));

        // Only page selection is used, to restyle the tabs; the scroll callbacks are empty.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctrlTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager creates one tab per adapter page, so tabs exist only after this call;
        // initTab has to run after it.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
        ctrlTab(pager.getCurrentItem());
    }

    /**
     * Reuses the single field list, so repeated calls return the same instance. Each fragment is
     * built from the current search_str, and the activity fragment is also given false.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(DynamicSearchFragment.create(search_str));
        mFragmentList.add(UserSearchFragment.create(search_str));
        mFragmentList.add(SmallVideoSearchFragment.create(search_str));
        mFragmentList.add(ClassVideoSearchFragment.create(search_str));
        mFragmentList.add(ClassSearchFragment.create(search_str));
        mFragmentList.add(GoodsSearchFragment.create(search_str));
        mFragmentList.add(ActivitySearchFragment.create(search_str, false));
        return mFragmentList;
    }

    /**
     * Gives each tab the item_tab_tv layout and sets its label at size 15 with ellipsizing turned
     * off, so long labels are not shortened; the null check skips any index that has no tab.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv);
                TextView text = ((TextView) tab.getCustomView().findViewById(R.id.tab_text));
                text.setText(titlelist.get(i));
                text.setTextSize(15);
                text.setEllipsize(null);
            }
        }
    }

    /**
     * Resets tabs 0 to 6 to normal weight and black_333, then makes the tab at position bold and
     * black. It relies on initTab having already given all seven tabs a custom view, because
     * getCustomView is dereferenced directly. For example, selecting page 3 unbolds every label
     * and then bolds the one at index 3.
     */
    private void ctrlTab(int position) {
        ((TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(3).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(3).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(4).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(4).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(5).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(5).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tablayout.getTabAt(6).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tablayout.getTabAt(6).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));

        ((TextView) tablayout.getTabAt(position).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) tablayout.getTabAt(position).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));
    }
}
