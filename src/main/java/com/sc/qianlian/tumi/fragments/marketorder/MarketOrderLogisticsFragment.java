/*
 * Loads the logistics tracking for one package of a market order and shows it as a header row
 * followed by a timeline. create stores index and baoguostatus in the arguments. onCreateView
 * shows the loading dialog and binds the views. onViewCreated then runs initView, which reads the
 * arguments, sets up pull-to-refresh, builds the row delegates and the adapter, and calls getData.
 * getData takes order_id from the host MarketOrderLogisticsActivity. Its callback refills the
 * header, timeline, empty and error delegates and then notifies the adapter, and onFinished closes
 * the dialog. The bean field is shared between the callback and the timeline rows, which read its
 * delivery status.
 */
package com.sc.qianlian.tumi.fragments.marketorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MarketOrderLogisticsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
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
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MarketOrderLogisticsFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * retry row; after that, failures are only passed to ExceptionUtil.
     */
    private boolean isFrist;
    private BaseAdapter baseAdapter;
    /**
     * When shown, each of these delegates carries a single empty-string item.
     */
    private CreateHolderDelegate<String> erroDel, noDataDel;
    /**
     * Holds the latest response. The first timeline row reads its delivery status, so onSuccess
     * assigns it before handing any entries to logisticsDel.
     */
    private MarketOrderLogisticsBean bean;
    private int index, baoguostatus;
    private CreateHolderDelegate<MarketOrderLogisticsBean> topDel;
    private CreateHolderDelegate<MarketOrderLogisticsBean.ListBean> logisticsDel;

    /**
     * index and baoguostatus are passed through unchanged to the logistics request; missing values
     * read back as -1.
     */
    public static MarketOrderLogisticsFragment create(int index, int baoguostatus) {
        MarketOrderLogisticsFragment fragment = new MarketOrderLogisticsFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("baoguostatus", baoguostatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_general, null);
        // The dialog opened here is closed by LoadDialog.checkDialog in onFinished, after the
        // first request completes.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after onCreateView has bound the views, so showView, recycle and
        // refreshLayout are non-null by then.
        initView();
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFrist=true;
        index = getArguments().getInt("index", -1);
        baoguostatus = getArguments().getInt("baoguostatus", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Only pull-down refresh is used; load-more is turned off even though a footer was
        // configured just above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                MarketOrderLogisticsFragment.this.getData();
                // finishRefresh is called as soon as the request is started, so the refresh
                // indicator closes without waiting for the response. No loading dialog is shown
                // for pull-down refreshes.
                refreshlayout.finishRefresh();
            }
        });
        initDel();
        getData();
    }

    private void initDel() {
        // Tapping the retry row reopens the dialog before reloading, so the new request's
        // onFinished has a dialog to close.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View mView) {
                LoadDialog.showDialog(getActivity());
                MarketOrderLogisticsFragment.this.getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        topDel=new CreateHolderDelegate<MarketOrderLogisticsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderLogisticsBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderLogisticsBean mBean) {
                        TextView tv_status=(TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_name=(TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_phone=(TextView) itemView.findViewById(R.id.tv_phone);
                        ImageView iv_img=(ImageView) itemView.findViewById(R.id.iv_img);

                        GlideLoad.GlideLoadImgRadius(mBean.getImg(),iv_img);

                        // Delivery status codes 1 to 6 each select a fixed label. For any other
                        // code, tv_status keeps whatever text it already had.
                        if(mBean.getDeliverystatus().equals("1")){
                            tv_status.setText("运输中");
                        }else if(mBean.getDeliverystatus().equals("2")){
                            tv_status.setText("正在派件");
                        }else if(mBean.getDeliverystatus().equals("3")){
                            tv_status.setText("已签收");
                        }else if(mBean.getDeliverystatus().equals("4")){
                            tv_status.setText("派送失败");
                        }else if(mBean.getDeliverystatus().equals("5")){
                            tv_status.setText("待揽件");
                        }else if(mBean.getDeliverystatus().equals("6")){
                            tv_status.setText("自提");
                        }

                        // The name line joins the courier name and the tracking number with a
                        // full-width colon.
                        tv_name.setText(mBean.getExpName() + "：" + mBean.getNumber());
                        SpannableStringBuilder style = new SpannableStringBuilder("官方电话：" + mBean.getExpPhone());
                        // The span covers indexes 0 to 5, which is the five-character label
                        // prefix. Only the label is grey; the phone number after it keeps the
                        // default color.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 5, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_phone.setText(style);


                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_logistics_top;
            }
        };
        logisticsDel=new CreateHolderDelegate<MarketOrderLogisticsBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderLogisticsBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderLogisticsBean.ListBean mBean) {
                        TextView tv_title=(TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_time=(TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content=(TextView) itemView.findViewById(R.id.tv_content);
                        ImageView iv_img=(ImageView) itemView.findViewById(R.id.iv_img);

                        tv_content.setText(""+mBean.getStatus());
                        // The space in the time value becomes a newline, so a value like "date
                        // time" shows the date above the time.
                        tv_time.setText(""+mBean.getTime().replace(" ","\n"));

                        // The newest entry takes its title from the shared bean's delivery status,
                        // using the same code mapping as the header. It is drawn green with the
                        // first-node icon.
                        if(mBean.isFrist()){
                            if(bean.getDeliverystatus().equals("1")){
                                tv_title.setText("运输中");
                            }else if(bean.getDeliverystatus().equals("2")){
                                tv_title.setText("正在派件");
                            }else if(bean.getDeliverystatus().equals("3")){
                                tv_title.setText("已签收");
                            }else if(bean.getDeliverystatus().equals("4")){
                                tv_title.setText("派送失败");
                            }else if(bean.getDeliverystatus().equals("5")){
                                tv_title.setText("待揽件");
                            }else if(bean.getDeliverystatus().equals("6")){
                                tv_title.setText("自提");
                            }
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                            tv_title.setTextColor(getResources().getColor(R.color.green));
                            tv_content.setTextColor(getResources().getColor(R.color.green));
                            tv_time.setTextColor(getResources().getColor(R.color.green));
                        }
                        // The oldest entry always gets one fixed title, grey text and the end
                        // icon, whatever its status says.
                        if(mBean.isEnd()){
                            tv_title.setText("买家已发货");
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                            tv_title.setTextColor(getResources().getColor(R.color.gray));
                            tv_content.setTextColor(getResources().getColor(R.color.gray));
                            tv_time.setTextColor(getResources().getColor(R.color.gray_text));

                        }
                        // onSuccess sets exactly one flag per entry, so only one of these three
                        // styling branches runs for a given row.
                        if(mBean.isCenter()){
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

        // createAdapter needs recycle to be bound and all four delegates to be built, so it must
        // run at the end of initDel.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // All four delegates are registered only here. Later updates just change their data and
        // call notifyDataSetChanged.
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;

    }

    private void getData() {
        // The host activity must be a MarketOrderLogisticsActivity, because order_id is read
        // through this cast.
        ApiManager.getMarketOrderLogistics(((MarketOrderLogisticsActivity)MarketOrderLogisticsFragment.this.getActivity()).order_id, baoguostatus, index, new OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderLogisticsBean> mBeanBaseBean) {

                isFrist=false;
                // After a success, any retry row left from an earlier failure is removed.
                erroDel.clearAll();

                if(mBeanBaseBean.getData()!=null){

                    bean=mBeanBaseBean.getData();

                    // The header row is replaced with the new bean each time, never appended.
                    topDel.cleanAfterAddData(bean);

                    if(bean.getList()!=null&&bean.getList().size()>0){
                        // first entry is the latest state, last entry the shipping start
                        for (int i=0;i<bean.getList().size();i++){
                            if(i==0){
                                bean.getList().get(i).setFrist(true);
                            }else if(i==bean.getList().size()-1){
                                bean.getList().get(i).setEnd(true);
                            }else{
                                bean.getList().get(i).setCenter(true);
                            }
                        }
                        // Any empty-state row from an earlier response is removed before new entries show.
                        noDataDel.clearAll();
                        logisticsDel.cleanAfterAddAllData(bean.getList());
                    }else{
                        // An empty or missing list removes old timeline rows and shows the empty
                        // row, but the header still shows the new bean.
                        logisticsDel.clearAll();
                        noDataDel.cleanAfterAddData("");
                    }
                }else{
                    // With no data at all, both the header and the timeline are cleared, leaving
                    // only the empty row.
                    topDel.clearAll();
                    logisticsDel.clearAll();
                    noDataDel.cleanAfterAddData("");
                }
                // One notify after every delegate has been updated redraws the whole list at once.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if(isFrist){
                    // The retry row is added only before any load has succeeded. Once content has
                    // been shown, a failed refresh leaves the existing rows in place.
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, MarketOrderLogisticsFragment.this.getActivity());
            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the dialog opened for the first load
                // or a retry is always checked here.
                LoadDialog.checkDialog();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
