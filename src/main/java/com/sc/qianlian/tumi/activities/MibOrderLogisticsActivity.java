/*
 * Shows the shipment tracking for one order. The order id comes from the launching Intent, and one
 * request fetches the logistics record. The result fills a RecyclerView through four row delegates
 * on one adapter: load error, summary header, timeline entries and an empty placeholder. Each
 * successful response replaces the header and timeline contents, and the timeline rows read the
 * shared logisticsBean field to label the newest entry. Pull-to-refresh and the error row's retry
 * both rerun the same request, and the loading dialog is closed when each request finishes.
 * ButterKnife must bind the layout views before initView runs.
 */
package com.sc.qianlian.tumi.activities;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MarketOrderLogisticsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 订单物流
 */
public class MibOrderLogisticsActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    /**
     * Holds the list whose adapter is built in initDel; that adapter also installs the list's
     * layout manager.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Delegate for the single load-error row; it gets a row only when the first request fails, and
     * any later success clears it.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Delegate for the placeholder shown when the response has no data body or an empty timeline.
     */
    private CreateHolderDelegate<String> noDataDel;
    /**
     * Summary header bound to the whole response: status label, carrier name with tracking number,
     * and carrier phone.
     */
    private CreateHolderDelegate<MarketOrderLogisticsBean> topDel;
    /**
     * Timeline entries; getData sets a first, center or end flag on each ListBean before the
     * entries are handed over.
     */
    private CreateHolderDelegate<MarketOrderLogisticsBean.ListBean> logisticsDel;
    private BaseAdapter baseAdapter;
    /**
     * Latest successful response. Timeline rows read its delivery status when they bind, so it is
     * assigned before logisticsDel receives data.
     */
    private MarketOrderLogisticsBean logisticsBean;

    /**
     * Read from the "order_id" extra; -1 means the extra was absent.
     */
    private int order_id;//订单id
    /**
     * True until the first successful response. It decides whether a failure replaces the list
     * with the error row or leaves the last loaded content on screen.
     */
    private boolean isFrist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // The dialog stays up until LoadDialog.checkDialog closes it, either in onFinished of the
        // first request or when initView finds no order id.
        LoadDialog.showDialog(this);
        // Must run before initView, which uses refreshLayout and recycle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        // Without a valid id no request is made. The activity finishes and shows a toast, and all
        // view and adapter setup is skipped.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("物流信息");
        setllTitlebarParent(Color.TRANSPARENT);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, R.mipmap.icon_black_more);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // The whole record comes from one unpaged request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request starts, so the refresh header
                // closes without waiting for the response. Results arrive later through onSuccess
                // or onError.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        // Delegates and adapter must exist before getData, because its callbacks write to them.
        initDel();
        getData();

    }

    private void initDel() {
        // Retry from the error row shows the loading dialog again so onFinished has it to close,
        // then repeats the request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MibOrderLogisticsActivity.this);
                getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        topDel = new CreateHolderDelegate<MarketOrderLogisticsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderLogisticsBean>(view) {

                    @Override
                    protected void bindView(MarketOrderLogisticsBean itemBean) {
                        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        GlideLoad.GlideLoadImgRadius(itemBean.getImg(),iv_img);

                        // Status codes "1" to "6" each select a fixed label. Any other value
                        // leaves tv_status with the text it already had.
                        if (itemBean.getDeliverystatus().equals("1")){
                            tv_status.setText("运输中");
                        }else if (itemBean.getDeliverystatus().equals("2")){
                            tv_status.setText("正在派件");
                        }else if (itemBean.getDeliverystatus().equals("3")){
                            tv_status.setText("已签收");
                        }else if (itemBean.getDeliverystatus().equals("4")){
                            tv_status.setText("派送失败");
                        }else if (itemBean.getDeliverystatus().equals("5")){
                            tv_status.setText("待揽件");
                        }else if (itemBean.getDeliverystatus().equals("6")){
                            tv_status.setText("自提");
                        }

                        // Carrier name and tracking number are joined by a full-width colon.
                        tv_name.setText(itemBean.getExpName() + "：" + itemBean.getNumber());

                        SpannableStringBuilder style = new SpannableStringBuilder("官方电话：" + itemBean.getExpPhone());
                        // The span covers characters 0 to 5, exactly the five-character label
                        // 官方电话：. Only the label turns gray (#737373); the phone number keeps the
                        // view's own color.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_phone.setText(style);

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_logistics_top;
            }
        };


        logisticsDel = new CreateHolderDelegate<MarketOrderLogisticsBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderLogisticsBean.ListBean>(view) {
                    @Override
                    protected void bindView(MarketOrderLogisticsBean.ListBean itemBean) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

                        tv_content.setText(""+itemBean.getStatus());
                        // Each space in the time becomes a line break, so a date and time
                        // separated by one space show on two lines.
                        tv_time.setText(""+itemBean.getTime().replace(" ","\n"));

                        // getData sets exactly one of the first, end or center flags per row, so
                        // only one of these blocks applies. The first row takes its title from the
                        // response's overall delivery status, using the same code-to-label mapping
                        // as the header.
                        if (itemBean.isFrist()){
                            if (logisticsBean.getDeliverystatus().equals("1")){
                                tv_title.setText("运输中");
                            }else if (logisticsBean.getDeliverystatus().equals("2")){
                                tv_title.setText("正在派件");
                            }else if (logisticsBean.getDeliverystatus().equals("3")){
                                tv_title.setText("已签收");
                            }else if (logisticsBean.getDeliverystatus().equals("4")){
                                tv_title.setText("派送失败");
                            }else if (logisticsBean.getDeliverystatus().equals("5")){
                                tv_title.setText("待揽件");
                            }else if (logisticsBean.getDeliverystatus().equals("6")){
                                tv_title.setText("自提");
                            }

                            // The newest entry gets its own icon and is drawn entirely in green,
                            // while end and center rows are gray.
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                            tv_title.setTextColor(getResources().getColor(R.color.green));
                            tv_content.setTextColor(getResources().getColor(R.color.green));
                            tv_time.setTextColor(getResources().getColor(R.color.green));
                        }
                        // Set only on the last row of a list with at least two entries. Its title
                        // is always the fixed text 买家已发货, whatever its status says.
                        if (itemBean.isEnd()){
                            tv_title.setText("买家已发货");

                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                            tv_title.setTextColor(getResources().getColor(R.color.gray));
                            tv_content.setTextColor(getResources().getColor(R.color.gray));
                            tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // Rows between the first and last all get the fixed title 运输中.
                        if (itemBean.isCenter()){
                            tv_title.setText("运输中");
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                            tv_title.setTextColor(getResources().getColor(R.color.gray));
                            tv_content.setTextColor(getResources().getColor(R.color.gray));
                            tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_logistics_item;
            }
        };


        // The delegates must already exist here, because createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Injects all four delegates into one adapter in the order error, header, timeline, empty
        // placeholder. The adapter also sets the RecyclerView's layout manager.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }




    private void getData() {
        // Each response replaces delegate contents rather than appending, so calling this again
        // from refresh or retry does not duplicate rows.
        ApiManager.getMibOrderLogistics(order_id, new OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderLogisticsBean> response) {
                // After the first success, later failures no longer replace the list.
                isFrist = false;
                // Removes the error row left by an earlier failed first load.
                erroDel.clearAll();
                if (response.getData() != null){
                    logisticsBean = response.getData();

                    // The header is filled before the timeline check, so it shows even when the
                    // list is empty, with the placeholder added under it.
                    topDel.cleanAfterAddData(logisticsBean);
                    if (logisticsBean.getList() != null && logisticsBean.getList().size() > 0){

                        // Flags rows by position. With 4 entries, index 0 gets first, 1 and 2 get
                        // center, and 3 gets end. With one entry only index 0 is flagged, as
                        // first, because the i == 0 branch wins.
                        for (int i=0;i<logisticsBean.getList().size();i++){
                            if (i == 0){
                                logisticsBean.getList().get(i).setFrist(true);
                            }else if (i == logisticsBean.getList().size()-1){
                                logisticsBean.getList().get(i).setEnd(true);
                            }else {
                                logisticsBean.getList().get(i).setCenter(true);
                            }
                        }


                        // Replaces any earlier timeline rows with the flagged list.
                        logisticsDel.cleanAfterAddAllData(logisticsBean.getList());
                        noDataDel.clearAll();
                    }else {
                        logisticsDel.clearAll();
                        noDataDel.cleanAfterAddData("");
                    }
                }else {
                    // When there is no data body, header and timeline are emptied and the
                    // placeholder is filled.
                    topDel.clearAll();
                    logisticsDel.clearAll();
                    noDataDel.cleanAfterAddData("");
                }
                // One full refresh after all delegates have been updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only a failed first load switches the screen to the error row. Later failures
                // keep the last loaded content and just report the exception.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, MibOrderLogisticsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes the dialog opened in onCreate or by the
                // retry click.
                LoadDialog.checkDialog();
            }
        });
    }


}
