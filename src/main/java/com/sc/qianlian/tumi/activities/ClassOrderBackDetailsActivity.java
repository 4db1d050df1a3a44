/*
 * Shows the refund progress of one course order: it reads order_id and qid from the launching
 * Intent, asks ApiManager for the refund details and lists them in a RecyclerView. The first row
 * is a refund summary, and below it is a timeline of progress entries. The order of calls is
 * fixed: initView checks the extras and sets up the title bar and pull-to-refresh, initDel builds
 * four row delegates and puts them into one adapter, and only then does getData run. Each response
 * clears and refills the delegates and marks every timeline entry as first, center or end, so the
 * timeline holder can pick its icon and colours. The status from refund_info picks which style set
 * the first entry uses, and isFrist makes sure the full-page error row appears only while no load
 * has succeeded.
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
import com.sc.qianlian.tumi.beans.ClassOrderBackBean;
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
 * @Descrip 课程订单-退款进度
 */
public class ClassOrderBackDetailsActivity extends BaseActivity {

    /**
     * The show_view element is bound here but hidden in initView, so this screen never displays
     * it.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> noDataDel;
    private CreateHolderDelegate<ClassOrderBackBean.RefundInfoBean> topDel;
    private CreateHolderDelegate<ClassOrderBackBean.ListBean> logisticsDel;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response; onError shows the error row only while it is
     * still true.
     */
    private boolean isFrist;
    /**
     * Copied from refund_info on each successful response and read by the timeline holder when it
     * binds a row; it stays 0 until refund_info arrives, so the non-2 styling is used until then.
     */
    private int status;
    /**
     * Both ids default to -1 when the extra is missing, and initView treats -1 as missing.
     */
    private int order_id;
    private int qid;
    /**
     * Holds the last response data, whose list entries get their position flags set in getData.
     */
    private ClassOrderBackBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // The loading dialog opens before the first request starts; onFinished calls
        // LoadDialog.checkDialog when the request ends.
        LoadDialog.showDialog(this);
        // Binding has to happen before initView, because initView uses showView, recycle and
        // refreshLayout right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        qid = getIntent().getIntExtra("qid", -1);
        // If either extra is missing, the screen closes and shows a toast; the return stops any
        // request from being sent with -1 ids.
        if (order_id == -1 || qid == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        showView.setVisibility(View.GONE);
        setTitle("退款进度");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, R.mipmap.icon_black_more);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // A header and a footer are configured, but load-more is turned off, so pull-to-refresh is
        // the only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // The refresh indicator closes right away rather than waiting for the response;
                // new rows appear later, when notifyDataSetChanged runs in onSuccess.
                refreshLayout.finishRefresh();
            }
        });
        initDel();
        getData();
    }

    private void initDel() {
        // Tapping the error row opens the loading dialog again and repeats the same request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ClassOrderBackDetailsActivity.this);
                getData();
            }
        });

        noDataDel = NullDataDel.crate(1);

        topDel = new CreateHolderDelegate<ClassOrderBackBean.RefundInfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderBackBean.RefundInfoBean>(view) {
                    @Override
                    protected void bindView(ClassOrderBackBean.RefundInfoBean bean) {
                        //价格
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        //被退款人
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        //时间
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        tv_price.setText("￥" + bean.getRefund_amount());
                        tv_user.setText(bean.getRefund_account() + "");
                        tv_time.setText(bean.getPayment_date() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_back_info;
            }
        };

        logisticsDel = new CreateHolderDelegate<ClassOrderBackBean.ListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderBackBean.ListBean>(view) {
                    @Override
                    protected void bindView(ClassOrderBackBean.ListBean bean) {
                        //动态标题
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        //时间
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        //图标
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        tv_title.setText(bean.getCont() + "");
                        tv_time.setText(bean.getHappen_time() + "");
                        // The status is read from the activity field when the row binds, so rows
                        // rebound after a new response pick up the new status. getData sets
                        // exactly one of first, end or center on each entry, so only one block
                        // below runs. The first entry uses the error icon and red text when status
                        // is 2, and the normal icon and green text otherwise.
                        if (status == 2) {
                            //状态为2时首条使用错误图标
                            if (bean.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist_erro));
                                tv_title.setTextColor(getResources().getColor(R.color.red));
                                tv_time.setTextColor(getResources().getColor(R.color.red));
                            }
                            if (bean.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        } else {
                            //其他都用正常的logo
                            if (bean.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                                tv_title.setTextColor(getResources().getColor(R.color.green));
                                tv_time.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (bean.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()) {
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
        // The adapter must be built after the delegates above exist, because createAdapter injects
        // each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        // All four delegates live in this one adapter; each is filled or cleared separately in
        // getData before a single notifyDataSetChanged.
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }


    //获取退款进度数据
    private void getData() {
        // order_id and qid have already been checked against -1 in initView before this can run.
        ApiManager.getClassOrderBackDetails(order_id, qid, new OnRequestSubscribe<BaseBean<ClassOrderBackBean>>() {

            @Override
            public void onSuccess(BaseBean<ClassOrderBackBean> bean1) {
                // After any success, later failures such as a failed pull-to-refresh keep the rows
                // on screen and only report the error through ExceptionUtil.
                isFrist = false;
                // Removes the error row left by an earlier failed attempt, so the retry row and
                // the data do not appear together.
                erroDel.clearAll();
                noDataDel.clearAll();
                if (bean1.getData() != null) {
                    bean = bean1.getData();
                    if (bean.getRefund_info() != null) {
                        // The status is set before the rows are rebound by notifyDataSetChanged,
                        // so the timeline rows use this response's status.
                        status = bean.getRefund_info().getStatus();
                        topDel.cleanAfterAddData(bean.getRefund_info());
                    } else {
                        topDel.clearAll();
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // Example: with 3 entries, index 0 becomes first, 1 center and 2 end; with
                        // 2 entries they are first and end; a single entry is only first, because
                        // the i == 0 check comes before the last-index check.
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (i == 0) {
                                bean.getList().get(i).setFrist(true);
                            } else if (i == bean.getList().size() - 1) {
                                bean.getList().get(i).setEnd(true);
                            } else {
                                bean.getList().get(i).setCenter(true);
                            }
                        }
                        logisticsDel.cleanAfterAddAllData(bean.getList());
                    } else {
                        logisticsDel.clearAll();
                    }
                } else {
                    // If the response has no data, the summary and timeline are emptied and the
                    // empty-state row is added.
                    topDel.clearAll();
                    logisticsDel.clearAll();
                    noDataDel.cleanAfterAddData("");
                }
                // One refresh after all delegate changes redraws the summary, timeline, error and
                // empty rows together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The full-page error row is used only before any success; otherwise the rows
                // already shown stay in place.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Every failure, first load or not, is passed to ExceptionUtil together with this
                // activity.
                ExceptionUtil.parsingException(e, ClassOrderBackDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // LoadDialog.checkDialog is called once the request ends, which covers the dialog
                // opened in onCreate or by the error-row retry.
                LoadDialog.checkDialog();
            }
        });
    }
}
