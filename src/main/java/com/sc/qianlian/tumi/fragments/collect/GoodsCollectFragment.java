/*
 * Shows the user's collected goods as a grid with pull to refresh and paging. initView reads the
 * collection type from the arguments, hooks refresh and load more to getData, builds the delegates
 * and adapter in iniDel, and requests page one. getData tracks the page in p and a refresh
 * generation in refreshGen, and fetches rows items per page from ApiManager. Each response fills
 * the goods rows or one of two placeholder rows, the empty-favourites row or the retry row.
 * Failures roll the page back, and onFinished closes the dialog and the load-more footer.
 */
package com.sc.qianlian.tumi.fragments.collect;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CollectClassListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Its view fields are bound in onCreateView and cleared in onDestroyView.
 */
public class GoodsCollectFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
   /**
    * Collection type passed to getMyCollect. It is read from "cid", and is -1 if that key is
    * absent.
    */
   private int type;
    /**
     * True until a response succeeds. Errors before then show the retry row.
     */
    private boolean isFrist;
    /**
     * Page of the latest request, starting at 1. A refresh resets it, load more increments it, and
     * failures undo the change.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Number of items requested per page.
     */
    private int rows = 20;
    /**
     * Last non-null payload. Load more replaces its list with the merged itemList.
     */
    private CollectClassListBean bean;
    // data
    private List<CollectClassListBean.ListBean> itemList;

    // delegates
    private CreateHolderDelegate<String> noData;
    /**
     * Draws one grid cell per collected item. The noData delegate above it is the retry row, and
     * noData2 is the empty row.
     */
    private CreateHolderDelegate<CollectClassListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData2;
    // adapter
    private BaseAdapter baseAdapter;

    /**
     * Puts id under "cid", the key initView reads the type from.
     */
    public static Fragment create(int id) {
        GoodsCollectFragment collectFragment = new GoodsCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);

        collectFragment.setArguments(bundle);
        return collectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout_ attributes.
        View view = inflater.inflate(R.layout.activity_general, null);
        // The dialog is closed by LoadDialog.checkDialog when the first request finishes.
        LoadDialog.showDialog(getActivity());
        // Must run before initView, which uses all three bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFrist = true;
        // The -1 default applies only when the fragment was not built through create.
        type = getArguments().getInt("cid", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more is enabled only after a refresh brings back a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right after the request is sent, without waiting for the
                // result.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer opened by this gesture is closed in onFinished.
                getData(false);

            }
        });
        // getData's callbacks use the delegates and adapter, so iniDel must run first.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the retry row shows the dialog and calls autoRefresh, which runs onRefresh and
        // so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // The placeholder shown when a refresh brings back no goods.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_nodata, "暂无收藏");

        itemDel = new CreateHolderDelegate<CollectClassListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<CollectClassListBean.ListBean>(contentView) {
                    @Override
                    protected void bindView(CollectClassListBean.ListBean bean) {

                        // Views are found again on every bind, and every field is reassigned, so
                        // recycled cells show only the current item.
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);

                        // 售罄标识
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);

                        // A soldOut value of 1 shows both tag images. Any other value hides them,
                        // so a reused cell does not keep an old tag.
                        int goods_tag = bean.getSoldOut();
                        iv_tag2.setVisibility(goods_tag == 1 ? View.VISIBLE : View.GONE);
                        // The tag image is sized the same way as the cover below.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(),iv_tag2,2);
                        ViewUtil.setWidthIsHeight(iv_tag2);
                        iv_tag.setVisibility(goods_tag == 1 ? View.VISIBLE : View.GONE);
                        // 设置图片大小
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                        ViewUtil.setWidthIsHeight(iv_img);

                        // follow_id is sent to the details screen as "class_id".
                        final int class_id = bean.getFollow_id();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                        tv_title.setText(bean.getTitle() + "");
                        // This view shows the item's delivery region.
                        tv_like_count.setText(bean.getDeliver_goods_region() + "");
                        tv_price.setText("￥" + bean.getPrice());
                        // Example: the nickname "Ann" shows as "[Ann]".
                        tv_lable.setText("[" + bean.getNickname() + "]");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Is_commodity_Invalid of 4 opens NotAliveActivity with intenttype
                                // 2. Any other value opens the goods details.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 2);
                                    itemView.getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", class_id);
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected int onSpanSize() {
                // Span size this delegate reports for its cells. The course list reports 2.
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        // Runs only after all three delegates are injected.
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isRefresh) {
        // Kept so a failed refresh can restore the previous page.
        final int lastP = p;
        if (isRefresh) {
            // Example: p is 4 after three load mores. A refresh sets it to 1 and raises
            // refreshGen, for instance from 3 to 4.
            p = 1;
            refreshGen++;
        } else {
            // Load more requests the following page, for example 2 → 3.
            p++;
        }
        // Snapshot of the generation so the callback can detect a newer refresh.
        final int gen = refreshGen;
        ApiManager.getMyCollect(type, p, rows, new OnRequestSubscribe<BaseBean<CollectClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<CollectClassListBean> data) {
                // refreshLayout is null once the view is destroyed, so the response is discarded.
                if (refreshLayout == null) {
                    return;
                }
                // Example: a load more sent while gen is 3 is dropped once a refresh raises
                // refreshGen to 4. Refresh responses always pass this check.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Both placeholders are removed first, and a branch below re-adds one only if it
                // is needed.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();
                // 此处获取数据并加入
                CollectClassListBean bean = data.getData();
                if (bean != null) {
                    GoodsCollectFragment.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the server's list object, and later pages are
                            // appended to it.
                            itemList = bean.getList();
                            // A refresh swaps all existing goods cells for page one.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty refresh clears the old cells and leaves only the
                            // empty-favourites row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Example: 20 cells plus a 7-item page gives 27. The merged list is
                            // re-added and stored back on bean.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            GoodsCollectFragment.this.bean.setList(itemList);
                        } else {
                            // An empty page stops paging, and p keeps that page's number.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null payload counts as an empty page: a refresh shows the empty row, and
                    // load more stops.
                    if (isRefresh) {
                        // Old goods cells are removed before the empty row is shown.
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // Notifies once, after whichever branch changed the delegates.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // After the first success, errors keep the visible cells and add no retry row.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Example: if loading page 2 fails, p goes back to 1. A stale load more leaves p
                // alone, because a refresh has since reset it.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    // Example: p is 4, a refresh sets it to 1 and fails, so p returns to 4 and the
                    // next load more asks for page 5.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes any open load dialog.
                LoadDialog.checkDialog();
                // Refresh gestures closed their header in onRefresh, so only load more needs its
                // footer closed here. The null check covers a destroyed view.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The nulled fields let pending callbacks detect the destroyed view.
        ButterKnife.unbind(this);
    }
}
