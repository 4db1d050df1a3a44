/*
 * Shows a paged, pull-to-refresh list of video cards, each with a cover, title, description and
 * price, and opens a details screen when a card is tapped. onCreateView binds the views, registers
 * for events and calls initView. initView wires the refresh and load-more listeners to getData,
 * builds the adapter through initDel and requests the first page. getData keeps page, refreshGen
 * and itemList in step with server responses, filling one of three delegates that share one
 * adapter before calling notifyDataSetChanged. The public refresh method and three event codes
 * also start a page-1 reload.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.FindVideoBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版本发现 视频
 */
@Deprecated
public class VideoFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row, whose click retries; noData2 is the empty-list row. Both are
     * filled with a placeholder empty string.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<FindVideoBean.DataBean> itemDel;
    /**
     * Holds every item loaded so far: a refresh replaces it with the response list and a load-more
     * appends to it.
     */
    private List<FindVideoBean.DataBean> itemList;

    /**
     * page is the 1-based page of the latest request; rows is the page size sent with every
     * request.
     */
    private int page = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * load-error row.
     */
    private boolean isFirstLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout params are not applied
        // here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBusUtil.register(this);
        initView();
        return view;
    }


    private void initView() {
        itemList = new ArrayList<>();
        isFirstLoad = true;
        // Load-more stays off until a response with items turns it on, so the footer cannot ask
        // for page 2 before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed right after the request starts, without waiting for the
                // response; the list changes later in onSuccess.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        // This first load raises refreshGen from 0 to 1.
        getData(true);
    }


    private void initDel() {
        noData2 = NullDataDel.crate(1);
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                // Goes through the refresh listener, so the retry becomes getData(true) like a
                // pull-down.
                refreshLayout.autoRefresh();
            }
        });
        itemDel = new CreateHolderDelegate<FindVideoBean.DataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<FindVideoBean.DataBean>(itemView) {
                    @Override
                    protected void bindView(final FindVideoBean.DataBean bean) {
                        ImageView img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvPeopleNum = (TextView) itemView.findViewById(R.id.tv_people_num);
                        //动态设置宽高
                        int width = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 16);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 224);
                        img.setLayoutParams(layoutParams);
                        //加载图片
                        GlideLoad.GlideLoadImgCenterCrop(bean.getVideo_cover(), img);
                        //设置价格
                        if (bean.getVideo_price().equals("0") || bean.getVideo_price().equals("0.00")) {
                            tvPeopleNum.setText("免费");
                        } else {
                            tvPeopleNum.setText("￥" + bean.getVideo_price());
                        }
                        // Concatenating with "" turns a null title or description into the text
                        // "null" instead of passing null to setText.
                        tvTitle.setText(bean.getTitle() + "");
                        tvContent.setText(bean.getDescribe() + "");
                        // bindView runs again whenever a holder is reused, so the listener is
                        // replaced and opens the item currently bound.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                intent.putExtra("video_id", bean.getId());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_video_item;
            }

            @Override
            protected int onSpanSize() {
                // Each item takes a single span.
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        // The responses in getData fill at most one of these three delegates at a time.
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * Sets the page before the request. A refresh resets it to 1 and a load-more advances it by
     * one, so rows 20 at page 3 asks for items 41 to 60. onError rolls back the load-more step
     * and gives a failed refresh its earlier page back.
     */
    private void getData(final boolean isRefresh) {
        // lastPage lets a failed refresh restore the page that was current before it was reset to
        // 1, so a later load-more carries on from there.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            page += 1;
        }
        // Captures this request's generation. For example, a load-more for page 3 starts with gen
        // 2, then a refresh raises refreshGen to 3, so the page-3 response is dropped.
        final int gen = refreshGen;
        ApiManager.getFindVideo(page, rows, new OnRequestSubscribe<BaseBean<FindVideoBean>>() {
            @Override
            public void onSuccess(BaseBean<FindVideoBean> baseBean) {
                // refreshLayout is null once the view is unbound, so a response that arrives after
                // that is ignored.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                isFirstLoad = false;
                FindVideoBean bean = baseBean.getData();
                // A null payload leaves the list, the delegates and the load-more state as they
                // were.
                if (bean != null) {
                    //如果列表为空
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        refreshLayout.setEnableLoadMore(false);
                        // An empty load-more keeps the items already shown and only turns
                        // load-more off; an empty refresh clears the items and the error row and
                        // shows the empty row.
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData.clearAll();
                            noData2.cleanAfterAddData("");
                        }

                    } else {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            // The response list itself becomes itemList, and later pages are
                            // appended to it.
                            itemList = bean.getData();
                        } else {
                            itemList.addAll(bean.getData());
                        }
                        // The whole accumulated list is passed, not just the new page.
                        itemDel.cleanAfterAddAllData(itemList);
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A load-more overtaken by a refresh is not rolled back, because the refresh
                // already set page to 1; a failed page-3 load-more after a refresh leaves page at
                // 1.
                if (!isRefresh && gen == refreshGen) {
                    page--;
                } else if (isRefresh) {
                    page = lastPage;
                }
                // Before any success the list is still empty, so the error row with its retry is
                // shown; later errors leave the rows as they are.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    //刷新数据
    public void refresh() {
        // Starts a page-1 load without the pull-down gesture or its header animation.
        getData(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which the pending request callbacks check before they
        // touch the list.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    /**
     * Runs on the main thread. Three codes each call refresh, any other code is ignored, and an
     * exception thrown while handling is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (null == event) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 17895705:
                    refresh();
                    break;
                case 17895714:
                    refresh();
                    break;
                case 17895717:
                    refresh();
                    break;
            }
        } catch (Exception e) {

        }

    }
}
