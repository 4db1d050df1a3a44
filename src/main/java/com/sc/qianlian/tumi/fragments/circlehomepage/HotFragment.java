/*
 * Shows one circle's posts as a paged two-column staggered grid with pull-to-refresh and
 * load-more. create puts the circle id into the arguments. onCreateView binds the views, registers
 * for events and calls initView, which sets up the list and requests page 1. getData resets or
 * advances the page counter, and its handler either replaces or appends to itemList through the
 * adapter. itemList is shared between the fragment and MyAdapter. Tapping a like count calls
 * zanDynamic, which updates that row's bean and redraws the row. A matching event reloads page 1,
 * and onDestroyView undoes the binding and the registration.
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

public class HotFragment extends BaseFragment {


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * p is the last page requested. Refresh sets it to 1, load-more adds 1, and a failed load-more
     * subtracts 1 again. Example: after pages 1 and 2, p is 2; a load-more asks for 3, and if it
     * fails p returns to 2, so the next load-more asks for page 3 again.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private int id;
    /**
     * true from initView until the first successful response.
     */
    private boolean isFristLoad;
    /**
     * Created in initView and changed only through MyAdapter's methods, so each change is paired
     * with the matching notify call.
     */
    private List<CricleHomeBean.DynamicListBean> itemList;
    private MyAdapter adapter;

    public static Fragment create(int circleId) {
        HotFragment hotFragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", circleId);
        hotFragment.setArguments(bundle);

        return hotFragment;
    }

    @Bind(R.id.show_view)
    View showView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);

        initView();
        return view;
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Clears and refills the list. A null or empty list leaves it empty, and the whole grid is
         * redrawn.
         */
        public void replaceAll(List<CricleHomeBean.DynamicListBean> list) {
            itemList.clear();
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Inserts at position and announces only that range, so rows already on screen keep their
         * places. getData passes itemList.size() to append. list must be non-null because its size
         * is read.
         */
        public void addData(int position, List<CricleHomeBean.DynamicListBean> list) {
            itemList.addAll(position, list);
            notifyItemRangeInserted(position, list.size());
        }

        /**
         * Rebinds one row after its bean has changed. Change animations are turned off in
         * initView, so the row updates in place.
         */
        public void refreshData(int position) {
            notifyItemChanged(position);
        }

        /**
         * Removes one item and announces it, so later rows shift up by one position.
         */
        public void removeData(int position) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * The base setData does nothing; OneViewHolder overrides it to fill a row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            void setData(CricleHomeBean.DynamicListBean data, int position) {

            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setData(itemList.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while itemList is still null.
            return itemList != null ? itemList.size() : 0;
        }

        private class OneViewHolder extends ViewHolder {
            /**
             * Field initializers run after super(itemView) has set itemView, so these lookups
             * search this row's own view.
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
            void setData(final CricleHomeBean.DynamicListBean data, final int position) {
                if (data != null) {
                    if (data.getType() == 3) {
                        if (data.getCover_size() != null) {
                            int h = data.getCover_size().getHeight();
                            int w = data.getCover_size().getWidth();
                            // The column width is the screen width less 24dp, halved. Example: a
                            // 1080px screen at density 3 gives (1080 - 72) / 2 = 504px, and the
                            // shaped height is then 504 * 660 / 528 = 630px, computed with integer
                            // arithmetic.
                            int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                            // The cell keeps the 176:220 shape at the column width.
                            int coverHeight = columnWidth * ScreenUtil.dp2px(getActivity(), 220) / ScreenUtil.dp2px(getActivity(), 176);
                            if (w == h) {
                                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                            } else {
                                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, coverHeight));
                            }
                        }
                    } else {
                        int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                    }
                    // A cover that fails SafeUtil.isStrSafe is replaced by a load of null.
                    if (SafeUtil.isStrSafe(data.getCover())) {
                        GlideLoad.GlideLoadImgRadius(data.getCover(), iv_cover);
                    } else {
                        GlideLoad.GlideLoadImgRadius(null, iv_cover);
                    }
                    // The play icon appears only on videos.
                    iv_btn.setVisibility(data.getType() == 3 ? View.VISIBLE : View.GONE);
                    GlideLoad.GlideLoadCircle(data.getHead(), iv_head);
                    tv_name.setText("" + data.getNickname());
                    tv_content.setText("" + data.getTitle());
                    // fabulous_num is held as a String and compared with equals, so it must not be
                    // null here.
                    tv_zan.setText(data.getFabulous_num().equals("0") ? "0" : "" + data.getFabulous_num());
                    // When is_fabulous is 1 the row shows the liked icon in green; any other value
                    // shows the plain icon in black. setCompoundDrawables draws only drawables
                    // whose bounds are set, which is why setBounds comes first.
                    if (data.getIs_fabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.black));
                    }

                    // Each bind sets a new listener that captures this bean and position. A tap
                    // sends the opposite of the current state: 1 sends 0 and 0 sends 1.
                    tv_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            zanDynamic(tv_zan, data.getIs_fabulous() == 1 ? 0 : 1, data, position);
                        }
                    });
                    iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                        }
                    });
                    // Opens a detail screen according to type. Types 1 and 2 pass "id" and
                    // "user_id"; type 3 passes only "video_id"; any other type does nothing.
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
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

    private void initView() {
        // showView from the shared layout is hidden here.
        showView.setVisibility(View.GONE);
        id = getArguments().getInt("circle_id");
        isFristLoad = true;
        // The 15dp top padding leaves a gap above the first row.
        recycle.setPadding(0, ScreenUtil.dp2px(getActivity(), 15), 0, 0);
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        ((SimpleItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(false);
        itemList = new ArrayList<>();
        // Load-more stays off until a non-empty page has arrived.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a non-empty page has arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 only when the user is logged in. The spinner
                // closes straight away either way and does not wait for the response.
                if (LoginUtil.isLogin()) {
                    getData(true);
                }
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // The spinner finishes when the response has been handled, in onFinished.
            }
        });
        getData(true);

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items on its own;
        // the scroll listener below does that work instead.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        recycle.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 8, 2));
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The array has one slot per column, matching the span count of 2.
                int[] firstVisibleItems = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                //滚动停止且某一列首个完整可见的item位置为1时，调用invalidateSpanAssignments()重新分配列，补齐上方空白
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }

        });
        adapter = new MyAdapter();
        recycle.setAdapter(adapter);

    }

    /**
     * isRefresh chooses between resetting p to 1 and advancing it to the next page.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getCircleHome(id, p, rows, 2, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> response) {
                // After onDestroyView unbinds the views, refreshLayout is null, so a late response
                // is dropped.
                if (refreshLayout == null || getActivity() == null) return;
                isFristLoad = false;
                List<CricleHomeBean.DynamicListBean> dynamic_list = response.getData().getDynamic_list();
                // A refresh always replaces the list, even with an empty result, which clears the
                // grid. Load-more is enabled only when rows came back.
                if (isRefresh) {
                    if (dynamic_list != null && dynamic_list.size() > 0) {
                        adapter.replaceAll(dynamic_list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.replaceAll(dynamic_list);
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A load-more appends at the end. A short page, say 7 of 20 rows, still leaves
                    // load-more on; the empty page that follows turns it off.
                    if (dynamic_list != null && dynamic_list.size() > 0) {
                        adapter.addData(itemList.size(), dynamic_list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Undoing the increment makes the next load-more request the same page again.
                if (!isRefresh) {
                    p--;
                }
                if (!isFristLoad) {
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error. Only a load-more spinner is closed here,
                // because onRefresh closes its own spinner.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * type 1 likes the post and type 0 removes the like. The bean and the row change only after
     * the server confirms, so a failed request leaves the row as it was and shows the error
     * message.
     */
    private void zanDynamic(final TextView zanView, final int type, final CricleHomeBean.DynamicListBean bean, final int position) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    // A floating "+1" in green, or "-1" in gray, rises from the tapped count.
                    GoodView view = new GoodView(getContext());
                    view.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    view.show(zanView);
                } else {
                    GoodView view = new GoodView(getContext());
                    view.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    view.show(zanView);
                }
                bean.setIs_fabulous(type);
                // The count comes from the server's reply rather than a local plus or minus one.
                bean.setFabulous_num(response.getData().getFabulous_num() + "");
                // Rebinding the row updates the icon and colour and installs a listener that will
                // send the reverse state on the next tap.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which the response handlers check. Unregistering matches
        // the registration in onCreateView.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread. Only the event code tested below reloads page 1; other codes,
     * and any exception raised while handling the event, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        try {
            if (event.getCode() == 17895736) {
                getData(true);
            }
        } catch (Exception e) {

        }
    }
}
