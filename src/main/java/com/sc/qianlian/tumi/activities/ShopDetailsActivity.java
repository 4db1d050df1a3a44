/*
 * Shows one shop, whose id comes from the launching intent, as a RecyclerView of stacked sections:
 * a shop header, a title row, a sort menu row, a grid of goods and an empty-state row, all filled
 * from ApiManager.getShopDetails. The sort fields comprehensive, up_new, sales_volume and price
 * are shared state: both the in-list menu and a floating copy bound from the layout set them and
 * call getData(true), and the scroll listener repaints the floating copy from them when it
 * appears. Paging keeps p and refreshGen so that a refresh restarts at page one and a load-more
 * answer that is out of date is dropped. Collecting or uncollecting the shop posts an event and
 * then reloads.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.ShopDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Deprecated 店铺详情界面
 */

@Deprecated
public class ShopDetailsActivity extends BaseActivity {
    /**
     * Passed to ShareUtils and to CreditMorePop.setShowWithView as the view that the share and
     * credit pop-ups are shown with.
     */
    @Bind(R.id.show_view)
    View showView;
    /**
     * Shop id from the "shop_id" extra; -1 means the extra was absent, and initView then closes
     * the screen. Inside itemDel a local of the same name holds a goods id instead.
     */
    private int id;
    private Context context;


    /**
     * 是否按综合排序
     */
    private int comprehensive = 1;
    /**
     * 页码
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * 是否按价格排序   1:降序,2:升序
     */
    private int price = -1;
    /**
     * 每页数量
     */
    private int rows = 20;
    /**
     * 是否按销量排序
     */
    private int sales_volume = -1;
    /**
     * 是否按上架时间排序
     */
    private int up_new = -1;
    /**
     * Category filter. It stays 0 until ShopAllTypeActivity returns a choice, and it is sent with
     * every shop request. The search calls turn it into an int through Integer.parseInt(class_id +
     * ""), which needs the value to fit in an int.
     */
    private long class_id = 0;
    /**
     * Tracks the floating sort bar for the scroll listener: -1 before the first scroll, 1 while
     * the bar is hidden, 2 while it is shown. Only a change between 1 and 2 triggers a repaint.
     */
    private int isRereshSearch = -1;


    /**
     * Shows the load dialog before the first request; LoadDialog.checkDialog in getData's
     * onFinished, or the missing-id branch of initView, closes it.
     */
    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_shop_details);

        // Must run before initView, which reads the bound views such as mtvComprehensive,
        // refreshLayout and recycle straight away.
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    /**
     * True until the first successful answer. While it is true, a failed request shows llErro;
     * afterwards a failure only reports the exception and leaves the current list in place.
     */
    private boolean isFristLoad;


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
    @Bind(R.id.mtv_comprehensive)
    TextView mtvComprehensive;
    @Bind(R.id.mrl_comprehensive)
    RelativeLayout mrlComprehensive;
    @Bind(R.id.mtv_upnew)
    TextView mtvUpnew;
    @Bind(R.id.mrl_upnew)
    RelativeLayout mrlUpnew;
    @Bind(R.id.mtv_sales)
    TextView mtvSales;
    @Bind(R.id.mrl_sales)
    RelativeLayout mrlSales;
    @Bind(R.id.mtv_price)
    TextView mtvPrice;
    @Bind(R.id.mrl_price)
    RelativeLayout mrlPrice;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Order matters here: the title bar and the listeners are set up first, then the adapter is
     * built in initDel, and only then is the first getData(true) started, so the answer always
     * finds noData, itemDel and baseAdapter in place.
     */
    private void initView() {
        // Paints the floating bar in its starting state so that it matches comprehensive = 1.
        mtvComprehensive.setTextColor(getResources().getColor(R.color.green));
        context = this;
        id = getIntent().getIntExtra("shop_id", -1);


        // Without a shop id no request can be made, so the dialog opened in onCreate is closed and
        // the screen finishes before any list setup.
        if (id == -1) {
            NToast.show("店铺数据有误，请重试！");
            LoadDialog.checkDialog();
            finish();
            return;
        }

        // Replaced by the page's list on each non-empty refresh, and appended to by load-more,
        // which needs a list to exist.
        itemList = new ArrayList<>();

        setllTitlebarParent(Color.TRANSPARENT);
        getTv_Left().setVisibility(View.GONE);
        isShowTitleLine(false);
        isShowCenter(true);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowSearchEdt(true, null);
        getTv_serach().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens the in-shop search for this shop with the current class_id.
                IntentManage.startSearchInMarketShopActivity(ShopDetailsActivity.this, id, Integer.parseInt(class_id + ""), true, -1);
            }
        });

        //更多
        isShowRight(true);
        setLlRight("", -1, R.mipmap.icon_black_more);
        setBaseMorePop(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //分享
                ShareUtils.getShareContent(showView, ShopDetailsActivity.this, null, id, 1040, null);
                getBaseMorePop().dismiss();
            }
        });

        setBack();


        isFristLoad = true;

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page; getData switches it on or
        // off after each answer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The pull indicator is closed as soon as the request starts, not when it
                // finishes, because onFinished only closes load-more.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more footer is closed in onFinished once the request ends.
                getData(false);
            }
        });

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The retry button on the error layout reloads page one with the dialog showing,
                // and the dialog is closed again in onFinished.
                LoadDialog.showDialog(ShopDetailsActivity.this);

                getData(true);
            }
        });
        llErro.setVisibility(View.GONE);
        // The empty listener makes the error layout clickable, so taps on it are taken by the
        // layout and lead nowhere.
        llErro.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

            }
        });

        // Shows the floating sort bar once the first visible position passes 1, and hides it
        // otherwise. On a switch from hidden (1) to shown, refreshSearch repaints the bar from the
        // sort fields. On a switch from shown (2) to hidden, notifyDataSetChanged rebinds the
        // in-list menu so it repaints from the same fields. Example: the state is -1, the user
        // scrolls so position 3 is on top, and the bar appears without a repaint, since only state
        // 1 triggers one.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast needs the manager installed by baseAdapter.setLayoutManager to be a
                // LinearLayoutManager or one of its subclasses.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstItemPosition > 1) {
                    llSearch.setVisibility(View.VISIBLE);
                    if (isRereshSearch == 1) {
                        refreshSearch();
                    }
                    isRereshSearch = 2;
                } else {
                    llSearch.setVisibility(View.GONE);
                    if (isRereshSearch == 2) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    isRereshSearch = 1;
                }
            }
        });

        // Must come before getData, because the answer writes into the delegates and the adapter
        // created here.
        initDel();

        getData(true);
    }


    private BaseAdapter baseAdapter;
    /**
     * Empty-state row; getData fills it only when a page has no goods and clears it on every
     * successful answer.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<ShopDetailsBean.MarketInfoBean> shopInfoDel;


    /**
     * Title row holding a single string, which getData resets to name on each successful answer.
     */
    private CreateHolderDelegate<String> icon;

    /**
     * In-list sort menu row. Its data is an empty placeholder string, and everything it shows
     * comes from the sort fields at bind time.
     */
    private CreateHolderDelegate<String> searshDel;


    /**
     * Text of the title row; nothing in this class changes it.
     */
    private String name = "全部商品";

    private CreateHolderDelegate<ShopDetailsBean.ListBean> itemDel;
    private List<ShopDetailsBean.ListBean> itemList;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Builds the five row types. Each one supplies its layout, its span size and a binding that
     * runs whenever the row is bound, so rebinding through notifyDataSetChanged repaints every row
     * from current state.
     */
    private void initDel() {
        noData = NullDataDel.<String>crate(2);
        shopInfoDel = new CreateHolderDelegate<ShopDetailsBean.MarketInfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<ShopDetailsBean.MarketInfoBean>(convertView) {
                    @Override
                    protected void bindView(ShopDetailsBean.MarketInfoBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        ImageView ivShi = itemView.findViewById(R.id.iv_shi);
                        LinearLayout llXinyu = itemView.findViewById(R.id.ll_xinyu);
                        TextView tvNumbers = itemView.findViewById(R.id.tv_number);
                        TextView tvCollect = itemView.findViewById(R.id.tv_collect);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        tvName.setText("" + bean.getTitle());
                        tvNumbers.setText(bean.getFans() + "人已收藏");
                        // Removing the old badges first keeps a rebound header from stacking a
                        // second set of icons.
                        llXinyu.removeAllViews();
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView iv = new ImageView(ShopDetailsActivity.this);
                                // Each badge is 14dp tall with a width that wraps its image, and
                                // is followed by a 4dp right margin.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(ShopDetailsActivity.this, 14));
                                lp.setMargins(0, 0, ScreenUtil.dp2px(ShopDetailsActivity.this, 4), 0);
                                llXinyu.addView(iv, lp);
                                GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), iv);
                            }
                            //信誉点击
                            llXinyu.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    new CreditMorePop(ShopDetailsActivity.this, getBean(bean)).setShowWithView(showView);
                                }
                            });
                        }


                        // The flag was copied into the market info from the top-level response in
                        // getData; 1 shows the uncollect label, and any other value shows the
                        // collect label.
                        if (bean.getIs_collection_shop() == 1) {
                            tvCollect.setText("取消收藏");
                        } else {
                            tvCollect.setText("收藏店铺");
                        }

                        tvCollect.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A user who is not logged in is sent to the login screen and no
                                // request is made.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ShopDetailsActivity.this);
                                    return;
                                }
                                collectShop();
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_shop_info;
            }

            @Override
            protected int onSpanSize() {
                // Returns 2 where goods items return 1, so this row is as wide as two goods cells.
                return 2;
            }
        };
        icon = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<String>(convertView) {
                    @Override
                    protected void bindView(String str) {
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        tvName.setText("" + str);
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_shop_all_icon;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // bindView reads the sort fields each time, so the four if blocks below work out the
        // colors and the price arrow from state rather than from the bound string.
        searshDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<String>(convertView) {
                    @Override
                    protected void bindView(String s) {

                        TextView tvComprehensive = itemView.findViewById(R.id.tv_comprehensive);
                        RelativeLayout rlComprehensive = itemView.findViewById(R.id.rl_comprehensive);
                        TextView tvUpnew = itemView.findViewById(R.id.tv_upnew);
                        RelativeLayout rlUpnew = itemView.findViewById(R.id.rl_upnew);
                        TextView tvSales = itemView.findViewById(R.id.tv_sales);
                        RelativeLayout rlSales = itemView.findViewById(R.id.rl_sales);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        RelativeLayout rlPrice = itemView.findViewById(R.id.rl_price);


                        // The blocks run in order, and a later block that matches overrides
                        // earlier colors. Because only one sort field is ever set, one label ends
                        // up green. Example: with price = 1, the first three blocks grey their
                        // labels and the last one turns price green with the uptodown arrow.
                        if (comprehensive != -1) {
                            tvComprehensive.setTextColor(getResources().getColor(R.color.green));
                            tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                            tvSales.setTextColor(getResources().getColor(R.color.gray));
                            tvPrice.setTextColor(getResources().getColor(R.color.gray));
                            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                        } else {
                            tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                        }

                        if (up_new != -1) {
                            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                            tvUpnew.setTextColor(getResources().getColor(R.color.green));
                            tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                            tvSales.setTextColor(getResources().getColor(R.color.gray));
                            tvPrice.setTextColor(getResources().getColor(R.color.gray));
                        } else {

                            tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                        }

                        if (sales_volume != -1) {
                            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                            tvSales.setTextColor(getResources().getColor(R.color.green));
                            tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                            tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                            tvPrice.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            tvSales.setTextColor(getResources().getColor(R.color.gray));
                        }

                        if (price != -1) {
                            tvPrice.setTextColor(getResources().getColor(R.color.green));
                            tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                            tvSales.setTextColor(getResources().getColor(R.color.gray));
                            tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                            if (price == 1) {
                                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown);
                                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                            } else {
                                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                            }
                        } else {
                            tvPrice.setTextColor(getResources().getColor(R.color.gray));
                            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                        }


                        // The four row handlers mirror the floating bar's cases in onViewClicked
                        // but act on this row's own views. getData(true) then ends in
                        // notifyDataSetChanged, which rebinds this row from the new fields.
                        rlComprehensive.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                tvComprehensive.setTextColor(getResources().getColor(R.color.green));
                                tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                                tvSales.setTextColor(getResources().getColor(R.color.gray));
                                tvPrice.setTextColor(getResources().getColor(R.color.gray));
                                comprehensive = 1;
                                up_new = -1;
                                sales_volume = -1;
                                price = -1;
                                getData(true);
                            }
                        });
                        rlUpnew.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                tvUpnew.setTextColor(getResources().getColor(R.color.green));
                                tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                                tvSales.setTextColor(getResources().getColor(R.color.gray));
                                tvPrice.setTextColor(getResources().getColor(R.color.gray));
                                up_new = 1;
                                comprehensive = -1;
                                sales_volume = -1;
                                price = -1;
                                getData(true);
                            }
                        });
                        rlSales.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                tvSales.setTextColor(getResources().getColor(R.color.green));
                                tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                                tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                                tvPrice.setTextColor(getResources().getColor(R.color.gray));
                                sales_volume = 1;
                                up_new = -1;
                                comprehensive = -1;
                                price = -1;
                                getData(true);
                            }
                        });
                        // Price cycles -1 → 2 → 1 → 2 and so on: the first tap always picks 2 with
                        // the downtoup arrow, and each later tap flips the value.
                        rlPrice.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                tvPrice.setTextColor(getResources().getColor(R.color.green));
                                tvUpnew.setTextColor(getResources().getColor(R.color.gray));
                                tvSales.setTextColor(getResources().getColor(R.color.gray));
                                tvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                                if (price == -1) {
                                    price = 2;
                                    Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                    tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                } else if (price == 1) {
                                    price = 2;
                                    Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                    tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                } else {
                                    price = 1;
                                    Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown);
                                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                                    tvPrice.setCompoundDrawables(null, null, drawableRight, null);
                                }
                                up_new = -1;
                                sales_volume = -1;
                                comprehensive = -1;
                                getData(true);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_shop_menu;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        itemDel = new CreateHolderDelegate<ShopDetailsBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<ShopDetailsBean.ListBean>(convertView) {
                    @Override
                    protected void bindView(ShopDetailsBean.ListBean bean) {
                        ImageView ivGoodsImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLabel = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        ImageView ivSellOut = itemView.findViewById(R.id.iv_tag);
                        ImageView ivTag2 = itemView.findViewById(R.id.iv_tag2);

                        // The two tag images share one condition: both appear only when
                        // getSoldOut() is 1.
                        ivTag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivTag2, 2);
                        ViewUtil.setWidthIsHeight(ivTag2);


                        ivSellOut.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivGoodsImg, 2);
                        ViewUtil.setWidthIsHeight(ivGoodsImg);

                        //商品ID
                        final int id = bean.getId();
                        /**首图地址*/
                        final String transitionName = bean.getImg_one();

                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivGoodsImg);

                        tvTitle.setText("" + bean.getTitle());
                        tvLikeCount.setText("" + bean.getPlace_of_delivery());
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        tvLabel.setText("" + bean.getNickname());
                        /**点击事件*/
                        if (bean.getIs_second_kill() == 2) {
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(itemView.getContext(), ToDaySeckillGoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", id);
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                        } else {
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", id);
                                    intent.putExtra("transitionName", transitionName);
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected int onSpanSize() {
                // Span 1, half the span of the full-width rows, so two goods cells share a line.
                return 1;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers the five row types with a new BaseAdapter. Passing the RecyclerView to
     * setLayoutManager lets the adapter install the layout manager that the scroll listener later
     * casts.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        baseAdapter.injectHolderDelegate(shopInfoDel);
        baseAdapter.injectHolderDelegate(icon);
        baseAdapter.injectHolderDelegate(searshDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * The last successful answer, null until one arrives. collectShop and the rv_im case read it,
     * and a load-more writes the accumulated itemList back into its list.
     */
    private ShopDetailsBean bean;

    /**
     * Loads one page: a refresh replaces the goods rows with page one, and a load-more appends the
     * next page. The header, title and menu rows are reset on every success, and onError undoes
     * the page change.
     */
    private void getData(boolean isRefresh) {
        // Saved so that a failed refresh can put back the page of the rows still on screen.
        final int lastP = p;
        // Example: with p = 3, a refresh sets p to 1 and raises refreshGen, while a load-more sets
        // p to 4.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured per request so the callbacks can tell whether a refresh was started after this
        // request.
        final int gen = refreshGen;


        ApiManager.getShopDetails(class_id, comprehensive, id, p, price, rows, sales_volume, up_new, new OnRequestSubscribe<BaseBean<ShopDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ShopDetailsBean> bean) {
                // Only load-more answers are checked; a refresh answer is always applied, so when
                // two refreshes overlap, the one whose answer lands last is what stays on screen.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }

                isFristLoad = false;
                llErro.setVisibility(View.GONE);
                // The empty row is cleared up front and added back below only when this answer has
                // no goods to show.
                noData.clearAll();
                ShopDetailsBean dataBean = bean.getData();

                if (dataBean != null) {
                    ShopDetailsActivity.this.bean = dataBean;
                    if (ShopDetailsActivity.this.bean.getMarket_info() != null) {
                        // Copies the top-level collection flag into the market info, since the
                        // header row binds only the market info.
                        ShopDetailsActivity.this.bean.getMarket_info().setIs_collection_shop(ShopDetailsActivity.this.bean.getIs_collection_shop());
                        shopInfoDel.cleanAfterAddData(ShopDetailsActivity.this.bean.getMarket_info());
                    }


                    // The title and menu rows are reset to one entry each, so repeated loads never
                    // duplicate them.
                    icon.cleanAfterAddData(name);
                    searshDel.cleanAfterAddData("");


                    if (isRefresh) {
                        if (dataBean.getList() == null || dataBean.getList().size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData.cleanAfterAddData("");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the response's own list object, and later load-more
                            // pages are added into that object.
                            ShopDetailsActivity.this.itemList = dataBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    } else {
                        // An empty later page switches load-more off but keeps the rows already
                        // shown.
                        if (dataBean.getList() == null || dataBean.getList().size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(dataBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps the stored bean's list equal to every row shown so far, not
                            // just the latest page.
                            ShopDetailsActivity.this.bean.setList(itemList);
                        }
                    }
                } else {
                    // A response with no data field empties the items, stops load-more and shows
                    // the empty row; the header rows keep whatever they held before.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData.cleanAfterAddData("");
                }


                // A single full notify after all rows are updated also rebinds the menu row,
                // repainting it from the sort fields.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more takes back its page increment, so the next try asks for the
                // same page again; a failed refresh keeps the page of the rows still shown.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        // Example: p goes from 2 to 3 for a load-more that then fails, so p
                        // returns to 2. If a refresh started meanwhile, p now belongs to that
                        // refresh and is left alone.
                        p--;
                    }
                } else {
                    // Example: with p = 3, a refresh sets p to 1 and then fails, so p becomes 3
                    // again and the next load-more asks for page 4, which follows the rows still
                    // on screen.
                    p = lastP;
                }
                if (isFristLoad) {
                    llErro.setVisibility(View.VISIBLE);
                }
                ExceptionUtil.parsingException(e, ShopDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes any load dialog opened by onCreate, the retry button or collectShop.
                LoadDialog.checkDialog();
                // A refresh's indicator was already closed in onRefresh, so only load-more needs
                // closing here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Toggles the shop's collection state. type 0 is sent when the current flag is 1, and type 1
     * otherwise. It reads bean, which is set by then because the header row that calls it only
     * exists after a successful answer.
     */
    private void collectShop() {
        LoadDialog.showDialog(this);
        final int type = bean.getIs_collection_shop() == 1 ? 0 : 1;
        ApiManager.collectShop(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Each outcome posts its own event code through EventBusUtil with the shop id as
                // data, and the page is then reloaded so the header label shows the new flag.
                if (type == 0) {
                    //取消收藏成功
                    Event event = new Event(17895751);
                    event.setData(id);
                    EventBusUtil.sendEvent(event);
                } else {
                    //收藏成功
                    Event event = new Event(17895750);
                    event.setData(id);
                    EventBusUtil.sendEvent(event);

                }
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ShopDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Handles clicks on the floating sort bar and the three bottom-bar containers. The sort cases
     * mirror the in-list menu's handlers but paint the bar's own mtv labels.
     */
    @OnClick({R.id.mrl_comprehensive, R.id.mrl_upnew, R.id.mrl_sales, R.id.mrl_price, R.id.rv_dynamic,
            R.id.rv_classify, R.id.rv_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mrl_comprehensive:
                // drawableRight is declared in this first case and reused by the later cases,
                // because all cases of a switch share one scope in Java.
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                mtvComprehensive.setTextColor(getResources().getColor(R.color.green));
                mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
                mtvSales.setTextColor(getResources().getColor(R.color.gray));
                mtvPrice.setTextColor(getResources().getColor(R.color.gray));
                comprehensive = 1;
                up_new = -1;
                sales_volume = -1;
                price = -1;
                getData(true);
                break;

            case R.id.mrl_price:
                mtvPrice.setTextColor(getResources().getColor(R.color.green));
                mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
                mtvSales.setTextColor(getResources().getColor(R.color.gray));
                mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));

                // The same cycle as in the in-list menu: -1 or 1 becomes 2, and 2 becomes 1.
                if (price == -1) {
                    price = 2;
                    drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                } else if (price == 1) {
                    price = 2;
                    drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                } else {
                    price = 1;
                    drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                }
                up_new = -1;
                sales_volume = -1;
                comprehensive = -1;
                getData(true);
                break;

            case R.id.mrl_upnew:
                drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                mtvUpnew.setTextColor(getResources().getColor(R.color.green));
                mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                mtvSales.setTextColor(getResources().getColor(R.color.gray));
                mtvPrice.setTextColor(getResources().getColor(R.color.gray));
                up_new = 1;
                comprehensive = -1;
                sales_volume = -1;
                price = -1;
                getData(true);
                break;

            case R.id.mrl_sales:
                drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
                mtvSales.setTextColor(getResources().getColor(R.color.green));
                mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
                mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
                mtvPrice.setTextColor(getResources().getColor(R.color.gray));
                sales_volume = 1;
                up_new = -1;
                comprehensive = -1;
                price = -1;
                getData(true);
                break;
            // Tapping the dynamic container does nothing.
            case R.id.rv_dynamic:
                break;
            case R.id.rv_classify:
                Intent intent = new Intent(this, ShopAllTypeActivity.class);
                intent.putExtra("shop_id", id);
                // The chosen category comes back through onActivityResult, which checks for this
                // request code.
                startActivityForResult(intent, 6666);
                break;
            case R.id.rv_im:
                // Chat needs the shop's market info, so nothing happens until a first answer has
                // set bean.
                if (bean == null) {
                    break;
                }
                IntentManage.startChatActivity(context, bean.getMarket_info().getTitle(), bean.getMarket_info().getId(), bean.getMarket_info().getHead(), bean.getMarket_info().getTutor_im());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666 && requestCode == 6666) {
            LoadDialog.showDialog(this);
            class_id = data.getLongExtra("class_id", 0);
            IntentManage.startSearchInMarketShopByGoodsActivity(this, bean.getMarket_info().getId(), null, Integer.parseInt(class_id + ""), false, -1);
        }
    }

    /**
     * Applies the same state-to-colors logic as the menu row's bindView, but to the floating bar's
     * views. The scroll listener calls it each time the bar reappears, so the bar shows any sort
     * chosen in the list.
     */
    private void refreshSearch() {

        if (comprehensive != -1) {
            mtvComprehensive.setTextColor(getResources().getColor(R.color.green));
            mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
            mtvSales.setTextColor(getResources().getColor(R.color.gray));
            mtvPrice.setTextColor(getResources().getColor(R.color.gray));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
        }

        if (up_new != -1) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
            mtvUpnew.setTextColor(getResources().getColor(R.color.green));
            mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
            mtvSales.setTextColor(getResources().getColor(R.color.gray));
            mtvPrice.setTextColor(getResources().getColor(R.color.gray));
        } else {

            mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
        }

        if (sales_volume != -1) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
            mtvSales.setTextColor(getResources().getColor(R.color.green));
            mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
            mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
            mtvPrice.setTextColor(getResources().getColor(R.color.gray));
        } else {
            mtvSales.setTextColor(getResources().getColor(R.color.gray));
        }

        if (price != -1) {
            mtvPrice.setTextColor(getResources().getColor(R.color.green));
            mtvUpnew.setTextColor(getResources().getColor(R.color.gray));
            mtvSales.setTextColor(getResources().getColor(R.color.gray));
            mtvComprehensive.setTextColor(getResources().getColor(R.color.gray));
            if (price == 1) {
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_downtoup);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
            }
        } else {
            mtvPrice.setTextColor(getResources().getColor(R.color.gray));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_search_uptodown_default);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mtvPrice.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * Copies every badge's seven fields into a new CreditMoreBean for CreditMorePop. An empty icon
     * list gives an empty list, and a null list would throw, which is why the header only attaches
     * the handler when badges exist.
     */
    private CreditMoreBean getBean(ShopDetailsBean.MarketInfoBean bean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> icon = new ArrayList<CreditMoreBean.IconBean>();
        CreditMoreBean.IconBean iconBean;
        for (int i = 0; i < bean.getIcon().size(); i++) {
            iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(bean.getIcon().get(i).getDetails());
            iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
            iconBean.setTitle(bean.getIcon().get(i).getTitle());
            iconBean.setType(bean.getIcon().get(i).getType());
            icon.add(iconBean);
        }
        creditMoreBean.setIcon(icon);
        return creditMoreBean;
    }
}
