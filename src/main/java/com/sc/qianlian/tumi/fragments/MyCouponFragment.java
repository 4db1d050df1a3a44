/*
 * Shows the user's coupons for one status, taken from the fragment arguments, in a pull-to-refresh
 * list that loads further pages on demand. initView reads the status and wires the refresh and
 * load-more listeners to getData. It then builds the coupon, error and empty-list delegates and
 * their adapter in iniDel, and fetches page 1. getData keeps the page counter p and a refresh
 * generation counter, so a late load-more answer from before a refresh is dropped. On success it
 * fills the coupon delegate or the empty-list delegate, and on a first failure it shows the error
 * delegate. With any status other than 0, rows can be swiped and deleted through delCoupons, which
 * then reloads from page 1.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllMarketMenuActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MyCouponsListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends BaseFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it is true, a failed request shows the error
     * placeholder instead of leaving the list blank.
     */
    private boolean isFrist;
    //优惠券数据布局代理
    private CreateHolderDelegate<MyCouponsListBean.ListBean> itemDel;
    private List<MyCouponsListBean.ListBean> itemList;

    //无数据布局代理
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    private MyCouponsListBean bean;

    /**
     * Sent to the API as the coupon category and also picks how rows look; initView overwrites it
     * with the "type" argument, or -1 if that is absent.
     */
    private int status = 1;
    /**
     * 1-based page number; getData moves it before each request and rolls it back if the request
     * fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;

    /**
     * The type stored here under "type" is read back in initView as status.
     */
    public static Fragment create(int type){
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Dismissed through LoadDialog.checkDialog in getData's onFinished once the first request
        // ends.
        LoadDialog.showDialog(getActivity());
        // Binding here, before onViewCreated runs initView, is what makes the bound fields usable
        // there.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        recycle.setBackgroundColor(Color.TRANSPARENT);
        // 16dp of top padding, converted to pixels for the current screen.
        recycle.setPadding(0,ScreenUtil.dp2px(getActivity(),16),0,0);
        showView.setVisibility(View.GONE);

        status = getArguments().getInt("type",-1);
        isFrist  = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off until a refresh returns at least one coupon.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The header is closed right after the request starts, without waiting for the
                // response; load-more is finished later, in onFinished.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        iniDel();
        getData(true);
    }

    private void iniDel(){
        itemList = new ArrayList<>();
        // Error placeholder; tapping it shows the dialog and calls autoRefresh, which goes through
        // the refresh listener into getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Empty-list placeholder, shown when a refresh returns no coupons or no data.
        noData2=CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无优惠券");
        itemDel = new CreateHolderDelegate<MyCouponsListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemRoot) {
                return new BaseViewHolder<MyCouponsListBean.ListBean>(itemRoot) {
                    @Override
                    protected void bindView(final MyCouponsListBean.ListBean bean) {
                        // Views are looked up on every bind rather than cached in the holder.
                        LinearLayout ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);
                        TextView tv_price_img = (TextView) itemView.findViewById(R.id.tv_price_img);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_value2 = (TextView) itemView.findViewById(R.id.tv_value2);

                        TextView tv_use = (TextView) itemView.findViewById(R.id.tv_use);

                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);

                        SwipeMenuLayout swipemenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipemenu);

                        // Status 0 rows get green prices and a use button that opens
                        // AllMarketMenuActivity with classify 0 and the coupon id as a string;
                        // other rows are grey, swipeable and expose a delete button.
                        if(status == 0){
                            ll_bg.setBackgroundResource(R.mipmap.icon_coupons_bg);
                            tv_price_img.setTextColor(getResources().getColor(R.color.green));
                            tv_price.setTextColor(getResources().getColor(R.color.green));

                            tv_use.setVisibility(View.VISIBLE);
                            tv_use.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), AllMarketMenuActivity.class);
                                    intent.putExtra("classify", 0);
                                    intent.putExtra("coupon",""+bean.getId());
                                    startActivity(intent);
                                }
                            });
                        }else{
                            swipemenu.setSwipeEnable(true);
                            ll_bg.setBackgroundResource(R.mipmap.icon_coupons_bg_un);
                            tv_price_img.setTextColor(getResources().getColor(R.color.black_333));
                            tv_price.setTextColor(getResources().getColor(R.color.black_333));

                            tv_use.setVisibility(View.GONE);
                            tv_del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    delCoupons(bean.getId());
                                }
                            });
                        }

                        tv_price.setText(bean.getFace_value() + "");
                        // For example, a minimum price of 100 shows as 满￥100使用.
                        tv_value.setText("满￥" + bean.getMinimum_price() + "使用");
                        tv_content.setText(bean.getT_name() + "");
                        tv_value2.setText(bean.getUse_time() + "");
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_my_coupons_item;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * 创建adapter
     */
    private BaseAdapter createAdapter() {
        // All three delegates share one adapter; getData clears or fills each one on its own and
        // then notifies the adapter once.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    public void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can put the page counter back where it was.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // Raising the generation marks every load-more already in flight as stale.
            refreshGen++;
        } else {
            // For example, p at 2 makes this request ask for page 3.
            p++;
        }
        // Captures the generation this request belongs to, checked again when the response
        // arrives.
        final int gen = refreshGen;
        ApiManager.getMyCouponsList(status,p, rows, new OnRequestSubscribe<BaseBean<MyCouponsListBean>>() {
            @Override
            public void onSuccess(BaseBean<MyCouponsListBean> response) {
                // A load-more sent with gen 1 and answered after a refresh raised refreshGen to 2
                // is dropped here; refresh responses are never dropped by this check.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // onDestroyView unbinds the views, so a response arriving after that is ignored.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first so that only the branch below decides what
                // shows.
                noData2.clearAll();
                noData.clearAll();
                MyCouponsListBean bean = response.getData();
                if (bean != null) {
                    MyCouponFragment.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList is replaced by the response list, so later load-more pages
                            // append to this page.
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            //加载数据为空布局
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended, the whole list is pushed to the delegate
                            // again, and the stored bean takes the accumulated list.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            MyCouponFragment.this.bean.setList(itemList);
                        }else {
                            // An empty page turns load-more off; p stays on that empty page
                            // number.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A response without data is shown the same way as an empty list.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,getActivity());
                // The error placeholder appears only before any success; later failures keep the
                // rows already shown.
                if (isFrist) {
                    //加载错误布局
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed current load-more steps p back (3 to 2), so the next attempt asks for
                // page 3 again; a failed refresh restores lastP; a stale load-more failure leaves
                // p alone, since a refresh has already reset it.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after every request, success or failure, so the dialog from onCreateView or
                // the error tap is closed.
                LoadDialog.checkDialog();
                // Only load-more requests finish the footer, and only while the view is still
                // bound.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Shows the dialog, deletes the coupon by id, toasts the server message and reloads from page
     * 1 so the row disappears.
     */
    private void delCoupons(int id){
        LoadDialog.showDialog(getContext());
        ApiManager.delCoupons(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                NToast.show(response.getMessage());
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the refreshLayout checks in getData depend on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public entry point that reloads the list from page 1.
     */
    public void refresh() {
        getData(true);
    }
}
