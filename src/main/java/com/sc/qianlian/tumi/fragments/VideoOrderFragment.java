/*
 * Shows a paged list of video orders for one status value, with pull-to-refresh, load-more, error
 * and empty placeholders, and actions on each order. onCreateView inflates and binds the views and
 * registers for events. onViewCreated builds the holder delegates and adapter and starts the first
 * refresh, and onResume and a matching event refresh again. getData's callbacks share page,
 * refreshGen, itemList and isFrist, so a stale load-more response is dropped and the page counter
 * is restored on failure. onDestroyView unbinds the views, which is why the callbacks check
 * refreshLayout for null.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.PostVideoEvaluationActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.activities.VideoOrderDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.VideoOrderListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOrderFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * retry placeholder instead of leaving the list blank.
     */
    private boolean isFrist;
    public BaseAdapter baseAdapter;
    /**
     * Status filter sent with every list request. initView replaces the default 1 with the "type"
     * argument, or with -1 when the argument is absent.
     */
    private int status = 1;
    private CashierPop cashierPop;
    /**
     * Holds the latest non-null response. After a load-more, its list is replaced with the
     * accumulated itemList, so it covers every loaded page.
     */
    private VideoOrderListBean bean;
    /**
     * Number of the last page requested, starting at 1. Each load-more adds one, each refresh
     * resets it to 1, and a failed request rolls it back.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    private int fragmentSize = 4;


    /**
     * Puts status under the "type" key, which initView reads back once the view exists.
     */
    public static Fragment create(int status) {
        VideoOrderFragment fragment = new VideoOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * itemDel renders orders, noData is the error placeholder with a retry click, and noData2 is
     * the empty-list placeholder. Each holds its own data, which getData swaps between.
     */
    private CreateHolderDelegate<VideoOrderListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private List<VideoOrderListBean.ListBean> itemList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // The loading dialog shown here is closed by LoadDialog.checkDialog in the first request's
        // onFinished.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so receiveEvent runs only while
        // the view exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        recycle.setBackgroundColor(Color.TRANSPARENT);
        showView.setVisibility(View.GONE);
        status = getArguments().getInt("type", -1);
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns a non-empty list, so an empty first page
        // cannot trigger paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator closes as soon as the request is sent, without waiting for
                // the response. Only load-more is finished later, in onFinished.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });

        iniDel();
        // Initial load. onResume then calls getData(true) again when the fragment resumes.
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the error placeholder shows the dialog and calls autoRefresh, which reaches
        // onRefresh and so getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "您还没有相关订单呢~");
        itemDel = new CreateHolderDelegate<VideoOrderListBean.ListBean>() {

            // Each order takes one span of the layout manager.
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View inflate) {
                return new BaseViewHolder<VideoOrderListBean.ListBean>(inflate) {

                    @Override
                    protected void bindView(VideoOrderListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_img(), iv_img);
                        // Concatenating with "" turns the value into text, so a null nickname or
                        // title appears as the text "null".
                        tv_name.setText(bean.getNickname() + "");
                        tv_title.setText(bean.getGoods_title() + "");
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getGoods_number());
                        ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The span covers characters 0 to 2, the three-character label. For
                        // "数量：5", only the label turns gray and the number keeps the view's own
                        // color.
                        builder.setSpan(foreSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_number.setText(builder);

                        SpannableStringBuilder priceBuilder = new SpannableStringBuilder("总价：" + bean.getGoods_price());
                        ForegroundColorSpan foreSpanPrice = new ForegroundColorSpan(Color.parseColor("#737373"));
                        priceBuilder.setSpan(foreSpanPrice, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_price.setText(priceBuilder);

                        // Status 1 offers the evaluation button, and status 2 offers deletion. Any
                        // other value hides the button row and shows the fallback label.
                        switch (bean.getStatus()) {
                            case 1:
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_type.setText("交易成功");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }

                        // Opens the buyer's home page, passing the user id from this row's bean.
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getOrder_id());
                                startActivity(intent);
                            }
                        });

                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Reads the status again at click time, so the button's action
                                // matches the label set for the same bean.
                                switch (bean.getStatus()) {
                                    case 1:
                                        Intent intent = new Intent(getActivity(), PostVideoEvaluationActivity.class);
                                        intent.putExtra("order_id", bean.getOrder_id());
                                        intent.putExtra("imgUrl", bean.getGoods_img());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？",
                                                "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View v) {
                                                        // Deletes only after the user confirms in the
                                                        // activity's dialog, which is then dismissed.
                                                        delOrder(bean.getOrder_id());
                                                        ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });


                    }
                };
            }
        };


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Injects the error, item and empty delegates into one adapter, and lets the adapter set up
     * the layout manager on recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Refresh (true) asks for page 1, and load-more (false) asks for the next page. The response
     * either replaces or extends itemList and the placeholders. page is changed before the request
     * is sent, and the callbacks undo that change on failure.
     */
    public void getData(final boolean isRefresh) {
        // Saved so that a failed refresh can restore the page number it reset.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            // Each refresh bumps the generation, which marks every load-more already in flight as
            // stale.
            refreshGen++;
        } else {
            ++page;
        }
        // Captured for the callbacks, to compare against refreshGen when the response arrives.
        final int gen = refreshGen;
        ApiManager.albumListOrdersList(status, page, rows, "", new OnRequestSubscribe<BaseBean<VideoOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoOrderListBean> baseBean) {
                // Drops a stale load-more. For example, a load-more for page 2 starts with gen 3,
                // then a refresh raises refreshGen to 4. When the page 2 result arrives, 3 != 4,
                // so it is ignored and cannot append to the fresh list.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // refreshLayout is null after onDestroyView unbinds the views, so a late response
                // must not touch them.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first, so at most one of them is refilled below.
                noData2.clearAll();
                noData.clearAll();
                VideoOrderListBean infoBean = baseBean.getData();
                if (infoBean != null) {
                    bean = infoBean;
                    if (isRefresh) {
                        if (infoBean.getList() != null && infoBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the response's own list, and later load-mores
                            // append to it.
                            itemList = infoBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (infoBean.getList() != null && infoBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(infoBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps bean's list covering every page loaded so far.
                            bean.setList(itemList);
                        } else {
                            // An empty page turns paging off. page keeps the incremented value.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A response without data is handled like an empty refresh, but the load-more
                    // setting is left unchanged.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {

                ExceptionUtil.parsingException(e, getActivity());
                // The retry placeholder appears only before any success. Later failures keep the
                // list already shown.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Rolls back a failed load-more. For example, page 3 fails and page returns to 2.
                // If a refresh ran in the meantime, page was already reset to 1 and is left alone.
                if (!isRefresh && gen == refreshGen) {
                    page--;
                } else if (isRefresh) {
                    // A failed refresh puts back the old page number. For example, page was 3 and
                    // the refresh set it to 1, so it is restored to 3.
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog after success or failure alike.
                LoadDialog.checkDialog();
                // Only load-more needs finishing here, because refresh was finished in onRefresh.
                // The null check covers a view that has already been destroyed.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Asks the server to delete the order. On success, it removes the order from itemList and
     * re-feeds the item delegate locally, without fetching the list again.
     */
    private void delOrder(final int order_id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delAlbumOrder(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Shows the server's message text from the response.
                NToast.show(baseBean.getMessage());
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getOrder_id() ==order_id ) {
                        itemList.remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened at the start of delOrder, whatever the result.
                LoadDialog.checkDialog();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. getData's callbacks test refreshLayout for this to skip
        // work after destruction.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so the list reflects changes made in activities opened from
        // it, such as evaluation or details.
        getData(true);
    }

    /**
     * Public entry point for a reload from page 1, used by receiveEvent.
     */
    public void refresh() {
        getData(true);
    }

    /**
     * Delivered on the main thread. Only one event code triggers a refresh, other codes are
     * ignored, and exceptions thrown inside are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 24187201:
                    refresh();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
