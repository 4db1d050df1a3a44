/*
 * Shows a refreshable list, padded on every side, that is filled with fifteen image items from
 * FindOptimizationItemDel, all given the same URL. onCreateView inflates the general layout, binds
 * the list and refresh layout, and calls initView. initView sets the padding, configures the
 * refresh header and footer, and builds and attaches the adapter. onDestroyView unbinds the fields
 * so they drop the destroyed view.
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
import com.sc.qianlian.tumi.del.FindOptimizationItemDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindOptimizationFragment extends Fragment {


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;

    public static Fragment create() {
        FindOptimizationFragment fragment = new FindOptimizationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding precedes initView, which uses both bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Pads the list by 4 dp on each side, with dp2px turning that amount into pixels for this
        // screen.
        recycle.setPadding(ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4));
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        initDel();
    }

    private CreateHolderDelegate<String> nodata;

    private void initDel() {
        // Assigned before createAdapter runs, matching the setup order of the other find
        // fragments.
        nodata = NullDataDel.crate(1);

        baseAdapter = createAdapter();

        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Each of the 15 passes injects its own delegate holding one URL, so the adapter receives
        // 15 delegates that all load the same picture.
        for (int i = 0; i < 15; i++) {
            baseAdapter.injectHolderDelegate(FindOptimizationItemDel.crate(1).addData(
                    "http://img.fuwo.com/attachment/1608/10/498e5ab05ecc11e683cf00163e00254c.jpg"));
        }


        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
