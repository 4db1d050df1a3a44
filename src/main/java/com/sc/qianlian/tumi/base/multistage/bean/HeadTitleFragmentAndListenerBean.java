package com.sc.qianlian.tumi.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * The head of a MultistageTandemFragment: the fragment shown above the tabs.
 */
public class HeadTitleFragmentAndListenerBean {
    private Fragment fragment;

    public static HeadTitleFragmentAndListenerBean create(Fragment fragment) {
        HeadTitleFragmentAndListenerBean bean = new HeadTitleFragmentAndListenerBean();
        bean.fragment = fragment;
        return bean;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
