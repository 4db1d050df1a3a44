/*
 * Mutable holder of what the fragment shows. Its setters return this, so the head and the tab list
 * can be set in one chained call.
 */
package com.sc.qianlian.tumi.base.multistage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a MultistageTandemFragment shows: a head and the tabs under it, in list order.
 */
public class MultistageTandemBean {
    /**
     * Stays null until setTitleBean; the fragment then adds no head fragment.
     */
    private HeadTitleFragmentAndListenerBean titleBean;
    /**
     * Starts empty, not null. setNavigationBeans stores the given list itself and must not get
     * null, because the fragment calls size() on it.
     */
    private List<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();

    public HeadTitleFragmentAndListenerBean getTitleBean() {
        return titleBean;
    }

    public MultistageTandemBean setTitleBean(HeadTitleFragmentAndListenerBean titleBean) {
        this.titleBean = titleBean;
        return this;
    }

    public List<FragmentAndNavigationBean> getNavigationBeans() {
        return navigationBeans;
    }

    public MultistageTandemBean setNavigationBeans(List<FragmentAndNavigationBean> navigationBeans) {
        this.navigationBeans = navigationBeans;
        return this;
    }
}
