/*
 * Shows the detail page of a flash-sale item chosen by the "goods_id" intent extra, with a
 * collapsing image banner, a RecyclerView built from holder delegates, and a bottom bar for
 * collecting, visiting the shop, chatting and buying. onCreate inflates and binds the views, and
 * initView sets up the header and bottom bar. initDel then builds the row delegates and calls
 * getData to fetch the item. On success the response is stored in bean and createAdapter turns it
 * into rows, and most click handlers read bean directly afterwards. The collection, follow and
 * blacklist toggles each call the API behind the load dialog and change local state only on
 * success.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.SeckillGoodsDetailsBean;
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
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.CountDownTimerView;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseGoodsPop;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;
import com.sc.qianlian.tumi.widgets.pop.GoodsServerPop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀商品详情页面
 */
public class ToDaySeckillGoodsDetailsActivity extends BaseActivity {

    /**
     * Header image carousel. After a load that returns images it holds the item pictures, and a
     * tap opens a full-screen preview starting at the tapped image.
     */
    @Bind(R.id.banner)
    Banner banner;
    /**
     * Detail from the last successful response. It is null until getData succeeds, and the
     * handlers that read it dereference it without a check. The bottom bar that drives most of
     * them is shown only after this is set.
     */
    private SeckillGoodsDetailsBean bean;


    /**
     * A TextView whose top compound drawable switches between the collected and uncollected icons,
     * in getData and in careClass.
     */
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    /**
     * Bottom action bar. It starts hidden, is shown by a successful response with data, and is
     * hidden again if the first load fails.
     */
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    /**
     * Back and share icons in the collapsing title bar. Their backgrounds switch between two icon
     * sets once the app bar has collapsed past half its scroll range.
     */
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
    /**
     * Title-bar container, bound but not otherwise used in this class.
     */
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    /**
     * Content list. Every load result replaces its adapter completely instead of updating the old
     * one.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    /**
     * Back-to-top button, shown while the first row is scrolled off screen.
     */
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    /**
     * Root layout, used as the anchor when showing the purchase and service popups.
     */
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Item id from the "goods_id" extra, where -1 means the extra was missing. It is also used as
     * the target of the report screen and the share sheet.
     */
    private int id;
    private Context context;
    /**
     * Adapter attached to recycle. It is replaced by each load result and refreshed by careUser
     * after a follow change.
     */
    private BaseAdapter baseAdapter;
    /**
     * Retry row shown when the first load fails. noData2 below is the empty row shown when a
     * response carries no data. Both are cleared at the start of every successful response.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Row with the title, reward line, service entry, stock figures and spec chooser, built in
     * initDel.
     */
    private CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityInfoBean> courseInfoDel;
    /**
     * Gray divider placed after the recommendation section.
     */
    private CreateHolderDelegate<String> lineDel;
    private CreateHolderDelegate<String> leftTextDel;
    private CreateHolderDelegate<String> lableDel;
    /**
     * Grid item for recommended goods. It is typed on MarketIndexBean.CommodityBean, so
     * createAdapter has to copy the you_like entries into that class.
     */
    private CreateHolderDelegate<MarketIndexBean.CommodityBean> recommendedItemDel;
    private CreateHolderDelegate<SeckillGoodsDetailsBean.MarketInfoBean> courseDetailsUserInfoDel;
    private CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityCommentBean> commentsDel;
    /**
     * Strip of comment images, added only when the comment carries at least one image.
     */
    private CreateHolderDelegate<List<String>> commentsImgDel;
    /**
     * Timer from the most recently bound seckill row, kept so onDestroy can stop it.
     */
    private CountDownTimerView countDownTimerView;
    /**
     * True until a response succeeds. onError swaps in the retry row only while this is still
     * true, so a failure after content is shown leaves that content in place.
     */
    private boolean isFirstLoad;
    /**
     * Whether the item is in the user's collection. The collection button uses it to send the
     * remove request (0) or the add request (1).
     */
    private boolean isCare;
    /**
     * Service-info popup. It is created on the first tap of the service row with the data of that
     * bind, and reused afterwards.
     */
    private GoodsServerPop goodsServerPop;
    /**
     * Top row with the flash-sale price, the struck-through original price and a countdown to
     * getEnd_ti(). As a field initializer it exists before initDel runs, unlike the other
     * delegates.
     */
    private CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityInfoBean> seckillInfoDel = new CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityInfoBean>() {

        @Override
        protected BaseViewHolder onCreateHolder(View parent) {
            return new BaseViewHolder<SeckillGoodsDetailsBean.CommodityInfoBean>(parent) {
                @Override
                protected void bindView(SeckillGoodsDetailsBean.CommodityInfoBean data) {
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    TextView tvOldPrice = itemView.findViewById(R.id.tv_old_price);
                    // Each bind sets and starts this view's countdown and overwrites
                    // countDownTimerView, so onDestroy stops only the most recently bound timer.
                    CountDownTimerView timeView = itemView.findViewById(R.id.timeView);
                    countDownTimerView = timeView;
                    timeView.setTime(data.getEnd_ti());
                    timeView.start();

                    // The empty-string prefix forces a String argument, so a numeric value is
                    // never passed to setText(int), which would treat it as a resource id.
                    tvPrice.setText("" + data.getCommodity_price());
                    // The strike-through flag is added to the paint's existing flags.
                    tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOldPrice.setText("原价：￥" + data.getOriginal_price());

                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_seckill;
        }

        @Override
        protected int onSpanSize() {
            // Span size 6 makes the row full width. Rows that return 3 take half of that.
            return 6;
        }
    };
    private ChooseGoodsPop chooseGoodsPop;
    /**
     * Quantity and SKU picked in the purchase popup. They are written just before
     * SubmitOrderActivity is started. The quantity defaults to 1.
     */
    private int buy_number = 1;
    private int sku_id;

    /**
     * Order matters here. The window is styled before inflation, the views are bound before the
     * banner and initView use them, and the load dialog is shown before the request that closes it
     * in onFinished is started.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_seckill_goodsdetails_layout);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the banner takes the transition name sent by the launching
            // screen, so a shared-element transition can land on it. The call is skipped on older
            // versions, where the method does not exist.
            banner.setTransitionName(getIntent().getStringExtra("transitionName"));
        }
        initView();
    }


    /**
     * Puts the screen into its loading state, sizes the toolbar for the status bar, and attaches
     * the scroll and click listeners. When an id was supplied it then starts the load through
     * initDel.
     */
    private void initView() {
        context = this;
        isFirstLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);

        // The screen starts collapsed, with the back-to-top button, cart and bottom bar hidden.
        // The load result decides whether the header expands and what is shown.
        appBar.setExpanded(false);
        ivBackTop.setVisibility(View.GONE);
        ivCart.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        this.id = getIntent().getIntExtra("goods_id", -1);
        isShowBar(false);
        isShowTitleLine(false);
        // The toolbar grows by the status bar height and pads its content down by the same amount.
        // Its icons then sit just below the status bar while the toolbar still covers that strip.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // This is the fraction collapsed, since the offset runs from 0 down to minus
                // getTotalScrollRange(). For example, an offset of -150 in a range of 300 gives
                // 0.5, which is not above 0.5, so the light icons stay. At -180 the value is 0.6
                // and the dark icons replace them.
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // The centred title fades in as the bar collapses, fully opaque once the bar is
                // fully collapsed.
                llCenter2.setAlpha(alpha);
                if (alpha > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_b_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_bg_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_bg_share);
                }
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager or a subclass of it. The button is shown
                // as soon as row 0 is no longer the first visible row.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation.
                recycle.scrollToPosition(0);
            }
        });
        ivCart.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManage.startFragmentBoxActivity(ToDaySeckillGoodsDetailsActivity.this, 2, "购物车");
            }
        });
        // With a missing id the screen shows an error toast and leaves instead of requesting data.
        // The listeners below are still attached either way.
        if (id == -1) {
            NToast.show("当前课程参数有误，请重试");
            onBackPressed();
        } else {
            initDel();
        }


        tvBuy.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openBuyWindow();
            }
        });


        // Collection toggle. A logged-out user is sent to login first. Otherwise the request type
        // follows isCare: 0 removes the item and 1 adds it.
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ToDaySeckillGoodsDetailsActivity.this);
                    return;
                }
                if (isCare) {
                    careClass(0, null);
                } else {
                    careClass(1, null);
                }
            }
        });
        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens the shop page keyed by the market id of the loaded item.
                Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, NewShopDetailsActivity.class);
                intent.putExtra("shop_id", bean.getMarket_info().getId());
                startActivity(intent);
            }
        });
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens chat with the shop's title, id, avatar and IM account, all taken from
                // market_info.
                IntentManage.startChatActivity(context, bean.getMarket_info().getTitle(), bean.getMarket_info().getId(), bean.getMarket_info().getHead(), bean.getMarket_info().getTutor_im());
            }
        });

    }

    /**
     * Creates the row delegates once and then makes the first request. createAdapter reuses these
     * same delegates on every successful load and refills each one through cleanAfterAddData.
     */
    private void initDel() {
        // Retry row. A tap shows the load dialog again and repeats getData.
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ToDaySeckillGoodsDetailsActivity.this);
                getData();
            }
        });
        noData2 = NullDataDel.crate(6);
        courseInfoDel = new CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityInfoBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View parent) {
                return new BaseViewHolder<SeckillGoodsDetailsBean.CommodityInfoBean>(parent) {
                    @Override
                    protected void bindView(SeckillGoodsDetailsBean.CommodityInfoBean data) {
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvSign = itemView.findViewById(R.id.tv_sign);
                        RelativeLayout llServer = itemView.findViewById(R.id.ll_server);
                        RelativeLayout llChoose = itemView.findViewById(R.id.ll_choose);
                        TextView tvServer = itemView.findViewById(R.id.tv_server);
                        TextView tv1 = itemView.findViewById(R.id.tv_1);
                        TextView tv2 = itemView.findViewById(R.id.tv_2);
                        TextView tv3 = itemView.findViewById(R.id.tv_3);
                        ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
                        // The sold percentage goes straight to the bar. ProgressBar clamps values
                        // outside its range.
                        progressBar.setProgress(data.getSold_percentage());

                        tv1.setText("" + data.getTotal_number());
                        tv2.setText(data.getJoin_number() + "人");
                        tv3.setText(data.getSurplus_number() + "人");
                        tvName.setText("" + data.getTitle());
                        // Reward line, roughly "buy to receive N 觅币", where N comes from
                        // getConsumption_give_mibi().
                        tvSign.setText("购买即可获得" + data.getConsumption_give_mibi() + "觅币");
                        tvServer.setText("" + data.getService_title());
                        llServer.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The popup is built with the data of the first bind and reused on
                                // later taps, even if the row has since been bound to another
                                // item.
                                if (goodsServerPop == null) {
                                    goodsServerPop = new GoodsServerPop(ToDaySeckillGoodsDetailsActivity.this, data, 1);

                                }
                                goodsServerPop.setShowWithView(ToDaySeckillGoodsDetailsActivity.this.parent);
                            }
                        });
                        llChoose.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Tapping the spec row opens the same purchase popup as the buy
                                // button.
                                openBuyWindow();
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_seckill_goods_info;
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        lineDel = GrayLineDel.crate(6);
        // Section header used for the comment count. Its "all" link opens the full comment list
        // for this shop and item.
        leftTextDel = new CreateHolderDelegate<String>() {

            @Override
            protected BaseViewHolder onCreateHolder(View parent) {
                return new BaseViewHolder<String>(parent) {
                    @Override
                    protected void bindView(String data) {
                        TextView title = itemView.findViewById(R.id.tv_title);
                        TextView all = itemView.findViewById(R.id.tv_all);
                        title.setText(data);
                        // defaultFromStyle(BOLD) swaps in the default bold typeface rather than a
                        // bold version of the view's own font family.
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        View other_view = itemView.findViewById(R.id.other_view);
                        other_view.setVisibility(View.GONE);
                        all.setVisibility(View.VISIBLE);
                        all.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, GoodsAllCommentsActivity.class);
                                // The shop id and the item id from the loaded bean are passed as
                                // "user_id" and "class_id".
                                intent.putExtra("user_id", bean.getMarket_info().getId());
                                intent.putExtra("class_id", bean.getCommodity_info().getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        lableDel = LabelDel.crate(6);


        // Shows the single CommodityCommentBean returned with the item: avatar, name, star score
        // and text.
        commentsDel = new CreateHolderDelegate<SeckillGoodsDetailsBean.CommodityCommentBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View parent) {
                return new BaseViewHolder<SeckillGoodsDetailsBean.CommodityCommentBean>(parent) {
                    @Override
                    protected void bindView(SeckillGoodsDetailsBean.CommodityCommentBean data) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        RatingBar sentimentRatingbar = itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        data.getUserid();
                        String url = data.getHead();
                        sentimentRatingbar.setStar(data.getScore());
                        GlideLoad.GlideLoadCircle(url, iv_head);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The avatar URL doubles as the transition name on API 21 and later,
                            // so two views showing the same avatar would share that name.
                            iv_head.setTransitionName(url);
                        }
                        tv_content.setText("" + data.getContent());
                        tv_name.setText("" + data.getNickname());
                        tv_time.setText("" + data.getScore_time());
                        // The time text is filled in but hidden, so only the score, name and
                        // content are visible.
                        tv_time.setVisibility(View.GONE);
                        // For example, a score of 4 shows four stars in the rating bar and the
                        // text "4分".
                        tv_number.setText(data.getScore() + "分");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_item;
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        // Shop card with the avatar, name, course, activity and goods counts, a follow button and
        // a credit-icon popup.
        courseDetailsUserInfoDel = new CreateHolderDelegate<SeckillGoodsDetailsBean.MarketInfoBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View parent) {
                return new BaseViewHolder<SeckillGoodsDetailsBean.MarketInfoBean>(parent) {
                    @Override
                    protected void bindView(SeckillGoodsDetailsBean.MarketInfoBean data) {

                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvClass = (TextView) itemView.findViewById(R.id.tv_class);
                        TextView tvActivity = (TextView) itemView.findViewById(R.id.tv_activity);
                        TextView tvGoods = (TextView) itemView.findViewById(R.id.tv_goods);
                        TextView tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
                        TextView tv_zz = (TextView) itemView.findViewById(R.id.tv_zz);
                        String photourl = data.getHead();
                        // The avatar is loaded as a bordered circle, and on API 21 and later its
                        // URL becomes the transition name.
                        GlideLoad.GlideLoadCircleHeadWithBorder(photourl, ivHead);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ivHead.setTransitionName(photourl);
                        }
                        tvName.setText("" + data.getTitle());
                        tvClass.setText("课程  " + data.getCourse_num());
                        tvActivity.setText("活动  " + data.getActivity_num());
                        tvGoods.setText("商品  " + data.getGoods_num());
                        // An is_follow value of 1 means followed. The same flag chooses the toggle
                        // request below.
                        tvAdd.setText(data.getIs_follow() == 1 ? "已关注" : "+ 关注");
                        tv_zz.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Converts the shop's icon list through getBean and shows the
                                // resulting popup anchored to this row.
                                new CreditMorePop((Activity) itemView.getContext(), getBean(data)).setShowWithView(itemView);
                            }
                        });
                        tvAdd.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Sends 0 to unfollow when already followed and 1 otherwise.
                                // careUser writes the new flag and refreshes the list, which
                                // rebinds this text.
                                careUser(data.getIs_follow() == 1 ? 0 : 1);
                            }
                        });
                        // The avatar and the whole card both open the same shop page.
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, NewShopDetailsActivity.class);
                                intent.putExtra("shop_id", data.getId());
                                startActivity(intent);
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, NewShopDetailsActivity.class);
                                intent.putExtra("shop_id", data.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_goodsdetails_userinfo;
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        // Recommended items use span 3, half of a full-width row's 6, so they lay out two per row.
        recommendedItemDel = GoodsItemDel.crate(3);
        commentsImgDel = CommentsImgDel.crate(6);
        getData();
    }

    /**
     * Builds a fresh adapter in a fixed order: price and countdown, item info, comment header,
     * comment, comment images, shop card, description blocks, then recommendations. Each section
     * is added only when its part of the bean is present, so a response missing a part just
     * produces fewer rows.
     */
    private BaseAdapter createAdapter(SeckillGoodsDetailsBean bean) {
        BaseAdapter baseAdapter = new BaseAdapter();
        if (bean.getCommodity_info() != null) {
            baseAdapter.injectHolderDelegate(seckillInfoDel.cleanAfterAddData(bean.getCommodity_info()));
            baseAdapter.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getCommodity_info()));
        }
        if (bean.getCommodity_comment() != null) {
            // The header reads "商品评价(N)", with N taken from the comment bean's count.
            baseAdapter.injectHolderDelegate(leftTextDel.cleanAfterAddData("商品评价(" + bean.getCommodity_comment().getCommodity_comment_num() + ")"));
            baseAdapter.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCommodity_comment()));
            if (bean.getCommodity_comment().getImg() != null && bean.getCommodity_comment().getImg().size() > 0) {
                baseAdapter.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCommodity_comment().getImg()));
            }
        }
        if (bean.getMarket_info() != null) {
            baseAdapter.injectHolderDelegate(courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info()));
        }
        // The item info is checked again here so the description blocks come after the comment and
        // shop sections.
        if (bean.getCommodity_info() != null) { //商品信息

            if (bean.getCommodity_info().getDescribe() != null && bean.getCommodity_info().getDescribe().size() > 0) {
                List<SeckillGoodsDetailsBean.CommodityInfoBean.DescribeBean> describe = bean.getCommodity_info().getDescribe();

                // First pass: collects the value of every block that is not text, in order, so
                // each image row can open a preview over all the description images.
                List<String> imgurls = new ArrayList<>();
                for (int i = 0; i < describe.size(); i++) {
                    if (describe.get(i).getType() != 1) {
                        imgurls.add(describe.get(i).getValue());
                    }
                }
                // Second pass, kept in the server's order. Type 1 becomes a text row, and any
                // other type becomes an image row given the full image list plus its own URL. For
                // example, types [1, 2, 1, 2] with values [t1, a, t2, b] give the rows t1, a, t2,
                // b, and both image rows receive imgurls [a, b].
                for (int i = 0; i < describe.size(); i++) {
                    if (describe.get(i).getType() == 1) {
                        // A new delegate is created for each block here, unlike the shared
                        // delegate fields used above.
                        baseAdapter.injectHolderDelegate(TextDel.crate(6).cleanAfterAddData(describe.get(i).getValue()));
                    } else {
                        baseAdapter.injectHolderDelegate(ImgDel.crate(6, imgurls, describe.get(i).getValue()).cleanAfterAddData(describe.get(i).getValue()));
                    }
                }
            }

        }
        // Recommendations are skipped for a null or empty list. The items are copied into
        // MarketIndexBean.CommodityBean because recommendedItemDel is typed on that class. Only
        // the title, nickname, first image, delivery place, price and id are carried over.
        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
            baseAdapter.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            List<SeckillGoodsDetailsBean.YouLikeBean> you_like = bean.getYou_like();
            List<MarketIndexBean.CommodityBean> list = new ArrayList<>();
            for (int i = 0; i < you_like.size(); i++) {
                MarketIndexBean.CommodityBean commodityBean = new MarketIndexBean.CommodityBean();
                commodityBean.setTitle(you_like.get(i).getTitle());
                commodityBean.setNickname(you_like.get(i).getNickname());
                commodityBean.setImg_one(you_like.get(i).getImg_one());
                commodityBean.setPlace_of_delivery(you_like.get(i).getPlace_of_delivery());
                commodityBean.setCommodity_price(you_like.get(i).getCommodity_price());
                commodityBean.setId(you_like.get(i).getId());
                list.add(commodityBean);
            }
            baseAdapter.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(list));
            // A gray line closes the recommendation section.
            baseAdapter.injectHolderDelegate(lineDel.cleanAfterAddData(""));
        }
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Only defers to the default behaviour. It is also called directly by the back icon and when
     * the id is missing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Click target for both title-bar containers through the binder's listeners: the back
     * container goes back and the share container opens the share sheet.
     */
    @OnClick({R.id.ll_left2, R.id.ll_icon_right2})
    public void onViewClicked(View view) {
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
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and released so it does not keep ticking after the screen is
        // gone. ButterKnife.unbind then nulls the bound views.
        if (countDownTimerView != null) {
            countDownTimerView.stop();
            countDownTimerView = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Requests the detail for id. Success always clears the placeholder rows and then shows either
     * the item or an empty row. An error replaces the list only before the first success.
     * onFinished always closes the load dialog.
     */
    private void getData() {
        ApiManager.getSeckillGoodsDetails(id, new OnRequestSubscribe<BaseBean<SeckillGoodsDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<SeckillGoodsDetailsBean> datas) {
                // Cleared on any success, even with a null payload, so later errors keep whatever
                // is on screen.
                isFirstLoad = false;
                noData.clearAll();
                noData2.clearAll();
                SeckillGoodsDetailsBean data = datas.getData();
                if (data != null) {
                    // An is_collection_commodity value of 1 means collected, which sets isCare and
                    // the filled icon. Any other value sets the outline icon.
                    if (data.getIs_collection_commodity() == 1) {
                        isCare = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                        // setCompoundDrawables draws nothing unless the drawable's bounds are set
                        // first. Here they are set to the drawable's minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                        isCare = false;
                    }
                    llBottom.setVisibility(View.VISIBLE);
                    // bean is assigned before the banner and list are built, so the handlers
                    // attached afterwards read the new data.
                    bean = data;
                    if (bean.getCommodity_info() != null) {
                        tvTitleName2.setText(bean.getCommodity_info().getTitle());
                    }
                    // With images, the banner is filled, started without autoplay, and the app bar
                    // is expanded. Without images, the banner is hidden and the bar stays
                    // collapsed.
                    if (bean.getCommodity_info() != null && bean.getCommodity_info().getImg() != null && bean.getCommodity_info().getImg().size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(bean.getCommodity_info().getImg())
                                .setImageLoader(new GlideImageLoader())
                                .setBannerStyle(2)
                                .setIndicatorGravity(BannerConfig.CENTER)
                                .isAutoPlay(false)
                                .start();
                        // Preview entries are built once per load, one per image in banner order,
                        // and shared by the click listener below.
                        final List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < bean.getCommodity_info().getImg().size(); i++) {
                            photourlBeans.add(new PhotourlBean(bean.getCommodity_info().getImg().get(i)));
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // On a tap, each banner child's on-screen rectangle is recorded
                                // against the entry at the same index, so the preview has a start
                                // position for every image. A null child leaves an empty Rect.
                                int count = banner.getChildCount();

                                for (int i = 0; i < count; i++) {
                                    View v = banner.getChildAt(i);
                                    Rect bounds = new Rect();

                                    if (v != null) {
                                        RelativeLayout thumbView = (RelativeLayout) v;

                                        thumbView.getGlobalVisibleRect(bounds);
                                    }

                                    photourlBeans.get(i).setBounds(bounds);
                                    photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
                                }
                                // Opens the gallery at the tapped position, with a numeric
                                // indicator and MyPhotoViewFragment pages.
                                GPreviewBuilder.from((Activity) context)
                                        .setData(photourlBeans)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setUserFragment(MyPhotoViewFragment.class)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();//启动
                            }
                        });
                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }
                    // Every success rebuilds the adapter from scratch instead of updating the
                    // previous one.
                    baseAdapter = createAdapter(bean);
                    recycle.setAdapter(baseAdapter);
                } else {

                    // A null payload hides the extra buttons and shows a single empty-data row in
                    // place of the content.
                    llBottom.setGravity(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    ivCart.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception e) {
                // Only before any success: collapses the header, hides the bars and buttons, and
                // shows the retry row. Later failures keep the current content. In every case the
                // exception goes to ExceptionUtil.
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
                ExceptionUtil.parsingException(e, ToDaySeckillGoodsDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the dialog shown before each request is
                // always closed.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Adds the item to the collection (type 1) or removes it (type 0). On success isCare and the
     * bottom icon follow type. When called from the share sheet, shareTv's label and icon are set
     * from the new collection state.
     */
    private void careClass(int type, TextView shareTv) {
        LoadDialog.showDialog(this);
        ApiManager.collectionGoods(type, bean.getCommodity_info().getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean datas) {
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
                if (shareTv != null) {
                    shareTv.setText(isCare ? "取消收藏" : "收藏");
                    Drawable drawable = getResources().getDrawable(isCare ? R.mipmap.icon_ctr_socanged : R.mipmap.icon_ctr_soucang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shareTv.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure the local state and icons are left as they were.
                ExceptionUtil.parsingException(e, ToDaySeckillGoodsDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Stops users from buying their own item by comparing the stored "userid" with the shop id,
     * then shows the purchase popup. For example, a stored id of 42 and a shop id of 42 show the
     * toast and return. The popup is built once with the bean of that moment and reused on later
     * opens.
     */
    private void openBuyWindow() {
        if ((int) SPUtil.get("userid", SPUtil.Type.INT) == bean.getMarket_info().getId()) {
            NToast.show("不能购买自己的商品哦~");
            return;
        }
        if (chooseGoodsPop == null) {
            chooseGoodsPop = new ChooseGoodsPop(ToDaySeckillGoodsDetailsActivity.this, bean);
            chooseGoodsPop.setListener(new OnChangeNumListener() {
                // Confirm in the popup: stores the quantity and SKU, requires login, then opens
                // order submission with the item id, SKU, quantity and the fixed extras goods_type
                // 1 and intentType 1. The popup closes after the order screen is started.
                @Override
                public void onNumChange(String price, int num, int skuId, int stock) {
                    buy_number = num;
                    sku_id = skuId;
                    // Login is checked after the choice is recorded, so the chosen values are
                    // still in the fields if the user returns logged in.
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(ToDaySeckillGoodsDetailsActivity.this);
                        return;
                    }
                    Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("goods_id", bean.getCommodity_info().getId());
                    intent.putExtra("goods_sku_id", sku_id);
                    intent.putExtra("goods_type", 1);
                    intent.putExtra("goods_num", buy_number);
                    intent.putExtra("intentType", 1);
                    startActivity(intent);
                    chooseGoodsPop.dismiss();
                }
            });
        }
        chooseGoodsPop.setShowWithView(parent);
    }

    /**
     * Follows (1) or unfollows (0) the shop owner by userid. On success it writes type into
     * market_info and redraws all rows so the shop card's button text
     * updates.
     */
    private void careUser(final int type) {

        LoadDialog.showDialog(this);
        ApiManager.careTutor(bean.getMarket_info().getUserid(), 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean datas) {
                bean.getMarket_info().setIs_follow(type);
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

    /**
     * Toggles the shop owner's blacklist state. The request carries no direction, so on success
     * the local flag is flipped between 1 and 0. shareTv, when given, is relabelled and given a
     * new icon to match.
     */
    private void ctrlBlackList(SeckillGoodsDetailsBean.MarketInfoBean dataBean, TextView shareTv) {

        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(dataBean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dataBean.setIsMyBlacklist(dataBean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (shareTv != null) {
                    shareTv.setText(dataBean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(dataBean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shareTv.setCompoundDrawables(null, drawable, null, null);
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
     * Builds the three extra share-sheet entries: collect or uncollect, report, and block or
     * unblock, each labelled from the current state. After a login check it passes them to
     * ShareUtils together with one callback per entry, in the same order.
     */
    public void openSharePop() {
        if (bean == null) {
            return;
        }

        List<SharePopListBean> sharePopListBeans = new ArrayList<>();

        sharePopListBeans.add(new SharePopListBean(isCare ? R.mipmap.icon_ctr_socanged : R.mipmap.icon_ctr_soucang, isCare ? "取消收藏" : "收藏"));
        sharePopListBeans.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        sharePopListBeans.add(new SharePopListBean(bean.getMarket_info().getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, bean.getMarket_info().getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));
        // A logged-out user is sent to login before the sheet is shown. Each callback checks login
        // again when tapped.
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
            return;
        }
        ShareUtils.getShareContent(recycle, this, null, id, 1180, null,new GetTextViewCallBack() {
            @Override
            public void onResult(TextView shareTv) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ToDaySeckillGoodsDetailsActivity.this);
                    return;
                }
                // The collection entry sends the opposite of the current collection flag and passes
                // its own TextView so careClass can relabel it.
                careClass(isCare ? 0 : 1, shareTv);
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The report entry opens DynamicReportActivity with this item's id and type 5.
                Intent intent = new Intent(ToDaySeckillGoodsDetailsActivity.this, DynamicReportActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        }, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView shareTv) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ToDaySeckillGoodsDetailsActivity.this);
                    return;
                }
                // The blacklist entry passes the shop data and its own TextView so ctrlBlackList
                // can flip and relabel it.
                ctrlBlackList(bean.getMarket_info(), shareTv);
            }
        }, sharePopListBeans);
    }

    /**
     * Copies each of the shop's icons field by field into a CreditMoreBean.IconBean, keeping their
     * order. The loop requires getIcon() to be non-null.
     */
    private CreditMoreBean getBean(SeckillGoodsDetailsBean.MarketInfoBean marketInfoBean) {
        CreditMoreBean data = new CreditMoreBean();
        List<CreditMoreBean.IconBean> iconbeans = new ArrayList<>();
        for (int i = 0; i < marketInfoBean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(marketInfoBean.getIcon().get(i).getDetails());
            iconBean.setLimg2(marketInfoBean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(marketInfoBean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(marketInfoBean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(marketInfoBean.getIcon().get(i).getWimg3());
            iconBean.setTitle(marketInfoBean.getIcon().get(i).getTitle());
            iconBean.setType(marketInfoBean.getIcon().get(i).getType());
            iconbeans.add(iconBean);
        }
        data.setIcon(iconbeans);
        return data;
    }
}
