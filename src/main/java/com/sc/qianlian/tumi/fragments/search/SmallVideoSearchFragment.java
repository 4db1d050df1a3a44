/*
 * Shows search results as a two-column staggered grid of video cards for the search text passed to
 * create, fetched page by page from ApiManager.vueSearchInfo. initView wires pull-to-refresh and
 * load-more to getData, which moves the page counter p and a refresh generation counter before
 * each request and settles them again in the callbacks. Results land in the shared itemList
 * through MyAdapter, whose OneViewHolder binds each card and sends like toggles to zanDynamic. A
 * successful toggle updates the item and rebinds only that row. The views must be bound before
 * initView runs, and the callbacks check refreshLayout because onDestroyView clears it.
 */
package com.sc.qianlian.tumi.fragments.search;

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
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.NewSearchListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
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

public class SmallVideoSearchFragment extends BaseFragment {
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.show_view)
    View showView;


    /**
     * Search text, read from the "search_str" argument in initView and sent with every page
     * request.
     */
    private String key = "";
    /**
     * Page number of the last request, starting at 1; getData moves it before sending and onError
     * moves it back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    private boolean isFirstLoad;


    private MyAdapter adapter;
    /**
     * Backing list of MyAdapter; the fragment and the adapter share this one instance, so its size
     * is also the position where load-more appends.
     */
    private List<NewSearchListBean.SearchListBean> itemList;

    /**
     * Stores the search text under "search_str" so initView can read it once the view exists.
     */
    public static Fragment create(String key_str) {
        SmallVideoSearchFragment fragment = new SmallVideoSearchFragment();
        Bundle args = new Bundle();
        args.putString("search_str", key_str);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load dialog shown here is closed by LoadDialog.checkDialog in the request's
        // onFinished. Binding must come before initView, which uses the bound views.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        showView.setVisibility(View.GONE);
        key = getArguments().getString("search_str");
        isFirstLoad = true;

        // Adds 15 dp of top padding and a white background to the list of the shared general
        // layout.
        recycle.setPadding(0, ScreenUtil.dp2px(getActivity(), 15), 0, 0);
        // Together with the following line, change animations are switched off, so a like's
        // notifyItemChanged redraws the card in place without a crossfade.
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        ((SimpleItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(false);

        itemList = new ArrayList<>();
        /**
         * 刷新
         */
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData(true) resets to page 1 and replaces the list when the response arrives;
                // the header is closed right away instead of waiting for that response.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        /**
         * 加载
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer stays open until the request's onFinished calls finishLoadMore.
                getData(false);
            }
        });
        // Initial load of page 1, taking the same path as a pull-to-refresh.
        getData(true);
        /**
         * 添加装饰器
         */
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//防止item位置互换
        recycle.setLayoutManager(staggeredGridLayoutManager);
        recycle.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 8, 2));
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] first = new int[2];
                // Fills one entry per span, so with two spans first holds the first completely
                // visible position of each column.
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//状态idle
                    // Span assignments are recomputed only when scrolling stops with item 1 fully
                    // visible in either column, which happens near the top of the list.
                    if (first[0] == 1 || first[1] == 1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();//重绘，防止item位置互换
                    }
                }
            }


        });
        adapter = new MyAdapter();
        recycle.setAdapter(adapter);


    }

    private void getData(boolean isRefresh) {
        // Page before this call, kept so a failed refresh can put it back: with p = 3, a refresh
        // sets p = 1, and on error p returns to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // Each refresh starts a new generation; load-more requests capture gen so their
            // responses can be matched against the latest refresh.
            refreshGen++;
        } else {
            // Load-more asks for the next page, for example page 2 after the first 20 rows.
            p++;
        }
        final int gen = refreshGen;

        // The city id comes from SPUtil under "cityid"; key, p and rows select the search text,
        // the page and the page size.
        ApiManager.vueSearchInfo(((int) SPUtil.get("cityid", SPUtil.Type.INT)), key, 2, p, rows, new OnRequestSubscribe<BaseBean<NewSearchListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewSearchListBean> response) {
                // refreshLayout is null once onDestroyView has unbound the views, so a response
                // that arrives after that is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Only load-more responses are compared with the generation; a refresh response is
                // always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                List<NewSearchListBean.SearchListBean> list = response.getData().getSearchList();
                if (isRefresh) {
                    if (list != null && list.size() > 0) {
                        // A refresh that returns results turns load-more back on; it is turned
                        // off only when a page comes back empty.
                        adapter.replaceAll(list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        // A null or empty page leaves itemList empty and stops further load-more
                        // until the next refresh.
                        adapter.replaceAll(list);
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {

                    if (list != null && list.size() > 0) {
                        // New items go at the end of the list, and the adapter reports every one
                        // of them as inserted.
                        adapter.addData(itemList.size(), list);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        // An empty page ends paging, and p keeps the number of that empty page.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A current load-more error undoes the p++, so a retry asks for the same page
                // again. A stale load-more error leaves p alone because a newer refresh has
                // already reset it.
                if (!isRefresh && gen == refreshGen) {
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
                // Closes the load dialog opened in onCreateView.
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
        // Sets the bound view fields to null, which the request callbacks test before they touch
        // refreshLayout.
        ButterKnife.unbind(this);
    }


    /**
     * autoRefresh plays the header animation and ends in the onRefresh listener, so this reloads
     * page 1 for the current key.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    /**
     * Reads and writes the fragment's itemList directly; every row is a OneViewHolder inflated
     * from item_new_video.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        /**
         * A null or empty list clears the grid, and notifyDataSetChanged redraws all rows.
         */
        public void replaceAll(List<NewSearchListBean.SearchListBean> list) {
            itemList.clear();
            if (list != null && list.size() > 0)
                itemList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Inserts at position and reports exactly list.size() new rows; list must be non-null,
         * which getData checks before calling.
         */
        public void addData(int position, List<NewSearchListBean.SearchListBean> list) {
            itemList.addAll(position, list);
            notifyItemRangeInserted(position, list.size());
        }

        /**
         * Rebinds one row through onBindViewHolder; zanDynamic uses it after a like changes the
         * item.
         */
        public void refreshData(int position) {
            notifyItemChanged(position);
        }

        public void removeData(int position) {
            itemList.remove(position);
            notifyItemRemoved(position);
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
            return itemList != null ? itemList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * The base version binds nothing; OneViewHolder overrides it.
             */
            void setData(final NewSearchListBean.SearchListBean data, final int position) {
            }
        }

        private class OneViewHolder extends ViewHolder {

            /**
             * Each child view is looked up once per holder, when the field initializers run right
             * after the super constructor.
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
            void setData(final NewSearchListBean.SearchListBean data, final int position) {
                if (data != null) {
                    if (data.getCover_size() != null) {
                        int height = data.getCover_size().getHeight();
                        int width = data.getCover_size().getWidth();
                        // The column width is half the screen after 24 dp of margins: a 1080 px
                        // screen at 3x density gives (1080 - 72) / 2 = 504 px.
                        int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                        // The cell keeps the 176:220 shape at the column width: with columnWidth =
                        // 500 px and 176 dp = 528 px, coverHeight = 500 * 660 / 528 = 625 px.
                        int coverHeight = columnWidth * ScreenUtil.dp2px(getActivity(), 220) / ScreenUtil.dp2px(getActivity(), 176);
                        // A square source cover gets a square cell; any other aspect ratio gets
                        // the fixed height coverHeight, whatever the real proportions are.
                        if (width == height) {
                            iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));

                        } else {
                            iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, coverHeight));
                        }


                    }

                } else {
                    // With no item data, the cell is a square one column wide.
                    int columnWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                    iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                }


                // A cover that fails SafeUtil.isStrSafe is passed on as null.
                if (SafeUtil.isStrSafe(data.getCover())) {
                    GlideLoad.GlideLoadImgRadius(data.getCover(), iv_cover);
                } else {
                    GlideLoad.GlideLoadImgRadius(null, iv_cover);
                }
                iv_btn.setVisibility(View.VISIBLE);

                GlideLoad.GlideLoadCircle(data.getHead(), iv_head);
                tv_name.setText(data.getNickname() + "");
                tv_content.setText(data.getTitle() + "");
                tv_zan.setText(data.getFabulous_num().equals("0") ? "0" : (data.getFabulous_num() + ""));
                // An is_fabulous value of 1 means liked and gets the green icon and text; any
                // other value shows the plain icon in black.
                if (data.getIs_fabulous() == 1) {
                    Drawable dw = getResources().getDrawable(R.mipmap.icon_new_zaned2);
                    // setCompoundDrawables draws nothing unless the bounds are set, so each
                    // drawable gets its own minimum size.
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_zan.setCompoundDrawables(dw, null, null, null);
                    tv_zan.setTextColor(getResources().getColor(R.color.green));
                } else {
                    Drawable dw = getResources().getDrawable(R.mipmap.icon_new_zan2);
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_zan.setCompoundDrawables(dw, null, null, null);
                    tv_zan.setTextColor(getResources().getColor(R.color.black));
                }


                tv_zan.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Flips the state: a liked item sends type 0 to unlike, and any other item
                        // sends 1 to like.
                        final int type = data.getIs_fabulous() == 1 ? 0 : 1;
                        zanDynamic(
                                tv_zan,
                                type,
                                data, position);
                    }
                });
                iv_head.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                    }
                });
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Opens the detail screen with the item id under "video_id".
                        Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class).putExtra("video_id", data.getId());
                        startActivity(intent);

                    }
                });

            }
        }

    }

    /**
     * Sends the like or unlike for bean.getId(). On success it floats a green +1 or a gray -1 over
     * zanView, copies type and the server's returned count into the bean, and rebinds the row at
     * position. An error only shows a toast with the message and leaves the bean as it was.
     */
    private void zanDynamic(final TextView zanView, final int type, final NewSearchListBean.SearchListBean bean, final int position) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(zanView);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(zanView);
                }
                bean.setIs_fabulous(type);
                bean.setFabulous_num(response.getData().getFabulous_num() + "");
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

}
