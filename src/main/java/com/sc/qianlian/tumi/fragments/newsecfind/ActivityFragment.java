/*
 * Shows a scrolling page of activities inside a SmartRefreshLayout: a banner, a category menu, and
 * a paged list of the newest activities. Each kind of row is a CreateHolderDelegate registered on
 * one BaseAdapter, and the network callbacks put data into the delegates and then notify the
 * adapter. A load starts with getHead, and its onFinished callback calls getData(true).
 * Pull-to-refresh, refresh(), refreshData2 and a matching EventBus event all lead back to getHead,
 * while load-more calls getData(false) for the next page. Overlapping requests share the page
 * counter p and refreshGen, so stale load-more results are dropped and failed pages are undone.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.ActivityTypeListActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityHeadBean;
import com.sc.qianlian.tumi.beans.ActivityListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * True from initView until the first accepted list response. While it is true, a failed list
     * request also shows the retry row (noData).
     */
    private boolean isFirstLoad;

    private List<ActivityListBean.ListBean> itemList;
    /**
     * Holds every newest-activity row loaded so far. A refresh replaces it with the response's
     * list, and each load-more appends to it before the whole list is handed to itemDel2 again.
     */
    private List<ActivityListBean.NewdataBean> itemList2;
    private BaseAdapter baseAdapter;
    /**
     * Row delegates hold the data for their kind of row. The request callbacks fill them through
     * cleanAfterAddData or cleanAfterAddAllData, or empty them with clearAll, before baseAdapter
     * is notified.
     */
    private CreateHolderDelegate<List<ActivityHeadBean.BannerAdBean>> bannerDel;
    private CreateHolderDelegate<ActivityHeadBean> menuDel;
    private CreateHolderDelegate<ActivityListBean.ListBean> itemDel;
    private CreateHolderDelegate<ActivityListBean.NewdataBean> itemDel2;
    private CreateHolderDelegate<String> titleDel;
    private CreateHolderDelegate<String> titleDel2;
    /**
     * noData2 is the empty-result row, and noData is the load-error row whose click retries.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<String> noData;

    /**
     * Inflates with a null parent and binds the fields before initView, which needs showView,
     * refreshLayout and recycle. The EventBus registration made here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);

        initView();
        return view;
    }

    /**
     * City id sent with both requests. getHead and getData re-read it from SPUtil each time, so a
     * city stored elsewhere applies to the next load.
     */
    private int cityid = 0;

    private void initView() {
        itemList = new ArrayList<>();
        itemList2 = new ArrayList<>();

        showView.setVisibility(View.GONE);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        isFirstLoad = true;
        // Load-more stays off until a refresh returns at least one newest row.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Pull-to-refresh reloads the header and then the list. The refresh animation is finished
        // right after the request starts, not when the responses arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHead();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The delegates and the adapter must exist before getHead runs, because its callbacks
        // write into them.
        initDel();
        getHead();
    }

    private void initDel() {
        noData2 = NullDataDel.crate(1);
        // The retry row shows the loading dialog, then autoRefresh fires the refresh listener
        // above. The list request's onFinished later calls LoadDialog.checkDialog.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        //广告
        bannerDel = new CreateHolderDelegate<List<ActivityHeadBean.BannerAdBean>>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<List<ActivityHeadBean.BannerAdBean>>(view) {

                    @Override
                    protected void bindView(List<ActivityHeadBean.BannerAdBean> list) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        LinearLayout.LayoutParams linearParams_banner = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The banner is the screen width minus 32dp. Example: a 360dp screen at
                        // density 2 gives 720 - 64 = 656px wide, and then 656 * 220 / 686 = 210px
                        // high.
                        linearParams_banner.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        // Keeps the 343:110 aspect ratio, multiplying before dividing so the
                        // ratio is not truncated.
                        linearParams_banner.height = linearParams_banner.width * ScreenUtil.dp2px(getActivity(), 110) / ScreenUtil.dp2px(getActivity(), 343);
                        banner.setLayoutParams(linearParams_banner);


                        // Images keep the list order, so banner position i matches list.get(i) in
                        // the click handler.
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            imgList.add(list.get(i).getAd_img());
                        }
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(imgList)
                                .setImageLoader(new GlideImageLoader())
                                .setIndicatorGravity(BannerConfig.CENTER)
                                .setDelayTime(5000).start();
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                intentBean.setTitle(list.get(position).getTitile());
                                // Ad type 11 carries a URL in getObject. Any other type expects an
                                // integer id there, and Integer.parseInt throws
                                // NumberFormatException if the value is not numeric.
                                if (list.get(position).getAdtype()==11)intentBean.setUrl(list.get(position).getObject());
                                else intentBean.setId(Integer.parseInt(list.get(position).getObject()));
                                // AdUtil.dealAd chooses the destination from the ad type, using
                                // the prepared IntentBean.
                                AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), intentBean);


                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_newbanner;
            }
        };
        //分类菜单
        menuDel = new CreateHolderDelegate<ActivityHeadBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ActivityHeadBean>(view) {

                    @Override
                    protected void bindView(ActivityHeadBean itemData) {
                        LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        // Removing the old children first keeps a rebind from adding a second set
                        // of entries.
                        ll_content.removeAllViews();
                        for (int i = 0; i < itemData.getList().size(); i++) {
                            final ActivityHeadBean.ListBean listBean = itemData.getList().get(i);


                            LinearLayout ll = new LinearLayout(getContext());
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.setGravity(Gravity.CENTER);
                            // Each entry is a vertical column 50dp wide with a 21dp margin to its
                            // right. It holds a 50dp round icon above a centred 12sp title.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 21), 0);
                            ll.setLayoutParams(layoutParams);


                            ImageView imageView = new ImageView(getContext());
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ScreenUtil.dp2px
                                    (getActivity(), 50), ScreenUtil.dp2px(getActivity(), 50));
                            layoutParams1.setMargins(0, 0, 0, ScreenUtil.dp2px(getActivity(), 5));
                            imageView.setLayoutParams(layoutParams1);
                            GlideLoad.GlideLoadCircleHead(listBean.getAos_img(), imageView);
                            ll.addView(imageView);

                            TextView textView = new TextView(getContext());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.black_333));
                            textView.setText(listBean.getTitle());
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
                                    (ScreenUtil.dp2px(getActivity(), 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(layoutParams2);
                            textView.setGravity(Gravity.CENTER);
                            ll.addView(textView);

                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the type list for this category and passes its id
                                    // under "id".
                                    Intent intent = new Intent(getActivity(), ActivityTypeListActivity.class);
                                    intent.putExtra("id", listBean.getId());
                                    startActivity(intent);

                                }
                            });
                            ll_content.addView(ll);
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_menu;
            }
        };
        //标题
        titleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {

                    @Override
                    protected void bindView(String s) {
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        LinearLayout parent = itemView.findViewById(R.id.parent);
                        View view2 = itemView.findViewById(R.id.view);
                        View other = itemView.findViewById(R.id.other_view);
                        view2.setVisibility(View.GONE);
                        other.setVisibility(View.GONE);

                        tv_title.setTextSize(16);
                        tv_title.setText(s);
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }
        };
        //带上边距的标题
        titleDel2 = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {

                    @Override
                    protected void bindView(String s) {
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        LinearLayout parent = itemView.findViewById(R.id.parent);
                        View view2 = itemView.findViewById(R.id.view);
                        View other = itemView.findViewById(R.id.other_view);
                        view2.setVisibility(View.GONE);

                        other.setVisibility(View.GONE);
                        tv_title.setPadding(ScreenUtil.dp2px(getActivity(), 16),
                                ScreenUtil.dp2px(getActivity(), 14)
                                , ScreenUtil.dp2px(getActivity(), 16), 0);
                        tv_title.setTextSize(16);
                        tv_title.setText(s);
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }
        };
        itemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ActivityListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final ActivityListBean.ListBean listBean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                        if (listBean.getSoldOut() == 1) {
                            iv_tag.setVisibility(View.VISIBLE);
                        } else iv_tag.setVisibility(View.GONE);
                        if (listBean.getSoldOut() == 1) {
                            iv_tag2.setVisibility(View.VISIBLE);
                        } else iv_tag2.setVisibility(View.GONE);
                        GlideLoad.GlideLoadImgRadius(listBean.getImg_one(), iv_img);
                        // Joining with an empty string shows "null" instead of failing when a
                        // field is null.
                        tv_name.setText("" + listBean.getTitle());
                        tv_time.setText("" + listBean.getActivity_time());
                        tv_address.setText("" + listBean.getSite());
                        tv_price.setText("" + listBean.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the detail screen with the activity id under
                                // "activity_id".
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", listBean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }
        };
        itemDel2 = new CreateHolderDelegate<ActivityListBean.NewdataBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ActivityListBean.NewdataBean>(view) {
                    @Override
                    protected void bindView(final ActivityListBean.NewdataBean listBean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                        if (listBean.getSoldOut() == 1) {
                            iv_tag.setVisibility(View.VISIBLE);
                        } else iv_tag.setVisibility(View.GONE);
                        if (listBean.getSoldOut() == 1) {
                            iv_tag2.setVisibility(View.VISIBLE);
                        } else iv_tag2.setVisibility(View.GONE);
                        GlideLoad.GlideLoadImgRadius(listBean.getImg_one(), iv_img);
                        tv_name.setText("" + listBean.getTitle());
                        tv_time.setText("" + listBean.getActivity_time());
                        tv_address.setText("" + listBean.getSite());
                        tv_price.setText("" + listBean.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", listBean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }
        };


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers these six delegates on one adapter in this sequence, then passes recycle to the
     * adapter's setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();

        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(bannerDel);
        adapter.injectHolderDelegate(menuDel);
        adapter.injectHolderDelegate(titleDel2);
        adapter.injectHolderDelegate(itemDel2);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Loads the banner and the menu for the stored city. A missing or empty part leaves the
     * earlier banner or menu data in place, and an error is ignored here.
     */
    private void getHead() {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getActivityHead(cityid, new OnRequestSubscribe<BaseBean<ActivityHeadBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityHeadBean> response) {
                if (response.getData() != null) {
                    if (response.getData().getBanner_ad() != null && response.getData().getBanner_ad().size() > 0)
                        bannerDel.cleanAfterAddData(response.getData().getBanner_ad());
                    if (response.getData().getList() != null && response.getData().getList().size() > 0)
                        menuDel.cleanAfterAddData(response.getData());
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
                // The list request follows the header request on both the success and the error
                // path, so the two sections reload together.
                getData(true);
            }
        });
    }

    /**
     * Current page number, starting at 1. getData moves it before each request, and onError puts
     * it back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with each list request.
     */
    private int rows = 20;

    /**
     * When isRefresh is true, the request reloads page 1 and starts a new generation; when false,
     * it asks for the next page. Example: with p = 3, a load-more sends page 4, and if that fails
     * in the same generation, p returns to 3.
     */
    private void getData(final boolean isRefresh) {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Saved so that a failed refresh can put the page counter back to this value.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured so the callbacks can tell whether a refresh started after this request did.
        final int gen = refreshGen;
        ApiManager.getActivityList(cityid, p, rows, new OnRequestSubscribe<BaseBean<ActivityListBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityListBean> response) {
                // A load-more answered after a newer refresh has begun would append to the
                // refreshed list, so its result is dropped.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Each accepted response clears both placeholder rows before the sections are
                // rebuilt.
                isFirstLoad = false;
                noData2.clearAll();
                noData.clearAll();
                ActivityListBean data = response.getData();
                if (data != null) {
                    if (isRefresh) {
                        // A refresh with rows replaces the section and its title and turns
                        // load-more on. A refresh with no rows empties both and turns load-more
                        // off.
                        if (data.getNewdata() != null && data.getNewdata().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList2 = data.getNewdata();
                            titleDel2.cleanAfterAddData("最新活动");
                            itemDel2.cleanAfterAddAllData(itemList2);
                        } else {
                            itemList2.clear();
                            itemDel2.clearAll();
                            titleDel2.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // On load-more the check and the appended rows both use getNewdata.
                        if (data.getNewdata() != null && data.getNewdata().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended to itemList2 and the full list is set on
                            // itemDel2 again, so the delegate holds every loaded page.
                            itemList2.addAll(data.getNewdata());
                            itemDel2.cleanAfterAddAllData(itemList2);
                        } else {
                            // An empty page ends paging, so load-more is switched off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data on a refresh empties the section and shows the empty-result row.
                    // On a load-more, it only ends paging.
                    if (isRefresh) {
                        itemDel2.clearAll();
                        titleDel2.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The retry row appears only before any accepted list response; later failures
                // keep the rows already shown.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more in the current generation undoes its p++. A failed refresh
                // restores the page it started from, and a stale load-more leaves p alone because
                // a refresh has already reset it.
                if (!isRefresh && gen == refreshGen) p = p - 1;
                else if (isRefresh) p = lastP;
            }

            @Override
            public void onFinished() {
                // Calls LoadDialog.checkDialog for the dialog the retry row may have opened, now
                // that the list request is over.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Reloads the header and then the list without the pull animation.
     */
    public void refresh() {
        getHead();
    }

    /**
     * Scrolls to the top and calls autoRefresh, which runs the refresh listener and so calls
     * getHead.
     */
    public void refreshData2() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Unbinding sets the view fields to null, which is why getData's onFinished checks
     * refreshLayout for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread. A null event is ignored and any exception while reading the code is
     * swallowed, so only an event with the matching code reaches refresh().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        try {
            if (event.getCode() == 17895705)
                refresh();
        } catch (Exception e) {
        }
    }
}
