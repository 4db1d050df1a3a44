/*
 * Pages footprints from getMyTrackList into a BaseAdapter fed by three delegates: an error row
 * with retry, the item rows and an empty row. getData holds the page counter p and the generation
 * refreshGen; a refresh asks for page 1 and replaces itemList, a load more asks for the next page
 * and appends, and either way itemDel is refilled from itemList. Collect and delete change the
 * pressed item locally once the server confirms. getType, getItemLayout, getItemSpanSize,
 * bindItem, onMoreItem and requestCollect are the points a subclass can override to reuse this
 * flow.
 */
package com.sc.qianlian.tumi.fragments.track;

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
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MyTrackListBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.TrackMorePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Course page of the footprints (getMyTrackList type 1), 20 a page. A tap opens the course; a long
 * press opens TrackMorePop (without its add entry): collect or uncollect, or delete the footprint
 * (delMyTrack).
 */
public class ClassTrackFragment extends BaseFragment {
    /**
     * Sent as the footprint type to getMyTrackList, delMyTrack and TrackMorePop, always read
     * through getType.
     */
    private static final int TYPE = 1;
    private View showView;
    protected RecyclerView recycle;
    private SmartRefreshLayout refreshLayout;
    /**
     * True until the first successful reply; while true, a failed request shows the retry row.
     */
    private boolean isFrist;
    /**
     * Number of the page last asked for, from 1; stepped before each request and stepped back if
     * it fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * Every loaded item in display order; itemDel is refilled from it after each change.
     */
    private List<MyTrackListBean.ListBean> itemList = new ArrayList<>();
    /**
     * Retry row, shown when the first load fails; cleared on every success.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty row, shown when a refresh returns nothing or the last item is deleted.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<MyTrackListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;

    public static Fragment create() {
        return new ClassTrackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        showView = view.findViewById(R.id.show_view);
        recycle = view.findViewById(R.id.recycle);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        initView();
        return view;
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more stays off until a page with items arrives, so an empty or failed first load
        // never asks for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right away, not when the reply comes; the list is redrawn
                // later in onSuccess.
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
        LoadDialog.showDialog(getActivity());
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A tap on the retry row reloads from page 1 under the dialog.
                LoadDialog.showDialog(getActivity());
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_nodata, "暂无足迹");
        itemDel = new CreateHolderDelegate<MyTrackListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<MyTrackListBean.ListBean>(contentView) {
                    @Override
                    protected void bindView(final MyTrackListBean.ListBean bean) {
                        bindItem(itemView, bean);
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showMorePop(bean);
                                // Returning true consumes the long press, so the click listener
                                // set in bindItem does not also fire.
                                return true;
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return getItemLayout();
            }

            @Override
            protected int onSpanSize() {
                return getItemSpanSize();
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 足迹类型：1 课程，4 商品
     */
    protected int getType() {
        return TYPE;
    }

    protected int getItemLayout() {
        return R.layout.item_collect_class;
    }

    protected int getItemSpanSize() {
        return 2;
    }

    /**
     * Fills one row; a tap opens the course.
     */
    protected void bindItem(final View itemView, final MyTrackListBean.ListBean bean) {
        ImageView iv_img = itemView.findViewById(R.id.iv_img);
        ImageView iv_user_head = itemView.findViewById(R.id.iv_user_head);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        TextView tv_price = itemView.findViewById(R.id.tv_price);
        TextView tv_lable = itemView.findViewById(R.id.tv_lable);
        TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
        GlideLoad.GlideLoadCircleHead(bean.getHead(), iv_user_head);
        // A null title or nickname shows as the text null, since it is concatenated with an empty
        // string.
        tv_title.setText(bean.getTitle() + "");
        tv_price.setText("￥" + bean.getPrice());
        tv_lable.setText(bean.getNickname() + "");
        // Cleared on every bind, so a recycled row never shows a count.
        tv_like_count.setText("");
        itemView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Status 4 (no longer on sale) opens NotAliveActivity, as in 收藏.
                if (bean.getIs_commodity_Invalid() == 4) {
                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                    intent.putExtra("intenttype", 1);
                    itemView.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                    // follow_id is what is sent as class_id here; getId is the footprint's own id,
                    // which delMyTrack uses.
                    intent.putExtra("class_id", bean.getFollow_id());
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * TrackMorePop entries: 1 collect or uncollect, 2 delete the footprint.
     */
    protected void onMoreItem(int position, MyTrackListBean.ListBean bean) {
        // Any other position does nothing.
        if (position == 1) {
            collect(bean);
        } else if (position == 2) {
            delTrack(bean);
        }
    }

    /**
     * type is 1 to collect and 0 to uncollect, as chosen in collect.
     */
    protected void requestCollect(int followId, int type, OnRequestSubscribe<BaseBean> subscribe) {
        ApiManager.careClass(followId, type, subscribe);
    }

    private void showMorePop(final MyTrackListBean.ListBean bean) {
        // The pop gets the type and the item's current collect flag; the chosen entry comes back
        // through onMoreItem with this bean.
        TrackMorePop pop = new TrackMorePop(getActivity(), new ChooseItemCallBack() {
            @Override
            public void onItemClick(int position) {
                onMoreItem(position, bean);
            }
        }, getType(), bean.getIs_collect());
        pop.setShowWithView(recycle);
    }

    private void collect(final MyTrackListBean.ListBean bean) {
        // Toggle: is_collect 1 sends 0; any other value, 0 included, sends 1.
        final int type = bean.getIs_collect() == 1 ? 0 : 1;
        LoadDialog.showDialog(getActivity());
        requestCollect(bean.getFollow_id(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The flag changes only on success; the row shows no collect state, so nothing is
                // redrawn.
                bean.setIs_collect(type);
                NToast.show(response.getMessage());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void delTrack(final MyTrackListBean.ListBean bean) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delMyTrack(bean.getId(), getType(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The item leaves the local list without a reload; p is left alone, so the next
                // load more still asks for the page after the last one fetched.
                itemList.remove(bean);
                itemDel.cleanAfterAddAllData(itemList);
                if (itemList.size() == 0) {
                    // Deleting the last item shows the empty row, as an empty refresh does.
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    public void getData(final boolean isRefresh) {
        // Kept so a failed refresh can put p back where it was.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured for the check in onSuccess: a load more for page 3 starts with gen 2, a refresh
        // then makes refreshGen 3, so the page-3 reply is dropped.
        final int gen = refreshGen;
        ApiManager.getMyTrackList(p, rows, getType(), new OnRequestSubscribe<BaseBean<MyTrackListBean>>() {
            @Override
            public void onSuccess(BaseBean<MyTrackListBean> data) {
                // Only load-more replies are checked; a refresh reply is always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // recycle is null once onDestroyView has run, so a reply after the view is gone is
                // ignored.
                if (recycle == null) {
                    return;
                }
                isFrist = false;
                // Both placeholder rows go first so only this reply decides which rows show.
                noData.clearAll();
                noData2.clearAll();
                MyTrackListBean bean = data.getData();
                // Null data or a null list is handled as an empty page.
                List<MyTrackListBean.ListBean> list = bean == null ? null : bean.getList();
                if (list != null && list.size() > 0) {
                    // Any non-empty page turns load more on, even one shorter than rows; only an
                    // empty page turns it off.
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        // A refresh starts a new list from this page, dropping all earlier items.
                        itemList = new ArrayList<>(list);
                    } else {
                        itemList.addAll(list);
                    }
                    itemDel.cleanAfterAddAllData(itemList);
                } else {
                    // An empty load-more page only turns load more off: with pages 1 and 2 full
                    // and page 3 empty, p stays 3 and the 40 items remain.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        itemList = new ArrayList<>();
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // Undo the page step: a failed load more moves p back one unless a refresh has run
                // since and reset it; a failed refresh restores the old page, so p goes from 3 to
                // 1 and back to 3.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The retry row appears only if nothing has loaded yet; later failures keep the
                // shown list.
                if (isFrist && recycle != null) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views lets late replies see null and stop; itemList, p and refreshGen
        // outlive the view, and a new onCreateView reloads page 1.
        showView = null;
        recycle = null;
        refreshLayout = null;
    }
}
