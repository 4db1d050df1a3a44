/*
 * Shows an activity feed: a banner, a row of category icons, a section title and a paged list of
 * activities, each held by its own holder delegate inside one BaseAdapter. getHead fetches the
 * banner and menu for the stored city, then its onFinished starts getData(true) for page one;
 * pulling up calls getData(false) for the next page. getData calls share the page counter p and
 * refreshGen, so a stale load-more reply is dropped and a failed request puts the page back. Two
 * placeholder rows, an error row with retry and an empty row, stand in for the list when needed.
 * An EventBus event reloads the feed.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.content.Intent;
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
     * One adapter serves the whole list; the delegates below hold the rows, and
     * notifyDataSetChanged is called after they change.
     */
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row whose click retries, and noData2 is the empty-result row; every
     * successful list reply clears both.
     */
    private CreateHolderDelegate<String> noData,noData2;
    private CreateHolderDelegate<List<ActivityHeadBean.BannerAdBean>> bannerDel;
    private CreateHolderDelegate<ActivityHeadBean> menuDel;
    private CreateHolderDelegate<String> titleDel;
    private CreateHolderDelegate<ActivityListBean.ListBean> itemDel;
    /**
     * Read again from SPUtil before each request, so a city changed elsewhere is used on the next
     * load.
     */
    private int cityid = 0;//城市id
    /**
     * The page last requested: 1 after a refresh, raised by each load-more and lowered again when
     * that load-more fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;

    /**
     * The items shown so far: replaced by the first page's list on refresh, appended to on
     * load-more, then handed whole to itemDel.
     */
    private List<ActivityListBean.ListBean> itemList;

    /**
     * True until the first successful list reply; only while it is true does a failed list request
     * show the error row.
     */
    private boolean isFirstLoad;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_ attributes are not turned into
        // layout params.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // onDestroyView undoes this registration; receiveEvent only gets events between the two
        // calls.
        EventBusUtil.register(this);
        initView();

        return view;
    }

    private void initView() {
        itemList = new ArrayList<>();
        showView.setVisibility(View.GONE);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        isFirstLoad = true;
        // Load-more stays off until a list reply brings at least one item.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getHead chains the page-one list request, so a pull-down reloads the banner, the
                // menu and the list.
                getHead();
                // The header closes at once, without waiting for the requests started above.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The delegates and the adapter must exist before getHead, because its replies write into
        // them.
        initDel();
        getHead();
    }


    private void initDel() {
        noData2 = NullDataDel.crate(1);
        // Tapping the error row shows the load dialog and calls autoRefresh, which runs onRefresh
        // and so getHead again.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        bannerDel = new CreateHolderDelegate<List<ActivityHeadBean.BannerAdBean>>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<ActivityHeadBean.BannerAdBean>>(itemView) {
                    @Override
                    protected void bindView(final List<ActivityHeadBean.BannerAdBean> itemData) {


                        // The holder receives the whole banner list as one item. Image URLs are
                        // copied in the same order, so a click position indexes straight back into
                        // itemData.
                        Banner banner = itemView.findViewById(R.id.banner);
                        List<String> bannerStringList = new ArrayList<>();
                        for (int i = 0; i < itemData.size(); i++) {
                            bannerStringList.add(itemData.get(i).getAd_img());
                        }

                        banner.setVisibility(View.VISIBLE);
                        //设置图片加载器
                        banner.setImages(bannerStringList).setImageLoader(new GlideImageLoader())
                                .setIndicatorGravity(BannerConfig.CENTER).setDelayTime(5000).start();

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                intentBean.setTitle(itemData.get(position).getTitile());

                                // For ad type 11, object is passed on as a URL. Every other type
                                // needs object to hold a decimal integer id; otherwise
                                // Integer.parseInt throws NumberFormatException.
                                if (itemData.get(position).getAdtype() == 11) {//外链
                                    intentBean.setUrl(itemData.get(position).getObject());

                                } else {
                                    intentBean.setId(Integer.parseInt(itemData.get(position).getObject()));

                                }

                                // The raw ad type is passed along with the bean, which carries
                                // either the URL or the id set above.
                                AdUtil.dealAd(itemView.getContext(),
                                        itemData.get(position).getAdtype(), intentBean);
                            }
                        });

                    }
                };
            }


        };
        menuDel = new CreateHolderDelegate<ActivityHeadBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_menu;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityHeadBean>(itemView) {
                    @Override
                    protected void bindView(ActivityHeadBean itemData) {
                        final LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        // Holders are reused, so the old buttons are removed before the menu is
                        // rebuilt from the list.
                        ll_content.removeAllViews();
                        for (int i = 0; i < itemData.getList().size(); i++) {
                            final ActivityHeadBean.ListBean listBean = itemData.getList().get(i);

                            // Each menu entry becomes a vertical column 50dp wide with a 28dp
                            // right margin, holding a 40dp round icon above a centred 12sp title.
                            LinearLayout linearLayout = new LinearLayout(getContext());
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(),
                                    50), LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0,
                                    ScreenUtil.dp2px(getActivity(), 28), 0);

                            linearLayout.setLayoutParams(params);

                            ImageView imageView = new ImageView(getContext());
                            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 40), ScreenUtil.dp2px(getActivity(), 40));
                            params4.setMargins(0, 0, 0, ScreenUtil.dp2px(getActivity(), 5));
                            imageView.setLayoutParams(params4);
                            GlideLoad.GlideLoadCircleHead(listBean.getAos_img(), imageView);
                            linearLayout.addView(imageView);

                            TextView textView = new TextView(getContext());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.black_333));
                            textView.setText(listBean.getTitle());
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(params2);
                            textView.setGravity(Gravity.CENTER);
                            linearLayout.addView(textView);

                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The entry's id goes to the type list screen as the extra
                                    // "id".
                                    Intent intent=new Intent(getActivity(), ActivityTypeListActivity.class);
                                    intent.putExtra("id",listBean.getId());
                                    startActivity(intent);
                                }
                            });
                            ll_content.addView(linearLayout);
                        }
                    }
                };
            }
        };
        titleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String itemData) {
                        TextView textView=itemView.findViewById(R.id.tv_title);
                        LinearLayout linearLayout=itemView.findViewById(R.id.parent);
                        View view=itemView.findViewById(R.id.view);
                        // Full-width divider 0.25dp high in the line colour; the title text is
                        // 16sp and the row gets 8dp of top padding.
                        view.setBackgroundColor(getResources().getColor(R.color.line));
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(getActivity(),0.25F));
                        view.setLayoutParams(params);
                        textView.setTextSize(16);
                        textView.setText(itemData);
                        linearLayout.setPadding(0, ScreenUtil.dp2px(getActivity(),8),0,0);
                    }
                };
            }
        };
        itemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityListBean.ListBean itemData) {

                        ImageView iv_img=itemView.findViewById(R.id.iv_img);
                        TextView tv_name=itemView.findViewById(R.id.tv_name);
                        TextView tv_time=itemView.findViewById(R.id.tv_time);
                        TextView tv_address=itemView.findViewById(R.id.tv_address);
                        TextView tv_price=itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag=itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2=itemView.findViewById(R.id.iv_tag2);

                        // Both tag images show only when soldOut is 1; any other value hides them.
                        iv_tag.setVisibility(itemData.getSoldOut()==1?View.VISIBLE:View.GONE);
                        iv_tag2.setVisibility(itemData.getSoldOut()==1?View.VISIBLE:View.GONE);

                        GlideLoad.GlideLoadImgRadius(itemData.getImg_one(),iv_img);
                        // Concatenating with an empty string lets non-string fields such as price
                        // be set as text, and turns a null field into the text "null".
                        tv_name.setText(""+itemData.getTitle());
                        tv_time.setText(""+itemData.getActivity_time());
                        tv_address.setText(""+itemData.getSite());
                        tv_price.setText(""+itemData.getPrice());

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(getActivity(), ActivityDetailsActivity.class);
                                // Opens the detail screen with the item id as the extra
                                // "activity_id".
                                intent.putExtra("activity_id",itemData.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // Created last, once all six delegates exist, then attached to the RecyclerView.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Six delegates are injected, the error row first and the empty row last.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(bannerDel);
        adapter.injectHolderDelegate(menuDel);
        adapter.injectHolderDelegate(titleDel);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);

        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getHead() {
        // The city is read again, so this request uses a change made elsewhere.
        cityid = (int)SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getActivityHead(
                cityid,
                new OnRequestSubscribe<BaseBean<ActivityHeadBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ActivityHeadBean> bean) {
                        // When data is null, every head row stays as it was.
                        if (bean.getData()!=null) {
                            // Only a non-empty list replaces the banner or the menu; an empty or
                            // missing one leaves the previous row in place.
                            if (bean.getData().getBanner_ad()!=null&&bean.getData().getBanner_ad().size()>0) {
                                bannerDel.cleanAfterAddData(bean.getData().getBanner_ad());
                            }
                            if (bean.getData().getList()!=null&&bean.getData().getList().size()>0) {
                                menuDel.cleanAfterAddData(bean.getData());
                            }
                            // Each head reply that has data resets the section title.
                            titleDel.cleanAfterAddData("最新活动");
                            baseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {

                    }

                    @Override
                    public void onFinished() {
                        // The list request starts here, after the head request, rather than in
                        // onSuccess, so it does not depend on head data being present.
                        getData(true);
                    }
                });
    }

    private void getData(boolean isRefresh) {
        cityid = (int)SPUtil.get("cityid", SPUtil.Type.INT);
        // lastP lets a failed refresh put the page counter back.
        final int lastP = p;
        // Example: a refresh with p=4 and refreshGen=2 leaves p=1 and refreshGen=3, while a
        // load-more with p=3 leaves p=4 and keeps refreshGen.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }

        // gen records which generation this request belongs to; it is checked when the reply
        // arrives.
        final int gen = refreshGen;
        ApiManager.getActivityList(
                cityid,
                p,
                rows,
                new OnRequestSubscribe<BaseBean<ActivityListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ActivityListBean> bean) {
                        // A load-more sent with gen 2 that returns after a refresh has moved
                        // refreshGen to 3 is dropped here. Refresh replies are never dropped.
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        // Both placeholders are cleared first, so every reply that gets past the
                        // check above removes the error or empty row before the list is redrawn.
                        isFirstLoad=false;
                        noData2.clearAll();
                        noData.clearAll();
                        ActivityListBean data=bean.getData();
                        if (data!=null) {
                            if (isRefresh) {
                                if (data.getList()!=null&&data.getList().size()>0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    // itemList now refers to the reply's own list object, and
                                    // later load-more pages are appended to it.
                                    itemList=data.getList();
                                    itemDel.cleanAfterAddAllData(itemList);
                                } else {
                                    // An empty first page clears the items, turns load-more off
                                    // and shows the empty row.
                                    itemList.clear();
                                    itemDel.clearAll();
                                    refreshLayout.setEnableLoadMore(false);

                                    noData2.cleanAfterAddData("");
                                }
                            } else {
                                if (data.getList()!=null&&data.getList().size()>0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    // Load-more appends the page and refills itemDel with the
                                    // whole list; for example, 20 items plus a page of 20 gives 40
                                    // rows.
                                    itemList.addAll(data.getList());
                                    itemDel.cleanAfterAddAllData(itemList);
                                } else {
                                    // An empty later page means there are no more pages; load-more
                                    // stays off until a refresh brings items again.
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            if (isRefresh) {
                                // With no data at all, a refresh clears the item rows and shows
                                // the empty row, while a load-more only turns further loading off.
                                itemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception exception) {
                        // The error row appears only before any successful list reply; later
                        // failures leave the list already shown alone.
                        if (isFirstLoad) {
                            // cleanAfterAddData keeps a single error row; it is cleared only by the
                            // next successful reply.
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        // Every failure, refresh or load-more, is passed to ExceptionUtil together
                        // with the activity.
                        ExceptionUtil.parsingException(exception, getActivity());
                        // 加载更多失败时回退页码
                        if (!isRefresh && gen == refreshGen) {
                            // Example: a failed load-more of page 5 sets p back to 4, unless a
                            // refresh has since changed the generation, in which case p already
                            // belongs to that refresh.
                            p--;
                        } else if (isRefresh) {
                            // A failed refresh sets p back to lastP, the page it held before this
                            // refresh began.
                            p = lastP;
                        }

                    }

                    @Override
                    public void onFinished() {
                        // Runs after every list request, including a retry started from the error
                        // row with LoadDialog.showDialog.
                        LoadDialog.checkDialog();
                        // Closes the footer only now, so no other page is requested meanwhile.
                        if (!isRefresh && refreshLayout != null) {
                            // The null check covers a reply that arrives after onDestroyView, when
                            // ButterKnife.unbind has set refreshLayout to null.
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Public reload that fetches the head and then page one, without showing the refresh header.
     */
    public void refresh(){
        getHead();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the three views to null, so callbacks that arrive later cannot rely on them.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // A null event is ignored above, and any exception thrown while refreshing is swallowed
        // here.
        try {
            switch (event.getCode()) {
                // This code reloads the feed; every other code is ignored.
                case 17895705:
                    refresh();
                    break;
            }
        } catch (Exception e) {
        }
    }


}
