/*
 * Shows the details of one shop-order refund, identified by the "cid" intent extra, as a
 * RecyclerView list built from holder delegates, with a bottom bar for the next action. onCreate
 * binds the views and registers for events. initView checks the id and sets up pull-to-refresh,
 * and initDel builds each row delegate and the adapter. getData then requests the refund and
 * refills every delegate when the request succeeds. The fetched bean is kept in a field and read
 * later by click handlers, and an event with code 17895721 triggers a reload after the refund is
 * cancelled or taken to arbitration.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.beans.MarketRefundDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.SettingLinDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.TimeUtils;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:商城退款详情
 */
public class MarketRefundDetailsActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and cleared by unbind in onDestroy, so these views
     * are only usable between the two.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn1)
    TextView tvBtn1;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;


    private BaseAdapter baseAdapter;
    /**
     * Each delegate holds the data for one section of the list. getData replaces that data through
     * cleanAfterAddData, so a reload never stacks duplicate rows. msgDel only ever holds an empty
     * string, which marks that the shop-contact row should appear.
     */
    private CreateHolderDelegate<String> erroDel, shopTitleDel, priceDel, msgDel;
    private CreateHolderDelegate<MarketRefundDetailsBean> topDel;
    private CreateHolderDelegate<MarketRefundDetailsBean.InfoBean.GoodsInfoBean> goodsDel;

    private CreateHolderDelegate<MarketRefundDetailsBean.InfoBean> infoDel;

    /**
     * Refund id from the intent; -1 means the extra was missing.
     */
    private int cid;
    /**
     * Countdown handler returned by TimeUtils.getReturnTime. It is replaced on every bind of the
     * top row and cleared in onDestroy so its pending callbacks stop.
     */
    private Handler mHandler;
    /**
     * Last successful response, null until the first load succeeds; click handlers read it when
     * clicked, not when bound.
     */
    private MarketRefundDetailsBean bean;

    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * True until the first successful load. onError shows the error row only while it is still
     * true, so a failed refresh keeps the content already on screen.
     */
    private boolean isFrist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_refund_details);
        // Shown before the first request; LoadDialog.checkDialog in getData's onFinished closes
        // it.
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        // Must run before initView, which uses refreshLayout and recycle.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        isFrist = true;
        cid = getIntent().getIntExtra("cid", -1);
        // With no id the screen finishes and shows a toast; the return skips setup, so no request
        // is sent with -1.
        if (cid == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("退款详情");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Only one refund record is shown, so load-more is off and only pull-to-refresh reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // finishRefresh is called right after the request starts, so the spinner stops
                // before the response; the list changes later in onSuccess.
                refreshLayout.finishRefresh();
            }
        });

        initDel();
        getData();
    }

    private void initDel() {
        // Error row shown when the first load fails; tapping it shows the loading dialog again and
        // retries getData.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MarketRefundDetailsActivity.this);
                getData();
            }
        });

        //顶部
        topDel = new CreateHolderDelegate<MarketRefundDetailsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<MarketRefundDetailsBean>(contentView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean marketRefundDetailsBean) {
                        TextView tvStatus, tvTime;
                        tvStatus = itemView.findViewById(R.id.tv_status);
                        tvTime = itemView.findViewById(R.id.tv_time);

                        // The countdown runs only when time_s is positive. Any earlier handler's
                        // callbacks are removed first, so rebinding after a refresh does not leave
                        // two timers writing to tvTime.
                        if (marketRefundDetailsBean.getCount_down().getTime_s() > 0) {
                            if (mHandler != null)
                                mHandler.removeCallbacksAndMessages(null);
                            //倒计时
                            mHandler = TimeUtils.getReturnTime(marketRefundDetailsBean.getCount_down().getTime_s(), tvTime);
                            tvTime.setVisibility(View.VISIBLE);
                        } else
                            tvTime.setVisibility(View.GONE);

                        tvStatus.setText(marketRefundDetailsBean.getInfo().getStatus_title() + "");
                        // bottom_button picks the bar's action: 0 hides it, 1 cancels the refund,
                        // 2 opens logistics entry, 3 applies for arbitration, and 4 shows
                        // logistics. Any other value leaves the bar as it was.
                        if (marketRefundDetailsBean.getBottom_button() == 0) {
                            rlBottom.setVisibility(View.GONE);
                        } else {
                            if (marketRefundDetailsBean.getBottom_button() == 1) {
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn1.setText("撤销退款");

                                // The listener is set on the whole bar, not only tvBtn1, and each
                                // bind replaces the previous one.
                                rlBottom.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // cancelRefund runs only after the user confirms in this
                                        // dialog.
                                        showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelRefund();
                                                getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                            } else if (marketRefundDetailsBean.getBottom_button() == 2) {
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn1.setText("填写物流");

                                rlBottom.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(MarketRefundDetailsActivity.this, InputLogisticsActivity.class);
                                        // The refund's rid is passed under the key "rid".
                                        intent.putExtra("rid", marketRefundDetailsBean.getInfo().getRid());
                                        startActivity(intent);
                                    }
                                });
                            } else if (marketRefundDetailsBean.getBottom_button() == 3) {
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn1.setText("发起仲裁");

                                rlBottom.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        applyZhongCai();
                                    }
                                });
                            } else if (marketRefundDetailsBean.getBottom_button() == 4) {
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn1.setText("查看物流");

                                rlBottom.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(MarketRefundDetailsActivity.this, MarketOrderLogisticsActivity.class);
                                        // The logistics screen receives a one-item list holding a
                                        // new goods entry with only baoguostatus set to 2, and the
                                        // refund rid under the key "order_id".
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        MarketOrderListBean.ListBean.GoodsListBean goodsListBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                        goodsListBean.setBaoguostatus(2);
                                        list.add(goodsListBean);
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", marketRefundDetailsBean.getInfo().getRid());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                // The header reuses the order-details head layout, which supplies tv_status and
                // tv_time.
                return R.layout.del_market_order_details_head;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        //退款金额
        priceDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<String>(contentView) {
                    @Override
                    protected void bindView(String s) {
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        // The price arrives as a string and is shown after a yuan sign, e.g.
                        // "12.50" becomes "￥12.50".
                        tvPrice.setText("￥" + s);
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_details_price;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        //商品标题
        shopTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<String>(contentView) {
                    @Override
                    protected void bindView(String s) {
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        // The drawables are cleared and the text is set to bold, so the shared
                        // shop-title layout shows only a plain bold heading.
                        tvName.setCompoundDrawables(null, null, null, null);
                        tvName.setText(s + "");
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_shop_del;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        //商品
        goodsDel = new CreateHolderDelegate<MarketRefundDetailsBean.InfoBean.GoodsInfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<MarketRefundDetailsBean.InfoBean.GoodsInfoBean>(contentView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean.InfoBean.GoodsInfoBean goodsListBean) {
                        ImageView ivImg;
                        TextView tvName, tvRefundStatus, tvRefund, tvSatisfaction, tvPrice, tvNumber;
                        ivImg = itemView.findViewById(R.id.iv_img);
                        tvName = itemView.findViewById(R.id.tv_name);
                        tvRefundStatus = itemView.findViewById(R.id.tv_refund_stutas);
                        tvRefund = itemView.findViewById(R.id.tv_refund);
                        tvSatisfaction = itemView.findViewById(R.id.tv_satisfaction);
                        tvPrice = itemView.findViewById(R.id.tv_price);
                        tvNumber = itemView.findViewById(R.id.tv_number);

                        // Loads the cover image with rounded corners into ivImg.
                        GlideLoad.GlideLoadImgRadius(goodsListBean.getS_cover(), ivImg);
                        tvName.setText(goodsListBean.getS_name());
                        tvSatisfaction.setText(goodsListBean.getS_specifications() + "");
                        tvPrice.setText("￥" + goodsListBean.getS_price());
                        tvNumber.setText("×" + goodsListBean.getS_number());
                        // The layout's refund-status and refund views are hidden here; only the
                        // image, name, spec, price and count show.
                        tvRefundStatus.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(MarketRefundDetailsActivity.this, GoodsDetailsActivity.class);
                                // The goods id s_id is passed under the key "class_id" to open
                                // that product's page.
                                intent.putExtra("class_id", goodsListBean.getS_id());
                                startActivity(intent);

                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_goods_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        //退款信息
        infoDel = new CreateHolderDelegate<MarketRefundDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<MarketRefundDetailsBean.InfoBean>(contentView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean.InfoBean infoBean) {
                        // Fills the refund summary: code, refund time, price with a yuan sign,
                        // quantity and reason.
                        TextView tvSN, tvTime, tvPrice, tvNumber, tvReason;
                        tvSN = itemView.findViewById(R.id.tv_sn);
                        tvTime = itemView.findViewById(R.id.tv_time);
                        tvPrice = itemView.findViewById(R.id.tv_price);
                        tvNumber = itemView.findViewById(R.id.tv_number);
                        tvReason = itemView.findViewById(R.id.tv_reason);

                        tvSN.setText(infoBean.getCode() + "");
                        tvTime.setText(infoBean.getRefund_time() + "");
                        tvPrice.setText("￥" + infoBean.getRefund_price());
                        tvNumber.setText(infoBean.getRefund_number() + "");
                        tvReason.setText(infoBean.getRefund_content() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_info;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        //商家信息
        msgDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<String>(contentView) {
                    @Override
                    protected void bindView(String s) {
                        // The bound string is ignored. Both handlers read seller data from the
                        // bean field when clicked, so they use the latest loaded response.
                        RelativeLayout rlMsg, rlCall;
                        rlMsg = itemView.findViewById(R.id.rl_msg);
                        rlCall = itemView.findViewById(R.id.rl_call);

                        rlMsg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens chat with the seller's name, id, avatar and IM account
                                // from shop_info.
                                IntentManage.startChatActivity(MarketRefundDetailsActivity.this, bean.getShop_info().getSell_name(), bean.getShop_info().getSellid(), bean.getShop_info().getSell_head(),
                                        bean.getShop_info().getSell_im());
                            }
                        });
                        rlCall.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Calling needs a logged-in user. Otherwise the login screen opens
                                // and no dialog is shown.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MarketRefundDetailsActivity.this);
                                    return;
                                }
                                // callUser runs only after confirmation and then closes the
                                // dialog.
                                showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        callUser();
                                        getAskDialog().dismiss();
                                    }
                                });

                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_msg;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        // Must come after every delegate is built, because createAdapter injects them by
        // reference.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Every delegate that getData fills has to be injected here, since getData only changes
        // delegate data and calls notifyDataSetChanged.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();

        adapter.injectHolderDelegate(erroDel);
        adapter.injectHolderDelegate(topDel);
        adapter.injectHolderDelegate(priceDel);
        // The negotiation-history row is built inline with a fixed label, so getData never clears
        // it. Its click reads rid from the last loaded bean.
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (bean == null)
                    return;
                Intent intent = new Intent(MarketRefundDetailsActivity.this, NegotiationHistoryActivity.class);
                intent.putExtra("rid", bean.getInfo().getRid());
                startActivity(intent);
            }
        }, null).addData("协商历史"));

        adapter.injectHolderDelegate(shopTitleDel);
        adapter.injectHolderDelegate(goodsDel);
        adapter.injectHolderDelegate(infoDel);
        adapter.injectHolderDelegate(msgDel);

        // Lets the adapter set up the RecyclerView's layout manager.
        adapter.setLayoutManager(recycle);

        return adapter;
    }


    private void getData() {
        ApiManager.getMarketRefundDetails(cid, new OnRequestSubscribe<BaseBean<MarketRefundDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketRefundDetailsBean> bean) {
                // After any success, later errors no longer replace the list with the error row.
                isFrist = false;
                erroDel.clearAll();
                // When data is null, only the error row is cleared and the other sections keep
                // their earlier content.
                if (bean.getData() != null) {
                    MarketRefundDetailsActivity.this.bean = bean.getData();
                    // The top row gets the whole bean because it needs count_down, bottom_button
                    // and info together.
                    topDel.cleanAfterAddData(MarketRefundDetailsActivity.this.bean);
                    if (MarketRefundDetailsActivity.this.bean.getInfo() != null) {
                        infoDel.cleanAfterAddData(MarketRefundDetailsActivity.this.bean.getInfo());
                    }

                    // The price row is refreshed only when refund_price is non-null; otherwise it
                    // keeps its old value.
                    if (MarketRefundDetailsActivity.this.bean.getInfo().getRefund_price() != null) {
                        priceDel.cleanAfterAddData(MarketRefundDetailsActivity.this.bean.getInfo().getRefund_price());
                    }
                    // The title row and the goods row are added together, only when goods_info is
                    // present.
                    if (MarketRefundDetailsActivity.this.bean.getInfo().getGoods_info() != null) {
                        shopTitleDel.cleanAfterAddData("退款信息");
                        goodsDel.cleanAfterAddData(MarketRefundDetailsActivity.this.bean.getInfo().getGoods_info());
                    }
                    if (MarketRefundDetailsActivity.this.bean.getShop_info() != null) {
                        // An empty string is enough here, since msgDel reads the seller from the
                        // bean field.
                        msgDel.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row replaces the list only before the first success. Every error is
                // still passed to ExceptionUtil for reporting.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, MarketRefundDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that was opened before the request.
                LoadDialog.checkDialog();
            }
        });
    }

    private void callUser() {
        // A null or empty seller phone shows a toast and dials nothing.
        if (bean.getShop_info().getSell_mobile() == null || bean.getShop_info().getSell_mobile().equals("")) {
            NToast.show("未公开联系方式");
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop_info().getSell_mobile()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 撤销退款
     */
    private void cancelRefund() {
        LoadDialog.showDialog(this);
        // Sends the cancel request for the loaded refund's rid, with the loading dialog shown
        // until onFinished.
        ApiManager.cancelMarketRefund(bean.getInfo().getRid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean s) {
                NToast.show(s.getMessage());
                // On success this screen closes and posts event code 17895721 so that subscribers
                // reload.
                finish();
                EventBusUtil.sendEvent(new Event<>(17895721));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketRefundDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 发起仲裁
     */
    private void applyZhongCai() {
        LoadDialog.showDialog(this);
        ApiManager.applyZhongCai(bean.getInfo().getRid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean s) {
                NToast.show(s.getMessage());
                // On success the list reloads through autoRefresh, which triggers onRefresh and
                // getData. The event posted next reaches receiveEvent here too and starts another
                // autoRefresh.
                refreshLayout.autoRefresh();
                EventBusUtil.sendEvent(new Event<>(17895721));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketRefundDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates views after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Pairs with the register call in onCreate.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread because it touches refreshLayout; only code 17895721 causes a
     * reload, and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null)
            return;
        try {
            if (event.getCode() == 17895721) {
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
        }
    }
}
