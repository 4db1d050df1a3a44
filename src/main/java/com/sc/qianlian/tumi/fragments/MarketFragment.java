/*
 * Shows the market home screen: a title bar with search, a camera-scan button and a cart badge,
 * above a pull-to-refresh list whose sections come from one paged market-index request.
 * onCreateView binds the views, registers for events and runs initView, which wires the click and
 * refresh listeners, builds the section delegates and adapter, then asks for page one. getData
 * refills or extends the delegates from each response and then redraws the whole adapter. The page
 * counter p, refreshGen and isFirstLoad are shared by overlapping refresh and load-more requests.
 * The cart count is fetched on every resume and on a matching event, and is shown through
 * setMsgNum.
 */
package com.sc.qianlian.tumi.fragments;

import android.Manifest;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CustomCaptureActivity;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GoodsItemDel;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.MarketRecommendedDel;
import com.sc.qianlian.tumi.del.MenuDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * @ Describe 商城主页
 */

public class MarketFragment extends BaseFragment {


    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One delegate per list section, each holding its own rows. getData refills them with
     * cleanAfterAddData or cleanAfterAddAllData, or empties them with clearAll; noData is the
     * tappable error row and noData2 the empty-goods row.
     */
    private CreateHolderDelegate<List<IndexBean.BannerBean>> bannerDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<MenuDel.MenuBean> menuDel;
    private CreateHolderDelegate<MarketIndexBean> marketRecommendedDel;
    private CreateHolderDelegate<String> labledel;
    private CreateHolderDelegate<MarketIndexBean.CommodityBean> itemDel;

    /**
     * Built once in initDel with every delegate injected; each response changes only the
     * delegates' data and then calls notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Goods rows behind itemDel: a refresh replaces this list with the response's list, a
     * load-more appends to it, and after any non-null response the whole list is handed back to
     * itemDel.
     */
    private List<MarketIndexBean.CommodityBean> recommenedlist;
    private List<MenuDel.MenuBean> menuBeanList;
    /**
     * 地址选择
     */
    private int cityid = 0;
    /**
     * Page last requested, starting at 1. A refresh resets it to 1; a load-more raises it before
     * the request and lowers it again when that page is empty or fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every market-index request.
     */
    private int rows = 20;
    /**
     * True until the first successful response. While it is true, an error shows the error row;
     * after that, errors are only reported and the rows already shown stay.
     */
    private boolean isFirstLoad;

    private QBadgeView qBadgeView;
    /**
     * Request code that links the camera permission request to the checks in permissionlistener.
     */
    private int REQUEST_CAMERA = 102;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market, null);
        // Binding has to happen before initView, which uses the bound views straight away.
        ButterKnife.bind(this, inflate);
        // Paired with the unregister in onDestroyView, so each created view has exactly one
        // registration.
        EventBusUtil.register(this);
        initView();
        return inflate;
    }

    private void initView() {
        // The stored city id is read again in getData, so every request uses the latest stored
        // value.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        isFirstLoad = true;
        // Load-more stays off until a refresh returns at least one goods item.
        refreshLayout.setEnableLoadMore(false);

        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 5);
                getActivity().startActivity(intent);
            }
        });
        // The badge is attached to the right-hand cart area and starts hidden through setMsgNum(0)
        // until the cart count arrives.
        qBadgeView = new QBadgeView(getActivity());
        qBadgeView.bindTarget(llRight).
                setBadgeTextSize(8, true).setGravityOffset(8, 2, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        setMsgNum(0);
        ivRightSec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManage.startFragmentBoxActivity(getActivity(), 2, "购物车");
            }
        });
        llLeft.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getPermission();
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is finished straight after the request starts, without waiting for
                // the response; load-more is finished instead in onFinished.
                getData(true);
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
        // First request; isFirstLoad is still true, so a failure here shows the error row.
        getData(true);
    }

    /**
     * Asks for the camera permission; the outcome arrives in permissionlistener under
     * REQUEST_CAMERA.
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Only this request code opens the scanner, set up for a single scan.
            if (requestCode == REQUEST_CAMERA) {
                Intent intent = new Intent(getActivity(), CustomCaptureActivity.class);
                intent.putExtra("isContinuousScan", false);
                getActivity().startActivity(intent);
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when a permission is denied for good; any other
            // denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void initDel() {
        recommenedlist = new ArrayList<>();
        menuBeanList = new ArrayList<>();
        //创建空view
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Empty-goods row, filled when a refresh returns no goods.
        noData2 = NullDataDel.crate(10);
        //创建banner
        bannerDel = new CreateHolderDelegate<List<IndexBean.BannerBean>>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<List<IndexBean.BannerBean>>(view) {
                    @Override
                    protected void bindView(final List<IndexBean.BannerBean> list) {
                        Banner banner = ((Banner) itemView.findViewById(R.id.banner));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Example: on a 1080px-wide screen at density 3 the width is 1080 - 96 =
                        // 984 and the height is 984 * 450 / 1029 = 430 pixels.
                        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        // Height keeps the 343:150 banner shape at the screen width minus 32dp.
                        // The multiply runs before the divide, so the int maths keeps the ratio.
                        layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 150)
                                / ScreenUtil.dp2px(getActivity(), 343);
                        banner.setLayoutParams(layoutParams);
                        List<String> images = new ArrayList<>();
                        // Only the image URLs go to the banner; an empty list hides the whole
                        // banner instead of starting it.
                        for (int i = 0; i < list.size(); i++) {
                            images.add(list.get(i).getAd_img());
                        }
                        if (images.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(images)
                                    .setImageLoader(new GlideImageLoader()).setIndicatorGravity(BannerConfig.CENTER).setDelayTime(5000).start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                    intentBean.setTitle(list.get(position).getTitile());
                                    // For ad types 11 and 32 the object string is passed on as a
                                    // URL; any other type expects a numeric object, which is
                                    // parsed as an id.
                                    if (list.get(position).getAdtype() == 11 || list.get(position).getAdtype() == 32) {
                                        intentBean.setUrl(list.get(position).getObject());
                                    } else {
                                        intentBean.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), intentBean);
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_newbanner;
            }

            @Override
            protected int onSpanSize() {
                // Span 10, which is also used by the label, recommendation and error rows; goods
                // items use 5, half of it.
                return 10;
            }
        };

        menuDel = MenuDel.crate(2, 1);

        labledel = LabelDel.crate(10);

        marketRecommendedDel = MarketRecommendedDel.crate(10);

        itemDel = GoodsItemDel.crate(5);

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // The order of injection sets the order of the sections on screen: banner, menu,
        // recommendations, label, goods, then the error row and the empty-data row.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(bannerDel);
        baseAdapter.injectHolderDelegate(menuDel);
        baseAdapter.injectHolderDelegate(marketRecommendedDel);
        baseAdapter.injectHolderDelegate(labledel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and drops the event registration made in onCreateView.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is fetched again every time the fragment resumes, so the badge follows
        // changes made on other screens.
        getCarTypeNum();
    }

    public void setMsgNum(int msgNum) {
        // Zero hides the badge; any other value, negative ones included, is shown as the badge
        // number.
        if (msgNum != 0) {
            qBadgeView.setVisibility(View.VISIBLE);
            qBadgeView.setBadgeNumber(msgNum);
        } else {
            qBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * refrsh true loads page 1 and rebuilds every section; false loads the next page and only
     * extends the goods list. Example: with pages 1 and 2 shown p is 2; a load-more sets p to 3,
     * and if page 3 has no goods p falls back to 2 and load-more is turned off.
     */
    private void getData(final boolean refrsh) {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Saved so that a failed refresh can put the page counter back to where it was.
        final int lastP = p;
        if (refrsh) {
            p = 1;
            refreshGen++;
        } else {
            p += 1;
        }
        // Each request keeps the generation it started under, so its callbacks can tell whether a
        // refresh has happened since.
        final int gen = refreshGen;
        ApiManager.getMarketIndex(cityid, p, rows, new OnRequestSubscribe<BaseBean<MarketIndexBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketIndexBean> baseBean) {
                // Example: a load-more starts while refreshGen is 1, then the user refreshes and
                // refreshGen becomes 2; the late load-more response sees 1 != 2 and returns, so it
                // cannot append to the new page 1.
                if (!refrsh && gen != refreshGen) {
                    return;
                }
                MarketIndexBean data = baseBean.getData();
                isFirstLoad = false;
                if (data != null) {
                    noData.clearAll();
                    noData2.clearAll();
                    if (refrsh) {
                        // Each banner entry is copied field by field into IndexBean.BannerBean,
                        // the element type bannerDel holds.
                        List<IndexBean.BannerBean> newbanner = new ArrayList<>();
                        for (int i = 0; i < data.getBanner().size(); i++) {
                            IndexBean.BannerBean bannerBean = new IndexBean.BannerBean();
                            bannerBean.setAd_img(data.getBanner().get(i).getAd_img());
                            bannerBean.setAdid(data.getBanner().get(i).getAdid());
                            bannerBean.setAdtype(data.getBanner().get(i).getAdtype());
                            bannerBean.setObject(data.getBanner().get(i).getObject());
                            bannerBean.setSitetype(data.getBanner().get(i).getSitetype());
                            bannerBean.setTitile(data.getBanner().get(i).getTitile());
                            newbanner.add(bannerBean);
                        }
                        bannerDel.cleanAfterAddData(newbanner);
                        // The menu list is cleared and refilled in place before being handed to
                        // menuDel.
                        menuBeanList.clear();
                        for (int i = 0; i < data.getClass_market_v().size(); i++) {
                            MenuDel.MenuBean bean = new MenuDel.MenuBean();
                            bean.setId(data.getClass_market_v().get(i).getId());
                            bean.setTitle(data.getClass_market_v().get(i).getTitle());
                            bean.setAos_img(data.getClass_market_v().get(i).getAos_img());
                            menuBeanList.add(bean);
                        }
                        menuDel.cleanAfterAddAllData(menuBeanList);

                        marketRecommendedDel.cleanAfterAddData(data);
                        labledel.cleanAfterAddData("猜你喜欢");

                        // Load-more is enabled only when the first page has goods; with none, the
                        // empty-goods row is shown instead.
                        if (data.getCommodity() != null && data.getCommodity().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            recommenedlist = data.getCommodity();
                            noData2.clearAll();
                        } else {
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty or missing goods list on a later page means the end was
                        // reached, so the page rolls back and load-more stops.
                        if (data.getCommodity() != null && data.getCommodity().size() > 0) {
                            recommenedlist.addAll(data.getCommodity());
                        } else {
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // Runs for both refresh and load-more, so itemDel always shows the full
                    // accumulated list.
                    itemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // A null body on refresh empties every section, leaving only the error row.
                    if (refrsh) {
                        bannerDel.clearAll();
                        menuDel.clearAll();
                        marketRecommendedDel.clearAll();
                        labledel.clearAll();
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        //请求无数据，将页码还原
                        p -= 1;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row replaces nothing once data has been shown; it appears only before
                // the first success.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more rolls the page back only if no refresh has started since,
                // because a refresh already reset p to 1; a failed refresh restores the page saved
                // in lastP.
                if (!refrsh && gen == refreshGen) {
                    //请求错误，将页码还原
                    p -= 1;
                } else if (refrsh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more needs finishing here, and the null check covers a response that
                // arrives after the views were unbound.
                if (!refrsh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //获取购物车商品数量
    private void getCarTypeNum() {
        ApiManager.getCarTypeNum(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                // The number in the response becomes the badge value, where zero hides the badge.
                setMsgNum(data.getData().getNumber());
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Scrolls to the top and starts the refresh animation, which calls onRefresh and so
     * getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        // Any exception raised while handling an event is caught and ignored.
        try {
            switch (event.getCode()) {
                // 刷新购物车数量
                case 17895715:
                    // This code fetches the cart count again; every other code does nothing.
                    getCarTypeNum();
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
