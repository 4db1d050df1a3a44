/*
 * Serves a fixed list of Fragments to a ViewPager and keeps the pages alive by showing and hiding
 * them instead of detaching them. getItem stamps each fragment's position into its arguments.
 * instantiateItem shows the fragment that the superclass returns, and destroyItem only hides it,
 * so the fragment stays in the FragmentManager.
 */
package com.sc.qianlian.tumi.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> list;
    public FragmentManager fm;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only this constructor sets list and fm, which getItem, getCount, instantiateItem and
     * destroyItem all read.
     */
    public PagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fm = fm;
        this.list = list;

    }

    @Override
    public Fragment getItem(int position) {
        Log.i("sssssssssssss", "getItem");
        Fragment fragment = list.get(position);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();

        }
        // Stores the position as a string under "id", so position 2 gives "2"; any existing
        // arguments are kept and only this key is overwritten.
        bundle.putString("id", position + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = list.get(position);
        // super.destroyItem is not called, so the fragment is hidden but not detached and keeps
        // its view and state.
        fm.beginTransaction().hide(fragment).commit();
    }
}
