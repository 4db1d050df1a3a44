/*
 * Shows the user's profile screen as one RecyclerView list made of holder delegates: a profile
 * header, spacer rows and three titled grids of menu icons filled from parallel label and icon
 * arrays. createAdapter builds a first version with empty profile data when the view is created.
 * When the user is logged in, getData fetches the profile, caches a few user fields in SPUtil, and
 * rebuilds every delegate, adding an optional banner and hiding two menu entries based on server
 * flags. Pull-to-refresh and EventBus events call getData again; the view fields and the event
 * subscription live from onCreateView to onDestroyView.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MineBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.MineFastMinuDel;
import com.sc.qianlian.tumi.del.MineInfoDel;
import com.sc.qianlian.tumi.del.MineMenuItemDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.MyBottomRefreshFooter;
import com.sc.qianlian.tumi.widgets.MyTopRefreshHeader;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @Bind(R.id.recycle)
    RecyclerView        recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout  refreshLayout;

    /**
     * Created once in initDel; getData empties and refills this same adapter rather than replacing
     * it, so the RecyclerView keeps one adapter for the whole view.
     */
    private BaseAdapter baseAdapter;

    /**
     * Holds the last non-null server result and stays null until a fetch succeeds; both getData
     * and the 17895717 event case read it.
     */
    private MineBean    bean;

    /**
     * The header delegate is kept across rebuilds so new user data can be swapped in with
     * cleanAfterAddData instead of creating a new delegate.
     */
    private CreateHolderDelegate<MineBean.UinfoBean> mineInfoDel;
    private CreateHolderDelegate<String> line;

    private String[] titlelist = new String[]{"凸觅订单", "凸觅生活", "更多服务"};

    /**
     * icon0 and icontext0 are paired by index: the loops run over icontext0.length and read
     * icon0[i], so both arrays must keep the same length and order.
     */
    private Integer[] icon0 = new Integer[]{R.mipmap.icon_mine_class, R.mipmap.icon_mine_market, R.mipmap.icon_mine_activity, R.mipmap.icon_video_order};
    private String[] icontext0 = new String[]{"课程订单", "商品订单", "活动订单","视频订单"};

    /**
     * Both arrays have eight entries; getData skips two of them by comparing label text, so
     * changing the "邀请人" or "我的推广" strings also changes that filter.
     */
    private Integer[] icon1 = new Integer[]{R.mipmap.icon_mib_shop, R.mipmap.icon_mywalte, R.mipmap.icon_myvideo, R.mipmap.icon_mine_invtetion, R.mipmap.icon_yaoqingren, R.mipmap.icon_s_b, R.mipmap.icon_mine_tuiguang, R.mipmap.icon_mine_everyday};
    private String[] icontext1 = new String[]{"觅币商城", "我的钱包", "我的视频", "邀请好友", "邀请人","学习币","我的推广","每日活动"};

    private Integer[] icon2 = new Integer[]{R.mipmap.icon_shop_injoin, R.mipmap.icon_hehuo, R.mipmap.icon_kefu};
    private String[] icontext2  = new String[]{"商家入驻", "合伙加盟", "联系客服"};

    private boolean isShowTuiGuang = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        // Registered here and unregistered in onDestroyView, so events can only call getData while
        // the view and adapter exist.
        EventBusUtil.register(this);
        // Binding has to come before initView, because initView uses refreshLayout and recycle at
        // once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        refreshLayout.setRefreshHeader(new MyTopRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyBottomRefreshFooter(getActivity()));
        // A refresh fetches only for a logged-in user, and finishRefresh is called right away
        // rather than when the request ends, so the header closes before the new data arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (LoginUtil.isLogin()) {
                    getData();
                }
                refreshlayout.finishRefresh();
            }
        });
        // The list has nothing to page through, so load-more just ends its loading state at once.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
        // initDel must run before getData, because the request callback uses baseAdapter and
        // mineInfoDel.
        initDel();
        if (LoginUtil.isLogin()) {
            getData();
        }
    }

    private void initDel() {
        mineInfoDel = MineInfoDel.crate(1);
        line = GrayLine8Del.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Builds the starting list: header, line spacer, then each of the three grids followed by two
     * GrayLineDel rows. All eight entries of the second grid are shown here and there is no
     * banner, since no server flags are known yet.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // The header starts with an empty UinfoBean so its row exists before any profile data is
        // loaded.
        baseAdapter.injectHolderDelegate(mineInfoDel.cleanAfterAddData(new MineBean.UinfoBean()));
        baseAdapter.injectHolderDelegate(line);
        MineFastMinuDel.MenuBean fastBean0 = new MineFastMinuDel.MenuBean();
        List<MineMenuItemDel.MenuBean> beanlist0 = new ArrayList<>();
        fastBean0.setTitle(titlelist[0]);
        for (int i = 0; i < icontext0.length; i++) {
            MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
            itemBean.setName(icontext0[i]);
            itemBean.setIcon(icon0[i]);
            beanlist0.add(itemBean);
        }
        fastBean0.setBean(beanlist0);
       baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean0));

       baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
       baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));

        MineFastMinuDel.MenuBean fastBean1 = new MineFastMinuDel.MenuBean();
        List<MineMenuItemDel.MenuBean> beanlist1 = new ArrayList<>();
        fastBean1.setTitle(titlelist[1]);
        for (int i = 0; i < icontext1.length; i++) {
            MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
            itemBean.setName(icontext1[i]);
            itemBean.setIcon(icon1[i]);
            beanlist1.add(itemBean);
        }                                                                                             
        fastBean1.setBean(beanlist1);
        baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean1));

        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));

        MineFastMinuDel.MenuBean fastBean2 = new MineFastMinuDel.MenuBean();
        List<MineMenuItemDel.MenuBean> beanlist2 = new ArrayList<>();
        fastBean2.setTitle(titlelist[2]);
        for (int i = 0; i < icontext2.length; i++) {
            MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
            itemBean.setName(icontext2[i]);
            itemBean.setIcon(icon2[i]);
            beanlist2.add(itemBean);
        }
        fastBean2.setBean(beanlist2);
        baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean2));

        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests the profile data; on success it rebuilds the whole list and then puts the real user
     * info into the header. Errors go to ExceptionUtil, and LoadDialog.checkDialog runs in
     * onFinished.
     */
    private void getData() {

        ApiManager.getMineInfo(new OnRequestSubscribe<BaseBean<MineBean>>() {
            @Override
            public void onSuccess(BaseBean<MineBean> info) {
                MineBean data = info.getData();
                if (data != null) {
                    bean = data;
                    // Marks the header data as real user data; the 17895717 event case sets the
                    // same flag back to true.
                    bean.getUinfo().setNull(false);
                    // Caches the user's id, nickname, head image and mobile under the keys
                    // "userid", "username", "userhead" and "mobile".
                    SPUtil.put("userid", bean.getUinfo().getUserid());
                    SPUtil.put("username", bean.getUinfo().getNickname());
                    SPUtil.put("userhead", bean.getUinfo().getHead());
                    SPUtil.put("mobile", bean.getUinfo().getMobile());
                    // The list is cleared and injected again from the start because its shape
                    // depends on the response: whether a banner row exists and how many entries
                    // the second grid has.
                    baseAdapter.clearAllDelegate();
                    // The header is injected with an empty bean first and gets the real uinfo
                    // after the rebuild, in the bean != null step below.
                    baseAdapter.injectHolderDelegate(mineInfoDel.cleanAfterAddData(new MineBean.UinfoBean()));

                    // The same line delegate instance is injected again after clearing, not a new
                    // one.
                    baseAdapter.injectHolderDelegate(line);
                    MineFastMinuDel.MenuBean fastBean0 = new MineFastMinuDel.MenuBean();
                    List<MineMenuItemDel.MenuBean> beanlist0 = new ArrayList<>();
                    fastBean0.setTitle(titlelist[0]);
                    for (int i = 0; i < icontext0.length; i++) {
                        MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
                        itemBean.setName(icontext0[i]);
                        itemBean.setIcon(icon0[i]);
                        beanlist0.add(itemBean);
                    }
                    fastBean0.setBean(beanlist0);
                    baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean0));
                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
                    // A banner row is added only when the response has one, placed after the first
                    // grid's two spacer rows and before the second grid.
                    if (bean.getBanner() != null) {
                        // An inline delegate for the banner: it inflates del_new_img, loads the ad
                        // image, and on click passes the ad type and an IntentBean to
                        // AdUtil.dealAd.
                        CreateHolderDelegate<MineBean.BannerBean> companyDel = new CreateHolderDelegate<MineBean.BannerBean>() {
                            @Override
                            protected BaseViewHolder onCreateHolder(View view) {
                                return new BaseViewHolder<MineBean.BannerBean>(view) {
                                    @Override
                                    protected void bindView(MineBean.BannerBean bean) {
                                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_ad_img);
                                        GlideLoad.GlideLoadImgRectangleNoCenterCrop(bean.getAd_img(), imageView);
                                        itemView.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                AdUtil.IntentBean intent = new AdUtil.IntentBean();
                                                intent.setTitle(bean.getTitile());
                                                // ad type 11 carries a url, the other types an id
                                                if (bean.getAdtype() == 11) {
                                                    intent.setUrl(bean.getObject());
                                                } else {
                                                    // For every type other than 11, object must be a
                                                    // decimal integer string; otherwise Integer.parseInt
                                                    // throws NumberFormatException inside the click
                                                    // handler.
                                                    intent.setId(Integer.parseInt(bean.getObject()));
                                                }
                                                AdUtil.dealAd(itemView.getContext(), bean.getAdtype(), intent);

                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            protected int getLayoutRes() {
                                return R.layout.del_new_img;
                            }

                            @Override
                            protected int onSpanSize() {
                                return 1;
                            }
                        };
                        // The banner object from the response is used as this delegate's data.
                        baseAdapter.injectHolderDelegate(companyDel.cleanAfterAddData(bean.getBanner()));
                    }

                    MineFastMinuDel.MenuBean fastBean1 = new MineFastMinuDel.MenuBean();
                    List<MineMenuItemDel.MenuBean> beanlist1 = new ArrayList<>();
                    fastBean1.setTitle(titlelist[1]);
                    // An entry is skipped only by not adding it; i still indexes both arrays, so
                    // each kept label stays paired with its icon. For example, if showInvite and
                    // invitation_ambassador are both 0, the grid shows 6 of the 8 entries.
                    for (int i = 0; i < icontext1.length; i++) {
                        if(icontext1[i].equals("邀请人")){
                            // info.getData() is the same object as data, already checked for null
                            // above.
                            if(info.getData().getUinfo().getShowInvite()==0){
                                continue;
                            }
                        }else if(icontext1[i].equals("我的推广")){
                            if(info.getData().getUinfo().getInvitation_ambassador()==0){
                                continue;
                            }

                        }
                        MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
                        itemBean.setName(icontext1[i]);
                        itemBean.setIcon(icon1[i]);
                        beanlist1.add(itemBean);
                    }
                    fastBean1.setBean(beanlist1);
                    baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean1));

                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));

                    MineFastMinuDel.MenuBean fastBean2 = new MineFastMinuDel.MenuBean();
                    List<MineMenuItemDel.MenuBean> beanlist2 = new ArrayList<>();
                    fastBean2.setTitle(titlelist[2]);
                    for (int i = 0; i < icontext2.length; i++) {
                        MineMenuItemDel.MenuBean itemBean = new MineMenuItemDel.MenuBean();
                        itemBean.setName(icontext2[i]);
                        itemBean.setIcon(icon2[i]);
                        beanlist2.add(itemBean);
                    }
                    fastBean2.setBean(beanlist2);
                    baseAdapter.injectHolderDelegate(MineFastMinuDel.crate( 1).addData(fastBean2));

                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
                    baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
                }
                // When data is null, bean keeps the previous result; if no earlier call succeeded,
                // bean is null and the header is left as it is.
                if (bean != null) {
                    mineInfoDel.cleanAfterAddData(bean.getUinfo());
                }
                // Called even when data was null, so the list is redrawn in every success case.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Passes the failure and the host activity to ExceptionUtil; the list keeps
                // whatever it showed before.
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycle and refreshLayout to null, and unregistering stops later events
        // from calling getData on a view that no longer exists.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread, so adapter updates here happen on the UI thread. Codes 17895714,
     * 17895716 and 17895731 fetch again without checking login, and 17895717 sets the header back
     * to its null state without a request. Any exception is caught and ignored; for example, if
     * bean is still null, the 17895717 case throws a NullPointerException that is discarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 17895714:
                    getData();
                    break;
                case 17895716:
                    getData();
                    break;
                case 17895717:
                    bean.getUinfo().setNull(true);
                    mineInfoDel.cleanAfterAddData(bean.getUinfo());
                    baseAdapter.notifyDataSetChanged();
                    break;
                case 17895731:
                    getData();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
