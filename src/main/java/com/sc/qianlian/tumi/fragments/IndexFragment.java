/*
 * Shows a home feed in a pull-to-refresh list, with a search entry and a city selector above it
 * and seven holder delegates, an error row plus six content sections, feeding one BaseAdapter.
 * onCreateView binds the views, registers for EventBus events and calls initView, which wires the
 * listeners, builds the delegates and the adapter, and requests page 1. getData fetches one page
 * for the stored city: a refresh rebuilds every section, while a load-more appends courses to
 * recommenedlist. page, refreshGen and isFirstLoad keep overlapping requests and failures
 * consistent. Events received while the view exists trigger reloads, and onDestroyView undoes both
 * the binding and the registration.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CityListActivity;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.InviteFirendBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.BannerDel;
import com.sc.qianlian.tumi.del.ImgAdDel;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.MenuDel;
import com.sc.qianlian.tumi.del.RecommendedDel;
import com.sc.qianlian.tumi.del.RecommendedItemDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class IndexFragment extends BaseFragment {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ed_serach)
    TextView edSerach;
    @Bind(R.id.tv_course)
    RadioButton tvCourse;
    @Bind(R.id.tv_mentor)
    RadioButton tvMentor;
    @Bind(R.id.rg_serach)
    RadioGroup rgSerach;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_head)
    ImageView ivTitleHead;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_center)
    RelativeLayout llCenter;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_add_care)
    TextView tvAddCare;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.ll_icon_right_sec)
    LinearLayout llIconRightSec;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Error-row delegate: it is filled with an empty string to show the row and cleared by any
     * non-null response.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<List<IndexBean.BannerBean>> bannerDel;
    private CreateHolderDelegate<MenuDel.MenuBean> menuDel;
    private CreateHolderDelegate<IndexBean.BannerhBean> imgAdDel;
    private CreateHolderDelegate<IndexBean> recommendedDel;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean> recommendedItemDel;
    private CreateHolderDelegate<String> labledel;
    private BaseAdapter baseAdapter;
    /**
     * True from initView until the first successful response; while it is true, a failed request
     * shows the error row.
     */
    private boolean isFirstLoad;
    /**
     * Rebuilt on every refresh from the response's class_tutor_v entries.
     */
    private List<MenuDel.MenuBean> menuBeanList;

    /**
     * Reread from SPUtil before every request, so a city stored elsewhere applies to the next
     * load.
     */
    private int cityid = 0;
    /**
     * 1-based page index: it is raised before a load-more request and stepped back if that page
     * fails or comes back empty.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params are not resolved against a container; the
        // fragment attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, null);
        // Binding must come before initView, which reads the bound fields at once.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so receiveEvent runs only while the view
        // exists.
        EventBusUtil.register(this);
        initView();
        return view;
    }

    private void initView() {
        cityid =(int) SPUtil.get("cityid", SPUtil.Type.INT);
        tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
        isFirstLoad = true;
        // Load-more stays off until a refresh returns recommended courses, so the footer cannot
        // ask for page 2 before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        tvSerach.setHint("搜索课程、导师");
        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        llRight.setVisibility(View.GONE);
        llIconRight.setVisibility(View.VISIBLE);
        tvSerach.setVisibility(View.VISIBLE);
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
            }
        });
        llLeft.setOnClickListener(new OnMyClickListener() {

            @Override
            public void singleClick(View v) {
                startActivity(new Intent(getActivity(), CityListActivity.class));
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting; the result still arrives through getData's callback.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Unlike refresh, the footer stays open until the page's answer arrives.
                getData(false);
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager on the list and throws otherwise.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition counts partly visible rows, so the button appears
                // only once row 0 has scrolled fully off: a first position of 1 shows it and 0
                // hides it.
                if (firstVisibleItem > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        // Delegates and adapter must exist before the first getData, whose callbacks write into
        // them.
        initDel();
        getData(true);
    }

    /**
     * Recommended courses gathered across all loaded pages and handed whole to recommendedItemDel.
     */
    private  List<IndexBean.TutorCurriculumBean> recommenedlist;
    private void initDel() {
        // Starts empty so that the clear on a course-less refresh and the final
        // cleanAfterAddAllData never meet null before a first result.
        recommenedlist=new ArrayList<>();
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Tapping the error row shows the load dialog, and autoRefresh goes through the
                // refresh listener to getData(true); onFinished later calls
                // LoadDialog.checkDialog.
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        bannerDel = BannerDel.crate(10);
        menuDel = MenuDel.crate(2, 0);
        imgAdDel = ImgAdDel.crate(10);
        recommendedDel = RecommendedDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A click in the recommendation section starts the invite request.
                inviteFirend();
            }
        });
        labledel = LabelDel.crate(10);
        recommendedItemDel = RecommendedItemDel.crate(5);


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Registers all seven delegates with one adapter, so it must run after initDel has created
        // them.
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter
                .injectHolderDelegate(noData)
                .injectHolderDelegate(bannerDel)
                .injectHolderDelegate(menuDel)
                .injectHolderDelegate(imgAdDel)
                .injectHolderDelegate(recommendedDel)
                .injectHolderDelegate(labledel)
                .injectHolderDelegate(recommendedItemDel)

        ;
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; a request still in flight can call back
        // later, which onFinished allows for by checking refreshLayout.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @OnClick({R.id.ll_right, R.id.iv_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // Without a login the user is sent to the login screen; a logged-in click does
                // nothing further.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getActivity());
                    return;
                }
                break;
            case R.id.iv_back_top:
                // Jumps straight to the first row; the scroll listener then hides this button.
                recycle.scrollToPosition(0);
                break;
        }
    }


    private void getData(final boolean isRefresh) {
        // Read per request so a city change is picked up without recreating the fragment.
        cityid =(int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Kept so a failed refresh can restore page: with page at 3, a refresh sets it to 1, and
        // if that request fails onError puts 3 back.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            // Raising the counter marks any load-more still in flight as stale.
            refreshGen++;
        } else {
            page++;
        }
        // Captured per request: a load-more started at gen 2 that answers after a refresh has
        // raised refreshGen to 3 is dropped in onSuccess and leaves page untouched in onError.
        final int gen = refreshGen;
        ApiManager.getIndexData(cityid, page, rows, new OnRequestSubscribe<BaseBean<IndexBean>>() {
            @Override
            public void onSuccess(BaseBean<IndexBean> bean) {
                // Only load-more answers are filtered; a refresh answer is always applied, even
                // when another refresh began after it.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                IndexBean data = bean.getData();
                isFirstLoad = false;
                if (data != null) {
                    // Any non-null response removes the error row first.
                    noData.clearAll();
                    if (isRefresh) {
                        bannerDel.cleanAfterAddData(data.getBanner());
                        menuBeanList = new ArrayList<>();
                        // Each entry becomes a MenuBean carrying id, title and aos_img, and the
                        // menu list is replaced rather than merged.
                        for (int i = 0; i < data.getClass_tutor_v().size(); i++) {
                            MenuDel.MenuBean menuBean = new MenuDel.MenuBean();
                            menuBean.setId(data.getClass_tutor_v().get(i).getId());
                            menuBean.setTitle(data.getClass_tutor_v().get(i).getTitle());
                            menuBean.setAos_img(data.getClass_tutor_v().get(i).getAos_img());
                            menuBeanList.add(menuBean);
                        }
                        menuDel.cleanAfterAddAllData(menuBeanList);
                        imgAdDel.cleanAfterAddData(data.getBannerh());
                        recommendedDel.cleanAfterAddData(data);
                        // Cleared first so the label shows only when this refresh brings courses.
                        labledel.clearAll();
                        if (data.getTutor_curriculum() != null && data.getTutor_curriculum().size() > 0) {
                            labledel.cleanAfterAddData("为你推荐");
                            refreshLayout.setEnableLoadMore(true);
                            // recommenedlist now refers to the response's own list, and later
                            // load-more pages are appended to that same object.
                            recommenedlist=data.getTutor_curriculum();
                        }else {
                            recommenedlist.clear();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (data.getTutor_curriculum() != null && data.getTutor_curriculum().size() > 0) {
                            recommenedlist.addAll(data.getTutor_curriculum());
                        }else {
                            // An empty page marks the end: page goes back to the last page that
                            // had data, for example from 4 to 3, and the footer is switched off.
                            page--;
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                    // The whole gathered list is handed over after both refresh and load-more, so
                    // the delegate holds pages 1 through page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // With no data on a refresh, every section is emptied and only the error
                        // row is shown.
                        bannerDel.clearAll();
                        menuDel.clearAll();
                        imgAdDel.clearAll();
                        recommendedDel.clearAll();
                        labledel.clearAll();
                        recommendedItemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        // A load-more with no data is an empty page: the page steps back and
                        // paging is switched off.
                        page--;
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One notify after all the delegate changes redraws every section together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row replaces the feed only when nothing has loaded yet; later failures
                // keep the sections already shown.
                if(isFirstLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                if(!isRefresh) {
                    // A failed load-more for page 4 steps page back to 3, unless a refresh has run
                    // since, in which case page already belongs to that refresh.
                    if(gen == refreshGen) {
                        page--;
                    }
                }else {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only a load-more leaves the footer open, since a refresh closed its header when
                // it started; the null check covers answers that arrive after onDestroyView
                // unbound the views.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void inviteFirend() {
        ApiManager.inviteFirend(new OnRequestSubscribe<BaseBean<InviteFirendBean>>() {
            @Override
            public void onSuccess(BaseBean<InviteFirendBean> bean) {
                // Opens the invite page with the returned app_url and usercode; this needs
                // getData() to be non-null on success.
                IntentManage.startH5ActivityByInviteFirend(getActivity(), bean.getData().getApp_url(), bean.getData().getUsercode());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // event codes posted through EventBusUtil
            switch (event.getCode()) {
                // These two codes reload page 1 and leave the city label unchanged.
                case 17895714:
                    getData(true);
                    break;
                case 17895717:
                    getData(true);
                    break;
                // These two codes first refresh the city label from SPUtil; one reloads directly,
                // the other through autoRefresh, which shows the header and reaches getData
                // through the refresh listener.
                case 17895700:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    getData(true);
                    break;
                case 17895705:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    refreshLayout.autoRefresh();
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Nothing reloads on resume; new data comes from pull-to-refresh, the error row or
     * receiveEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
