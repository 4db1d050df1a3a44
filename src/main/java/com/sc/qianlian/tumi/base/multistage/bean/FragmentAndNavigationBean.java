package com.sc.qianlian.tumi.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * One tab of a MultistageTandemFragment: the tab title and the page fragment shown under it.
 */
public class FragmentAndNavigationBean {
    private String title;
    private Fragment fragment;

    public static FragmentAndNavigationBean create(String title, Fragment fragment) {
        FragmentAndNavigationBean bean = new FragmentAndNavigationBean();
        bean.title = title;
        bean.fragment = fragment;
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
