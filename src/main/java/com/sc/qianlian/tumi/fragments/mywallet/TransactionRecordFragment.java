/*
 * Lists transaction records page by page in a pull-to-refresh RecyclerView and opens a details
 * screen when a record is tapped. initView wires the refresh and load-more listeners, builds the
 * row and placeholder delegates, and requests page 1. getData(true) restarts at page 1, and
 * getData(false) asks for the next page of rows records. The page counter p and the refresh
 * generation refreshGen are shared with the request callbacks, which roll p back on failure and
 * drop load-more answers that predate the latest refresh. An event with code 17895703 reloads from
 * page 1.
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
import android.widget.ImageView;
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
import com.sc.qianlian.tumi.beans.TransactionRecordBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionRecordFragment extends Fragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter holding both delegates: itemDel supplies the record rows and noData supplies the
     * empty-state placeholder.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<TransactionRecordBean.InfoBean> itemDel;
    private CreateHolderDelegate<String> noData;
    /**
     * Records accumulated across pages; replaced by a successful refresh that has items, and
     * appended to on each load-more page.
     */
    private List<TransactionRecordBean.InfoBean> itemList;
    /**
     * Last data object received; after a load-more, its info is set to the accumulated itemList.
     */
    private TransactionRecordBean bean;
    private int type;
    /**
     * True until the first successful response; only while it is true does an error show the
     * placeholder.
     */
    private boolean isFrist;
    /**
     * Current page number, starting at 1; moved before each request and rolled back in onError.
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

    public static Fragment create() {
        TransactionRecordFragment transactionRecordFragment = new TransactionRecordFragment();
        Bundle args = new Bundle();
        transactionRecordFragment.setArguments(args);
        return transactionRecordFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Shown before the first request; each request's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so showView, recycle and refreshLayout are
        // non-null inside initView.
        initView();
    }

    private void initView() {
        isFrist = true;
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response with at least one record turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is finished as soon as the request is issued, not when the
                // answer arrives; load-more instead waits for onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Delegates and adapter must exist before getData, since its callbacks write into itemDel,
        // noData and baseAdapter.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        noData = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<TransactionRecordBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<TransactionRecordBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(TransactionRecordBean.InfoBean info) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        // Fills one row from a record: a circular bordered image, plus the time,
                        // money and subject text.
                        GlideLoad.GlideLoadCircleHeadWithBorder(info.getImg(), ivHead);
                        tvTime.setText(info.getCreated_at() + "");
                        tvPrice.setText(info.getMoney() + "");
                        tvName.setText(info.getSubject() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), TransactionRecordDetailsActivity.class);
                                // The details screen receives the record id under "id" and a fixed
                                // title string under "name".
                                intent.putExtra("id", info.getId());
                                intent.putExtra("name", "流水详情");
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_transaction_record_item;
            }

            @Override
            protected int onSpanSize() {
                // Each record row takes a single span.
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // itemDel is injected before noData, and both must already be built by iniDel.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        // Worked trace: with p at 3, a load-more sets p to 4 and keeps lastP at 3; if it fails
        // while refreshGen is unchanged, p returns to 3. A refresh from p 3 sets p to 1 and raises
        // refreshGen; if it fails, p is restored to lastP, which is 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p += 1;
        }
        // Captured per request so the callback can tell whether a refresh started after it.
        final int gen = refreshGen;
        ApiManager.getTransactionRecord(p, rows, new OnRequestSubscribe<BaseBean<TransactionRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<TransactionRecordBean> transactionRecordBeanBaseBean) {
                if (refreshLayout == null) {
                    return;
                }
                // Only load-more answers are checked: one whose generation differs from refreshGen
                // would append an older page onto a newer list.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // The placeholder is cleared on every applied answer and is re-added only by the
                // empty branches below.
                noData.clearAll();
                TransactionRecordBean data = transactionRecordBeanBaseBean.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        if (data.getInfo() != null && data.getInfo().size() > 0) {//正常刷新
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes itemList, so later pages are
                            // appended onto it.
                            itemList = data.getInfo();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            // A refresh with no records empties the rows, stops load-more and
                            // shows the placeholder.
                            noData.cleanAfterAddData("");
                        }
                    } else {//加载刷新
                        if (data.getInfo() != null && data.getInfo().size() > 0) {//正常加载
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the new page, redraws all rows from the accumulated list and
                            // stores that list back in bean.
                            itemList.addAll(data.getInfo());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setInfo(itemList);
                        } else {//没有数据了
                            // An empty page ends paging, and the rows already shown stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data object the items are emptied, load-more stops and the
                    // placeholder is shown.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData.cleanAfterAddData("");
                }
                // One notify covers whichever branch changed the delegates.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception error) {
                ExceptionUtil.parsingException(error, getActivity());
                // An error before any success shows the placeholder; later errors leave the
                // current list as it is.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Load more moves p back; a failed refresh restores the p it had before.
                if (!isRefresh && gen == refreshGen) p -= 1;
                else if (isRefresh) p = lastP;
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more still has an indicator running here, since a refresh finished its
                // indicator in onRefresh; the null check skips this once the view is unbound.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views; a callback after this returns at its refreshLayout check.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                // Code 17895703 reloads from page 1; other codes, and exceptions thrown while
                // reading the code, are ignored.
                case 17895703:
                    getData(true);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
