/*
 * Shows the refund progress of one activity order as a summary row and a timeline of progress
 * entries. initView reads "order_id" and "qid" from the intent, closes the screen if either is
 * missing, and wires a pull-to-refresh that reloads everything. getData fetches an
 * ActivityOrderBackBean through ApiManager.getActivityOrderBackDetails. Its onSuccess stores the
 * refund status, marks each timeline entry as first, middle or last, and hands the rows to their
 * delegates. The timeline's bindView later reads that status and those marks to choose icons and
 * colours. The response is a single page, so load-more stays off.
 */
package com.sc.qianlian.tumi.activities;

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
import com.sc.qianlian.tumi.beans.ActivityOrderBackBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 活动订单退款进度
 */

public class ActivityOrderBackDetailsActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> noDataDel;
    private CreateHolderDelegate<ActivityOrderBackBean.RefundInfoBean> topDel;
    private CreateHolderDelegate<ActivityOrderBackBean.ListBean> logisticsDel;
    /**
     * Stays true until the first successful response, and only then does a failure replace the
     * content with the error row.
     */
    private boolean isFrist;
    /**
     * Both the order id and qid are required; -1 means the extra was missing.
     */
    private int order_id;
    private int qid;
    private ActivityOrderBackBean bean;
    /**
     * Refund status copied from the refund info on each success. It is read by the timeline
     * bindView, so it is set before notifyDataSetChanged redraws the rows.
     */
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // The dialog is closed by LoadDialog.checkDialog in the request's onFinished callback.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        qid = getIntent().getIntExtra("qid", -1);
        // Either id missing closes the screen; the return skips all view setup and the request.
        if (order_id == -1 || qid == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        // The showView placeholder is hidden on this screen.
        showView.setVisibility(View.GONE);
        setTitle("退款进度");
        setllTitlebarParent(Color.TRANSPARENT);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, R.mipmap.icon_black_more);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // The whole timeline comes in one response, so load-more is never enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // The spinner stops as soon as the request starts, and the data is redrawn later
                // in the callback.
                refreshLayout.finishRefresh();
            }
        });
        initDel();
        getData();
    }

    private void initDel() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry shows the dialog again, because onFinished will close it.
                LoadDialog.showDialog(ActivityOrderBackDetailsActivity.this);
                getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        topDel = new CreateHolderDelegate<ActivityOrderBackBean.RefundInfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderBackBean.RefundInfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderBackBean.RefundInfoBean bean) {
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);

                        // The refund amount is prefixed with the ￥ sign, and the other fields are
                        // turned into text by concatenation.
                        tv_price.setText("￥" + bean.getRefund_amount());
                        tv_user.setText("" + bean.getRefund_account());
                        tv_time.setText("" + bean.getPayment_date());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_back_info;
            }
        };
        logisticsDel = new CreateHolderDelegate<ActivityOrderBackBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderBackBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderBackBean.ListBean bean) {

                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);

                        tv_title.setText(bean.getCont() + "");
                        tv_time.setText(bean.getHappen_time() + "");

                        // When status is 2, the first entry uses icon_wuliu_frist_erro with red
                        // text; otherwise it uses icon_wuliu_frist with green text. Middle and
                        // last entries look the same in both branches.
                        if (status==2){
                            // getData sets at most one of the three flags on each entry, so only
                            // one block below applies to a given row.
                            if (bean.isFrist()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist_erro));
                                tv_title.setTextColor(getResources().getColor(R.color.red));
                                tv_time.setTextColor(getResources().getColor(R.color.red));
                            }
                            if (bean.isEnd()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }else {
                            if (bean.isFrist()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                                tv_title.setTextColor(getResources().getColor(R.color.green));
                                tv_time.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (bean.isEnd()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()){
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }


                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_logistics_item;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        ApiManager.getActivityOrderBackDetails(order_id, qid, new OnRequestSubscribe<BaseBean<ActivityOrderBackBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderBackBean> baseBean) {
                isFrist = false;
                erroDel.clearAll();
                noDataDel.clearAll();
                topDel.clearAll();
                logisticsDel.clearAll();
                if (baseBean.getData() != null) {
                    bean = baseBean.getData();
                    // status only changes when refund info is present; otherwise it keeps its
                    // previous value, which is 0 before any success.
                    if (bean.getRefund_info() != null) {
                        status = bean.getRefund_info().getStatus();
                        topDel.cleanAfterAddData(bean.getRefund_info());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // Example: three entries become first, center and end; two become first
                        // and end; a single entry is only marked first, because i==0 is checked
                        // before the last-index test.
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (i == 0) {
                                bean.getList().get(i).setFrist(true);
                            } else if (i == bean.getList().size() - 1) {
                                bean.getList().get(i).setEnd(true);
                            } else {
                                bean.getList().get(i).setCenter(true);
                            }
                        }
                        // The marked entries are passed to the delegate in the same order as the
                        // response.
                        logisticsDel.cleanAfterAddAllData(bean.getList());
                    }
                } else {
                    // The empty row is shown only when the whole data body is null, not when only
                    // the list is empty.
                    noDataDel.cleanAfterAddData("");
                }
                // One notify after all delegate changes redraws the summary and the timeline
                // together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // After any earlier success, a failure only reports the exception and keeps the
                // shown content.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ActivityOrderBackDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
