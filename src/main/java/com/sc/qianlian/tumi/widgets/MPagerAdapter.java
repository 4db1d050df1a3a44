/*
 * Serves fragments and titles to a ViewPager by position, from two lists the caller passes in. The
 * page count comes from the fragment list alone, so the title list must hold at least as many
 * entries or getPageTitle fails on the missing position.
 */
package com.sc.qianlian.tumi.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pager whose tab titles can change later (e.g. "评论 12"); setPageTitle updates the title
 * list and tells the attached TabLayout through notifyDataSetChanged.
 */
public class MPagerAdapter extends FragmentPagerAdapter {
    private List<String> titleList;
    private List<Fragment> fragmentList;

    public MPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        // Both lists are held by reference, so the caller's later edits to them show up on the
        // adapter's next query.
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    public void setPageTitle(int position, String title) {
        // A position outside the title list is ignored without an error, and the pager is not
        // refreshed.
        if (position >= 0 && position < titleList.size()) {
            titleList.set(position, title);
            notifyDataSetChanged();
        }
    }
}
