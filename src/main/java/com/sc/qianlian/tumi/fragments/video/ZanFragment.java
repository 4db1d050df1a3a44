/*
 * Shows a titled, pull-to-refresh list of circular head images, one per VideoListBean.HeadListBean
 * item. onCreateView inflates the layout and binds the views, then initView sets the title,
 * configures refreshing, builds the adapter and loads data. Both the pull gesture and the public
 * refresh method lead to getData. The adapter combines a LineDel delegate with itemDel, which
 * renders each head item, and the bound views are released in onDestroyView.
 */
package com.sc.qianlian.tumi.fragments.video;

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
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.VideoListBean;
import com.sc.qianlian.tumi.del.LineDel;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ZanFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    private BaseAdapter baseAdapter;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Passes the id in the fragment's arguments under the key "cid", so it is kept when the system
     * recreates the fragment.
     */
    public static Fragment create(int id) {
        ZanFragment fragment = new ZanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_comment, null);
        // Binding has to come before initView, which uses tvTitle, refreshLayout and recycle.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvTitle.setText("快来赞一个吧");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Only pull-to-refresh gets a listener here, so loading more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                refreshLayout.finishRefresh();
            }
        });
        initDel();
        getData();
    }

    private void initDel() {
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Sets the field as well as returning it, and initDel then stores the same instance again and
     * attaches it to recycle.
     */
    private BaseAdapter creatAdapter() {
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(LineDel.crate(8));
        baseAdapter.injectHolderDelegate(itemDel);
        // Lets the adapter set recycle's layout manager, so recycle must already be bound when
        // this runs.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    CreateHolderDelegate<VideoListBean.HeadListBean> itemDel = new CreateHolderDelegate<VideoListBean.HeadListBean>() {
        @Override
        protected BaseViewHolder<VideoListBean.HeadListBean> onCreateHolder(View itemView) {
            return new BaseViewHolder<VideoListBean.HeadListBean>(itemView) {
                @Override
                protected void bindView(VideoListBean.HeadListBean data) {
                    // The image view is looked up again on every bind, and the item's head value
                    // is loaded into it as a circle.
                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(data.getHead(), ivHead);
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_head_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    public void refresh() {
        getData();
    }

    private void getData() {
    }
}
