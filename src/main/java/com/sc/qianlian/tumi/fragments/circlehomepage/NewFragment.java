/*
 * Shows one circle's feed as a two-column staggered grid of cards, with pull-to-refresh and paged
 * load-more. create stores the circle id in the arguments; onCreateView binds the layout,
 * registers for events and runs initView, which wires the refresh listeners, requests the first
 * page and installs MyAdapter. getData loads pages into itemList, a list the fragment and adapter
 * share, and each card's like button calls zanDynamic, which updates the bean and redraws that
 * row. onDestroyView unbinds the views and unregisters from the event bus, so a network reply that
 * arrives later sees a null refreshLayout.
 */
package com.sc.qianlian.tumi.fragments.circlehomepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.CricleHomeBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.StaggeredDividerItemDecoration;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFragment extends BaseFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current page, counted from 1. A refresh resets it to 1, and each load-more adds one before
     * the request is sent.
     */
    private int p = 1;
    /**
     * Page size sent with every feed request.
     */
    private int rows = 20;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter. The adapter reads and edits it directly, and getData changes it
     * only through the adapter.
     */
    private List<CricleHomeBean.DynamicListBean> itemList;
    private int id;
    /**
     * True from initView until the first page arrives successfully.
     */
    private boolean isFristLoad;

    /**
     * Builds the fragment for one circle. The id is stored under "circle_id" and read back in
     * initView, so the fragment must be created here or be given that argument in some other way.
     */
    public static Fragment create(int circleId) {
        Fragment fragment = new NewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so receiveEvent gets events only while the
        // view exists.
        EventBusUtil.register(this);
        initView();
        return view;
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        id = getArguments().getInt("circle_id");
        isFristLoad = true;
        // Adds a 15dp top inset so the first row of cards does not touch the top edge.
        recycle.setPadding(0, ScreenUtil.dp2px(getActivity(), 15), 0, 0);
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        ((SimpleItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(false);
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a page actually returns items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Only logged-in users reload. The spinner is closed at once in either case,
                // without waiting for the reply; load-more, by contrast, is closed in onFinished.
                if (LoginUtil.isLogin()) {
                    getData(true);
                }
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // The first page is requested without the login check that pull-to-refresh applies.
        getData(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout does not move items on its own to fill gaps between
        // columns. The scroll listener below makes up for that.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        recycle.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 8, 2));
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Holds one entry per span: first[0] and first[1] are the first fully visible
                // positions in the left and right columns.
                int[] first = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with item 1 fully visible in either column, the span
                    // assignments are dropped and worked out again on the next layout.
                    if (first[0] == 1 || first[1] == 1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        adapter = new MyAdapter();
        recycle.setAdapter(adapter);
    }

    /**
     * Loads one page of the circle feed. A refresh asks for page 1 and replaces the list; a
     * load-more asks for the next page and appends it. Example: after pages 1 and 2 have loaded, a
     * load-more sends p=3. If that request fails, p goes back to 2, so the next attempt asks for
     * page 3 again.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getCircleHome(id, p, rows, 1, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> bean) {
                // ButterKnife.unbind in onDestroyView nulls refreshLayout, so a reply that arrives
                // after the view is gone returns here without touching the adapter or the widgets.
                if (refreshLayout == null) {
                    return;
                }
                isFristLoad = false;
                List<CricleHomeBean.DynamicListBean> dynamic_list = bean.getData().getDynamic_list();
                // A null or empty first page clears the list and turns load-more off. Any
                // non-empty page turns it on, so the end of the feed is found only when one more
                // request comes back empty.
                if (isRefresh) {
                    if (dynamic_list != null && dynamic_list.size() > 0) {
                        adapter.replaceAll(dynamic_list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.replaceAll(dynamic_list);
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (dynamic_list != null && dynamic_list.size() > 0) {
                        // Inserting at the current size appends the page. Only the new range is
                        // notified, so cards already shown are not bound again.
                        adapter.addData(itemList.size(), dynamic_list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }


            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment made by a failed load-more. A refresh has already set p to
                // 1, so there is nothing to undo.
                if (!isRefresh) {
                    p--;
                }
                if (!isFristLoad) {
                }
                ExceptionUtil.parsingException(e,getActivity());
            }

            @Override
            public void onFinished() {
                // Runs after both success and error. Only load-more needs closing here, because
                // onRefresh closed the refresh spinner as soon as it started.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Sends a like (type 1) or an unlike (any other type; the click handler sends 0) for one post.
     * On success it floats a green +1 or a gray -1 over the count, copies the new state and the
     * server's count into the bean, and rebinds only that position so the icon and number change.
     * On error it shows the exception message in a toast and leaves the bean unchanged.
     */
    private void zanDynamic(final TextView zanView, final int type, final CricleHomeBean.DynamicListBean bean, final int position) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> zanResult) {
                if (type == 1) {
                    GoodView mGoodView = new GoodView(getContext());
                    mGoodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    mGoodView.show(zanView);
                } else {
                    GoodView mGoodView = new GoodView(getContext());
                    mGoodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    mGoodView.show(zanView);
                }
                bean.setIs_fabulous(type);
                // The count is stored as a string because that is how the card reads it.
                bean.setFabulous_num(zanResult.getData().getFabulous_num() + "");
                adapter.refreshData(position);

            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Renders itemList with a single card type. Each edit method changes the list and then sends
     * the matching notify call, so the list and the view always agree on the item count.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Null or empty input leaves the list empty, and notifyDataSetChanged then rebinds every
         * row.
         */
        public void replaceAll(List<CricleHomeBean.DynamicListBean> elements) {
            itemList.clear();
            if (elements != null && elements.size() > 0)
                itemList.addAll(elements);
            notifyDataSetChanged();
        }

        /**
         * elements must not be null, and position must lie between 0 and the current size.
         */
        public void addData(int position, List<CricleHomeBean.DynamicListBean> elements) {
            itemList.addAll(position, elements);
            notifyItemRangeInserted(position, elements.size());
        }

        public void refreshData(int position) {
            notifyItemChanged(position);
        }

        public void removeData(int position) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same layout and a OneViewHolder, whatever viewType is.
            return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_video, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setData(itemList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return itemList != null ? itemList.size() : 0;
        }

        /**
         * Base holder whose setData does nothing. OneViewHolder overrides it, and onBindViewHolder
         * calls it through this type.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            void setData(CricleHomeBean.DynamicListBean data, int position) {

            }
        }

        private class OneViewHolder extends ViewHolder {
            /**
             * Child views are looked up once, when the holder is created, and reused on every
             * bind.
             */
            ImageView iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ImageView iv_btn = (ImageView) itemView.findViewById(R.id.iv_btn);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);

            public OneViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            void setData(final CricleHomeBean.DynamicListBean data, final int position) {
                if (data != null) {
                    if (data.getType() == 3) {
                        // A video with no cover_size keeps whatever layout params its recycled
                        // holder already had.
                        if (data.getCover_size() != null) {
                            int height = data.getCover_size().getHeight();
                            int width = data.getCover_size().getWidth();
                            // The two columns share the screen width minus 24dp of margin. On a
                            // 1080px screen at 3x density that is (1080 - 72) / 2 = 504px per
                            // column.
                            int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;

                            // The cell keeps the 176:220 shape at the column width: a column of
                            // 504px is 504 * 660 / 528 = 630px high.
                            int coverHeight = columnWidth * ScreenUtil.dp2px(getActivity(), 220) / ScreenUtil.dp2px(getActivity(), 176);
                            // Square videos get a square cell. Every other shape gets the fixed
                            // 176:220 height, not the cover's own ratio.
                            if (width == height) {
                                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                            } else {
                                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, coverHeight));
                            }

                        }
                    } else {
                        // Posts that are not videos always get a square cell of column width.
                        int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                    }
                    // Both branches call the loader, so every bind sets the cover; null is passed
                    // when the URL is unusable.
                    if (SafeUtil.isStrSafe(data.getCover())) {
                        GlideLoad.GlideLoadImgRadius(data.getCover(), iv_cover);
                    } else {
                        GlideLoad.GlideLoadImgRadius(null, iv_cover);
                    }
                    // The play button is shown only on video posts.
                    iv_btn.setVisibility(data.getType() == 3 ? View.VISIBLE : View.GONE);
                    GlideLoad.GlideLoadCircle(data.getHead(), iv_head);
                    tv_name.setText(data.getNickname() + "");
                    tv_content.setText(data.getTitle() + "");
                    tv_zan.setText(data.getFabulous_num().equals("0") ? "0" : data.getFabulous_num() + "");
                    // Liked posts (is_fabulous 1) get the filled icon in green; all others get the
                    // plain icon in black.
                    if (data.getIs_fabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned2);
                        // 必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan2);
                        // 必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.black));
                    }

                    tv_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Toggles the like: sends 0 (unlike) if the post is already liked,
                            // otherwise 1. The position used is the one captured at bind time.
                            zanDynamic(tv_zan, data.getIs_fabulous() == 1 ? 0 : 1, data, position);
                        }
                    });
                    // Avatar clicks are consumed and do nothing.
                    iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                        }
                    });
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Opens a detail screen chosen by post type. Types 1 and 2 pass id and
                            // user_id, type 3 passes the id as video_id, and any other type does
                            // nothing.
                            if (data.getType() == 1) {
                                Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                intent.putExtra("id", data.getId());
                                intent.putExtra("user_id", data.getUserid());
                                startActivity(intent);
                            } else if (data.getType() == 2) {
                                Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                intent.putExtra("id", data.getId());
                                intent.putExtra("user_id", data.getUserid());
                                startActivity(intent);
                            } else if (data.getType() == 3) {
                                Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                intent.putExtra("video_id", data.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the ViewBinder; the null check in getData's onSuccess
        // depends on this.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // Only code 17895736 is handled, by reloading page 1. Other codes are ignored, and any
            // exception thrown while handling an event is swallowed.
            switch (event.getCode()) {
                case 17895736:
                    getData(true);
                    break;
            }
        } catch (Exception e) {

        }
    }
}
