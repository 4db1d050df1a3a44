/*
 * Provides the list delegate for the menu block of the "mine" screen: a TabLayout over a pager
 * that holds one MineMenuFragment per title. The Holder does all setup once in its constructor. It
 * builds the pager adapter from the supplied FragmentManager, links the tabs with
 * setupWithViewPager, selects page 0 and then replaces each tab with a custom text view. bindView
 * receives a String item but does nothing with it.
 */
package com.sc.qianlian.tumi.del;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.fragments.MineMenuFragment;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineMenuDel {
    /**
     * The manager is captured and handed to every Holder this delegate creates, and each Holder
     * uses it for its pager's fragment adapter.
     */
    public static CreateHolderDelegate<String> crate(int spanSize, FragmentManager manager) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, manager);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_menu;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tablayout)
        TabLayout tablayout;
        @Bind(R.id.pager)
        MyViewPager pager;
        private List<Fragment> mFragmentList;
        /**
         * The length of this array sets both the number of fragments built in getFragment and the
         * number of tabs customized in initTab. With four titles there are four pages and four
         * tabs.
         */
        private String[] titlelist = {"课程","好店","市集","活动"};

        public Holder(View itemView, FragmentManager manager) {
            super(itemView);
            pager.setAdapter(new PagerAdapter(manager, getFragment()));
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            tablayout.setupWithViewPager(pager);
            pager.setCurrentItem(0);
            // This must follow setupWithViewPager, because that call creates the tabs. Earlier,
            // getTabAt(i) would return null and initTab would fail.
            initTab();

        }

        private void initTab() {
            for (int i = 0; i < titlelist.length; i++) {
                TabLayout.Tab tabAt = tablayout.getTabAt(i);
                // Each tab gets the item_tab_tv layout. Its tab_text view shows the title at size
                // 11 (sp, the default unit), and ellipsize is set to null so no ellipsis is
                // applied.
                tabAt.setCustomView(R.layout.item_tab_tv);
                TextView view = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
                view.setText(titlelist[i]);
                view.setTextSize(11);
                view.setEllipsize(null);
            }
        }

        /**
         * The only caller is the constructor, so mFragmentList is still null there and a new list
         * is created. The clear branch matters only on a repeat call. One plain MineMenuFragment
         * is added per title, with no arguments.
         */
        private List<Fragment> getFragment() {
            if (mFragmentList != null) {
                mFragmentList.clear();
            } else {
                mFragmentList = new ArrayList<>();
            }
            for (int i = 0; i < titlelist.length; i++) {
                mFragmentList.add(new MineMenuFragment());
            }
            return mFragmentList;
        }


        @Override
        protected void bindView(String s) {

        }
    }
}
