/*
 * Shows a user's videos as a paged, pull-to-refresh list of course cards. The id given to create
 * becomes the user id for every request; initView wires the refresh layout, builds a placeholder
 * delegate and a video-card delegate into one adapter, then fires the first refresh. getData is
 * the one request path for both refresh and load-more: it moves the page counter before the call,
 * and its callbacks merge results into the kept UserHomeBean, roll the page back on failure and
 * close the matching indicator. A generation counter makes a load-more that is still in flight
 * ignore its success once a newer refresh has started.
 */
package com.sc.qianlian.tumi.fragments.userhome;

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
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VideoFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)

    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds -1 until initView reads the "c_id" argument stored by create; it is then sent as the
     * user id on each request.
     */
    private int user_id = -1;
    /**
     * 1-based page of the latest request; getData changes it before the request is sent, not after
     * it succeeds.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * True from initView until the first successful response; onError only notifies the adapter
     * while it is still true.
     */
    private boolean isFristLoad;
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private CreateHolderDelegate<UserHomeBean.DataListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Accumulated result: replaced by a refresh that returns items and grown by each load-more
     * page; the card delegate is fed from its list.
     */
    private UserHomeBean bean;

    /**
     * The id is stored in the arguments under "c_id", and initView reads it back from there.
     */
    public static Fragment create(int c_id) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", c_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent leaves the root's XML layout params unapplied; binding here
        // sets the view fields before onViewCreated runs initView.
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
        user_id = getArguments().getInt("c_id");
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns items, so an empty or failed first load
        // cannot start paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator is closed in onFinished, once the request has finished.
                getData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        initDel();
        // The first load takes the refresh path, so page starts at 1 and refreshGen becomes 1.
        getData(true);
    }

    private void initDel() {
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View root) {
                return new BaseViewHolder<LocalNullDataBean>(root) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        itemDel = new CreateHolderDelegate<UserHomeBean.DataListBean>() {


            @Override
            protected BaseViewHolder onCreateHolder(View root) {
                return new BaseViewHolder<UserHomeBean.DataListBean>(root) {
                    @Override
                    protected void bindView(UserHomeBean.DataListBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), ivImg);
                        tvName.setText(bean.getTitle() + "");
                        tvContent.setText(bean.getDescription() + "");
                        tvPrice.setText(bean.getVideo_price() + "");
                        // A purchase info of 1 shows the enter-study label; any other value shows
                        // the join-study label.
                        tvBtn.setText(bean.getPurchaseInfo() == 1 ? "进入学习" : "加入学习");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The card opens the online class details screen with this item's
                                // id and title.
                                IntentManage.startOnlineClassDetailsActivity(getActivity(), bean.getId(), bean.getTitle());

                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_v4_xunshi_video;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Created only after both delegates exist, because createAdapter injects them, placeholder
        // first.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    private BaseAdapter createAdapter() {
        BaseAdapter createAdapter = BaseAdapter.createBaseAdapter();
        createAdapter.injectHolderDelegate(noData2);
        createAdapter.injectHolderDelegate(itemDel);
        createAdapter.setLayoutManager(recycle);
        return createAdapter;
    }

    /**
     * Example: after pages 1 to 3 have loaded, load-more sets page to 4, and if it fails with no
     * refresh in between, onError drops it back to 3. A refresh sent while page is 4 sets it to 1
     * and raises refreshGen; if that refresh fails, page returns to 4.
     */
    private void getData(boolean isRefresh) {
        // Saved so that a failed refresh can restore the page it reset.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            page++;
        }
        // Snapshot of the generation at send time, compared in the callbacks to detect a refresh
        // that started later.
        final int gen = refreshGen;
        ApiManager.tutorNewHome(page, rows, user_id, 5, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> bean) {
                // A load-more whose snapshot no longer matches was overtaken by a newer refresh,
                // and appending its page would mix stale rows into the refreshed list, so its
                // result is dropped; refresh responses are never skipped here.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                UserHomeBean userHomeBean = bean.getData();
                // A null payload changes nothing on screen and skips notifyDataSetChanged.
                if (userHomeBean != null) {
                    if (userHomeBean.getDataList() != null && userHomeBean.getDataList().size() > 0) {
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            VideoFragment.this.bean = userHomeBean;
                        } else {
                            // bean is set here because load-more is only enabled after a refresh
                            // has returned items; the whole accumulated list, not just the new
                            // page, is handed to the card delegate.
                            VideoFragment.this.bean.getDataList().addAll(userHomeBean.getDataList());
                        }
                        itemDel.cleanAfterAddAllData(VideoFragment.this.bean.getDataList());

                    } else {
                        // An empty page ends paging by disabling load-more.
                        refreshLayout.setEnableLoadMore(false);
                        // Only an empty refresh swaps the cards for the "no videos" placeholder;
                        // an empty load-more leaves the loaded cards in place.
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无视频"));
                        }

                    }
                    baseAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Exception e) {
                // A failed load-more gives back its page increment only if no refresh started
                // since; otherwise page already belongs to the newer refresh and is left alone.
                if (!isRefresh && gen == refreshGen) {
                    page--;
                } else if (isRefresh) {
                    // A failed refresh restores the page that was current before it reset page to
                    // 1.
                    page = lastPage;
                }
                if (isFristLoad) {
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the indicator that matches this request: the refresh header for a
                // refresh, the load-more footer otherwise.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
