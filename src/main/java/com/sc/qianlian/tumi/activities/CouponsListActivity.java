/*
 * Shows a pageable list of coupons the user can pick for an order, then posts the picked coupon id
 * on the event bus and closes. initView reads the intent extras and chooses one of two loaders:
 * getCartData when cids is non-empty, otherwise getData with id, num, sku_id and type. Both
 * loaders share the page counter p, the merged result in bean and the first-load flag isFrist.
 * Both feed itemDel, whose rows either select a usable coupon or explain why it cannot be used.
 * noData and noData2 are the error and empty placeholders in the same adapter.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CouponsListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CouponsListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * noData is the error placeholder whose click reloads page 1; noData2 is the placeholder shown
     * when the list is empty.
     */
    private CreateHolderDelegate<String> noData, noData2;

    /**
     * Accumulated response. A refresh replaces it and a load-more extends its red_list; row clicks
     * read and write selection flags on it.
     */
    private CouponsListBean bean;

    /**
     * One-based page number, with rows as the page size. A refresh resets p to 1, a load-more
     * increments it first, and a failed load-more decrements it back. So after pages 1 and 2
     * succeed and page 3 fails, p is 2 again.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * True until the first successful response. While it is true, a failed load shows the noData
     * retry row instead of leaving the list blank.
     */
    private boolean isFrist;
    private int id;
    private int num;
    private int sku_id;
    private String cids;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Dialog shown before the first request; each request's onFinished calls
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        // Missing int extras default to -1 and a missing cids is null. id, num, sku_id and type
        // are only used on the getData path.
        num = getIntent().getIntExtra("num", -1);
        sku_id = getIntent().getIntExtra("sku_id", -1);
        id = getIntent().getIntExtra("id", -1);
        type=getIntent().getIntExtra("type",-1);
        cids = getIntent().getStringExtra("cids");
        isFrist = true;
        setTitle("选择优惠券");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more and pull-to-refresh pick the same loader as the first load. finishLoadMore and
        // finishRefresh run as soon as the request is started, not when it returns.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if (cids != null && !cids.equals(""))
                getCartData(false);
            else
                getData(false);
            refreshLayout1.finishLoadMore();
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            if (cids != null && !cids.equals(""))
                getCartData(true);
            else
                getData(true);

            refreshLayout1.finishRefresh();
        });
        // Load-more stays off until a page with coupons arrives. Each loader then turns it on for
        // a non-empty page and off for an empty one.
        refreshLayout.setEnableLoadMore(false);


        initDel();

        if (cids != null && !cids.equals(""))
            getCartData(true);
        else
            getData(true);
    }


    private void initDel() {
        // Tapping the error placeholder shows the dialog again and retries from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(CouponsListActivity.this);
                if (cids != null && !cids.equals(""))
                    getCartData(true);
                else
                    getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无优惠券");
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Delegates are injected in this order: error row, coupon rows, empty row. The loaders fill
     * them through cleanAfterAddData or cleanAfterAddAllData before calling notifyDataSetChanged.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Binds one RedListBean row; is_use == 1 marks a coupon that can be applied.
     */
    private CreateHolderDelegate<CouponsListBean.RedListBean> itemDel = new CreateHolderDelegate<CouponsListBean.RedListBean>() {
        @Override
        protected BaseViewHolder onCreateHolder(View convertView) {
            return new BaseViewHolder<CouponsListBean.RedListBean>(convertView) {

                @Override
                protected void bindView(CouponsListBean.RedListBean bean1) {
                    TextView price = itemView.findViewById(R.id.tv_price);
                    TextView value = itemView.findViewById(R.id.tv_value);
                    TextView content = itemView.findViewById(R.id.tv_content);
                    TextView value2 = itemView.findViewById(R.id.tv_value2);
                    LinearLayout llBg = itemView.findViewById(R.id.ll_bg);
                    RadioButton rb = itemView.findViewById(R.id.rb);
                    // For a usable coupon, a tap sets chcek on the matching entry in bean and
                    // clears it on every other entry. It also posts the coupon id in an Event and
                    // finishes the activity.
                    if (bean1.getIs_use() == 1) {
                        llBg.setBackgroundResource(R.mipmap.icon_coupons_bg);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rb.setChecked(!bean1.isChcek());
                                // buy now: the chosen coupon is registered with the server
                                if (cids == null || cids.equals("")) replace(bean1.getId());
                                // Entries are matched by id rather than position, so the flag is
                                // set on the entry held in bean.
                                for (int i = 0; i < bean.getRed_list().size(); i++) {
                                    if (bean1.getId() == bean.getRed_list().get(i).getId()) {
                                        bean.getRed_list().get(i).setChcek(true);
                                        // send the selected coupon id back to the caller
                                        Event e = new Event(17895713);
                                        e.setData(bean1.getId());
                                        EventBusUtil.sendEvent(e);
                                        finish();
                                    } else
                                        bean.getRed_list().get(i).setChcek(false);
                                }
                                baseAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // For an unusable coupon, the row gets the other background and a tap
                        // shows the cannot_use_reason text from the response.
                        llBg.setBackgroundResource(R.mipmap.icon_coupons_bg_un);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMessage(bean1.getCannot_use_reason(), null, null);
                            }
                        });
                    }
                    price.setText(bean1.getFace_value() + "");
                    value.setText("满￥" + bean1.getMinimum_price() + "使用");
                    content.setText(bean1.getTitle());
                    value2.setText("满￥" + bean1.getMinimum_price() + "使用");
                    // The radio button only mirrors the chcek flag. Disabling it leaves the row
                    // click as the only way to change the selection.
                    rb.setChecked(bean1.isChcek());
                    rb.setEnabled(false);


                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_coupons_item;
        }
    };

    /**
     * Loads one buy-now page into bean: a refresh replaces bean and a load-more appends to it.
     * itemDel is then refilled with the whole merged list.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getBuyNowCouponsList(id, num, p, rows, sku_id,type, new OnRequestSubscribe<BaseBean<CouponsListBean>>() {
            @Override
            public void onSuccess(BaseBean<CouponsListBean> response) {
                if (!isRefresh && gen != refreshGen)
                    return;
                isFrist = false;
                noData.cleanAfterAddAllData(new ArrayList<String>());
                CouponsListBean bean1 = response.getData();
                if (bean1 != null) {
                    // A non-empty page enables load-more. An empty page disables it and shows the
                    // empty placeholder only on refresh, so an empty later page keeps the rows
                    // already shown.
                    if (bean1.getRed_list() != null && bean1.getRed_list().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);

                        if (isRefresh)
                            bean = bean1;
                        else
                            bean.getRed_list().addAll(bean1.getRed_list());
                        // itemDel gets the full merged list each time, not just the new page. For
                        // example, it holds 40 rows after one load-more of 20 rows.
                        itemDel.cleanAfterAddAllData(bean.getRed_list());

                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.cleanAfterAddAllData(new ArrayList<CouponsListBean.RedListBean>());
                            noData2.cleanAfterAddData("");
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only before any success does an error show the retry row; later failures keep
                // the current rows.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                ExceptionUtil.parsingException(e, CouponsListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Same paging, merging and placeholder flow as getData, but the coupons are requested by cids.
     */
    private void getCartData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getCouponsList(p, rows, cids, new OnRequestSubscribe<BaseBean<CouponsListBean>>() {
            @Override
            public void onSuccess(BaseBean<CouponsListBean> response) {
                if (!isRefresh && gen != refreshGen)
                    return;
                isFrist = false;
                noData.cleanAfterAddAllData(new ArrayList<String>());
                CouponsListBean bean1 = response.getData();
                if (bean1 != null) {
                    if (bean1.getRed_list() != null && bean1.getRed_list().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);

                        if (isRefresh)
                            bean = bean1;
                        else
                            bean.getRed_list().addAll(bean1.getRed_list());
                        itemDel.cleanAfterAddAllData(bean.getRed_list());

                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.cleanAfterAddAllData(new ArrayList<CouponsListBean.RedListBean>());
                            noData2.cleanAfterAddData("");
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                ExceptionUtil.parsingException(e, CouponsListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends cid with the buy-now parameters to replaceBuyNowCoupons behind the loading dialog; a
     * success does nothing more here.
     */
    private void replace(int cid) {
        LoadDialog.showDialog(this);
        ApiManager.replaceBuyNowCoupons(cid, id, num, sku_id,type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CouponsListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
