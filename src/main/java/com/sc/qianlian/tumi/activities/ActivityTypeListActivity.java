/*
 * Shows activities grouped by category in swipeable tabs, with a sort bar (overall, price, newest)
 * and a filter popup above them. Loading is chained: initView builds the popup and asks for the
 * filter groups of the stored city. Only when that returns items does getPagerTitle request the
 * tab categories, build one ActivityByTypeFragment per category and select the tab whose id came
 * in the intent. Sort and filter taps update shared public fields and then call refreshData on the
 * fragment at mpostion.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.newfind.ActivityByTypeFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.pop.SearchChoosePop;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场活动列表
 */

public class ActivityTypeListActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.tv_choose4)
    TextView tvChoose4;
    @Bind(R.id.iv_choose4)
    ImageView ivChoose4;
    @Bind(R.id.ll_choose4)
    LinearLayout llChoose4;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * One fragment per category, in the same order as bean's list; refilled in place by
     * getFragment and indexed by mpostion.
     */
    private List<Fragment> mFragmentList;
    /**
     * Category list from the last successful getPagerTitle response; tab index i maps to
     * bean.getList().get(i).
     */
    private SeckillTypeBean bean;
    /**
     * Category id: starts from the intent extra (-1 when absent) and follows the selected page
     * afterwards.
     */
    public int id;
    private SearchChoosePop searchChoosePop;
    private List<SearchBean> searchBeanList = new ArrayList<>();
    /**
     * Filter id: first taken from searchChoosePop.getFristChcek(), then replaced by the id picked
     * in the popup.
     */
    public String screening;

    /**
     * 1 while the overall sort is on and 0 when off; price and time use -1 for unset and toggle
     * between 1 and 2.
     */
    public int comprehensive = 1;//综合
    public int price = -1;//价格
    public int time = -1;//最新


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        ButterKnife.bind(this);

        initView();


    }

    private void initView() {
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

        tvChoose3.setText("最新");
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

        id = getIntent().getIntExtra("id", -1);
        isShowTitleLine(false);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        getTv_Left().setVisibility(View.GONE);
        setBack();
        getTv_serach().setVisibility(View.VISIBLE);
        getTv_serach().setHint("搜索活动");
        // The title bar search field takes no text here; tapping it only opens MainSearchActivity
        // with type 3.
        getTv_serach().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ActivityTypeListActivity.this, MainSearchActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        // The popup must exist before getClassSearch answers, because its success path fills the
        // popup with setData.
        initSerachPop();
        getClassSearch();
    }


    /**
     * 请求活动分类
     */
    private void getPagerTitle() {
        ApiManager.getActivityFenLei(new OnRequestSubscribe<BaseBean<SeckillTypeBean>>() {
            @Override
            public void onSuccess(BaseBean<SeckillTypeBean> mBean) {
                // A missing or empty category list closes the screen with a toast instead of
                // showing empty tabs.
                if (mBean.getData() != null && mBean.getData().getList() != null && mBean.getData().getList().size() > 0) {
                    bean = mBean.getData();
                    // Keeps mpostion and id in step with the visible page, so later sort and
                    // filter refreshes reach that page's fragment.
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            mpostion = position;
                            id = bean.getList().get(mpostion).getId();

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Each getFragment call clears and refills mFragmentList, so the adapter ends
                    // up with the fragments from the second call.
                    getFragment();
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
                    // Creates the tabs from the adapter; this must come before initTab, which
                    // reads them by index.
                    tablayout.setupWithViewPager(pager);
                    // 通过 位置设定默认fragment
                    for (int i = 0; i < bean.getList().size(); i++) {
                        // There is no break, so if several entries share the id the last one wins.
                        // With no match (e.g. id -1) the pager stays on page 0, matching
                        // mpostion's default. Example: ids [3, 7, 9] and id 7 select page 1.
                        if (bean.getList().get(i).getId() == id) {
                            pager.setCurrentItem(i);
                        }

                    }
                    initTab();

                } else {
                    finish();
                    NToast.show("获取活动分类失败，请尝试刷新重试");

                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityTypeListActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 请求搜索分类
     */
    private void getClassSearch() {
        // The stored city is sent with the request. A success with items is what triggers
        // getPagerTitle, so the tabs never load if this call fails or returns nothing.
        ApiManager.getActivitySearch((String) SPUtil.get("city", SPUtil.Type.STR), new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> bean) {
                // Cleared first so a repeat response replaces the groups rather than appending to
                // them.
                searchBeanList.clear();
                if (bean.getData() != null && bean.getData().size() > 0) {

                    List<ClassSearchBean> mList = bean.getData();
                    // Each server group becomes a popup section with span size 2, and its entries
                    // keep the server's name and id.
                    for (int i = 0; i < mList.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(mList.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> cont = mList.get(i).getCont();
                        List<SearchBean.SecBean> mSecbList = new ArrayList<>();
                        for (int j = 0; j < cont.size(); j++) {
                            SearchBean.SecBean mSecBean = new SearchBean.SecBean();
                            mSecBean.setName(cont.get(j).getName());
                            mSecBean.setId(cont.get(j).getId());
                            mSecbList.add(mSecBean);
                        }
                        searchBean.setList(mSecbList);
                        searchBeanList.add(searchBean);
                    }

                    if (searchBeanList != null && searchBeanList.size() > 0) {
                        searchChoosePop.setData(searchBeanList);
                        // The default filter is taken from the popup's initial selection before
                        // the tabs, and so the fragments, are created.
                        screening = searchChoosePop.getFristChcek();
                        getPagerTitle();
                    } else {
                        searchChoosePop.resetData();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityTypeListActivity.this);
                // The popup is reset when the request fails; the null check covers the error path.
                if (searchChoosePop != null) {
                    searchChoosePop.resetData();
                }


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 初始化搜索弹出框
     */
    private void initSerachPop() {
        // A choice in the popup stores its id in screening and reloads only the current page's
        // fragment once mFragmentList has been built.
        searchChoosePop = new SearchChoosePop(this, new ChooseResultCallBack() {
            @Override
            public void onResult(String id, String leftSeletedName, String rightSeletedName) {
                screening = id;
                if (mFragmentList != null)
                    ((ActivityByTypeFragment) mFragmentList.get(mpostion)).refreshData();
            }
        }, 1);

    }

    /**
     * Reuses the same list object when present, adding one fragment per category id in list order.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < bean.getList().size(); i++) {
            mFragmentList.add(ActivityByTypeFragment.create(bean.getList().get(i).getId()));
        }
        return mFragmentList;
    }

    //tablayout初始化数据
    private void initTab() {
        for (int i = 0; i < bean.getList().size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // Replaces the default tab view with item_tab_tv and fills its tab_text with the
            // category title at 15sp.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            text.setText(bean.getList().get(i).getTitle());
            text.setTextSize(15);
        }
    }

    /**
     * Index of the selected page; it stays 0 until the page listener reports a change.
     */
    private int mpostion;

    /**
     * Each sort tap clears the other sort states through reset, sets its own, then refreshes the
     * current fragment.
     */
    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1://综合
                reset(true, false, false);
                // Overall toggles on and off: reset grays the label first, and only the switch
                // back to 1 colors it green again. Example: 1 -> tap -> 0 gray -> tap -> 1 green.
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {


                    comprehensive = 0;
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }
                if (mFragmentList != null)
                    ((ActivityByTypeFragment) mFragmentList.get(mpostion)).refreshData();
                break;
            case R.id.ll_choose2://价格
                reset(false, true, false);
                // Price starts at -1, so the first tap gives 2 with the down-to-up icon; later
                // taps alternate 2 -> 1 -> 2.
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }
                if (mFragmentList != null)
                    ((ActivityByTypeFragment) mFragmentList.get(mpostion)).refreshData();

                break;
            case R.id.ll_choose3://最新

                //价格改为默认
                reset(false, false, true);
                //价格图标恢复默认
                ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

                // Same toggle as price: -1 or 1 becomes 2, and 2 becomes 1.
                if (time == 2) {
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    time = 1;
                } else {
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    time = 2;
                }
                if (mFragmentList != null)
                    ((ActivityByTypeFragment) mFragmentList.get(mpostion)).refreshData();


                break;
            // Recreates the popup if it is missing, then toggles it anchored to parent.
            case R.id.ll_choose4://筛选
                if (searchChoosePop == null) {
                    initSerachPop();
                }
                dealSearchPop(parent);
                break;
            // The search row is bound to this handler but does nothing on tap.
            case R.id.ll_serach_ll://搜索活动


                break;
        }
    }

    /**
     * comprehensiveChosen, priceChosen and timeChosen mark which sort was tapped (overall, price
     * or newest), and each one clears the other two states. The overall label and both icons
     * then return to their defaults, so the caller repaints only its own.
     */
    private void reset(boolean comprehensiveChosen, boolean priceChosen, boolean timeChosen) {
        if (priceChosen) {
            comprehensive = 0;
            time = -1;
        }
        if (comprehensiveChosen) {
            price = -1;
            time = -1;
        }
        if (timeChosen) {
            comprehensive = 0;
            price = -1;
        }

        tvChoose1.setTextColor(getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

    }

    /**
     * 筛选
     **/
    private void dealSearchPop(View view) {
        // Does nothing if the popup was never built; otherwise a second tap closes it.
        if (searchChoosePop != null) {
            if (searchChoosePop.isShowing())
                searchChoosePop.dismiss();
            else searchChoosePop.show(view);
        }
    }
}
