/*
 * Shows one shop's page, identified by the "shop_id" intent extra: a collapsing header with
 * background, avatar, name, fan count and a follow button, then three tabbed fragment pages and a
 * bottom bar for the cart, categories and chat. initView sets up the toolbar, scroll and click
 * listeners, then calls getData. Only when getData's response carries a head object does it build
 * the pager, tabs and header contents and fill the cart badge. The sort strip (mLlChoose1..3)
 * keeps toggle state in public fields and asks the fragment on the current page to reload. Follow
 * and unfollow requests go through careUser, which updates the cached bean only after the server
 * reports success.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
import com.sc.qianlian.tumi.beans.NewShopDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.shop.ItemFragment;
import com.sc.qianlian.tumi.fragments.shop.NewFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class NewShopDetailsActivity extends BaseActivity {


    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_renqi_num)
    TextView tvRenqiNum;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ctl_layout)
    CollapsingToolbarLayout ctlLayout;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.abl_bar)
    AppBarLayout ablBar;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;

    /**
     * Pages for vpFragment, built by getFragment. refresh depends on this exact order:
     * ItemFragment at index 0, NewFragment at 1, ItemFragment at 2.
     */
    private List<Fragment> mFragmentList;


    /**
     * Shop id read from the intent. It is -1 when the extra is absent. It is passed to the data
     * request, the in-shop search and the category screen.
     */
    public int id;

    @Bind(R.id.m_tv_choose1)
    TextView mTvChoose1;
    @Bind(R.id.m_iv_choose1)
    ImageView mIvChoose1;
    @Bind(R.id.m_ll_choose1)
    LinearLayout mLlChoose1;
    @Bind(R.id.m_tv_choose2)
    TextView mTvChoose2;
    @Bind(R.id.m_iv_choose2)
    ImageView mIvChoose2;
    @Bind(R.id.m_ll_choose2)
    LinearLayout mLlChoose2;
    @Bind(R.id.m_tv_choose3)
    TextView mTvChoose3;
    @Bind(R.id.m_iv_choose3)
    ImageView mIvChoose3;
    @Bind(R.id.m_ll_choose3)
    LinearLayout mLlChoose3;
    @Bind(R.id.m_ll_serach_ll)
    LinearLayout mLlSerachLl;


    /**
     * Tab labels applied by initTab. The length must match the three fragments in getFragment,
     * because ctrlTab reads tabs 0 to 2 directly.
     */
    private String[] titlelist = {"商品", "新品", "推荐"};
    /**
     * Last response from getData. The click handlers for chat, avatar and follow read it, and
     * careUser writes the follow state back into it.
     */
    private NewShopDetailsBean bean;
    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.rv_dynamic)
    RelativeLayout rvDynamic;
    @Bind(R.id.tv_classify)
    TextView tvClassify;
    @Bind(R.id.rv_classify)
    RelativeLayout rvClassify;
    @Bind(R.id.tv_im)
    TextView tvIm;
    @Bind(R.id.rv_im)
    RelativeLayout rvIm;
    @Bind(R.id.bottombar)
    LinearLayout bottombar;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;

    /**
     * Sort state that refresh maintains. Each of comprehensive, price and sales_volume is always 1
     * or 2, and choosing one resets the other two to 1. title holds the last search text returned
     * from the search screen.
     */
    public int class_id = -1;
    public int comprehensive = 1;
    public int price = 1;
    public int sales_volume = 1;
    public String title = "";
    /**
     * Index of the visible page. It is written by the page listener added in initView and read by
     * refresh to pick which fragment to reload.
     */
    private int mposition = 0;

    /**
     * Badge drawn on rlCar that shows the cart count from the response.
     */
    private QBadgeView qBadgeView;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_details);
        // Binding must come after setContentView so the annotated views can be found in the
        // inflated layout. initView uses those fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra gives -1. The activity then finishes and shows a toast, but the rest of
        // initView still runs in this call.
        id = getIntent().getIntExtra("shop_id", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误，请刷新重试~");
        }
        // Hides the base activity's own title bar and its divider, because this layout supplies
        // its own collapsing toolbar.
        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleBar(false);
        isShowTitleLine(false);
        // Grows the toolbar by the status bar height and pads its top by the same amount. This
        // keeps the back button and name below the status bar while the toolbar is drawn behind
        // it.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(params);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header collapsed, from 0 to 1. For example, an offset of -300
                // with a scroll range of 400 gives 0.75. That is above 0.5, so the dark icons are
                // used and the name is drawn at 75% opacity.
                float rate = ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
                if (rate > 0.5) {
                    ivLeft2.setImageResource(R.mipmap.icon_black_back);
                    ivRight2.setImageResource(R.mipmap.icon_black_cam);
                } else {
                    ivLeft2.setImageResource(R.mipmap.icon_white_back);
                    ivRight2.setImageResource(R.mipmap.icon_white_cam);
                }
                tvName2.setAlpha(rate);
            }
        });
        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The right icon is hidden, so the icon swap above changes only an invisible view.
        ivRight2.setVisibility(View.GONE);
        // Records the selected page and shows the sort and search strip only on the first page.
        // This listener stays active alongside the one that getData sets later.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
                if (mposition == 0) {
                    mLlSerachLl.setVisibility(View.VISIBLE);
                } else {
                    mLlSerachLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The request runs asynchronously. The pager and header remain empty until its success
        // callback fills them.
        getData();


        // Opens the in-shop search with request code 1777. onActivityResult looks for that code
        // together with result code 1778 to get the search text.
        rlSearch.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //搜索内容
                IntentManage.startSearchInMarketShopActivity(NewShopDetailsActivity.this, id, -1, false, 1777);
            }
        });

        // This button opens a box activity with page index 2 and the label passed here. It does
        // not use the shop id.
        rvDynamic.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManage.startFragmentBoxActivity(NewShopDetailsActivity.this, 2, "购物车");
            }
        });
        // Passes the shop id so the category screen can list this shop's categories.
        rvClassify.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(NewShopDetailsActivity.this, ShopAllTypeActivity.class);
                intent.putExtra("shop_id",id);
                startActivityForResult(intent,6666);
            }
        });
        rvIm.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Chat needs a logged-in user. Otherwise the login screen opens and the chat is
                // not started.
                if(!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewShopDetailsActivity.this);
                    return;
                }
                if (bean == null || bean.getHead() == null) {
                    return;
                }
                IntentManage.startChatActivity(context, bean.getHead().getNickname(), bean.getHead().getUserid(), bean.getHead().getHead(), bean.getHead().getTutor_im());
            }
        });


        // The badge is created before the response arrives. getData then sets its number or hides
        // it.
        qBadgeView = new QBadgeView(this);
        qBadgeView.bindTarget(rlCar).setBadgeTextSize(8, true).setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);

    }


    /**
     * Loads the shop's header, its cart count and whether the user follows the shop, using the
     * current class_id and shop id. onFinished runs LoadDialog.checkDialog whether the request
     * succeeds or fails.
     */
    private void getData() {

        ApiManager.marketNewHome(class_id, 1, id, 1, 1, 1, 1, "", 0, new OnRequestSubscribe<BaseBean<NewShopDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewShopDetailsBean> response) {
                // bean is assigned before the null checks, so it may be null when the response has
                // no data.
                bean = response.getData();
                // Everything below depends on a head object being present. Without one, the pager,
                // tabs and header stay empty.
                if (response != null && response.getData() != null && response.getData().getHead() != null) {
                    vpFragment.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
                    // ViewPager keeps this single listener apart from the ones added with
                    // addOnPageChangeListener. Both this one and the listener added in initView
                    // run on each page change.
                    vpFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            ctrlTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    // setupWithViewPager rebuilds the tabs from the adapter. initTab must run
                    // after it, or the custom views would be thrown away.
                    tlNavigation.setupWithViewPager(vpFragment);
                    vpFragment.setCurrentItem(0);
                    initTab();
                    mLlSerachLl.setVisibility(View.VISIBLE);

                    GlideLoad.GlideLoadImgCenterCrop(response.getData().getHead().getBackground(), ivBg);
                    GlideLoad.GlideLoadImgRadius(response.getData().getHead().getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(NewShopDetailsActivity.this, UserHomeActivity.class);
                            intent.putExtra("user_id", bean.getHead().getUserid());
                            startActivity(intent);
                        }
                    });
                    // isFollow equal to 1 means the shop is followed. The label and background
                    // both follow that value, and careUser repeats the same rule after a change.
                    tvJoin.setText(response.getData().getHead().getIsFollow() == 1 ? "已关注" : "+ 关注");
                    tvJoin.setBackground(response.getData().getHead().getIsFollow() == 1 ? getResources().getDrawable(R.drawable.bg_black_radius_20) : getResources().getDrawable(R.drawable.bg_green_radius20));
                    tvJoin.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewShopDetailsActivity.this);
                                return;
                            }
                            // Sends the opposite of the current state: 0 to unfollow when isFollow
                            // is 1, and 1 to follow otherwise.
                            careUser(bean.getHead().getIsFollow() == 1 ? 0 : 1);
                        }
                    });
                    tvTitle2.setText(response.getData().getHead().getNickname() + "");
                    tvName2.setText(response.getData().getHead().getNickname() + "");
                    tvRenqiNum.setText(response.getData().getHead().getFans() + "粉丝");

                    // A count of 0 hides the badge instead of showing a zero.
                    if (bean.getCartNumber() != 0) {
                        qBadgeView.setBadgeNumber(bean.getCartNumber());
                    }else{
                        qBadgeView.hide(true);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Clears and reuses the same list instead of replacing it. mFragmentList therefore always
     * refers to the pages given to the current adapter.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ItemFragment.create(0));
        mFragmentList.add(NewFragment.create());
        mFragmentList.add(ItemFragment.create(2));

        return mFragmentList;
    }


    /**
     * Gives each tab that exists a bold, 16sp custom text view with 10dp side margins. Ellipsizing
     * is turned off so the labels are not cut short.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv);
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tv.setText(titlelist[i]);
                tv.setTextSize(16);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.setMargins(ScreenUtil.dp2px(this, 10), 0, ScreenUtil.dp2px(this, 10), 0);
                tv.setLayoutParams(params);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setEllipsize(null);
            }
        }
    }


    /**
     * Resets tabs 0 to 2 to normal weight and then makes the selected one bold. It assumes three
     * tabs whose custom views were set by initTab.
     */
    private void ctrlTab(int position) {
        TextView one = (TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView two = (TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
        two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView three = (TextView) tlNavigation.getTabAt(2).getCustomView().findViewById(R.id.tab_text);
        three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView change = (TextView) tlNavigation.getTabAt(position).getCustomView().findViewById(R.id.tab_text);
        change.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    /**
     * type 1 follows and type 0 unfollows. A loading dialog stays up until onFinished.
     */
    private void careUser(final int type) {
        LoadDialog.showDialog(this);
        ApiManager.careTutor(bean.getHead().getUserid(), 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The local state changes only after the server reports success, so a failed
                // request leaves the button as it was.
                bean.getHead().setIsFollow(type);
                tvJoin.setText(bean.getHead().getIsFollow() == 1 ? "已关注" : "+ 关注");
                tvJoin.setBackground(bean.getHead().getIsFollow() == 1 ? getResources().getDrawable(R.drawable.bg_black_radius_20) : getResources().getDrawable(R.drawable.bg_green_radius20));


            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * column selects which sort column was tapped: 0, 1 or 2. Tapping the same column flips its
     * value between 1 and 2 and turns its label green when the value is 1. For example, with
     * comprehensive at 1, tapping choose1 makes it 2 with dark text. A second tap makes it 1 with
     * green text, and price and sales_volume are reset to 1.
     */
    private void refresh(int column) {
        if (column == 0) {
            comprehensive = comprehensive == 1 ? 2 : 1;
            sales_volume = 1;
            price = 1;
            mTvChoose1.setTextColor(comprehensive == 1 ? getResources().getColor(R.color.green) : getResources().getColor(R.color.black_333));
            mTvChoose2.setTextColor(getResources().getColor(R.color.black_333));
            mTvChoose3.setTextColor(getResources().getColor(R.color.black_333));

        } else if (column == 1) {
            sales_volume = sales_volume == 1 ? 2 : 1;
            comprehensive = 1;
            price = 1;
            mTvChoose2.setTextColor(sales_volume == 1 ? getResources().getColor(R.color.green) : getResources().getColor(R.color.black_333));
            mTvChoose1.setTextColor(getResources().getColor(R.color.black_333));
            mTvChoose3.setTextColor(getResources().getColor(R.color.black_333));
        } else if (column == 2) {
            price = price == 1 ? 2 : 1;
            comprehensive = 1;
            sales_volume = 1;
            mTvChoose3.setTextColor(price == 1 ? getResources().getColor(R.color.green) : getResources().getColor(R.color.black_333));
            mTvChoose2.setTextColor(getResources().getColor(R.color.black_333));
            mTvChoose1.setTextColor(getResources().getColor(R.color.black_333));

        }

        // Reloads only the fragment on the visible page. The casts rely on the types that
        // getFragment placed at each index.
        if (mposition == 0) {
            if ((ItemFragment) mFragmentList.get(0) != null) {
                ((ItemFragment) mFragmentList.get(0)).refresh();
            }
        } else if (mposition == 1) {
            if ((NewFragment) mFragmentList.get(1) != null) {
                ((NewFragment) mFragmentList.get(1)).refresh();
            }
        } else {
            if ((ItemFragment) mFragmentList.get(2) != null) {
                ((ItemFragment) mFragmentList.get(2)).refresh();
            }
        }
    }


    /**
     * Public so that the pages can show or hide the sort and search strip.
     */
    public void ctrlSearch(boolean show) {
        mLlSerachLl.setVisibility(show?View.VISIBLE:View.GONE);
    }


    /**
     * Bound to the three sort layouts by the view binder. Each tap maps to a column index for
     * refresh.
     */
    @OnClick({R.id.m_ll_choose1, R.id.m_ll_choose2, R.id.m_ll_choose3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_ll_choose1:
                refresh(0);
                break;
            case R.id.m_ll_choose2:
                refresh(1);
                break;
            case R.id.m_ll_choose3:
                refresh(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the search screen started with request code 1777 that returns result code
        // 1778. It keeps the query in title and opens the goods search for this shop.
        if (resultCode == 1778 && requestCode == 1777) {
            title = data.getStringExtra("search_str");
            //搜索内容
            IntentManage.startSearchInMarketShopByGoodsActivity(NewShopDetailsActivity.this, id, title, -1, false,-1);
        }
    }
}
