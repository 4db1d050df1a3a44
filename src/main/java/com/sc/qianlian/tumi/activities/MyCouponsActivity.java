/*
 * Shows the user's coupons on three non-swipeable tabs (unused, used, expired) and lets the user
 * redeem a code. initView builds three MyCouponFragment pages indexed 0 to 2, links the TabLayout
 * to the pager and styles the tabs. A page listener records the current index in mpostion and
 * shows the redeem bar only on the first page. Redeeming goes from the submit button through a
 * confirmation dialog in openBox to getCoupons, which sends the entered code and, on success,
 * refreshes the fragment at mpostion.
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.MyCouponFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的优惠券
 */
public class MyCouponsActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.edit_query)
    EditText editQuery;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_exchange)
    LinearLayout llExchange;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;
    /**
     * Updated by onPageSelected; getCoupons uses it to pick which coupon page to refresh after a
     * redemption.
     */
    private int mpostion;//fragment的下标
    private boolean isEdt;//是否点击了编辑
    @Bind(R.id.tv_goto)
    TextView tvGoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The three titles label the tabs by position and must line up with the three fragments
        // made in getFragment.
        titlelist = new ArrayList<>();
        titlelist.add("未使用");
        titlelist.add("已使用");
        titlelist.add("已过期");
        isEdt = false;
        setTitle("优惠券");
        setllTitlebarParent(Color.WHITE);
        setBack();
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 keeps the redeem input visible; for example, selecting page 2 hides
                // llExchange until page 0 is picked again.
                mpostion = position;
                if (mpostion == 0) {
                    llExchange.setVisibility(View.VISIBLE);
                } else {
                    llExchange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                getFragment()));
        //设置不可滑动
        pager.setScanScroll(false);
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
        initTab();
        tvSubmit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Only an empty field is rejected here; the grey or green background set by the
                // text watcher does not block a click.
                if (!TextUtils.isEmpty(editQuery.getText().toString())) {
                    openBox();
                } else {
                    showMessage("请输入正确的兑换码再尝试", null, null);
                }
            }
        });
        tvGoto.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(MyCouponsActivity.this, CouponsCenterActivity.class));
            }
        });
        //根据输入切换提交按钮背景
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check runs after every edit, so the submit colour always reflects the
                // current text.
                if (SafeUtil.isStrSafe(editQuery.getText().toString())) {
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_green_right_radius_18));
                } else {
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_gray_right_radius_18_2));
                }
            }
        });
    }


    /**
     * 初始化碎片
     *
     * @return List<Fragment></>
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            //初始化List
            mFragmentList = new ArrayList<>();
        }
        // Fragment i receives index i and sits at position i, so pages 0, 1 and 2 line up with the
        // titles 未使用, 已使用 and 已过期.
        for (int i = 0; i < 3; i++) {
            mFragmentList.add(MyCouponFragment.create(i));
        }
        return mFragmentList;
    }

    //初始化TabLayout
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // There is no null check here; getTabAt returns null past the last tab, so titlelist
            // must never hold more entries than the pager has pages.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(titlelist.get(i));
            tab_text.setTextSize(15);
        }
    }

    /**
     * 兑换优惠券
     */
    private void getCoupons() {
        // The dialog shown here is closed again in onFinished below.
        LoadDialog.showDialog(this);
        // The code sent is the field's text at the moment this method runs, that is, after the
        // user confirms.
        ApiManager.exchangeCoupons(editQuery.getText().toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean model) {
                // The server's message is shown as received before the coupon page at mpostion
                // reloads.
                NToast.show(model.getMessage());
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (mFragmentList.get(i) != null) {
                        ((MyCouponFragment) mFragmentList.get(mpostion)).refresh();
                    }
                }
            }

            @Override
            public void onError(Exception t) {
                // Failures are passed to ExceptionUtil together with this activity.
                ExceptionUtil.parsingException(t, MyCouponsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 兑换确认窗口
     */
    private void openBox() {
        new AlertDialog.Builder(this).setTitle("请注意")
                .setMessage("兑换后兑换码将失效，是否兑换？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request starts first and the dialog is closed afterwards; getCoupons
                        // shows its own loading dialog for the wait.
                        getCoupons();
                        dialog.dismiss();
                    }
                }).show();
    }
}
