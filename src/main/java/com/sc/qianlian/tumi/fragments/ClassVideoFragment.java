/*
 * Shows a paged list of class videos for one category inside a pull-to-refresh layout, with the
 * category passed in through create. onCreateView binds the views, then initView reads the
 * category, ties refresh and load-more to getData, builds the row delegates and the adapter in
 * iniDel, and asks for page 1. getData calls ApiManager with category, page and rows, and its
 * callback puts the retry row, the empty row or the video rows into the adapter. The fields page,
 * refreshGen, beanList and isFrist are shared between the listeners and that callback.
 */
package com.sc.qianlian.tumi.fragments;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassVideoListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoFragment extends BaseFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Retry row shown when the request fails before any data has loaded; tapping it refreshes
     * again.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty row shown when a refresh returns no videos.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ClassVideoListBean.DataBean> itemDel;

    /**
     * Built in iniDel, so it and the delegates exist before the first getData callback can use
     * them.
     */
    private BaseAdapter baseAdapter;
    private List<ClassVideoListBean.DataBean> beanList;
    private int category = 0;
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * True until the first successful response, and onError shows the retry row only while it
     * holds.
     */
    private boolean isFrist;
    /**
     * Stores the category under "id", the key initView reads back.
     */
    public static Fragment create(int category) {
        ClassVideoFragment fragment = new ClassVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_general, null);
        // Must run before initView, which uses showView, refreshLayout and recycle right away.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFrist = true;
        // Depends on the arguments set by create; getInt gives 0 when the key is absent.
        category = getArguments().getInt("id");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off until a response brings at least one video, which turns it on in
        // onSuccess.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes as soon as the request is sent, not when the response arrives,
                // so onFinished only has to close the footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // Unlike refresh, the footer closes only in onFinished, so no second page is asked
                // for meanwhile. The page counter has already moved forward and is moved back only
                // in onError.
            }
        });
        // Must come before getData, whose callbacks use the delegates and baseAdapter.
        iniDel();
        getData(true);
    }

    private void iniDel(){
        beanList = new ArrayList<>();
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //重试
                LoadDialog.showDialog(getActivity());
                // autoRefresh triggers onRefresh, which calls getData(true), and onFinished then
                // closes this dialog.
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<ClassVideoListBean.DataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassVideoListBean.DataBean>(itemView) {
                    @Override
                    protected void bindView(ClassVideoListBean.DataBean bean) {
                        ImageView ivVideoCover = itemView.findViewById(R.id.iv_img);
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvTag = itemView.findViewById(R.id.tv_tag);
                        TextView tvTitle = itemView.findViewById(R.id.tv_name);
                        TextView tvUserName = itemView.findViewById(R.id.tv_user_name);

                        TextView tvZan = itemView.findViewById(R.id.tv_zan);
                        TextView ivComment = itemView.findViewById(R.id.iv_comment);
                        TextView ivShare = itemView.findViewById(R.id.iv_share);// 分享

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Cover width is the screen width less 32dp. Height keeps a 343:180 ratio
                        // using integer division: on a 1080px screen at density 3, the width is
                        // 1080 - 96 = 984 and the height is 984 * 540 / 1029 = 516.
                        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(),32f);
                        layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(),180f) / ScreenUtil.dp2px(getActivity(),343f);
                        ivVideoCover.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(),ivVideoCover);
                        GlideLoad.GlideLoadCircle(bean.getHead(),ivHead);
                        // Only nature 0 shows the tag.
                        tvTag.setVisibility(bean.getNature() == 0 ? View.VISIBLE : View.GONE);
                        tvTitle.setText("" + bean.getTitle());
                        tvUserName.setText("" + bean.getNickname());
                        // A count of exactly "0" shows the label text in place of the number; any
                        // other string is shown as is.
                        if(!bean.getFabulous_num().equals("0")){
                            tvZan.setText("" + bean.getFabulous_num());
                        }else {
                            tvZan.setText("点赞");
                        }
                        if(!bean.getEvaluate_num().equals("0")){
                            ivComment.setText("" + bean.getEvaluate_num());
                        }else {
                            ivComment.setText("评论");
                        }
                        if(!bean.getShare_num().equals("0")){
                            ivShare.setText("" + bean.getShare_num());
                        }else {
                            ivShare.setText("分享");
                        }
                        // Tapping a row opens the details screen with this video's id as
                        // "video_id".
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                intent.putExtra("video_id",bean.getId());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_xunshi_video;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the retry, empty and video delegates with one adapter and lets the adapter set up
     * the recycler's layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the request callbacks check refreshLayout for null so they do
        // nothing after this.
        ButterKnife.unbind(this);
    }

    /**
     * The page number changes before the request is sent. A failed load-more undoes it in onError,
     * while a failed refresh puts back the old page.
     */
    private void getData(boolean isRefresh){
        // Worked example: on page 3, a load-more moves to page 4 and an error takes it back to 3.
        // A refresh from page 3 moves to page 1 and raises refreshGen, and an error there restores
        // page 3.
        final int lastPage = page;
        if(isRefresh){
            page = 1;
            refreshGen++;
        }else {
            page++;
        }
        // Captured so the callback can tell whether a refresh started after this request was sent.
        final int gen = refreshGen;
        ApiManager.getClassVidoeList(category,
                page,
                rows, new OnRequestSubscribe<BaseBean<ClassVideoListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ClassVideoListBean> classVideoListBeanBaseBean) {
                        // A null refreshLayout means the view was destroyed and unbound while the
                        // request was running.
                        if(refreshLayout == null || !isRefresh && gen != refreshGen){
                            return;
                        }
                        isFrist = false;
                        ClassVideoListBean classVideoListBean = classVideoListBeanBaseBean.getData();
                        // An empty load-more page only turns off load-more and keeps the rows
                        // already shown. An empty refresh clears the video rows and shows the
                        // empty row.
                        if (classVideoListBean == null || classVideoListBean.getData() == null || classVideoListBean.getData().size() <=0){ //判断数据为空
                            refreshLayout.setEnableLoadMore(false);
                            if(isRefresh){
                                noData.clearAll();
                                itemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            }
                        }else {
                            // Any data removes the retry and empty rows so they never show beside
                            // videos.
                            noData.clearAll();
                            noData2.clearAll();
                            refreshLayout.setEnableLoadMore(true);
                            if(isRefresh){
                                // A refresh replaces beanList with the response's own list, and
                                // later load-more pages are appended to that list.
                                beanList = classVideoListBean.getData();
                                itemDel.cleanAfterAddAllData(beanList);
                            }else{
                                beanList.addAll(classVideoListBean.getData());
                                itemDel.cleanAfterAddAllData(beanList);
                            }
                        }
                        // Delegate changes show on screen only after this notify.
                        baseAdapter.notifyDataSetChanged();//数据后要刷新数据
                    }

                    @Override
                    public void onFinished() {
                        // Closes the dialog opened by the retry row, after success or error.
                        LoadDialog.checkDialog();
                        // Refresh closed its header when the request was sent, so only load-more
                        // is closed here, and only while the view still exists.
                        if(!isRefresh && refreshLayout != null){
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Passes the error to ExceptionUtil with the current activity.
                        ExceptionUtil.parsingException(e, getActivity());
                        if(isFrist){
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();//数据后要刷新数据
                        }
                        if(!isRefresh){
                            // If a refresh has run since this load-more began, that refresh has
                            // reset page, so the counter is left alone.
                            if(gen == refreshGen){
                                page--;
                            }
                        }else {
                            page = lastPage;
                        }
                    }
                });
    }

}
