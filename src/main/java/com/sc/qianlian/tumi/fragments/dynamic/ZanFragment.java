/*
 * Shows a paged list of users whose details arrive in head_list for the id passed to create(),
 * inside a pull-to-refresh layout. initView reads the id, wires refresh and load-more to getData,
 * builds a placeholder delegate and a user-row delegate, then loads page 1. getData keeps the page
 * number p and a refresh generation counter so that load-more answers from before the latest
 * refresh are dropped. Successful pages are merged into the bean field's list, which then replaces
 * the row delegate's data before the adapter is redrawn. Load-more stays off until a non-empty
 * page arrives.
 */
package com.sc.qianlian.tumi.fragments.dynamic;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewDynamicListBean;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 赞的列表
 */
public class ZanFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Id read from the "cid" argument, -1 if absent, and sent with every request.
     */
    private int id;
    /**
     * Requested page, starting at 1; raised before each load-more and possibly rolled back in
     * onError.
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
     * Data of the last refresh; later pages are appended to its head_list, which is the full list
     * shown.
     */
    private NewDynamicListBean bean;
    /**
     * Placeholder delegate, filled with one "" item when a refresh is empty.
     */
    CreateHolderDelegate<String> nullDel;
    CreateHolderDelegate<NewDynamicListBean.HeadListBean> itemDel;
    private BaseAdapter baseAdapter;

    /**
     * Stores the id under "cid", the key initView reads.
     */
    public static Fragment create(int id) {
        ZanFragment fragment = new ZanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; binding must happen here so initView finds the views.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        id = getArguments().getInt("cid", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Off until onSuccess gets a page with at least one user.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes as soon as the request starts; load-more instead ends in
                // onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Delegates and adapter must exist before the first response reaches onSuccess.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Placeholder delegate from the shared NullDataDel helper, built here and not in this
        // class.
        nullDel = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<NewDynamicListBean.HeadListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<NewDynamicListBean.HeadListBean>(view) {
                    @Override
                    protected void bindView(NewDynamicListBean.HeadListBean itemBean) {
                        ImageView imageView = itemView.findViewById(R.id.iv_head);
                        TextView nameView = itemView.findViewById(R.id.tv_user_name);
                        TextView sentimentView = itemView.findViewById(R.id.tv_sentiment);
                        TextView careView = itemView.findViewById(R.id.tv_care);
                        LinearLayout btnView = itemView.findViewById(R.id.ll_btn);
                        // The button row is hidden on every bind, so rows show only avatar, name
                        // and signature.
                        btnView.setVisibility(View.GONE);
                        GlideLoad.GlideLoadCircleHead(itemBean.getHead(), imageView);
                        // Appending "" turns a null nickname or signature into the text "null"
                        // instead of passing null to setText.
                        nameView.setText(itemBean.getNickname() + "");
                        sentimentView.setText(itemBean.getAutograph() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected int onSpanSize() {
                // Each user row takes a single span.
                return 1;
            }
        };

        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter creatAdapter() {
        // Registers the placeholder and row delegates and lets the adapter set the RecyclerView's
        // layout manager.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);//显示关键代码（多套布局）
        return baseAdapter;
    }


    /**
     * isRefresh true restarts at page 1; false asks for the next page, rolled back in onError so
     * the same page is retried.
     */
    private void getData(boolean isRefresh) {
        // Saved so that a failed refresh can restore the earlier page number.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // Raised before gen is captured, so older load-more requests no longer match.
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getDynamicZanList(id, p, rows, new OnRequestSubscribe<BaseBean<NewDynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicListBean> bean) {
                // Drops load-more answers from before the latest refresh; refresh answers always
                // apply.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // A non-empty page enables load-more and clears the placeholder. A refresh
                // replaces the field, while load-more appends, e.g. 20 + 20 gives 40 rows.
                if (bean != null && bean.getData() != null && bean.getData().getHead_list() != null && bean.getData().getHead_list().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    nullDel.clearAll();
                    if (isRefresh) {
                        // ZanFragment.this is needed because the callback parameter bean shadows
                        // the field.
                        ZanFragment.this.bean = bean.getData();
                        itemDel.cleanAfterAddAllData(ZanFragment.this.bean.getHead_list());
                    } else {
                        ZanFragment.this.bean.getHead_list().addAll(bean.getData().getHead_list());
                        itemDel.cleanAfterAddAllData(ZanFragment.this.bean.getHead_list());
                    }
                } else {
                    // An empty refresh clears the rows, shows the placeholder and stops load-more;
                    // an empty load-more only stops load-more, with p left raised.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nullDel.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed current load-more steps p back, e.g. 3 to 2; a failed refresh restores
                // lastP.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Closes any loading dialog and ends the footer animation for load-more; the
                // header was already closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
