package com.sc.qianlian.tumi.base.multistage.fragment;

import android.support.design.widget.TabLayout;

import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.beans.ClassVideoMenuBean;

import java.util.ArrayList;

/**
 * MultistageTandemFragment for many tabs, one per category: the tab row scrolls sideways. The
 * categories come with the tabs already built from them, so menuBeans adds nothing to show.
 */
public class ScrollMultistageTandemFragment extends MultistageTandemFragment {
    public static ScrollMultistageTandemFragment create(MultistageTandemBean bean, ArrayList<ClassVideoMenuBean> menuBeans) {
        ScrollMultistageTandemFragment fragment = new ScrollMultistageTandemFragment();
        fragment.setBean(bean);
        return fragment;
    }

    @Override
    int getTabMode() {
        return TabLayout.MODE_SCROLLABLE;
    }
}
