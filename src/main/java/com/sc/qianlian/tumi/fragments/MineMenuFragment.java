/*
 * Shows five fixed order-menu entries in a RecyclerView: one LineGray1Del delegate followed by a
 * MineMenuItemDel for each entry, built from parallel icon and label arrays. The adapter is built
 * once when the view is created and holds only fixed data, with no network requests or event
 * handling.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.del.LineGray1Del;
import com.sc.qianlian.tumi.del.MineMenuItemDel;

public class MineMenuFragment extends BaseFragment{

    @Bind(R.id.recycle)
    RecyclerView recycle;

    private BaseAdapter baseAdapter;

    /**
     * icon and titlelist are paired by index, and createAdapter loops exactly five times, so both
     * arrays need at least five entries in matching order.
     */
    private Integer[] icon = new Integer[]{R.mipmap.icon_all_order,R.mipmap.icon_wait_pay,R.mipmap.icon_wait_send,R.mipmap.icon_wait_comment,R.mipmap.icon_sell_server};
    private String[] titlelist = new String[]{"全部订单","代付款","待发货","待评价","退款/售后"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_menu,null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        initDel();
    }

    private void initDel(){
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Each entry gets its own MineMenuItemDel delegate holding one MenuBean, injected in array
     * order after the LineGray1Del delegate.
     */
    private BaseAdapter  createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(LineGray1Del.crate(5));
        for (int i = 0; i <5 ; i++) {
            MineMenuItemDel.MenuBean menuBean = new MineMenuItemDel.MenuBean();
            menuBean.setIcon(icon[i]);
            menuBean.setName(titlelist[i]);
            baseAdapter.injectHolderDelegate(MineMenuItemDel.crate(1).addData(menuBean));
        }
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recycle back to null once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }
}
