/*
 * Shows a paged list of users linked to one video, chosen by the video_id intent extra, with
 * pull-to-refresh and load-more. initView checks the extra, wires the SmartRefreshLayout
 * listeners, builds the adapter through initDel and creatAdapter, then requests page 1. getData
 * keeps the page counter p and the accumulated bean in fields. It fills either the user rows or
 * the empty placeholder and calls notifyDataSetChanged after every successful response. Load-more
 * stays off until a page comes back with rows.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.VideoListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ClassVideoZanListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds both delegates; getData only changes delegate data and relies on this adapter's
     * notifyDataSetChanged to redraw.
     */
    private BaseAdapter baseAdapter;
    CreateHolderDelegate<String> nullDel;
    CreateHolderDelegate<VideoListBean.HeadListBean> itemDel;
    /**
     * Page number sent to the server, starting at 1. A refresh resets it to 1, and load-more
     * increments it. A failed load-more decrements it again so the next try asks for the same
     * page; for example, p is 2, load-more makes it 3, and an error puts it back to 2.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size passed with every request.
     */
    private int rows = 20;
    /**
     * Data from the last successful refresh; its head_list is the running list that load-more
     * pages are appended to and that itemDel is always given in full.
     */
    private VideoListBean bean;
    private int video_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        // Binding must follow setContentView so show_view, recycle and refresh_layout are found in
        // the inflated layout before initView uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitle("全部点赞");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        // -1 is the default when the extra is absent; the screen then closes with a message, and
        // none of the list setup or loading below runs.
        video_id=getIntent().getIntExtra("video_id",-1);
        if(video_id==-1){
            LoadDialog.checkDialog();
            finish();
            NToast.show("视频信息获取失败，请刷新重试！");
            return;
        }
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more is off until a refresh returns at least one row, since there is no first page
        // to continue from yet.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The indicator is finished as soon as the request is issued, not when its
                // response arrives; rows update later in onSuccess.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // initDel must run before getData so nullDel, itemDel and baseAdapter exist when the
        // response arrives.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Placeholder delegate filled when a refresh returns no users.
        nullDel = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<VideoListBean.HeadListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoListBean.HeadListBean>(itemView) {
                    @Override
                    protected void bindView(final VideoListBean.HeadListBean bean) {
                        ImageView ivHead=itemView.findViewById(R.id.iv_head);//头像
                        TextView tvUserName=itemView.findViewById(R.id.tv_user_name);//昵称
                        TextView tvSentiment=itemView.findViewById(R.id.tv_sentiment);//个签
                        TextView tvCare=itemView.findViewById(R.id.tv_care);//关注
                        LinearLayout llBtn=itemView.findViewById(R.id.ll_btn);
                        // The row's button area is hidden, so a row shows only the avatar and the
                        // two text lines.
                        llBtn.setVisibility(View.GONE);
                        GlideLoad.GlideLoadCircleHead(bean.getHead(),ivHead);
                        tvUserName.setText(""+bean.getNickname());
                        tvSentiment.setText(""+bean.getAutograph());
                        // Tapping anywhere on the row opens NewMineHomePageActivity for that user
                        // through the user_id extra.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent=new Intent(ClassVideoZanListActivity.this,NewMineHomePageActivity.class);
                                intent.putExtra("user_id",bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter creatAdapter() {
        // Assigns the field as well as returning it; initDel then assigns the same object again.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullDel);
        baseAdapter.injectHolderDelegate(itemDel);
        // The adapter sets up recycle's layout manager here, before initDel attaches the adapter
        // with setAdapter.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getVideoZanList(video_id,p, rows, new OnRequestSubscribe<BaseBean<VideoListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoListBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // A response counts as having rows only when every level from bean down to
                // head_list is non-null and the list is non-empty; anything else is treated as an
                // empty page.
                if (bean != null && bean.getData() != null && bean.getData().getHead_list() != null && bean.getData().getHead_list().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    // Removes any placeholder left by an earlier empty refresh before rows are
                    // shown.
                    nullDel.clearAll();
                    if (isRefresh) {
                        ClassVideoZanListActivity.this.bean = bean.getData();
                        itemDel.cleanAfterAddAllData(ClassVideoZanListActivity.this.bean.getHead_list());
                    } else {
                        // Load-more appends the new page to the stored list and hands itemDel the
                        // whole list; for example, 20 rows from page 1 plus 7 from page 2 give
                        // itemDel 27 rows.
                        ClassVideoZanListActivity.this.bean.getHead_list().addAll(bean.getData().getHead_list());
                        itemDel.cleanAfterAddAllData(ClassVideoZanListActivity.this.bean.getHead_list());
                    }
                } else {
                    // An empty refresh clears the rows and shows the placeholder; an empty
                    // load-more only turns load-more off and keeps the rows already shown.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        nullDel.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more undoes its page increment, and a failed refresh puts back the
                // page it replaced.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, ClassVideoZanListActivity.this);
            }

            @Override
            public void onFinished() {
                // Counterpart of the showDialog call in onCreate, reached through this request's
                // onFinished callback.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }
}
