/*
 * Shows short videos in a paged two-column staggered grid that reloads on pull-down and appends
 * pages on pull-up. initView builds the views and listeners and starts the first refresh. getData
 * keeps the page number p and a refresh generation, and its callbacks write each page into
 * itemList through MyAdapter, which has no list of its own. Each tile sizes its cover to the
 * column width and opens NewVideoDetailsActivity with the video id when clicked. refreshData2 lets
 * a caller scroll to the top and start a refresh.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.NewVideoListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.StaggeredDividerItemDecoration;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewVideoFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared by the request callbacks and MyAdapter. It is created in initView, so getItemCount
     * reports 0 until then.
     */
    private List<NewVideoListBean> itemList;
    /**
     * Page of the last request: 1 after a refresh, raised by one for each load-more and lowered
     * again when that load-more fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private MyAdapter adapter;
    /**
     * True from initView until the first successful response.
     */
    private boolean isFirstLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding must come before initView, which reads showView, recycle and refreshLayout at
        // once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        showView.setVisibility(View.GONE);
        recycle.setPadding(0, ScreenUtil.dp2px(getActivity(), 20), 0, 0);
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        itemList = new ArrayList<>();
        adapter = new MyAdapter();
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator is closed right away, not when the request returns; it only
                // shows that the request started. The load-more one waits for the answer.
                getData(true);
                refreshlayout.finishRefresh();
            }
        });

        // Load-more asks for the next page; its indicator is closed in onFinished once the
        // response or error arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });

        // The first load takes the refresh path, so it sets p to 1 and raises refreshGen.
        getData(true);

        final StaggeredGridLayoutManager staggeredGridLayoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not close column gaps by itself, so the
        // scroll listener below invalidates span assignments by hand.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        recycle.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 8, 2));
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // One slot per span, so the array size matches the span count of 2 given to the
                // layout manager.
                int[] positions = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // re-balance the columns once scrolling stops near the top
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }
        });
        recycle.setAdapter(adapter);
    }

    /**
     * Moves the page number before sending. With p=3, a load-more asks for page 4. A refresh asks
     * for page 1 and keeps 3 in lastP so that a failed refresh can put it back. gen holds
     * refreshGen as it is now, so the callbacks can tell whether a newer refresh has started
     * since.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // Both refresh and load-more write their results into the same itemList; a load-more
        // that returns after a newer refresh is dropped.
        ApiManager.smallVideoList(p, rows, new OnRequestSubscribe<BaseBean<List<NewVideoListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<NewVideoListBean>> baseBean) {
                // Drops a stale load-more. If a refresh ran while this page was in flight, gen no
                // longer equals refreshGen, and appending the page would mix old rows into the new
                // list.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                List<NewVideoListBean> xList = baseBean.getData();
                // A refresh replaces the whole list even when the page is empty or null, since
                // replaceAll then just clears it. Load-more stays on only if the page had rows.
                if (isRefresh) {
                    if (xList != null && xList.size() > 0) {
                        adapter.replaceAll(xList);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.replaceAll(xList);
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (xList != null && xList.size() > 0) {
                        // New rows go at the end of itemList, and only that range is announced to
                        // the RecyclerView.
                        adapter.addData(itemList.size(), xList);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        // An empty page turns load-more off. The next refresh that returns rows
                        // turns it back on.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed stale load-more leaves p alone, because the newer refresh has already
                // set it.
                if (!isRefresh && gen == refreshGen) {
                    // Rolls back the page increment from getData(false) so the same page is asked
                    // for again. A failed refresh puts back the p it had before.
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                if (isFirstLoad) {

                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only the load-more indicator is closed here; onRefresh has already closed the
                // refresh one.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * autoRefresh shows the header and calls the onRefresh listener, which runs getData(true).
     */
    public void refreshData2() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Adapter over the fragment's itemList. Each mutator changes the list and then sends the
     * matching RecyclerView notification, so rows and positions stay in step.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Copies the rows into the existing list instead of keeping the caller's list. Null or
         * empty input leaves the grid empty.
         */
        public void replaceAll(List<NewVideoListBean> datas) {
            itemList.clear();
            if (datas != null && datas.size() > 0) {
                itemList.addAll(datas);
            }
            notifyDataSetChanged();
        }

        /**
         * position must lie between 0 and itemList.size(). getData passes the size, so the page is
         * appended.
         */
        public void addData(int position, List<NewVideoListBean> datas) {
            itemList.addAll(position, datas);
            notifyItemRangeInserted(position, datas.size());
        }

        /**
         * Later rows shift down by one, and notifyItemRemoved reports that shift.
         */
        public void removeData(int position) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row inflates item_new_video into a OneViewHolder, so there is only one view
            // type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_video, parent, false);
            return new OneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            holder.setData(itemList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return itemList != null ? itemList.size() : 0;
        }

        /**
         * Base holder whose setData does nothing; OneViewHolder overrides it.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            void setData(NewVideoListBean data, int position) {

            }
        }

        private class OneViewHolder extends ViewHolder {

            /**
             * Field initializers run after super(itemView) returns, so itemView is already set
             * when these lookups run.
             */
            ImageView iv_cover = itemView.findViewById(R.id.iv_cover);
            ImageView iv_btn = itemView.findViewById(R.id.iv_btn);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            ImageView iv_head = itemView.findViewById(R.id.iv_head);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_zan = itemView.findViewById(R.id.tv_zan);


            public OneViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            void setData(final NewVideoListBean data, int position) {
                if (data != null) {
                    // getCover_size must be non-null. Its width and height only decide between the
                    // square and the fixed-shape tile.
                    int height = data.getCover_size().getHeight();
                    int width = data.getCover_size().getWidth();

                    int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                    // Column width is half of the screen width less 24dp. On a 1080px-wide screen
                    // where dp2px(24) gives 72, this is (1080 - 72) / 2 = 504.
                    int itemScreenWidth = (screenWidth - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                    int itemHeight;

                    // A square cover gets a square tile. Any other aspect ratio gets a tile of the
                    // 176:220 shape at the column width rather than a height in proportion to the
                    // cover.
                    if (width == height) {
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(itemScreenWidth, itemScreenWidth));
                    } else {
                        // Multiplying before dividing keeps integer precision. With a width of
                        // 504, and dp2px giving 660 and 528, the height is 504 * 660 / 528 = 630.
                        itemHeight = itemScreenWidth * ScreenUtil.dp2px(getActivity(), 220) / ScreenUtil.dp2px(getActivity(), 176);
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(itemScreenWidth, itemHeight));
                    }
                    GlideLoad.GlideLoadImgRadius(data.getCover(), iv_cover);
                    GlideLoad.GlideLoadCircle(data.getHead(), iv_head);
                    tv_name.setText("" + data.getNickname());
                    tv_content.setText("" + data.getTitle());
                    tv_zan.setText(data.getFabulous_num().equals("0") ? "0" : ("" + data.getFabulous_num()));

                    // An isFabulous of 1 shows the filled like icon; any other value shows the
                    // outline one.
                    if (data.getIsFabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its size first; without bounds the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    }


                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                            // The id comes as a string and must parse as an int, or
                            // Integer.parseInt throws when the tile is clicked.
                            intent.putExtra("video_id", Integer.parseInt(data.getId()));
                            startActivity(intent);
                        }
                    });

                }
            }
        }
    }

}
