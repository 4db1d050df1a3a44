/*
 * Shows one video order whose id comes in the "order_id" intent extra. getData fetches the order
 * and stores it in bean, then hands it to orderDel, which binds the goods, order and shop views
 * into a single RecyclerView row. If a fetch fails before any fetch has succeeded, erroDel shows a
 * retry row instead. ctrlBottomBtn turns the bottom tvBtn into an evaluate or a delete action
 * according to the order status. delOrder removes the order, announces it over EventBus and closes
 * the screen. Pull-to-refresh and an EventBus event both run getData again.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.sc.qianlian.tumi.beans.VideoOrderDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOrderDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Holds both delegates, and the list shows whichever of them currently holds data.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<VideoOrderDetailsBean> orderDel;
    /**
     * Order id taken from the intent, or -1 when the extra is absent. It is used for the fetch and
     * passed on to the evaluation screen.
     */
    private int order_id;
    /**
     * True until the first successful load. It decides whether a failed load replaces the list
     * with the error row or leaves the shown order in place.
     */
    private boolean isFrist;
    /**
     * Latest order payload, set only when a response carries data. ctrlBottomBtn, callUser and
     * delOrder all read it, so they assume at least one successful load has happened.
     */
    private VideoOrderDetailsBean bean;
    /**
     * Copy of the order status, written by ctrlBottomBtn on every successful load.
     */
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_details);
        // The loading dialog appears before the first request and is handed back to
        // LoadDialog.checkDialog in getData's onFinished.
        LoadDialog.showDialog(this);
        // Registered here and unregistered in onDestroy, so receiveEvent only runs while this
        // activity exists.
        EventBusUtil.register(this);
        // Binding must come before initView, because initView uses refreshLayout, recycle and
        // tvBtn.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = this.getIntent().getIntExtra("order_id", -1);
        // A missing extra closes the screen with a toast before any view setup or request takes
        // place.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("订单详情");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, -1);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Only pull-down refresh is used, since the list only ever holds the single order row.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh releases the header right away. The new data arrives later through
                // getData's callbacks.
                getData();
                refreshlayout.finishRefresh();
            }
        });
        // initDel must run before getData, because the request callbacks use erroDel, orderDel and
        // baseAdapter.
        initDel();
        getData();
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog again and repeats the fetch.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(VideoOrderDetailsActivity.this);
                getData();
            }
        });
        orderDel = new CreateHolderDelegate<VideoOrderDetailsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                return new BaseViewHolder<VideoOrderDetailsBean>(item) {
                    @Override
                    protected void bindView(VideoOrderDetailsBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvGoodsNumber = (TextView) itemView.findViewById(R.id.tv_goods_number);
                        TextView tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                        RelativeLayout rlGoods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods().getGoods_img(), ivImg);
                        tvName.setText(bean.getGoods().getGoods_title() + "");
                        // The span covers characters 0 to 3, which is exactly the three-character
                        // label. For a count of 2 the text is "数量：2": the label gets #737373 and
                        // the number keeps the view's own color.
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getGoods().getGoods_number());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGoodsNumber.setText(builder);

                        builder = new SpannableStringBuilder("总价：" + bean.getGoods().getGoods_price());
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGoodsPrice.setText(builder);

                        // Tapping the goods row opens the online class details page with the goods
                        // id and title.
                        rlGoods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startOnlineClassDetailsActivity(VideoOrderDetailsActivity.this, bean.getGoods().getGoods_id(), bean.getGoods().getGoods_title());
                            }
                        });


                        TextView tvOrderSnText = (TextView) itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
                        TextView tvNumberText = (TextView) itemView.findViewById(R.id.tv_number_text);
                        TextView tvPriceText = (TextView) itemView.findViewById(R.id.tv_price_text);
                        TextView tvFinalPriceText = (TextView) itemView.findViewById(R.id.tv_final_price_text);
                        TextView tvCopy = (TextView) itemView.findViewById(R.id.tv_copy);

                        tvOrderSnText.setText(bean.getOrder_info().getOrder_sn() + "");
                        tvCreateTime.setText("下单时间：" + bean.getOrder_info().getOrder_purchase_time());
                        tvNumberText.setText(bean.getOrder_info().getOrder_pay_num() + "");
                        tvPriceText.setText(bean.getOrder_info().getOrder_price() + "");
                        tvFinalPriceText.setText(bean.getOrder_info().getOrder_pay_money() + "");

                        // Puts the order number on the system clipboard and confirms with a toast.
                        tvCopy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(bean.getOrder_info().getOrder_sn() + "");
                                NToast.show("复制成功！");
                            }
                        });

                        RelativeLayout rlMsg = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rlCall = (RelativeLayout) itemView.findViewById(R.id.rl_call);

                        // Opens a chat with the shop, using its nickname, id, head image and IM
                        // value from the order payload.
                        rlMsg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startChatActivity(VideoOrderDetailsActivity.this.context, bean.getShop().getShop_nickname(), bean.getShop().getShop_id(), bean.getShop().getShop_head(), bean.getShop().getShop_im());
                            }
                        });

                        rlCall.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Calling requires a login; logged-out users are sent to the login
                                // screen. After the user confirms, callUser runs and the ask
                                // dialog is dismissed.
                                if (LoginUtil.isLogin()) {
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            callUser();
                                            getAskDialog().dismiss();
                                        }
                                    });
                                } else {
                                    IntentManage.startLoginActivity(VideoOrderDetailsActivity.this);
                                }

                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_order_info;
            }
        };


        // The adapter is built only after both delegates exist, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Builds the adapter, injects the error and order delegates into it, and lets it set up the
     * layout manager on recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void ctrlBottomBtn() {
        // Status 1 shows the evaluate button and status 2 shows the delete button. Any other value
        // leaves tvBtn as it already is.
        status = bean.getOrder_info().getStatus();
        switch (status) {
            case 1:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去评价");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Passes the intent's order_id and the goods image on to the evaluation
                        // screen.
                        Intent intent = new Intent(VideoOrderDetailsActivity.this, PostVideoEvaluationActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("imgUrl", bean.getGoods().getGoods_img());
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Deletion only starts after the user confirms in the dialog; the dialog
                        // is then dismissed.
                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                delOrder();
                                getAskDialog().dismiss();
                            }
                        });

                    }
                });
                break;
        }
    }

    /**
     * Fetches the order by order_id. Success replaces the row, an early failure shows the retry
     * row, and either way the loading dialog is checked at the end.
     */
    private void getData() {
        ApiManager.albumListOrdersDetails(order_id, new OnRequestSubscribe<BaseBean<VideoOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoOrderDetailsBean> bean) {
                isFrist = false;
                // Any successful response removes the error row, even one that carries no data.
                erroDel.clearAll();
                // With null data, bean and the order row stay as they were, and only the redraw
                // below runs.
                if (bean.getData() != null) {
                    VideoOrderDetailsActivity.this.bean = bean.getData();
                    ctrlBottomBtn();
                    // Status handling runs first, then orderDel receives the new bean, and
                    // notifyDataSetChanged below redraws the list.
                    orderDel.cleanAfterAddData(VideoOrderDetailsActivity.this.bean);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only a failure before the first success swaps in the error row. Later refresh
                // failures keep the order already shown.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Every failure, including failed refreshes, is reported through ExceptionUtil.
                ExceptionUtil.parsingException(e, VideoOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * A null or empty shop mobile only shows a toast. Otherwise the dialer opens with the number
     * filled in.
     */
    private void callUser() {
        if (bean.getShop().getShop_mobile() == null || bean.getShop().getShop_mobile().equals("")) {
            NToast.show("未公开联系方式");
            return;
        }
        // ACTION_DIAL only fills in the dialer and does not place the call, so the user still has
        // to confirm there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop().getShop_mobile()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void delOrder() {
        LoadDialog.showDialog(this);
        // Uses the order id from the loaded bean, not the intent extra.
        ApiManager.delAlbumOrder(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // asks the video order list to reload
                EventBusUtil.sendEvent(new Event(24187200));
                // The screen closes only on success; on error it stays open with the order still
                // shown.
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, VideoOrderDetailsActivity.this);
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
        // Unbinding sets the bound view fields back to null, so nothing may touch them after this
        // point.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Delivered on the main thread, because autoRefresh works on views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            if (event.getCode() == 24187201) {
                // Code 24187201 starts autoRefresh, which shows the header and goes through
                // onRefresh to getData. Any exception in this block is swallowed by the empty
                // catch.
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {

        }
    }
}
