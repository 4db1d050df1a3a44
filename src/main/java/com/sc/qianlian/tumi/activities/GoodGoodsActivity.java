/*
 * Shows a pager of goods categories loaded from the server. getData requests the category list. On
 * success it builds one GoodGoodsFragment per category, links the TabLayout to the pager, then
 * initTab styles each tab and initPop builds a drop-down list of the same categories. The two
 * header buttons set the public follow flag to 0 or 1 and post an event. The expand arrow turns to
 * 180 degrees and opens the pop, and picking an entry there moves the pager. The error view
 * appears on an empty result, or on a failure before the first success.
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.callback.ExpandMoreBtnClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.GoodGoodsFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ExpandMorePop;

import java.util.ArrayList;
import java.util.List;

/**
 * 好物
 */
public class GoodGoodsActivity extends BaseActivity {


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
     * Created only in initPop, which runs only after a successful, non-empty load; the expand
     * click calls show on it.
     */
    private ExpandMorePop pop;
    /**
     * Drop-down entries that mirror titlelist: entry i matches tab i and page i. Selection flags
     * are kept so that exactly one entry is marked.
     */
    private List<ExpandMorePop.Bean> beanList;
    /**
     * Categories from the last non-empty response; their order fixes the order of fragments, tabs
     * and drop-down entries.
     */
    private List<SeckillTypeBean.ListBean> titlelist;
    /**
     * One list object reused across reloads: getFragment clears and refills it instead of
     * replacing it.
     */
    private List<Fragment> mFragmentList;
    /**
     * Starts at 0 and is set to 0 or 1 by the two header buttons just before each event is posted.
     */
    public int follow = 0;
    /**
     * True until the first successful response; while true, a failed request shows the error view.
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
        titlelist = new ArrayList<>();
        isFrist = true;
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        isShowTitleLine(false);
        setSearchText(
                "全部", "关注"
        );
        // Both listeners post an event with the same code and differ only in the follow value they
        // set first, so the event itself does not say which button was tapped.
        setSearchByType(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow = 0;
                EventBusUtil.sendEvent(new Event<>(17895703));

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow = 1;
                EventBusUtil.sendEvent(new Event<>(17895703));
            }
        });
        isShowRight(true);
        setLlRight("", -1, R.mipmap.icon_black_more);
        setBack();
        // Turns the arrow from 0 to 180 degrees when the pop opens; the reverse animator in
        // initPop turns it back.
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, 180);
        valueAnimator1.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ivExpand.setRotation(value);
                    }
                }
        );
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop == null) {
                    return;
                }
                valueAnimator1.setDuration(200).start();
                // The pop is anchored to the tab strip.
                pop.show(tablayout);
            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry shows the loading dialog and repeats the category request.
                LoadDialog.showDialog(GoodGoodsActivity.this);
                getData();
            }
        });
        // First load at creation; the pop and tabs exist only once it succeeds with at least one
        // category.
        getData();
    }

    /**
     * Builds one entry per category with the first one selected, which matches the pager being set
     * to page 0 in getData.
     */
    private void initPop() {
        beanList = new ArrayList<>();
        for (int i = 0; i < titlelist.size(); i++) {
            ExpandMorePop.Bean bean = new ExpandMorePop.Bean();
            bean.setName(titlelist.get(i).getTitle());
            bean.setId(titlelist.get(i).getId());
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            // The stored index equals the page position, so a chosen entry maps directly to a
            // pager item.
            bean.setIndex(i);
            beanList.add(bean);

        }
        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(180, 0);
        valueAnimator2.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ivExpand.setRotation(value);
                    }
                }
        );
        // The pop is dismissed in every case. A position of -1 only plays the back rotation; any
        // other position is a page index. For example, choosing 2 out of 4 entries moves the pager
        // to page 2, clears the flags on entries 0 to 3, then marks entry 2 and redraws the pop.
        pop = new ExpandMorePop(this, beanList, new ExpandMoreBtnClickListener() {
            @Override
            public void onItemClick(int position) {
                //close
                pop.dismiss();
                if (-1 == position) {
                    valueAnimator2.setDuration(200).start();
                } else {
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
     * Creates one GoodGoodsFragment per category id, in titlelist order; the returned list is the
     * one handed to the new PagerAdapter.
     */
    private List<Fragment> getFragment() {
        if (null != mFragmentList) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < titlelist.size(); i++) {
            mFragmentList.add(GoodGoodsFragment.create(titlelist.get(i).getId()));
        }
        return mFragmentList;
    }

    /**
     * Depends on setupWithViewPager having already created one tab per page, so getTabAt(i) exists
     * for every title index. Each default tab label is replaced by a custom view with the title at
     * 15sp, and only then is the pop built.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab mTab = tablayout
                    .getTabAt(i);
            // 设置自定义view
            mTab.setCustomView(R.layout.item_tab_tv);
            TextView tv = (TextView) mTab.getCustomView().findViewById(
                    R.id.tab_text);
            tv.setText(titlelist.get(i).getTitle());
            tv.setTextSize(15);

        }
        initPop();

    }

    private void getData() {

        ApiManager.getGoodGoodsType(
                new OnRequestSubscribe<BaseBean<SeckillTypeBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SeckillTypeBean> baseBean) {
                        loadErroView.setVisibility(View.GONE);
                        // Cleared on any success, even an empty one, so later failures leave the
                        // error view hidden.
                        isFrist = false;
                        // Null data, a missing list or zero entries shows the error view and
                        // returns, leaving the current pager and tabs as they were.
                        if (baseBean.getData() == null || baseBean.getData().getList() == null || baseBean.getData().getList().size() <= 0) {
                            loadErroView.setVisibility(View.VISIBLE);
                            return;
                        }

                        titlelist = baseBean.getData().getList();
                        // A new adapter on every success, so the pages always match the latest
                        // category list.
                        pager.setAdapter(
                                new PagerAdapter(getSupportFragmentManager(), getFragment())
                        );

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
                        // Creates the tabs from the adapter's pages; this must run before initTab,
                        // which looks tabs up by index.
                        tablayout.setupWithViewPager(pager);
                        pager.setCurrentItem(0);
                        initTab();
                    }

                    @Override
                    public void onError(Exception e) {
                        ExceptionUtil.parsingException(e, GoodGoodsActivity.this);
                        // After the first success, a failure only reports the error and keeps the
                        // previous content visible.
                        if (isFrist) {
                            loadErroView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }


}
