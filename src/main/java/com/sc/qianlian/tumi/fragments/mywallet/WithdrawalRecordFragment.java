/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more,
 * requesting 20 rows per page. onViewCreated runs initView, which wires the refresh layout, builds
 * an adapter with a record delegate and an empty-state delegate, and asks for page 1. getData
 * serves refresh, load-more and an event-bus trigger alike, and every in-flight request shares the
 * page counter p and the refreshGen counter: a refresh resets p and raises refreshGen so older
 * load-more replies are dropped, and failures roll p back. Tapping a row opens a details screen
 * carrying that record.
 */
package com.sc.qianlian.tumi.fragments.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.TransactionRecordDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.WithdrawalRecordBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现记录
 */
public class WithdrawalRecordFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields and ButterKnife.unbind in onDestroyView
     * nulls them, so they are null once the view is gone; the request callbacks check
     * refreshLayout for this reason.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * itemDel renders the record rows, and noData renders the single placeholder row shown when
     * there is nothing to list.
     */
    private CreateHolderDelegate<WithdrawalRecordBean.InfoBean> itemDel;
    private CreateHolderDelegate<String> noData;
    /**
     * Holds the records gathered across pages: a refresh replaces it with the page-1 list, a
     * load-more appends to it, and the whole list is then handed back to itemDel.
     */
    private List<WithdrawalRecordBean.InfoBean> itemList;
    private int type;
    private int p = 1; //页码
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request; together with p it selects which slice of records the
     * server returns.
     */
    private int rows = 20;
    /**
     * Holds the last non-null data object; after a load-more, its info list is swapped for the
     * accumulated itemList.
     */
    private WithdrawalRecordBean bean;
    /**
     * Stays true until the first successful reply. While it is true, a failed request shows the
     * placeholder, so the screen is not left blank.
     */
    private boolean isFrist;


    public static Fragment create() {
        WithdrawalRecordFragment fragment = new WithdrawalRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The loading dialog shown here is paired with
        // the LoadDialog.checkDialog call in each request's onFinished.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // Registering here lets receiveEvent trigger a reload; onDestroyView unregisters it.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the views bound in onCreateView, so it runs only after that method has
        // returned.
        initView();
    }


    private void initView() {
        isFrist = true;
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one record.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed at once, without waiting for the reply; the list updates
                // later, when onSuccess runs.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer stays open until onFinished calls finishLoadMore.
                getData(false);
            }
        });

        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        noData = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<WithdrawalRecordBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<WithdrawalRecordBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(final WithdrawalRecordBean.InfoBean bean) {
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        tv_time.setText(bean.getCreate_ti() + "");
                        tv_price.setText(bean.getPrice() + "");
                        tv_name.setText(bean.getSubject() + "");
                        tv_type.setText(bean.getStatus());
                        // Colour follows the numeric status: 0 is black, 1 is green, and any other
                        // value is red2. The label itself comes from getStatus.
                        if (bean.getStatus_n() == 0) {
                            tv_type.setTextColor(getResources().getColor(R.color.black));
                        } else if (bean.getStatus_n() == 1) {
                            tv_type.setTextColor(getResources().getColor(R.color.green));

                        } else {
                            tv_type.setTextColor(getResources().getColor(R.color.red2));
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The details screen gets the id, the whole record and a title.
                                // Passing the record through putExtra requires InfoBean to be
                                // Serializable or Parcelable.
                                Intent intent = new Intent(getActivity(), TransactionRecordDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("bean", bean);
                                intent.putExtra("name", "提现详情");
                                startActivity(intent);
                            }
                        });

                    }


                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_withdrawal_record_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter1 = BaseAdapter.createBaseAdapter();
        baseAdapter1.injectHolderDelegate(itemDel);
        baseAdapter1.injectHolderDelegate(noData);
        baseAdapter1.setLayoutManager(recycle);
        return baseAdapter1;
    }


    /**
     * Example: p is 3 and refreshGen is 2 when a load-more starts, so p becomes 4 and gen is 2. If
     * the user refreshes before that reply arrives, p becomes 1 and refreshGen becomes 3. The
     * page-4 reply then finds gen != refreshGen and is discarded; if it fails instead, p stays at
     * 1.
     */
    private void getData(final boolean isRefresh) {
        // The page count before this call is saved so that a failed refresh can restore it.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }

        final int gen = refreshGen;
        ApiManager.getWithdrawalRecord(p, rows, new OnRequestSubscribe<BaseBean<WithdrawalRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<WithdrawalRecordBean> bean) {
                // A null refreshLayout means onDestroyView has already unbound the views, so
                // nothing is left to update.
                if (refreshLayout == null) {
                    return;
                }
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Every accepted reply removes the placeholder an earlier error may have added,
                // before the rows are rebuilt.
                noData.clearAll();
                WithdrawalRecordBean gdBean = bean.getData();
                if (gdBean != null) {
                    WithdrawalRecordFragment.this.bean = gdBean;
                } else {
                    // With no data object there is nothing to show: the placeholder replaces the
                    // list, load-more stops as after an empty refresh, and the method returns.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    return;
                }
                if (isRefresh) {
                    if (gdBean.getInfo() != null && gdBean.getInfo().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        // The server's list object itself becomes itemList, so later load-more
                        // pages are appended into it.
                        itemList = gdBean.getInfo();
                        itemDel.cleanAfterAddAllData(itemList);

                    } else {
                        itemDel.clearAll();
                        refreshLayout.setEnableLoadMore(false);
                        noData.cleanAfterAddData("");

                    }
                } else {
                    if (gdBean.getInfo() != null && gdBean.getInfo().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        itemList.addAll(gdBean.getInfo());
                        // The whole accumulated list is passed, not just the new page, because
                        // cleanAfterAddAllData replaces the delegate's contents.
                        itemDel.cleanAfterAddAllData(itemList);
                        WithdrawalRecordFragment.this.bean.setInfo(itemList);

                    } else {
                        // An empty later page ends paging. Load-more comes back only after a
                        // refresh, and that resets p, so the empty page's number is not requested
                        // again.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // The placeholder is added only before any success, so a failure later on keeps
                // the rows already shown.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A load-more of the current generation undoes its own increment, for example 5
                // back to 4. A stale load-more leaves p as the newer refresh set it. A failed
                // refresh restores lastP, so after failing from page 4, p is 4 again.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // The same call runs after success and after error, closing the dialog that
                // onCreateView showed.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the callbacks of requests still in flight check.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread. The one code handled here reloads page 1, and any exception raised
     * by that reload is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {

            switch (event.getCode()) {
                case 17895703:
                    getData(true);
                    break;

            }

        } catch (Exception e) {

        }
    }
}
