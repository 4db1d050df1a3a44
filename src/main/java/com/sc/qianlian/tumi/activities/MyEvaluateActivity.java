/*
 * Shows the user's reviews on three tabbed pages: courses, goods and activities. Setup follows the
 * same steps as the collections screen. onCreate sets the window colours, inflates the shared
 * collection layout, binds views, shows the loading dialog and calls initView. initView builds the
 * three fragments in getFragment, passes them to the pager adapter, links the TabLayout and swaps
 * each tab for a custom text view. Tab titles are matched to fragments by index only.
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
import com.sc.qianlian.tumi.fragments.evaluate.ActivityEvaluteFragment;
import com.sc.qianlian.tumi.fragments.evaluate.ClassEvaluteFragment;
import com.sc.qianlian.tumi.fragments.evaluate.MarketEvaluteFragment;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的评价
 */
public class MyEvaluateActivity extends BaseActivity {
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
     * The order must follow getFragment: course reviews, then market reviews, then activity
     * reviews.
     */
    private String[] titlelist = {"课程", "商品", "活动"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this,R.color.trans,R.color.trans);
        // The collection layout is reused here, so it must contain every id bound for this class.
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        setTitle("我的评价");
        setBack();
        // Unlike the collections screen, the title bar here is transparent and also shows a more
        // icon on the right.
        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("", -1, R.mipmap.icon_black_more);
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
        // Clearing an existing list means repeated calls still yield exactly three fragments.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            //初始化List
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassEvaluteFragment.create(1));
        mFragmentList.add(MarketEvaluteFragment.create(4));
        mFragmentList.add(ActivityEvaluteFragment.create(3));
        return mFragmentList;
    }

    //初始化TabLayout
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // Any title without a matching tab is skipped, since getTabAt returns null past the
            // end.
            if (tab == null)
                continue;
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(titlelist[i]);
            tab_text.setTextSize(17);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab_text.getLayoutParams();
            params.setMargins(ScreenUtil.dp2px(this,10),0,ScreenUtil.dp2px(this,10),0);
            tab_text.setLayoutParams(params);
            // With ellipsizing turned off, a long title is not shortened with an ellipsis.
            tab_text.setEllipsize(null);
        }
    }
}
