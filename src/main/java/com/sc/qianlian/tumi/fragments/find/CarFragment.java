/*
 * Shows a refreshable list that, as built, holds a single row from a NullDataDel delegate. create
 * makes the instance, and onCreateView inflates the general layout, binds the list and refresh
 * layout, and runs initView. initView sets up the refresh header and footer, then builds the
 * adapter and attaches it to the list. onDestroyView unbinds the fields so they stop pointing at
 * the destroyed view.
 */
package com.sc.qianlian.tumi.fragments.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarFragment extends Fragment {


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;

    /**
     * Sets an empty argument Bundle, so getArguments returns that bundle rather than null.
     */
    public static Fragment create() {
        CarFragment fragment = new CarFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding must come before initView, which reads recycle and refreshLayout.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {


        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        initDel();
    }

    private CreateHolderDelegate<String> nodata;

    private void initDel() {
        // nodata is assigned before createAdapter runs, because createAdapter adds its data
        // through this delegate.
        nodata = NullDataDel.crate(1);

        baseAdapter = createAdapter();

        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        baseAdapter.injectHolderDelegate(nodata.addData(""));

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
