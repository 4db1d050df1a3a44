/*
 * Shows a paged, pull-to-refresh list of exchange records fetched with ApiManager.getMiBRecord,
 * using the same page counter, placeholder delegates and success/error handling as the details
 * list. Each row shows a cover image, goods name, a points-and-price label, purchase time and a
 * status text. Tapping a row opens MibOrderDetailsActivity for that record's id. The activity is
 * also registered on the event bus from onCreate to onDestroy, so certain events elsewhere can
 * trigger a full reload through the refresh layout.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.sc.qianlian.tumi.beans.MiBRecordBean;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiBRecordActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number shared by getData calls. It is reset to 1 on refresh, raised before
     * each load-more request, and lowered again if that request fails.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row with a retry click and noData2 is the empty-list row. Both are
     * cleared at the start of every successful response.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Not created in initView. It is first set by a refresh that returns rows, and that is also
     * the only way load-more gets enabled, so the appending branch always has a list.
     */
    private List<MiBRecordBean.ListBean> itemList;
    private CreateHolderDelegate<MiBRecordBean.ListBean> itemDel;
    /**
     * True until the first success. Only then does an error replace the content with the
     * load-error row.
     */
    private boolean isFristLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        // Paired with the unregister in onDestroy, so events are received only while this activity
        // exists.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFristLoad = true;
        setTitle("兑换记录");
        setBack();
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("", -1, -1);
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // initDel must come before the first getData, because the callbacks use its delegates and
        // adapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MiBRecordActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<MiBRecordBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MiBRecordBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final MiBRecordBean.ListBean bean) {
                        // mTvStatus sits on tv_type, mTvGoodsName on tv_name and mTvTime on
                        // tv_price.
                        final TextView mTvStatus = itemView.findViewById(R.id.tv_type);
                        final TextView mTvTime = itemView.findViewById(R.id.tv_price);
                        final TextView mTvLable = itemView.findViewById(R.id.tv_lable);
                        TextView mTvGoodsName = itemView.findViewById(R.id.tv_name);
                        ImageView mIvhead = itemView.findViewById(R.id.ivhead);
                        // Loads the goods cover into the row image with rounded corners.
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), mIvhead);
                        mTvGoodsName.setText("" + bean.getGoods_name());
                        // The label's color and drawables are reset on every bind, so settings
                        // from an earlier bind do not carry over into a reused row view.
                        mTvLable.setTextColor(getResources().getColor(R.color.black));
                        mTvLable.setCompoundDrawables(null,null,null,null);
                        // With a null or empty price, only the integral value is shown. Otherwise
                        // the price is parsed, and the "+ ￥price" suffix is added only when it is
                        // non-zero. For example, integral 100 with price "0" shows "100觅币", and
                        // with price "9.9" shows "100觅币 + ￥9.9".
                        if (bean.getGoods_price() == null || bean.getGoods_price().equals("")) {
                            mTvLable.setText("" + bean.getGoods_integral());
                        } else {
                            String s = "";
                            if (Double.parseDouble(bean.getGoods_price()) != 0)
                                s = " + ￥" + bean.getGoods_price();
                            mTvLable.setText(bean.getGoods_integral() + "觅币" + s);
                        }
                        mTvTime.setText("" + bean.getPurchase_time());
                        // Statuses 0 to 3 each get their own text. Any other value, including a
                        // negative one, falls through to the last branch.
                        if (bean.getStatus() == 0) {
                            mTvStatus.setText("待付款");
                            mTvStatus.setTextColor(getResources().getColor(R.color.green));
                        } else if (bean.getStatus() == 1) {
                            mTvStatus.setText("待发货");
                            mTvStatus.setTextColor(getResources().getColor(R.color.green));
                        } else if (bean.getStatus() == 2) {
                            mTvStatus.setText("待收货");
                            mTvStatus.setTextColor(getResources().getColor(R.color.green));
                        } else if (bean.getStatus() == 3) {
                            mTvStatus.setText("交易成功");
                            mTvStatus.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            mTvStatus.setText("交易关闭");
                            mTvStatus.setTextColor(getResources().getColor(R.color.green));
                        }
                        // The click listener is set again on every bind, so it captures the bean
                        // currently in this row and passes that bean's id as "order_id".
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(MiBRecordActivity.this, MibOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mib_record_item;
            }
        };

        // The adapter is created only after all three delegates exist, because createAdapter
        // injects each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(this.recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // Example: a refresh sets p to 1, and later load-mores ask for 2, then 3. If page 3 fails,
        // p returns to 2, so the next load-more retries page 3.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMiBRecord(p, rows, new OnRequestSubscribe<BaseBean<MiBRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<MiBRecordBean> bean) {
                if (!isRefresh && gen != refreshGen)
                    return;
                isFristLoad = false;
                // Both placeholders are cleared first, so at most one of them is filled again
                // below.
                noData2.clearAll();
                noData.clearAll();
                MiBRecordBean data = bean.getData();
                if (data != null) {
                    if (isRefresh) {
                        // On refresh, a non-empty page replaces itemList and enables load-more. An
                        // empty or null list disables load-more, empties the rows and shows the
                        // empty row.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // On load-more, rows are appended and the whole list is pushed again. An
                        // empty page only disables load-more and keeps the current rows, without
                        // the empty row.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data object, on either kind of load, empties the rows, turns
                    // load-more off and shows the empty row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // a failed load-more must not skip its page
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                ExceptionUtil.parsingException(e, MiBRecordActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // both event codes trigger a reload of the list
            switch (event.getCode()) {
                case 17895704:
                case 17895734:
                    refreshLayout.autoRefresh();
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling the event is only logged, so it does not escape the
            // subscriber.
            NToast.log(e.toString());
        }
    }
}
