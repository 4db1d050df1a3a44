/*
 * Builds its whole view in code: a CoordinatorLayout holding an AppBarLayout, which holds a head
 * container and a TabLayout, with a ViewPager below. The bean supplies two things. Its head
 * fragment is added to the head container by a child transaction. Its tab pages are served by a
 * FragmentPagerAdapter over the bean's list and tied to the tabs through setupWithViewPager. The
 * two container ids are generated once per instance and saved in the instance state. currentTab
 * carries a selectTab made before onCreateView to the first page shown.
 */
package com.sc.qianlian.tumi.base.multistage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;

import java.util.List;

/**
 * A head fragment over a row of tabs, each with its own page fragment. The head scrolls away
 * with the page content and the tab row stays at the top.
 */
public class MultistageTandemFragment extends BaseFragment {
    /**
     * Set by create or setBean before the view is made; a null bean leaves the frame empty.
     */
    private MultistageTandemBean bean;
    private ViewPager viewPager;
    /**
     * Last position passed to selectTab; starts at 0, the first tab.
     */
    private int currentTab;
    /**
     * Ids of the head and page containers, kept for the fragment's life so that the child
     * fragments find their containers again when the view is made anew.
     */
    private int headId = View.generateViewId();
    private int pagerId = View.generateViewId();

    public static MultistageTandemFragment create(MultistageTandemBean bean) {
        MultistageTandemFragment fragment = new MultistageTandemFragment();
        fragment.bean = bean;
        return fragment;
    }

    void setBean(MultistageTandemBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the saved ids replace the newly generated ones. The restored child fragments
        // still refer to the old container ids and so find the rebuilt containers.
        if (savedInstanceState != null) {
            headId = savedInstanceState.getInt("headId", headId);
            pagerId = savedInstanceState.getInt("pagerId", pagerId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("headId", headId);
        outState.putInt("pagerId", pagerId);
    }

    /**
     * Tabs of a fixed width each; the scrolling variant lets the tab row scroll instead.
     */
    int getTabMode() {
        return TabLayout.MODE_FIXED;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoordinatorLayout root = new CoordinatorLayout(getActivity());
        root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        AppBarLayout appBarLayout = new AppBarLayout(getActivity());
        appBarLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        root.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout head = new FrameLayout(getActivity());
        head.setId(headId);
        AppBarLayout.LayoutParams headParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // SCROLL lets the head scroll out of view as the page content scrolls up. The tab row gets
        // no scroll flag, so it stays pinned at the top.
        headParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBarLayout.addView(head, headParams);

        TabLayout tabLayout = new TabLayout(getActivity());
        tabLayout.setTabMode(getTabMode());
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.gray_text), ContextCompat.getColor(getActivity(), R.color.black_333));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.green));
        appBarLayout.addView(tabLayout, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(getActivity());
        viewPager.setId(pagerId);
        CoordinatorLayout.LayoutParams pagerParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior lays the pager out below the app bar and passes its nested
        // scrolling to the app bar. Without it the pager would sit under the head and the head
        // would not scroll away.
        pagerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(viewPager, pagerParams);

        if (bean == null) {
            return root;
        }
        // The head fragment is added only once. When the view is made again, the child fragment
        // manager already holds it and puts its view back in the container that has the same id.
        if (bean.getTitleBean() != null && bean.getTitleBean().getFragment() != null
                && !bean.getTitleBean().getFragment().isAdded()) {
            getChildFragmentManager().beginTransaction().add(headId, bean.getTitleBean().getFragment()).commit();
        }
        final List<FragmentAndNavigationBean> navigationBeans = bean.getNavigationBeans();
        // With n tabs the limit is n-1, so 4 tabs give 3 and every page stays alive from any tab.
        // One tab or none gives 1, the lowest limit the pager takes.
        viewPager.setOffscreenPageLimit(Math.max(1, navigationBeans.size() - 1));
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when the child manager does not yet
                // hold one for this position, so the bean's own fragment instances are the ones
                // first shown.
                return navigationBeans.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return navigationBeans.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return navigationBeans.get(position).getTitle();
            }
        });
        // Builds one tab per page from getPageTitle, so it must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Applies a selectTab made before the view existed; with currentTab 0 the pager stays on
        // the first page.
        viewPager.setCurrentItem(currentTab);
        return root;
    }

    /**
     * Shows the page of tab position; before the view exists it becomes the first page shown.
     */
    public void selectTab(int position) {
        // Recorded even while the view exists, so a rebuilt view opens on the tab last chosen
        // here; swipes do not update it.
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pager, so selectTab between views only records the position.
        viewPager = null;
    }
}
