/*
 * Shows a coupon centre: an optional ad banner with two divider rows, followed by a paged list of
 * coupons, with pull-to-refresh and load-more. initView sets up the title bar and refresh
 * listeners, initDel builds every row delegate and the adapter, and getData fills or clears those
 * delegates from each response before a single notifyDataSetChanged. The fields p, itemList,
 * isFristLoad and mib carry state between requests: the page number, the accumulated coupons,
 * whether any response has succeeded, and the foraging_money value. Tapping a coupon's button
 * calls exchange, which opens ExchangeCouponPop with showView.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CouponsCenterBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ExchangeCouponPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CouponsCenterActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Every delegate below is injected into this adapter in createAdapter; getData only changes
     * delegate data and then redraws through it.
     */
    private BaseAdapter baseAdapter;
    private ExchangeCouponPop exchangeCouponPop;
    private CreateHolderDelegate<CouponsCenterBean> bannerDel;
    private CreateHolderDelegate<CouponsCenterBean.ListBean> itemDel;
    /**
     * noData is the load-error row with a retry action, used only before any request has
     * succeeded; noData2 is the empty-coupons placeholder.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Two divider rows that are filled only together with the banner.
     */
    private CreateHolderDelegate<String> line1, line2;
    /**
     * Page number: reset to 1 on refresh, incremented on load-more, and decremented if that
     * load-more fails. For example, p is 2, load-more asks for 3, and an error puts it back to 2.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * True until the first successful response; it decides whether an error replaces the screen
     * with the retry row or is only reported.
     */
    private boolean isFristLoad;
    /**
     * Running list of coupons, replaced by the response list on refresh and appended to on
     * load-more; itemDel is always given all of it.
     */
    private List<CouponsCenterBean.ListBean> itemList;
    /**
     * foraging_money from the latest response with data, handed to ExchangeCouponPop; it stays 0
     * until such a response arrives.
     */
    private int mib;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("领券中心");
        setBack();
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        // showView is not displayed, but exchange still uses it as the view the popup is shown
        // with.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns coupons.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator closes as soon as the request is issued; rows update later
                // in onSuccess.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
    }

    private void initDel() {
        line1 = GrayLine8Del.crate(1);
        line2 = GrayLine8Del.crate(1);
        bannerDel = new CreateHolderDelegate<CouponsCenterBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CouponsCenterBean>(itemView) {
                    @Override
                    protected void bindView(CouponsCenterBean bean) {
                        Banner banner = (Banner) itemView.findViewById(R.id.banner);
                        // The whole CouponsCenterBean is the item, but only its bannerh list is
                        // used. It is mapped to images in the same order, so a banner position
                        // indexes adlist directly.
                        final List<CouponsCenterBean.BannerhBean> adlist = bean.getBannerh();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < adlist.size(); i++) {
                            list.add(adlist.get(i).getAd_img());
                        }
                        banner.setVisibility(View.VISIBLE);
                        // Starts auto-play with the Glide loader and a 5000 ms delay between
                        // pages.
                        banner.setImages(list)
                                .setImageLoader(new GlideImageLoader())
                                .setIndicatorGravity(BannerConfig.CENTER)
                                .setDelayTime(5000)
                                .start();
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                AdUtil.IntentBean bean = new AdUtil.IntentBean();
                                bean.setTitle(adlist.get(position).getTitile());
                                // Ad type 11 takes object as a URL; every other type parses object
                                // as an integer id. AdUtil.dealAd then receives it along with the
                                // type and title.
                                if (adlist.get(position).getAdtype() == 11) {
                                    bean.setUrl(adlist.get(position).getObject());
                                } else {
                                    bean.setId(Integer.parseInt(adlist.get(position).getObject()));
                                }
                                AdUtil.dealAd(CouponsCenterActivity.this, adlist.get(position).getAdtype(), bean);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_coupns_center_banner;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // The retry row shows the loading dialog again and repeats a refresh; onFinished checks
        // the dialog for that request.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(CouponsCenterActivity.this);
                getData(true);
            }
        });
        // Filled when a refresh returns no coupons or a response carries no data.
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_coupons, "暂无优惠券");
        itemDel = new CreateHolderDelegate<CouponsCenterBean.ListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CouponsCenterBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final CouponsCenterBean.ListBean bean) {
                        LinearLayout llBg = itemView.findViewById(R.id.ll_bg);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        TextView tvValue = itemView.findViewById(R.id.tv_value);
                        TextView tvPriceImg = itemView.findViewById(R.id.tv_price_img);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvValue2 = itemView.findViewById(R.id.tv_value2);
                        TextView tvUse = itemView.findViewById(R.id.tv_use);
                        ImageView ivType = itemView.findViewById(R.id.iv_type);
                        // receive == 1 gives the active style with a button that calls exchange
                        // for this coupon; any other value hides the button, shows ivType and
                        // greys the price.
                        if (bean.getReceive() == 1) {
                            ivType.setVisibility(View.GONE);
                            tvUse.setVisibility(View.VISIBLE);
                            tvUse.setText("立即领取");
                            tvUse.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    exchange(bean);
                                }
                            });
                            llBg.setBackgroundResource(R.mipmap.icon_coupons_bg);
                            tvPriceImg.setTextColor(getResources().getColor(R.color.green));
                            tvPrice.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            ivType.setVisibility(View.VISIBLE);
                            tvUse.setVisibility(View.GONE);
                            llBg.setBackgroundResource(R.mipmap.icon_coupons_bg_un);
                            tvPriceImg.setTextColor(getResources().getColor(R.color.gray_9b));
                            tvPrice.setTextColor(getResources().getColor(R.color.gray_9b));
                        }
                        tvPrice.setText(bean.getFace_value() + "");
                        tvValue.setText("满￥" + bean.getMinimum_price() + "使用");
                        tvContent.setText(bean.getT_name() + "");
                        tvValue2.setText(bean.getUse_time() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_my_coupons_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Builds a local adapter and returns it; initDel stores it in the field and attaches it to
        // recycle.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // All six delegates are registered up front. getData shows or hides parts of the screen by
        // filling or clearing them, never by adding delegates later.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(bannerDel);
        baseAdapter.injectHolderDelegate(line1);
        baseAdapter.injectHolderDelegate(line2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.geCouponsCenter(p, rows, new OnRequestSubscribe<BaseBean<CouponsCenterBean>>() {
            @Override
            public void onSuccess(BaseBean<CouponsCenterBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success ends the first-load state, so later errors no longer show the retry
                // row.
                isFristLoad = false;
                // All placeholders and dividers are cleared first; only the ones this response
                // calls for are refilled below.
                noData2.clearAll();
                noData.clearAll();
                bannerDel.clearAll();
                line1.clearAll();
                line2.clearAll();
                final CouponsCenterBean data = bean.getData();
                if (data != null) {
                    // Stored for the next exchange popup.
                    mib = data.getForaging_money();
                    // The banner and both divider rows appear only when the response has at least
                    // one banner.
                    if (data.getBannerh() != null && data.getBannerh().size() > 0) {
                        bannerDel.cleanAfterAddData(data);
                        line1.cleanAfterAddData("");
                        line2.cleanAfterAddData("");
                    }
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes itemList, so later pages are
                            // appended to it.
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty refresh turns off load-more, clears old coupons and shows
                            // the empty placeholder.
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // For example, 20 coupons from page 1 plus 5 from page 2 leave
                            // itemList with 25, all passed to itemDel.
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page only ends load-more; the coupons already shown
                            // stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data, itemDel is emptied, load-more stops and the empty
                    // placeholder is added.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Before any success the retry row is shown; after that, errors leave the current
                // rows in place and are only reported.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the load-more increment so the next load-more requests the same page.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, CouponsCenterActivity.this);
            }

            @Override
            public void onFinished() {
                // Counterpart of the showDialog calls in onCreate and in the retry row.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    private void exchange(CouponsCenterBean.ListBean bean) {
        // A new popup is built on every tap with this coupon and the latest mib, then shown with
        // showView.
        exchangeCouponPop = null;
        exchangeCouponPop = new ExchangeCouponPop(this, bean, mib);
        exchangeCouponPop.setShowWithView(showView);
    }
}
