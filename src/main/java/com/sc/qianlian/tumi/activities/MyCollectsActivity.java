/*
 * Shows two tabbed pages of collected items, a course list and a goods list, inside a pager.
 * onCreate sets the window colours, inflates the layout, binds views, shows the loading dialog and
 * then calls initView. initView gets the fragments from getFragment and hands them to the pager
 * adapter. It then links the TabLayout to the pager and has initTab replace each generated tab
 * with a custom text view. Tab titles are taken from titlelist by index, so its order must match
 * the fragment order in getFragment.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.fragments.collect.ClassCollectFragment;
import com.sc.qianlian.tumi.fragments.collect.GoodsCollectFragment;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的收藏
 */
public class MyCollectsActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    /**
     * Titles label the pages by position: index 0 is the course fragment and index 1 the goods
     * fragment.
     */
    private String[] titlelist = {"课程", "商品"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this,R.color.trans,R.color.trans);
        setContentView(R.layout.activity_my_collect);
        // Binding must come after setContentView, because the binder looks up each id in the
        // inflated layout.
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        setTitle("我的收藏");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //绑定
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        //初始化tab
        initTab();
    }

    /**
     * 初始化碎片
     *
     * @return List<Fragment></>
     */
    private List<Fragment> getFragment() {
        // Reusing the list keeps one instance across calls, and clearing it first means a repeat
        // call yields exactly two fragments, not four.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            //初始化List
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassCollectFragment.create(1));
        mFragmentList.add(GoodsCollectFragment.create(4));
        return mFragmentList;
    }

    //初始化TabLayout
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // getTabAt returns null when i is past the last tab, so a title with no matching tab
            // is skipped instead of failing.
            if (tab == null)
                continue;
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(titlelist[i]);
            tab_text.setTextSize(17);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab_text.getLayoutParams();
            params.setMargins(ScreenUtil.dp2px(this,10),0,ScreenUtil.dp2px(this,10),0);
            tab_text.setLayoutParams(params);
            // Clearing the ellipsize mode keeps the title from being shortened with an ellipsis.
            tab_text.setEllipsize(null);
        }
    }
}
