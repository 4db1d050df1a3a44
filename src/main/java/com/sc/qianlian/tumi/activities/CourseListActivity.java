/*
 * Shows a user's courses in tabs, one CourseListFragment per class category fetched for user_id.
 * initView reads the user extras, sets the header and calls getData. On success, getData builds
 * the fragments and attaches the pager to the tab layout. initTab then styles each tab, and
 * initPop builds the expand-more popup from the same titlelist. Popup items and tabs share
 * positions, and ivExpand turns to 180 degrees when the popup opens and back to 0 when it closes
 * without a choice.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AllClassListMenuBean;
import com.sc.qianlian.tumi.callback.ExpandMoreBtnClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.CourseListFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ExpandMorePop;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    private List<Fragment> mFragmentList;
    /**
     * Categories from the last successful response. Fragments, tabs and popup beans are all built
     * from it by index.
     */
    private List<AllClassListMenuBean.ClassBean> titlelist;
    private List<ExpandMorePop.Bean> beanList;
    private ExpandMorePop pop;
    /**
     * True until the first successful response; only while it is true does an error show the retry
     * view.
     */
    private boolean isFrist;
    private int user_id = -1;
    private String user_head;
    private String user_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_layout);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titlelist = new ArrayList<>();
        isFrist = true;
        user_id = getIntent().getIntExtra("user_id", -1);
        // user_id is required, and -1 is the default when the extra is missing.
        if (user_id == -1) {
            NToast.show("抱歉，参数出错啦！");
            LoadDialog.checkDialog();
            finish();
            return;
        }
        user_head = getIntent().getStringExtra("user_head");
        user_name = getIntent().getStringExtra("user_name");

        setCenterUser(user_head, user_name);
        setBack();
        setLlRight("", -1, -1);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);

        // Rotates the expand arrow from 0 to 180 degrees; valueAnimator2 in initPop plays the
        // reverse.
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, 180);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ivExpand.setRotation(value);
            }
        });

        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop == null) return;
                valueAnimator1.setDuration(200).start();


                // pop is created in initPop, which runs only after a successful getData.
                pop.show(tablayout);

            }
        });

        // Retry from the error view shows the dialog and reloads the categories.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(CourseListActivity.this);
                getData();
            }
        });

        getData();
    }

    /**
     * Mirrors titlelist into popup beans, with the first one selected. Each bean carries its
     * index, so a popup click maps straight to a pager position.
     */
    private void initPop() {
        beanList = new ArrayList<ExpandMorePop.Bean>();
        for (int i = 0; i < titlelist.size(); i++) {
            ExpandMorePop.Bean bean = new ExpandMorePop.Bean();
            bean.setName(titlelist.get(i).getTitle());
            bean.setId(titlelist.get(i).getId());
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            bean.setIndex(i);
            beanList.add(bean);
        }

        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(180, 0);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ivExpand.setRotation(value);
            }
        });

        pop = new ExpandMorePop(this, beanList, new ExpandMoreBtnClickListener() {
            @Override
            public void onItemClick(int index) {
                pop.dismiss();
                // -1 means the pop was closed without choosing an item
                if (index == -1)
                    valueAnimator2.setDuration(200).start();
                else {
                    // Keeps the pager and the selection in step. With 3 categories and index 2,
                    // page 2 is shown and only beanList entry 2 stays selected before the popup is
                    // redrawn.
                    pager.setCurrentItem(index);
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setSelect(false);
                    }
                    beanList.get(index).setSelect(true);
                    pop.refreshView(beanList);
                }
            }
        });

    }

    private List<Fragment> getFragment() {
        // The same list object is cleared and reused, so a reload holds one fragment per current
        // category instead of adding to the old ones.
        if (mFragmentList != null) mFragmentList.clear();
        else mFragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < titlelist.size(); i++)
            mFragmentList.add(CourseListFragment.create(titlelist.get(i).getId(), user_id));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            // setupWithViewPager has already created one tab per adapter page, so tab i exists for
            // each category i.
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i).getTitle());
            textView.setTextSize(15);
        }

        // The popup is built after the tabs, so both come from the same final titlelist.
        initPop();
    }

    private void getData() {
        ApiManager.getAllClassListMenu(user_id, new OnRequestSubscribe<BaseBean<AllClassListMenuBean>>() {
            @Override
            public void onSuccess(BaseBean<AllClassListMenuBean> response) {
                loadErroView.setVisibility(View.GONE);
                isFrist = false;
                // A missing or empty category list is treated like a failure and shows the error
                // view.
                if (response.getData() != null && response.getData().getClassX() != null && response.getData().getClassX().size() > 0) {
                    titlelist = response.getData().getClassX();

                    pager.setAdapter(new com.sc.qianlian.tumi.adapters.PagerAdapter(CourseListActivity.this.getSupportFragmentManager()
                            , getFragment()));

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
                    // Tabs are generated from the pager adapter here, and initTab then gives each
                    // one its custom view.
                    tablayout.setupWithViewPager(pager);
                    pager.setCurrentItem(0);
                    initTab();
                } else
                    loadErroView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CourseListActivity.this);
                // After a first success, failures only report the error and keep the current
                // pages.
                if (isFrist) loadErroView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
