/*
 * Shows users matching a search keyword as a paged list whose rows show avatar, nickname,
 * signature and a follow toggle. initView reads the keyword, connects pull-to-refresh and
 * load-more to getData, builds the row delegates and adapter, then requests page 1. getData keeps
 * the page number p and the refresh generation in fields that every request callback reads, so a
 * failed or empty page is rolled back and an outdated load-more reply is dropped. Follow taps go
 * through isCare, which changes the row's bean and redraws the list on success. Views must be
 * bound before initView runs, and they are cleared in onDestroyView.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewSearchListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//用户
public class UserSearchFragment extends BaseFragment {

    /**
     * Stays true until the first successful search reply; while true, a failed request shows the
     * retry row instead of leaving an empty list.
     */
    private boolean isFirstLoad;


    /**
     * The keyword is stored under "search_str" so that initView can read it back from the
     * arguments.
     */
    public static Fragment create(String key){
        UserSearchFragment fragment = new UserSearchFragment();
        Bundle bundle=new Bundle();
        bundle.putString("search_str",key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<NewSearchListBean.SearchListBean> recommendedItemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;

    /**
     * Search keyword, replaced in initView by the argument value.
     */
    private String key="";

    /**
     * All rows loaded so far across pages; a refresh replaces it and a load-more appends to it.
     */
    private List<NewSearchListBean.SearchListBean> recommenedlist;
    /**
     * Page number of the latest request, starting at 1; paired with rows as the page size.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    @Bind(R.id.parent)
    LinearLayout parent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and initView come after this, because initView uses refreshLayout and recycle
        // and would fail on unbound fields.
        View view = inflater.inflate(R.layout.del_class_video_search, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
         key =getArguments().getString("search_str");
         isFirstLoad=true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed right after the request starts, without waiting for its
                // reply, unlike the load-more footer, which waits for onFinished.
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


        initdel();
        getData(true);

    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        //加载失败，点击重试
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        //无数据提示
        noData2 = NullDataDel.crate(2);


        recommendedItemDel = new CreateHolderDelegate<NewSearchListBean.SearchListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<NewSearchListBean.SearchListBean>(view) {
                    @Override
                    protected void bindView(NewSearchListBean.SearchListBean bean) {
                        ImageView headView = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView newView = (ImageView) itemView.findViewById(R.id.iv_new);
                        TextView nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
                        TextView sentimentView = (TextView) itemView.findViewById(R.id.tv_sentiment);
                        TextView careView = (TextView) itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
                        // The iv_new badge is hidden for every row here.
                        newView.setVisibility(View.GONE);


                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), headView);
                        // Concatenating with "" shows a null value as the text "null" instead of
                        // throwing.
                        nameView.setText("" + bean.getNickname());
                        sentimentView.setText("" + bean.getAutograph());

                        // The follow state is read once at bind time; a click sends the opposite
                        // state, and the row only changes after isCare succeeds and the list is
                        // redrawn.
                        final int type = bean.getIsFollow();
                        if (type == 1) {
                            //已关注,取消关注
                            careView.setText("已关注");
                            careView.setTextColor(getActivity().getResources().getColor(R.color.gray_text));
                            llBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                            careView.setCompoundDrawables(null, null, null, null);
                        } else {
                            //未关注，关注
                            careView.setText("关注");
                            careView.setTextColor(getActivity().getResources().getColor(R.color.green));
                            Drawable add = getResources().getDrawable(R.mipmap.icon_s_add_green);

                            llBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_stroke_green_radius20));
                            // setCompoundDrawables draws a drawable using only the bounds it
                            // already has, so they are set to the icon's own size first.
                            add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
                            careView.setCompoundDrawables(add, null, null, null);
                        }

                        llBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // For example, a row with isFollow 1 sends type 0; on success its
                                // bean becomes 0 and the redraw shows the green "关注" button with
                                // the add icon.
                                if (type == 1) {
                                    //取消关注
                                    isCare(0, bean.getUserid(),1, bean);
                                } else {
                                    //关注
                                    isCare(1, bean.getUserid(),1, bean);
                                }
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);


    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Example: with p at 3, load-more sets p to 4 and asks for page 4; an empty reply resets p to
     * 3 and turns off load-more. A refresh from p 3 sets p to 1 and raises refreshGen; if it
     * fails, p goes back to 3.
     */
    private void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can restore the page it replaced.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured per request and compared in the callbacks against the current refreshGen.
        final int gen = refreshGen;
        ApiManager.vueSearchInfo((int) SPUtil.get("cityid", SPUtil.Type.INT), key, 1, p, rows, new OnRequestSubscribe<BaseBean<NewSearchListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewSearchListBean> bean) {
                // refreshLayout is null once the view is unbound; a load-more reply whose gen
                // differs from refreshGen began before a newer refresh and is ignored. Refresh
                // replies are not checked against the generation.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                isFirstLoad=false;
                NewSearchListBean data = bean.getData();
                if (data != null) {
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        // A non-empty first page becomes the list itself, so later pages are
                        // appended to that same list object.
                        if (data.getSearchList() != null && data.getSearchList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            recommenedlist = data.getSearchList();
                            noData2.clearAll();
                        } else {
                            // An empty refresh clears the old rows and shows the empty-data row
                            // instead.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (data.getSearchList() != null && data.getSearchList().size() > 0) {
                            recommenedlist.addAll(data.getSearchList());
                        } else {
                            // An empty page adds nothing, so p goes back to the last page that had
                            // data, and load-more stops.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The delegate always gets the whole accumulated list, not just the new page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // With no data body on refresh, the item and retry rows are emptied and
                        // only the empty-data row is shown.
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // Without a data body on load-more, only the page number is reset;
                        // load-more stays enabled.
                        p--;
                    }
                }
                // One redraw covers every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only before any success: once rows are shown, a failure keeps them and just
                // reports the error.
                if(isFirstLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more from the current generation gives its page back; one from an
                // older generation leaves p alone, since the newer refresh has already reset it. A
                // failed refresh puts back the page saved in lastP.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after each request whether it worked or failed, so the loading dialog
                // opened by onCreateView or the retry row is closed here.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Needs the view to be bound, since refreshLayout is null after onDestroyView; the refresh
     * listener then calls getData(true).
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    /**
     * @param type 1:关注 0：取消关注
     */
    private void isCare(final int type, int careUserId, int codeType, final NewSearchListBean.SearchListBean bean) {
        LoadDialog.showDialog(getActivity());
        ApiManager.careFans(careUserId, codeType, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The bean is changed in place and the list redrawn, so the row shows the new
                // state without searching again.
                bean.setIsFollow(type);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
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
        // Unbinding clears the view fields; requests still running may call back afterwards, so
        // the search callback checks refreshLayout before touching it.
        ButterKnife.unbind(this);
    }
}
