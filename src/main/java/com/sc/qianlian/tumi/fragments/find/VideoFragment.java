/*
 * Shows a refreshable list whose adapter holds only two separator rows and which makes no data
 * request. create returns the fragment with an empty argument bundle. onCreateView inflates the
 * shared general layout, binds recycle and refreshLayout, and then runs initView, which configures
 * the header and footer and installs the adapter. Binding has to come first because both later
 * steps use the bound views. onDestroyView unbinds, which nulls those fields once the view is
 * gone.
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
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoFragment extends Fragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> nodata;

    public static Fragment create() {
        final VideoFragment videoFragment = new VideoFragment();
        final Bundle bundle = new Bundle();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        initDel();
    }

    private void initDel() {
        nodata = NullDataDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Each separator delegate gets one empty-string item, so each one adds a single row.
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        // recycle must already be bound here, because the layout manager is attached to it before
        // initDel sets the adapter.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
