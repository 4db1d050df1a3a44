/*
 * Shows a refreshable, padded list holding two image items built by FindHotItemDel, each with its
 * own URL. onCreateView inflates the general layout, binds the list and refresh layout, and calls
 * initView. initView sets the padding, configures the refresh header and footer, and creates and
 * attaches the adapter. onDestroyView unbinds the fields so they stop referring to the destroyed
 * view.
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
import com.sc.qianlian.tumi.del.FindHotItemDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HotFragment extends Fragment {


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;

    public static Fragment create() {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding precedes initView, which reads both bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Pads the list by 4 dp on every side, with dp2px converting that amount into pixels for
        // this screen.
        recycle.setPadding(ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 4));
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        initDel();
    }

    private CreateHolderDelegate<String> nodata;

    private void initDel() {
        // Assigned before createAdapter runs, in the same order used by the other find fragments.
        nodata = NullDataDel.crate(1);

        baseAdapter = createAdapter();

        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Two delegates, each holding one URL, are injected one after the other, so the adapter
        // gets them in this order.
        baseAdapter.injectHolderDelegate(FindHotItemDel.crate(1).addData("http://pic1.win4000.com/wallpaper/c/5824427b6bd48.jpg"));
        baseAdapter.injectHolderDelegate(FindHotItemDel.crate(1).addData("http://i2.hdslb.com/bfs/archive/a80b4001dbcedff80def2fa5b89d92c8f9b26338.jpg"));

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
