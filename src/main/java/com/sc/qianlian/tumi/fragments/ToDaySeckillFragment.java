/*
 * Shows a paged list of seckill goods for a category id that is passed through the fragment
 * arguments. Creating the view binds the fields, sets up pull-to-refresh and load-more, builds an
 * adapter from an error placeholder, an item delegate and an empty placeholder, and then fetches
 * page 1. Every fetch goes through getData. getData shares the page counter, a refresh generation
 * and the first-load flag with its callbacks, so responses refill the delegates and failures roll
 * the page back. Tapping an item or its button opens the goods detail screen with the item's id.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SeckillBean;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日秒杀
 */
public class ToDaySeckillFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page of the latest request, starting at 1. getData moves it before each request, and its
     * error path rolls it back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * The page size sent with every request.
     */
    private int rows = 20;
    /**
     * True until the first successful response. While it is true, a failure shows the error
     * placeholder.
     */
    private boolean isFrist;
    private long cid;
    /**
     * The cid is kept in the argument bundle, so the platform restores it when it re-creates the
     * fragment.
     */
    public static Fragment create(long cid){
        ToDaySeckillFragment toDaySeckillFragment = new ToDaySeckillFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("cid",cid);
        toDaySeckillFragment.setArguments(bundle);
        return toDaySeckillFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view_main=inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this,view_main);
        initView();
        return view_main;
    }

    private void initView() {
        isFrist=true;
        // Reads the cid stored by create. getLong returns 0 if the key is absent.
        cid=getArguments().getLong("cid");
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off until a response brings a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request is sent, not when its response
                // arrives. The load-more footer instead waits for onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The delegates and the adapter must exist before the first getData, because its callbacks
        // write into them.
        iniDel();
        getData(true);
    }

    //初始化适配器
    private void iniDel() {
        beanList=new ArrayList<>();
        // Clicking the error placeholder shows the loading dialog and calls autoRefresh, which
        // reaches onRefresh and so getData(true).
        noData=  LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2=NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }
    private List<SeckillBean> beanList;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Binds one SeckillBean per row. getData refills its whole data set through
     * cleanAfterAddAllData.
     */
    private CreateHolderDelegate<SeckillBean> recommendedItemDel=new CreateHolderDelegate<SeckillBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_seckill_item;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SeckillBean>(itemView) {
                @Override
                protected void bindView(SeckillBean item) {
                    ImageView iv_img=itemView.findViewById(R.id.iv_img);
                    TextView tv_title=itemView.findViewById(R.id.tv_title);
                    TextView tv_price=itemView.findViewById(R.id.tv_price);
                    TextView tv_old_price=itemView.findViewById(R.id.tv_old_price);
                    TextView tv_num=itemView.findViewById(R.id.tv_num);
                    ProgressBar progressBar=itemView.findViewById(R.id.progressBar);
                    LinearLayout ll_btn=itemView.findViewById(R.id.ll_btn);
                    GlideLoad.GlideLoadImgRadius(item.getImg_one(),iv_img);
                    tv_price.setText(item.getCommodity_price()+"");
                    tv_old_price.setText("￥"+item.getOriginal_price()+"");
                    // ORs the strike-through flag into the existing paint flags, so the old price
                    // is crossed out and the other flags are kept.
                    tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_title.setText(item.getTitle()+"");
                    // The label and the progress bar use the same sold percentage: 35 gives 已售35%
                    // and progress 35.
                    tv_num.setText("已售"+item.getSold_percentage()+"%");
                    progressBar.setProgress(item.getSold_percentage());
                    // The button and the whole row both open the detail screen, passing the item's
                    // id as goods_id.
                    ll_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(getActivity(),ToDaySeckillGoodsDetailsActivity.class);
                            intent.putExtra("goods_id",item.getId());
                            startActivity(intent);
                        }
                    });
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent=new Intent(getActivity(),ToDaySeckillGoodsDetailsActivity.class);
                            intent.putExtra("goods_id",item.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
        }
    };

    //创建适配器
    private BaseAdapter createAdapter(){
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(recommendedItemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the refreshLayout null checks in the request
        // callbacks rely on this.
        ButterKnife.unbind(this);
    }

    /**
     * A refresh resets p to 1 and raises refreshGen, while a load-more advances p. For example,
     * after loading up to p=3 a refresh moves the generation from 1 to 2, so a late page-3
     * response tagged 1 is dropped.
     */
    private void getData(boolean isRefresh){
        // Saved so that a failed refresh can restore the page the list had reached.
        final int lastP=p;
        if (isRefresh){
            p=1;
            refreshGen++;
        }else{
            p++;
        }
        final int gen=refreshGen;
        ApiManager.getSeckillList(p, rows, cid, new OnRequestSubscribe<BaseBean<List<SeckillBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<SeckillBean>> listBaseBean) {
                // Only load-more responses are checked against the generation; a refresh response
                // is always applied.
                if (!isRefresh&&gen!=refreshGen){
                    return;
                }
                // The view has been destroyed and unbound, so there is nothing left to update.
                if (refreshLayout==null){
                    return;
                }
                isFrist=false;
                noData.clearAll();
                noData2.clearAll();
                List<SeckillBean> data = listBaseBean.getData();
                if (data!=null&&data.size()>0){
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh){
                        // A refresh replaces the list with the returned page, and a load-more
                        // appends to it. In both cases the delegate is refilled from the whole
                        // list.
                        beanList.clear();
                        beanList=data;
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    }else {
                        beanList.addAll(data);
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    }
                }else{
                    // A null or empty page turns load-more off. On a refresh it also clears the
                    // items and shows the empty placeholder; on a load-more the existing items
                    // stay.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh){
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,getActivity());
                if (isFrist){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A current load-more undoes its own increment, for example 3 back to 2. A stale
                // one leaves p alone because the newer refresh already reset it. A failed refresh
                // restores lastP.
                if (!isRefresh&&gen==refreshGen){
                    p--;
                }else if (isRefresh){
                    p=lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only a load-more finishes its footer here, since onRefresh already closed the
                // header.
                if (!isRefresh&&refreshLayout!=null){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
