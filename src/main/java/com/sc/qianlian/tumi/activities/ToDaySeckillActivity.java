/*
 * Loads the list of seckill categories from the server and shows one ToDaySeckillFragment per
 * category in a pager. The pager has matching custom tabs and an ExpandMorePop drop-down that
 * lists the same categories. titlelist is the shared source for the fragments, the tabs and the
 * popup entries. After a successful response the order is fixed: assign titlelist, build the
 * fragments and adapter, link the tabs with setupWithViewPager, style the tabs, then build the
 * popup. The expand arrow rotates 0→180 degrees when the popup opens and 180→0 when the popup
 * reports -1. isFrist decides whether a failed request shows the full-page error view.
 */
package com.sc.qianlian.tumi.activities;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.callback.ExpandMoreBtnClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.ToDaySeckillFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ExpandMorePop;

import java.util.ArrayList;
import java.util.List;

public class ToDaySeckillActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Empty until the first successful response, then replaced by the server's list. Index i
     * matches pager page i, tab i and popup entry i.
     */
    private List<SeckillTypeBean.ListBean> titlelist;
    private List<Fragment> mFragmentList;
    private ExpandMorePop pop;
    private List<ExpandMorePop.Bean> beanList;
    /**
     * True until the first successful response. After that, a failed refresh keeps the pages
     * already shown instead of covering them with the error view.
     */
    private boolean isFrist;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Starts empty so the loops in getFragment and initPop have something to iterate before
        // any data arrives.
        titlelist = new ArrayList<>();
        isFrist = true;
        setBack();
        setLlRight("", -1, -1);
        isShowTitleLine(false);
        setTitle("今日团购");
        setLlLeft(R.mipmap.icon_black_back, "");

        // One animator is created once and restarted on every click, turning the arrow from 0 to
        // 180 degrees over 200 ms.
        final ValueAnimator expandAnimator = ValueAnimator.ofInt(0, 180);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                ivExpand.setRotation(animatedValue);
            }
        });
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop == null) {
                    return;
                }
                expandAnimator.setDuration(200).start();
                // pop is assigned only in initPop, which runs only after a successful load with at
                // least one category.
                pop.show(tablayout);
            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The refresh path shows the loading dialog before re-requesting. The first load
                // at the end of initView does not.
                LoadDialog.showDialog(ToDaySeckillActivity.this);
                getData();
            }
        });
        getData();


    }

    /**
     * Builds one popup entry per category, carrying its title, id and list index. It runs after
     * every successful load, so each load replaces the previous beanList and popup.
     */
    private void initPop() {
        beanList = new ArrayList<>();
        for (int i = 0; i < titlelist.size(); i++) {
            ExpandMorePop.Bean bean = new ExpandMorePop.Bean();
            bean.setName(titlelist.get(i).getTitle());
            bean.setId(titlelist.get(i).getId());
            // Only entry 0 starts selected, to match pager.setCurrentItem(0) in the success path.
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            bean.setIndex(i);
            beanList.add(bean);
        }
        // Reverse animator, 180 back to 0 degrees, used when the popup closes without a choice.
        final ValueAnimator collapseAnimator = ValueAnimator.ofInt(180, 0);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                ivExpand.setRotation(animatedValue);
            }
        });
        pop = new ExpandMorePop(this, beanList, new ExpandMoreBtnClickListener() {
            @Override
            public void onItemClick(int position) {
                pop.dismiss();
                // The popup reports -1 when it closes without a selection. Only then is the arrow
                // turned back.
                if (position == -1) {
                    collapseAnimator.setDuration(200).start();
                } else {
                    // Moves the pager to the chosen page, then clears every flag and sets only the
                    // chosen one, so exactly one entry is selected. Example: choosing position 2
                    // of 4 leaves 0, 1 and 3 false and 2 true.
                    pager.setCurrentItem(position);
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setSelect(false);
                    }
                    beanList.get(position).setSelect(true);
                    pop.refreshView(beanList);
                }
            }
        });


    }

    /**
     * 添充内容
     */
    private List<Fragment> getFragment() {
        // Reuses the same list instance. Clearing it keeps repeated loads from piling up: three
        // categories loaded twice give three fragments, not six.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < titlelist.size(); i++) {
            // Each fragment receives its category id, so page content follows titlelist order.
            mFragmentList.add(ToDaySeckillFragment.create(titlelist.get(i).getId()));
        }
        return mFragmentList;
    }

    private void initTab() {

        // Relies on setupWithViewPager having already created a tab for each title. Before that,
        // getTabAt(i) would find no tab.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv_or);
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            text.setText(titlelist.get(i).getTitle());
            // TextView.setTextSize(float) is in sp.
            text.setTextSize(15);
        }
        // The popup is built last, from the same titlelist the tabs were just labelled from.
        initPop();
    }


    private void getData() {
        ApiManager.getSeckillType(new OnRequestSubscribe<BaseBean<SeckillTypeBean>>() {
            @Override
            public void onSuccess(BaseBean<SeckillTypeBean> bean) {

                // Any success first hides the error view. It is shown again below only if the list
                // is empty.
                loadErroView.setVisibility(View.GONE);
                isFrist = false;
                // A null body, a null list or an empty list all show the error view and leave the
                // pager as it was.
                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    titlelist = bean.getData().getList();
                    // A new adapter is built on every successful load, wrapping the freshly
                    // rebuilt fragment list.
                    pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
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
                    // Must come after setAdapter so the tabs are created from the adapter's pages,
                    // and before initTab, which customises those tabs.
                    tablayout.setupWithViewPager(pager);
                    pager.setCurrentItem(0);
                    initTab();
                } else {
                    loadErroView.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ToDaySeckillActivity.this);
                // The error view is shown only when no load has succeeded yet.
                if (isFrist) {
                    loadErroView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
