/*
 * Shows a paged list of video orders with pull-to-refresh and load-more, and lets the user open a
 * buyer's home page, open an order's details, post an evaluation or delete an order. initView
 * wires the refresh layout, iniDel builds three row delegates (a retry row, an order row and an
 * empty row) into one adapter, and getData then requests the first page. getData and delOrder
 * share page, itemList and isFrist with the refresh callbacks, and they reset the delegates'
 * contents before every adapter notify. An EventBus event with a specific code reloads the list
 * from page 1.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.sc.qianlian.tumi.beans.VideoOrderListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOrderSearchResultActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * bean holds the last non-null response model; after a load-more its list is replaced by the
     * accumulated itemList.
     */
    private CashierPop cashierPop;

    private VideoOrderListBean bean;

    private int type = 1;
    /**
     * Accumulated order rows: replaced by the response list on refresh, appended to on load-more,
     * and pruned by delOrder.
     */
    private List<VideoOrderListBean.ListBean> itemList;
    private CreateHolderDelegate<VideoOrderListBean.ListBean> itemDel;
    /**
     * noData is the error row with a retry click; noData2 is the empty-result row.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    public BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response, so onError shows the retry row only when
     * nothing has loaded yet.
     */
    private boolean isFrist;
    /**
     * page is 1-based and rows is the page size sent with each request.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    private String key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        // The LoadDialog.checkDialog call in getData's onFinished closes this dialog once the
        // first request ends.
        LoadDialog.showDialog(this);
        // Paired with the unregister in onDestroy; receiveEvent only fires while registered.
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {

        recycle.setBackgroundColor(Color.TRANSPARENT);
        key = getIntent().getStringExtra("key");
        isFrist = true;

        showView.setVisibility(View.GONE);

        setTitle("搜索订单");
        setllTitlebarParent(Color.TRANSPARENT);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, -1);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a non-empty page arrives; getData turns it back on or off
        // after each response.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                getData(true);
                // The header is closed as soon as the request starts, without waiting for the
                // response.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });

        // The delegates and baseAdapter must exist before getData runs, because its callbacks
        // write into them.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // The retry click shows the dialog and calls autoRefresh, which reaches onRefresh and so
        // getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(VideoOrderSearchResultActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        // Binds one order per row and attaches its click handlers.
        itemDel = new CreateHolderDelegate<VideoOrderListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_order_list;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<VideoOrderListBean.ListBean>(view) {

                    @Override
                    protected void bindView(final VideoOrderListBean.ListBean bean) {

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_img(), iv_img);
                        tv_name.setText((bean.getNickname()) + "");
                        tv_title.setText((bean.getGoods_title()) + "");
//                        数量
                        SpannableStringBuilder numberBuilder = new SpannableStringBuilder("数量：" + bean.getGoods_number());
                        // The span from 0 to 3 covers the three-character label "数量：", so only the
                        // label takes the #737373 colour and the count keeps the default text
                        // colour.
                        numberBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_number.setText(numberBuilder);
//                        总价
                        SpannableStringBuilder priceBuilder = new SpannableStringBuilder("总价：" + bean.getGoods_price());
                        // Same as above: only the three-character "总价：" label is coloured.
                        priceBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_price.setText(priceBuilder);
                        // Status 1 shows the evaluate button and status 2 shows the delete button;
                        // any other status hides the button row.
                        switch (bean.getStatus()) {
                            case 1:
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_type.setText("交易成功");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;


                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;

                        }

                        // Tapping the name opens UserHomeActivity for the order's user id.
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(VideoOrderSearchResultActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });


                        // Tapping anywhere else on the row opens the order details for this order
                        // id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(VideoOrderSearchResultActivity.this, VideoOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getOrder_id());
                                startActivity(intent);
                            }
                        });

                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                // The status is read again at click time, so the action matches
                                // the same rule used for the button's label.
                                switch (bean.getStatus()) {
                                    case 1:
                                        Intent intent = new Intent(VideoOrderSearchResultActivity.this, PostVideoEvaluationActivity.class);
                                        intent.putExtra("order_id", bean.getOrder_id());
                                        intent.putExtra("imgUrl", bean.getGoods_img());
                                        startActivity(intent);
                                        break;
                                    case 2:


                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                // The delete request runs first, and then the
                                                // confirm dialog is closed.
                                                delOrder(bean.getOrder_id());

                                                getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                };
            }
        };


        // The adapter can only be built here because it needs all three delegates.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // getData clears noData and noData2 on every success and then fills either itemDel or
        // noData2, so usually only one kind of row is showing.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * A refresh resets page to 1 and a load-more increments it before the request; if a load-more
     * fails, onError moves page back.
     */
    public void getData(final boolean isRefresh) {
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            page++;
        }
        final int gen = refreshGen;
        ApiManager.albumListOrdersList(0, page, rows, key, new OnRequestSubscribe<BaseBean<VideoOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoOrderListBean> beanBaseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // After the first success, later errors leave the current rows in place instead of
                // showing the retry row.
                isFrist = false;
                // Both placeholder rows are cleared before the new result decides which rows to
                // show.
                noData2.clearAll();
                noData.clearAll();
                VideoOrderListBean model = beanBaseBean.getData();
                if (model != null) {
                    bean = model;
                    if (isRefresh) {
                        //下拉刷新
                        if (model.getList() != null && model.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, and later load-mores
                            // append to it.
                            itemList = model.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears the old rows, shows the empty row and
                            // turns off load-more.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        //上拉加载
                        if (model.getList() != null && model.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(model.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps bean's list in step with everything loaded so far.
                            bean.setList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                } else {
                    // A null model clears the rows and shows the empty row, for both refresh and
                    // load-more.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, VideoOrderSearchResultActivity.this);
                // The retry row appears only if no request has ever succeeded.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                if (!isRefresh) {
                    // Undoes the increment from the top of getData: a failed load-more from page 3
                    // sets page to 4, and then back to 3, so the next attempt asks for page 4
                    // again.
                    if (gen == refreshGen) {
                        page--;
                    }
                } else {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                // Runs on both success and error, closing the dialog opened in onCreate or by the
                // retry row.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Deletes one order on the server and, on success, removes it from the local list without
     * fetching again.
     */
    private void delOrder(final int itemId) {
        LoadDialog.showDialog(this);
        ApiManager.delAlbumOrder(itemId, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean beanBaseBean) {
                NToast.show(beanBaseBean.getMessage());
                // Removes every row whose order id matches the deleted id, then rebuilds the item
                // delegate from itemList.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getOrder_id() == itemId) {
                        itemList.remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, VideoOrderSearchResultActivity.this);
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
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Always reloads from page 1, replacing any rows loaded by load-more.
     */
    public void refresh() {
        this.getData(true);
    }

    /**
     * 主线程接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // A null event is ignored, and any exception thrown by refresh is caught and dropped.
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                // reload the order list
                case 24187201:
                    refresh();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }
}
