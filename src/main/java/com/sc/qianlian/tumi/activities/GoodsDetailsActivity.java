/*
 * Shows one product's detail screen. It reads class_id and jid from the launching Intent, fetches
 * the product with ApiManager.getGoodsDetails, then fills a banner ViewPager with video and image
 * fragments above a collapsing app bar, and fills a RecyclerView with sections for the info card,
 * one comment, the shop card, description text and images, and recommendations. The fetched
 * GoodsDetailsBean is kept in the bean field, and every later action (favourite, follow,
 * blacklist, cart, buy, share, shop page, chat) reads it, so those handlers assume a load has
 * succeeded. Buying and adding to the cart both go through ChooseGoodsPop, whose callback chooses
 * between an addCart request and SubmitOrderActivity. Main-thread EventBus events adjust the
 * shop's fan count and redraw the list.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CommentsImgDel;
import com.sc.qianlian.tumi.del.GoodsItemDel;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.ImgDel;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.TextDel;
import com.sc.qianlian.tumi.fragments.BannerImgFragment;
import com.sc.qianlian.tumi.fragments.BannerVideoFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseGoodsPop;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;
import com.sc.qianlian.tumi.widgets.pop.GoodsServerPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsActivity extends BaseActivity {
    @Bind(R.id.banner)
    ViewPager banner;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.banner_index)
    TextView banner_index;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.ll_icon_right2)
    LinearLayout llIconRight2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * noData is the error placeholder with a retry click, and it is shown only when the first load
     * fails; noData2 is the empty placeholder shown when the response carries no data.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Replaced wholesale on every load; careUser and receiveEvent call notifyDataSetChanged on
     * whichever adapter is current at that moment.
     */
    private BaseAdapter baseAdapter;
    /**
     * These delegates are created once in initDel and reused; each createAdapter call feeds them
     * the current bean's data through cleanAfterAddData.
     */
    private CreateHolderDelegate<GoodsDetailsBean.CommodityInfoBean> courseInfoDel;
    private CreateHolderDelegate<String> lineDel5;
    private CreateHolderDelegate<String> leftTextDel;
    private CreateHolderDelegate<String> lableDel;
    private CreateHolderDelegate<GoodsDetailsBean.CommodityCommentBean> commentsDel;
    private CreateHolderDelegate<GoodsDetailsBean.MarketInfoBean> courseDetailsUserInfoDel;
    private CreateHolderDelegate<MarketIndexBean.CommodityBean> recommendedItemDel;
    private List<Fragment> mFragmentList;
    /**
     * Null until the first successful getData; assigned there before dealBanner and createAdapter
     * run, and read by every click handler and network callback afterwards.
     */
    private GoodsDetailsBean bean;
    /**
     * -1 marks a missing "class_id" extra; the same value is also sent as the id for sharing and
     * reporting.
     */
    private int class_id;
    /**
     * Mirrors is_collection_commodity and decides whether llCollection sends 0 or 1; careUser also
     * reassigns it from the favourite flag.
     */
    private boolean isCare;

    /**
     * Cleared on the first successful response, so a failure after that only reports the error and
     * keeps the current list on screen.
     */
    private boolean isFirstLoad; //是否第一次加载数据
    /**
     * Created lazily on the first tap and then reused, so it keeps the CommodityInfoBean from that
     * first bind.
     */
    private GoodsServerPop goodsServerPop;
    private CreateHolderDelegate<List<String>> commentsImgDel;
    /**
     * Rebuilt on every openBuyWindow call so it always reflects the current bean and the requested
     * mode.
     */
    private ChooseGoodsPop chooseGoodsPop;
    /**
     * Set to 1 in onCreate, then overwritten with the quantity chosen in ChooseGoodsPop.
     */
    private int buy_number;
    private int sku_id;
    /**
     * Stays -1 when the Intent has no "jid" extra and is passed to getGoodsDetails unchanged.
     */
    private int jid = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // WindowUtil runs before setContentView; ButterKnife.bind must come before any bound view
        // is used, which includes banner below and everything in initView.
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_goodsdetails_layout);
        // Paired with unregister in onDestroy; receiveEvent is only delivered while registered.
        EventBusUtil.register(this);
        buy_number = 1;
        ButterKnife.bind(this);
        // Dismissed by LoadDialog.checkDialog in getData's onFinished, which runs for both success
        // and error.
        LoadDialog.showDialog(this);
        //如果安卓5.0以上就设置共享元素动画名称
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared-element name comes from the "transitionName" extra, so the transition
            // from the previous screen lands on the banner; it is null when the extra is absent.
            banner.setTransitionName(getIntent().getStringExtra("transitionName"));
        }
        initView();
    }

    private void initView() {
        // Until data arrives the app bar stays collapsed and the back-to-top button, cart and
        // bottom bar are hidden; getData and dealBanner reveal them.
        isFirstLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);
        appBar.setExpanded(false);
        ivBackTop.setVisibility(View.GONE);
        ivCart.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // A missing extra leaves -1, which is checked below before any request is made.
        class_id = getIntent().getIntExtra("class_id", -1);
        jid = getIntent().getIntExtra("jid", -1);
        isShowBar(false);
        isShowTitleLine(false);
        // The toolbar is made taller by the status-bar height and padded at the top by the same
        // amount, so its content sits below the status bar while its background extends under it;
        // for example 144 px plus a 72 px status bar gives 216 px with 72 px top padding.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //toolbar透明度改变
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //        当前滑动 / 所有滑动距离 = （之前开始滑动 + 现在滑动）/（全部）
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                llCenter2.setAlpha(alpha);
                // Past halfway the title bar is mostly opaque, so the back and share icons switch
                // to their dark variants.
                if (alpha > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_b_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_bg_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_bg_share);
                }
            }
        });
        //recycleview滑动监听
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Position 0 means the first row is still at least partly on screen; the button
                // appears only once it has scrolled off.
                int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition > 0) {//如果大于0，list开始向上滑动
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top without a smooth scroll.
                recycle.scrollToPosition(0);
            }
        });
        ivCart.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManage.startFragmentBoxActivity(GoodsDetailsActivity.this, 2, "购物车");
            }
        });
        // With a valid id, initDel builds the delegates and starts the load; otherwise the screen
        // toasts and backs out, but the listeners below are still attached.
        if (class_id != -1) {
            initDel();
        } else {
            NToast.show("当前商品参数有误，请重试");
            onBackPressed();
        }
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A logged-out user is sent to login and the favourite state is left untouched.
                if (LoginUtil.isLogin()) {
                    // true sends 0 (remove) and false sends 1 (add); isCare itself only changes
                    // inside careClass's onSuccess.
                    if (isCare) {
                        careClass(0, null);
                    } else {
                        careClass(1, null);
                    }
                } else {
                    IntentManage.startLoginActivity(GoodsDetailsActivity.this);
                    return;
                }
            }
        });
        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(GoodsDetailsActivity.this, NewShopDetailsActivity.class);
                // Both the shop and chat buttons read bean.getMarket_info(), so they rely on
                // getData having stored a bean.
                intent.putExtra("shop_id", bean.getMarket_info().getId());
                startActivity(intent);
            }
        });
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManage.startChatActivity(context, bean.getMarket_info().getTitle(), bean.getMarket_info().getId(), bean.getMarket_info().getHead(), bean.getMarket_info().getTutor_im());
            }
        });
    }

    private void initDel() {
        // The retry placeholder shows the loading dialog again and reruns getData; its onFinished
        // closes the dialog.
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(GoodsDetailsActivity.this);
                getData();
            }
        });
        noData2 = NullDataDel.crate(6);
        // Every delegate here spans 6 columns except recommendedItemDel, which uses 3.
        courseInfoDel = new CreateHolderDelegate<GoodsDetailsBean.CommodityInfoBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_course_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<GoodsDetailsBean.CommodityInfoBean>(view) {
                    @Override
                    protected void bindView(final GoodsDetailsBean.CommodityInfoBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
                        TextView tv_dikou = (TextView) itemView.findViewById(R.id.tv_dikou);
                        LinearLayout ll_dikou = (LinearLayout) itemView.findViewById(R.id.ll_dikou);
                        RelativeLayout llServer = (RelativeLayout) itemView.findViewById(R.id.ll_server);
                        RelativeLayout llChoose = (RelativeLayout) itemView.findViewById(R.id.ll_choose);
                        TextView tv_server = (TextView) itemView.findViewById(R.id.tv_server);
                        TextView tvCouponsPrice = (TextView) itemView.findViewById(R.id.tv_coupons_price);
                        tv_name.setText("" + bean.getTitle());
                        tv_price.setText("￥" + bean.getCommodity_price());
                        // The coupon price shows only when the string is non-empty, parses to a
                        // non-zero number and cou_type is 3; a non-numeric string makes
                        // parseDouble throw.
                        if (TextUtils.isEmpty(bean.getCoupons_price()) == false && Double.parseDouble(bean.getCoupons_price()) != 0 && bean.getCou_type() == 3) {
                            String coupons_price = "券后￥" + bean.getCoupons_price();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(coupons_price);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(getBaseContext(), 10), false);
                            // The span covers characters 0 to 2, the two-character prefix,
                            // shrinking it to 10sp; for example "券后￥59" keeps "￥59" at the view's
                            // own size.
                            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tvCouponsPrice.setText(spannableStringBuilder);
                        } else {
                            tvCouponsPrice.setVisibility(View.GONE);
                        }
                        if (bean.getSold_num() > 0) {
                            tv_number.setText("已售" + bean.getSold_num());
                            tv_number.setVisibility(View.VISIBLE);
                        } else {
                            tv_number.setVisibility(View.GONE);
                        }
                        tv_sign.setText("购买即可获得" + bean.getConsumption_give_mibi() + "觅币");
                        // The deduction row appears only when the mibi amount string is non-empty.
                        if (!TextUtils.isEmpty(bean.getMibiToMoney())) {
                            ll_dikou.setVisibility(View.VISIBLE);
                            tv_dikou.setText("觅币可抵扣" + bean.getMibiToMoney() + "元");
                        } else {
                            ll_dikou.setVisibility(View.GONE);
                        }
                        tv_server.setText("" + bean.getService_title());
                        llServer.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Built once and reused, so later taps show the pop built with the
                                // first bound CommodityInfoBean.
                                if (goodsServerPop == null) {
                                    goodsServerPop = new GoodsServerPop(GoodsDetailsActivity.this, bean, 1);
                                }
                                goodsServerPop.setShowWithView(parent);
                            }
                        });

                        llChoose.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The choose row opens the pop with type 2, the buy button with 1
                                // and add-to-cart with 0; ChooseGoodsPop decides what each type
                                // means.
                                openBuyWindow(2);
                            }
                        });

                    }
                };
            }
        };
        lineDel5 = GrayLineDel.crate(6);
        leftTextDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String str) {
                        // Section header for comments; its "all" link opens
                        // GoodsAllCommentsActivity with the market id as user_id and the commodity
                        // id as class_id, taken from the activity's bean field.
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_all = (TextView) itemView.findViewById(R.id.tv_all);
                        tv_title.setText(str);
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        itemView.findViewById(R.id.other_view).setVisibility(View.GONE);
                        tv_all.setVisibility(View.VISIBLE);
                        tv_all.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, GoodsAllCommentsActivity.class);
                                intent.putExtra("user_id", GoodsDetailsActivity.this.bean.getMarket_info().getId());
                                intent.putExtra("class_id", GoodsDetailsActivity.this.bean.getCommodity_info().getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        lableDel = LabelDel.crate(6);
        commentsDel = new CreateHolderDelegate<GoodsDetailsBean.CommodityCommentBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<GoodsDetailsBean.CommodityCommentBean>(view) {
                    @Override
                    protected void bindView(GoodsDetailsBean.CommodityCommentBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        // The time view is hidden, although its text is still filled in below.
                        tv_time.setVisibility(View.GONE);
                        RatingBar sentiment_ratingbar = (RatingBar) itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        String url = bean.getHead();
                        // The same score drives both the star bar and the "分" label.
                        sentiment_ratingbar.setStar(bean.getScore());
                        GlideLoad.GlideLoadCircleHeadWithBorder(url, iv_head);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On API 21 and above the avatar URL becomes the transition name, so a
                            // shared-element transition can match this image.
                            iv_head.setTransitionName(url);
                        }
                        tv_content.setText("" + bean.getContent());
                        tv_name.setText("" + bean.getNickname());
                        tv_time.setText("" + bean.getScore_time());
                        tv_number.setText(bean.getScore() + "分");
                    }
                };
            }
        };
        courseDetailsUserInfoDel = new CreateHolderDelegate<GoodsDetailsBean.MarketInfoBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_goodsdetails_userinfo;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View view) {
                return new BaseViewHolder<GoodsDetailsBean.MarketInfoBean>(view) {
                    @Override
                    protected void bindView(final GoodsDetailsBean.MarketInfoBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_class = (TextView) itemView.findViewById(R.id.tv_class);
                        TextView tv_activity = (TextView) itemView.findViewById(R.id.tv_activity);
                        TextView tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
                        TextView tv_add = (TextView) itemView.findViewById(R.id.tv_add);
                        TextView tv_zz = (TextView) itemView.findViewById(R.id.tv_zz);

                        String url = bean.getHead();
                        GlideLoad.GlideLoadCircleHeadWithBorder(url, iv_head);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            iv_head.setTransitionName(url);
                        }
                        tv_name.setText("" + bean.getTitle());
                        tv_class.setText("课程  " + bean.getCourse_num());
                        tv_activity.setText("活动  " + bean.getActivity_num());
                        tv_goods.setText("商品  " + bean.getGoods_num());
                        // is_follow 1 shows the followed label; tapping sends the opposite value
                        // through careUser, whose success handler updates is_follow and notifies
                        // the adapter so this bind runs again with the new label.
                        tv_add.setText(bean.getIs_follow() == 1 ? "已关注" : "+ 关注");
                        tv_zz.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The pop receives a CreditMoreBean copied from this shop's icon
                                // list by getBean and is anchored to the card.
                                CreditMorePop creditMorePop = new CreditMorePop((Activity) itemView.getContext(), getBean(bean));
                                creditMorePop.setShowWithView(itemView);
                            }
                        });
                        tv_add.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                careUser(bean.getIs_follow() == 1 ? 0 : 1);
                            }
                        });
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The avatar and the whole card both open the shop page with the
                                // same shop_id.
                                Intent intent = new Intent(GoodsDetailsActivity.this, NewShopDetailsActivity.class);
                                intent.putExtra("shop_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, NewShopDetailsActivity.class);
                                intent.putExtra("shop_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // Span 3, half of the 6 used by every other row.
        recommendedItemDel = GoodsItemDel.crate(3);
        commentsImgDel = CommentsImgDel.crate(6);
        // Called last because createAdapter, run from its success callback, dereferences every
        // delegate assigned above.
        getData();
    }

    private BaseAdapter createAdapter(GoodsDetailsBean bean) {
        // Sections are injected in display order, and each one only when its part of the bean is
        // non-null, so a response without comments or market info simply omits those rows.
        BaseAdapter baseAdapter = new BaseAdapter();
        if (bean.getCommodity_info() != null) {
            baseAdapter.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getCommodity_info()));
        }
        if (bean.getCommodity_comment() != null) {
            // The header shows the comment count, followed by the single CommodityCommentBean and,
            // when non-empty, its image strip.
            baseAdapter.injectHolderDelegate(leftTextDel.cleanAfterAddData("商品评价 ( " + bean.getCommodity_comment().getCommodity_comment_num() + " ) "));
            baseAdapter.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCommodity_comment()));

            if (bean.getCommodity_comment().getImg() != null && bean.getCommodity_comment().getImg().size() > 0) {
                baseAdapter.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCommodity_comment().getImg()));
            }
        }
        if (bean.getMarket_info() != null) {
            baseAdapter.injectHolderDelegate(courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info()));
        }
        // Describe entries of type 1 are text; anything else is treated as an image URL.
        if (bean.getCommodity_info() != null && bean.getCommodity_info().getDescribe() != null && bean.getCommodity_info().getDescribe().size() > 0) {
            List<GoodsDetailsBean.CommodityInfoBean.DescribeBean> describes = bean.getCommodity_info().getDescribe();
            List<String> imgs = new ArrayList<>();
            // The first pass gathers every image URL so each ImgDel gets the full list plus its
            // own URL; for example [text A, image X, image Y] yields imgs [X, Y] and rows
            // TextDel(A), ImgDel([X, Y], X), ImgDel([X, Y], Y).
            for (int i = 0; i < describes.size(); i++) {
                if (describes.get(i).getType() != 1) {
                    imgs.add(describes.get(i).getValue());
                }
            }
            for (int i = 0; i < describes.size(); i++) {
                if (describes.get(i).getType() == 1) {
                    // Unlike the shared delegates, a new TextDel or ImgDel is created for each
                    // entry.
                    baseAdapter.injectHolderDelegate(TextDel.crate(6).cleanAfterAddData(describes.get(i).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(6, imgs, describes.get(i).getValue()).cleanAfterAddData(describes.get(i).getValue()));
                }
            }
        }
        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
            baseAdapter.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            List<GoodsDetailsBean.YouLikeBean> list = bean.getYou_like();
            List<MarketIndexBean.CommodityBean> commodityBeans = new ArrayList<>();
            // Each YouLikeBean is copied field by field into a MarketIndexBean.CommodityBean so
            // the shared GoodsItemDel can render it; fields not copied keep their defaults.
            for (int i = 0; i < list.size(); i++) {
                MarketIndexBean.CommodityBean commodityBean = new MarketIndexBean.CommodityBean();
                commodityBean.setTitle(list.get(i).getTitle());
                commodityBean.setNickname(list.get(i).getNickname());
                commodityBean.setJid(list.get(i).getJid());
                commodityBean.setImg_one(list.get(i).getImg_one());
                commodityBean.setPlace_of_delivery(list.get(i).getPlace_of_delivery());
                commodityBean.setCommodity_price(list.get(i).getCommodity_price());
                commodityBean.setCoupons_price(list.get(i).getCoupons_price());
                commodityBean.setId(list.get(i).getId());
                commodityBean.setMibiToMoney(list.get(i).getMibiToMoney());
                commodityBeans.add(commodityBean);
            }
            baseAdapter.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(commodityBeans));
            // The gray line closes the recommendation block and is only added together with it.
            baseAdapter.injectHolderDelegate(lineDel5.cleanAfterAddData(""));
        }
        // The layout manager is attached here; the caller still has to set the adapter on recycle.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    @OnClick({R.id.ll_left2, R.id.ll_icon_right2})
    public void onViewClicked(View view) {
        // Wired by the ViewBinder to the back and share containers; share reads bean, so it relies
        // on a completed load.
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right2:
                openSharePop();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered before the views are unbound.
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    //商品详情信息
    private void getData() {
        // jid is sent as read from the Intent, -1 when absent.
        ApiManager.getGoodsDetails(class_id, jid, new OnRequestSubscribe<BaseBean<GoodsDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsBean> response) {
                isFirstLoad = false;
                // Both placeholders are cleared so no earlier error or empty row remains in the
                // reused delegates.
                noData.clearAll();
                noData2.clearAll();
                GoodsDetailsBean bean = response.getData();
                // With no data only the empty placeholder is shown and the bean field keeps its
                // earlier value.
                if (null == bean) {
                    llBottom.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    ivCart.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                    return;
                }
                // Status 1 is purchasable: when sold out both buttons are greyed and get no
                // listeners; otherwise buy checks login and self-purchase before opening the pop
                // with type 1, and add opens it with type 0. Statuses 2 and 3 show the delisted
                // text, 4 shows the expired text, and any other value leaves the bar as it was.
                // commodity_info is assumed non-null here.
                if (bean.getCommodity_info().getIs_commodity_Invalid() == 1) {
                    tvBuy.setText("立即购买");
                    if (bean.getCommodity_info().getSoldOut() == 1) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvAdd.setTextColor(getResources().getColor(R.color.gray_text));
                    } else {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        //立即购买
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(GoodsDetailsActivity.this);
                                    return;
                                }
                                // The stored user id is compared with the market id; openBuyWindow
                                // repeats this check for the other entry points.
                                if ((int) SPUtil.get("userid", SPUtil.Type.INT) == GoodsDetailsActivity.this.bean.getMarket_info().getId()) {
                                    NToast.show("不能购买自己的商品哦~");
                                    return;
                                }
                                openBuyWindow(1);
                            }
                        });

                        tvAdd.setTextColor(getResources().getColor(R.color.green));
                        // Add-to-cart does not check login first; the pop's listener checks it
                        // after a quantity is chosen.
                        tvAdd.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                openBuyWindow(0);
                            }
                        });
                    }
                    tvAdd.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 2) {//商品已下架
                    tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                    tvBuy.setText("商品已下架");
                    tvAdd.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 3) {
                    tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                    tvBuy.setText("商品已下架");
                    tvAdd.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 4) {
                    llBottom.setVisibility(View.VISIBLE);
                    tvBuy.setText("商品过期不存在");
                    tvAdd.setVisibility(View.GONE);
                }
                // setCompoundDrawables draws with the drawable's current bounds, so setBounds with
                // its minimum size is needed or the icon would not appear at that size.
                if (bean.getIs_collection_commodity() == 1) {
                    isCare = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                    isCare = false;
                }
                // The bottom bar is shown whichever status branch ran.
                llBottom.setVisibility(View.VISIBLE);
                // Stored before the banner and list are built and before any of the listeners
                // above can fire, since they all read this field.
                GoodsDetailsActivity.this.bean = bean;
                tvTitleName2.setText(GoodsDetailsActivity.this.bean.getCommodity_info().getTitle());
                dealBanner(bean);
                baseAdapter = createAdapter(GoodsDetailsActivity.this.bean);
                recycle.setAdapter(baseAdapter);
            }

            @Override
            public void onError(Exception e) {
                // The error placeholder replaces the list only before any success; the exception
                // is always passed to ExceptionUtil.
                if (isFirstLoad) {
                    appBar.setExpanded(false);
                    llBottom.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    ivCart.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                ExceptionUtil.parsingException(e, GoodsDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void dealBanner(final GoodsDetailsBean bean) {
        mFragmentList = new ArrayList<>();
        // A video fragment, when present, is always slot 0, followed by one image fragment per
        // image index.
        if (bean.getCommodity_info().getSmallVideoInfo() != null) {
            mFragmentList.add(BannerVideoFragment.create(bean));
        }
        if (bean.getCommodity_info() != null && bean.getCommodity_info().getImg() != null && bean.getCommodity_info().getImg().size() > 0) {
            for (int i = 0; i < bean.getCommodity_info().getImg().size(); i++) {
                mFragmentList.add(BannerImgFragment.create(bean, i));
            }
        }
        if (null != mFragmentList && mFragmentList.size() > 0) {
            banner_index.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
            appBar.setExpanded(true);
            // The counter starts at "1/N"; for example a video plus 3 images gives N 4, and
            // selecting position 2 shows "3/4" and pauses the video.
            banner_index.setText("1" + "/" + mFragmentList.size());
            banner.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragmentList));
            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    banner_index.setText((position + 1) + "" + "/" + mFragmentList.size());
                    // Only slot 0 can hold the video, so returning to it plays and leaving it
                    // pauses.
                    if (position == 0) {
                        if (mFragmentList.get(0) instanceof BannerVideoFragment) {
                            ((BannerVideoFragment) mFragmentList.get(0)).playVideo(true);
                        }
                    } else {
                        if (mFragmentList.get(0) instanceof BannerVideoFragment) {
                            ((BannerVideoFragment) mFragmentList.get(0)).pauseVideo();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            banner.setVisibility(View.GONE);
            appBar.setExpanded(false);
        }
    }

    //收藏商品
    private void careClass(final int type, final TextView view) {
        // type 1 adds the favourite and 0 removes it; view is non-null only when called from the
        // share pop, whose entry is then relabelled too.
        LoadDialog.showDialog(GoodsDetailsActivity.this);
        ApiManager.collectionGoods(type, bean.getCommodity_info().getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The bean flag is updated first so both the bottom icon and the pop label read
                // the new value.
                bean.setIs_collection_commodity(type);
                if (type == 1) {
                    isCare = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                } else {
                    isCare = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                }
                // Local state changes only on success; on error the icons and flag stay as they
                // were.
                if (view != null) {
                    view.setText(bean.getIs_collection_commodity() == 1 ? "取消收藏" : "收藏");
                    Drawable drawable = getResources().getDrawable(bean.getIs_collection_commodity() == 1 ? R.mipmap.icon_ctr_socanged : R.mipmap.icon_ctr_soucang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, GoodsDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void openBuyWindow(int type) {
        // Self-purchase is blocked here for every mode, including the choose row and add-to-cart.
        if ((int) SPUtil.get("userid", SPUtil.Type.INT) == bean.getMarket_info().getId()) {
            NToast.show("不能购买自己的商品哦~");
            return;
        }
        if (chooseGoodsPop != null) {
            chooseGoodsPop = null;
        }
        chooseGoodsPop = new ChooseGoodsPop(this, bean, type);
        chooseGoodsPop.setListener(new OnChangeNumListener() {
            @Override
            public void onNumChange(String cart_id, int number, int sku_num, int position) {
                buy_number = number;
                sku_id = sku_num;
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(GoodsDetailsActivity.this);
                    return;
                }
                if (buy_number > 0) {
                    if (position == 0) {
                        addCart(buy_number, 1, sku_id);
                        chooseGoodsPop.dismiss();
                    } else {
                        Intent intent = new Intent(GoodsDetailsActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("goods_id", bean.getCommodity_info().getId());
                        intent.putExtra("goods_sku_id", sku_id);
                        intent.putExtra("goods_type", 1);
                        intent.putExtra("goods_num", buy_number);
                        intent.putExtra("intentType", 1);


                        GoodsDetailsActivity.this.startActivity(intent);
                        chooseGoodsPop.dismiss();
                    }
                }
            }
        });
        // parent is the anchor view for the pop.
        chooseGoodsPop.setShowWithView(parent);
    }

    private void addCart(int item_num, int operation_code, int goods_sku_id) {
        LoadDialog.showDialog(this);
        // Uses the loaded commodity id; the dialog opened above is closed in onFinished.
        ApiManager.addCart(bean.getCommodity_info().getId(), item_num, goods_sku_id, operation_code, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showMessage(response.getMessage(), null, null);
                // This activity's own receiveEvent ignores this code because its switch handles
                // two other codes only.
                EventBusUtil.sendEvent(new Event<>(17895715));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, GoodsDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //关注导师
    private void careUser(final int type) {
        LoadDialog.showDialog(GoodsDetailsActivity.this);
        // Sends the market's userid, not its id, with a fixed 1; on success is_follow is stored
        // and the adapter notified so the shop card rebinds with the new label.
        ApiManager.careTutor(bean.getMarket_info().getUserid(), 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                bean.getMarket_info().setIs_follow(type);
                // isCare, which llCollection reads, is kept in step with the favourite flag here.
                isCare = bean.getIs_collection_commodity() == 1;
                baseAdapter.notifyDataSetChanged();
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

    private void ctrlBlackList(final GoodsDetailsBean.MarketInfoBean bean, final TextView textView) {
        LoadDialog.showDialog(GoodsDetailsActivity.this);
        // The request carries only the user id; on success the local flag is flipped from its
        // previous value and the pop's TextView relabelled.
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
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

    public void openSharePop() {
        if (bean == null) {
            return;
        }
        // Three menu rows are built from the current state: favourite, report and blacklist, each
        // label and icon matching the bean's flags.
        List<SharePopListBean> listBeans = new ArrayList<>();
        listBeans.add(new SharePopListBean(bean.getIs_collection_commodity() == 1 ? R.mipmap.icon_ctr_socanged : R.mipmap.icon_ctr_soucang, bean.getIs_collection_commodity() == 1 ? "取消收藏" : "收藏"));
        listBeans.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        listBeans.add(new SharePopListBean(bean.getMarket_info().getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, bean.getMarket_info().getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));
        // Login is checked after the list is built; a logged-out user goes to login and no pop
        // opens.
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(GoodsDetailsActivity.this);
            return;
        }
        ShareUtils.getShareContent(recycle, this, null, class_id, 1050, null, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(GoodsDetailsActivity.this);
                    return;
                }
                // The favourite row toggles through careClass and passes the pop's TextView so its
                // label follows the result.
                careClass(bean.getIs_collection_commodity() == 1 ? 0 : 1, view);
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(GoodsDetailsActivity.this, DynamicReportActivity.class);
                intent.putExtra("id", class_id);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        }, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(GoodsDetailsActivity.this);
                    return;
                }
                ctrlBlackList(bean.getMarket_info(), view);
            }
        }, listBeans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Runs on the main thread; both handled codes only act when the event data equals the
        // shown shop's id, then refill the shop delegate and redraw.
        if (null == event) {
            return;
        }
        // Any exception in the switch, such as a null bean before the first load or data that is
        // not an Integer, is caught and ignored.
        try {
            switch (event.getCode()) {
                case 17895750: {//关注
                    if (bean.getMarket_info().getId() == (int) event.getData()) {
                        bean.getMarket_info().setFans(bean.getMarket_info().getFans() + 1);
                    }
                    courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info());
                    baseAdapter.notifyDataSetChanged();
                    break;

                }
                case 17895751: {//取消关注
                    if (bean.getMarket_info().getId() == (int) event.getData()) {
                        bean.getMarket_info().setFans(bean.getMarket_info().getFans() - 1);
                    }
                    courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info());
                    baseAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies each icon field by field into the type CreditMorePop takes; the market's icon list
     * must be non-null because the loop calls size() on it.
     */
    private CreditMoreBean getBean(GoodsDetailsBean.MarketInfoBean bean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> iconBeans = new ArrayList<>();
        for (int i = 0; i < bean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(bean.getIcon().get(i).getDetails());
            iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
            iconBean.setTitle(bean.getIcon().get(i).getTitle());
            iconBean.setType(bean.getIcon().get(i).getType());
            iconBeans.add(iconBean);
        }
        creditMoreBean.setIcon(iconBeans);
        return creditMoreBean;
    }
}
