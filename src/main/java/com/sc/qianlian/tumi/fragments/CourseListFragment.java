/*
 * Shows a paged course list for the cid and user id taken from the fragment arguments, with
 * pull-to-refresh and load-more. getData requests page p with a fixed page size and copies each
 * response's rows into beanList, which is handed whole to the item delegate. An empty refresh or a
 * failed first load shows a placeholder row instead. Refresh and load-more share the page counter
 * p and the refreshGen counter: a load-more response that arrives after a newer refresh is
 * dropped, and a failed request puts p back. Callbacks check refreshLayout for null so that
 * nothing is applied after the view is destroyed.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AllClassListBean;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment {

    /**
     * Both are overwritten in initView with the values that create stored in the arguments.
     */
    private int cid = 0;
    private int userId = 1;
    /**
     * 1-based page of the latest request; refresh resets it to 1, load-more raises it before
     * sending, and errors roll it back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean> recommendedItemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it holds, an error shows the retry
     * placeholder.
     */
    private boolean isFrist;
    /**
     * Every course loaded since the last successful refresh, across all pages; the item delegate
     * is always given this whole list.
     */
    private List<IndexBean.TutorCurriculumBean> beanList;
    @Bind(R.id.show_view)
    View showView;

    /**
     * initView reads both keys back, so the fragment needs these arguments before its view is
     * created.
     */
    public static Fragment create(int cid, int userId) {

        Fragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        bundle.putInt("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound views.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
         isFrist = true;
        cid = getArguments().getInt("cid");
        userId = getArguments().getInt("userid");
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts off and only a response with rows turns it on, so an empty or failed
        // first page offers no next page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is finished right after the request is started, not when
                // it completes; load-more instead ends in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        iniDel();
        getData(true);
    }

    private void iniDel() {
        beanList = new ArrayList<>();

        // Retry placeholder for a failed first load; tapping it shows the loading dialog and
        // starts a refresh through the refresh listener, which calls getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state placeholder used when a refresh returns no rows.
        noData2 = NullDataDel.crate(2);
        recommendedItemDel = new CreateHolderDelegate<IndexBean.TutorCurriculumBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<IndexBean.TutorCurriculumBean>(convertView) {
                    @Override
                    protected void bindView(IndexBean.TutorCurriculumBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView ivUserHead = (ImageView) itemView.findViewById(R.id.iv_user_head);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvLable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        // Captured so that the click opens the details screen for this item,
                        // passing its id in the "class_id" extra.
                        int class_id = bean.getId();
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), ivImg);
                        GlideLoad.GlideLoadCircle(bean.getImg_one(), ivUserHead);
                        // Appending "" turns each value into text; a null value shows as "null".
                        tvLable.setText(bean.getNickname() + "");
                        tvPrice.setText("￥" + bean.getCourse_price());
                        tvLikeCount.setText(bean.getCollection_num() + "");
                        tvTitle.setText(bean.getTitle() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(),
                                        NewCourseDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_collect_class;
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
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);

        adapter.injectHolderDelegate(recommendedItemDel);

        adapter.setLayoutManager(recycle);
        return adapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the pending request callbacks test for.
        ButterKnife.unbind(this);
    }

    private void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can restore the page it replaced.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // The new generation marks any load-more still in flight as stale.
            refreshGen++;
        } else {
            p++;
        }
        // Generation this request belongs to; for example, a load-more sent at gen 2 finds
        // refreshGen at 3 after a pull-to-refresh and is dropped.
        final int gen = refreshGen;
        ApiManager.getAllClassList(cid, userId, p, rows, new OnRequestSubscribe<BaseBean<AllClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllClassListBean> bean) {
                // Skips responses that arrive after the view is destroyed, and load-more responses
                // from an older generation; refresh responses are applied whenever the view still
                // exists.
                if (refreshLayout == null || !isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                noData.clearAll();
                noData2.clearAll();
                AllClassListBean data = bean.getData();
                if (data != null && data.getUinfo() != null && data.getUinfo().size() > 0) {
                    // Any non-empty page enables load-more, even one shorter than rows, so the end
                    // of the list is only found through a later empty page.
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        // A refresh drops all earlier pages before copying in the new rows.
                        beanList.clear();
                        for (int i = 0; i < data.getUinfo().size(); i++) {
                            // Each row is copied into the bean type that the item delegate
                            // renders; the nickname comes from getNikcname.
                            IndexBean.TutorCurriculumBean bean1 = new IndexBean.TutorCurriculumBean();
                            bean1.setTitle(data.getUinfo().get(i).getTitle());
                            bean1.setNickname(data.getUinfo().get(i).getNikcname());
                            bean1.setImg_one(data.getUinfo().get(i).getImg_one());
                            bean1.setCourse_price(data.getUinfo().get(i).getCourse_price());
                            bean1.setId(data.getUinfo().get(i).getId());
                            bean1.setCollection_num(data.getUinfo().get(i).getCollection_num());
                            beanList.add(bean1);
                        }
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    } else {
                        for (int i = 0; i < data.getUinfo().size(); i++) {
                            IndexBean.TutorCurriculumBean bean1 = new IndexBean.TutorCurriculumBean();
                            bean1.setTitle(data.getUinfo().get(i).getTitle());
                            bean1.setNickname(data.getUinfo().get(i).getNikcname());
                            bean1.setImg_one(data.getUinfo().get(i).getImg_one());
                            bean1.setCourse_price(data.getUinfo().get(i).getCourse_price());
                            bean1.setId(data.getUinfo().get(i).getId());
                            bean1.setCollection_num(data.getUinfo().get(i).getCollection_num());
                            beanList.add(bean1);
                        }
                        // The whole accumulated list is passed again; for example, after pages of
                        // 20 and 7 rows the delegate gets all 27 items.
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    }

                } else {
                    // An empty page turns off load-more; after a load-more the shown items stay as
                    // they are, and after a refresh they are replaced by the empty-state row.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // Errors after the first success leave the list as it is and only report the
                // exception.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Rolls back the page change: a current load-more from page 4 returns p to 3, and
                // a failed refresh restores the page held before it. A stale load-more leaves p
                // alone, since a newer refresh has already set it.
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
