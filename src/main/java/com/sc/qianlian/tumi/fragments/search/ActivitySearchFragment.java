/*
 * Shows a paged, sortable and filterable list of activities for a search key, and opens a detail
 * screen when an item is tapped. onCreateView binds the views, builds the category popup, loads
 * the categories for the stored city and then runs a first refresh. The sort rows, the popup
 * result and the retry row each request a new page 1 through refreshLayout.autoRefresh. getData
 * sends the sort fields, key, page and screening to ApiManager and rebuilds the adapter from
 * recommenedlist, with p, refreshGen and isFirstLoad deciding how each response or failure is
 * applied. The callbacks check refreshLayout for null because onDestroyView unbinds the views.
 */
package com.sc.qianlian.tumi.fragments.search;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityListBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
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
import com.sc.qianlian.tumi.widgets.pop.SearchChoosePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.tv_choose4)
    TextView tvChoose4;
    @Bind(R.id.iv_choose4)
    ImageView ivChoose4;
    @Bind(R.id.ll_choose4)
    LinearLayout llChoose4;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    /**
     * Retry row, shown when a load fails before any success; tapping it shows the loading dialog
     * and starts a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty row, shown when a refresh brings no items or null data.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ActivityListBean.ListBean> recommendedItemDel;
    /**
     * Items currently shown; a refresh replaces this list with the response list, and a load-more
     * appends to it.
     */
    private List<ActivityListBean.ListBean> recommenedlist;
    /**
     * Sent unchanged with every query; nothing in this class changes it.
     */
    private int classify=-1;
    private String key="";
    /**
     * Page number sent with the query, starting at 1; raised before a load-more is sent and rolled
     * back when that page is empty or fails.
     */
    private int p =1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows =20;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it is true, a failed load shows the retry
     * row.
     */
    private boolean isFirstLoad;
    /**
     * search_str becomes key in initView. isShowSearch is not put in the arguments, so initView
     * falls back to true and the search row is shown.
     */
    public static Fragment create(String searchStr){
        ActivitySearchFragment fragment=new ActivitySearchFragment();
        Bundle bundle=new Bundle();
        bundle.putString("search_str",searchStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the other factory, except that isShowSearch decides whether the search row is visible.
     */
    public static Fragment create(String searchStr,boolean isShowSearch){
        ActivitySearchFragment fragment=new ActivitySearchFragment();
        Bundle bundle=new Bundle();
        bundle.putString("search_str",searchStr);
        bundle.putBoolean("isShowSearch",isShowSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.del_activity_search,null);
        // The dialog opened here is closed by LoadDialog.checkDialog in getData's onFinished.
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this,view);
        // The popup is built before getClassSearch so its success handler can pass the categories
        // to searchChoosePop.
        initSerachPop();
        getClassSearch();
        initView();
        return view;
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        // The starting look matches the starting fields: comprehensive is 1, so its text is green,
        // and price and time are -1, so their arrows use the default icon.
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        tvChoose3.setText("最新");
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown_default);


        key=getArguments().getString("search_str");
        isShowSearch=getArguments().getBoolean("isShowSearch",true);
        llSerachLl.setVisibility(isShowSearch?View.VISIBLE:View.GONE);
        isFirstLoad=true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // The header is closed right after getData sends the request, without waiting for the
        // response; the load-more footer is closed in onFinished instead.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // initdel must run before getData(true), because the response handler uses the delegates
        // and the baseAdapter it creates.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist=new ArrayList<>();
        // Tapping the retry row reruns the current query through autoRefresh, with the loading
        // dialog shown again.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityListBean.ListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvAddress = itemView.findViewById(R.id.tv_address);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        ImageView ivTag = itemView.findViewById(R.id.iv_tag);
                        ImageView ivTag2 = itemView.findViewById(R.id.iv_tag2);
                        // Both tags show only when getSoldOut() is 1 and are hidden for any other
                        // value, so a reused holder does not keep the previous item's tags.
                        ivTag.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);
                        ivTag2.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), ivImg);
                        // Appending "" turns a null field into the text "null" instead of failing.
                        tvName.setText(bean.getTitle()+"");
                        tvTime.setText(bean.getActivity_time()+"");
                        tvAddress.setText(bean.getSite()+"");
                        tvPrice.setText(bean.getPrice()+"");
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getActivity(), ActivityDetailsActivity.class);
                                // The detail screen receives the item's id under the key
                                // activity_id.
                                intent.putExtra("activity_id",bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // The delegates are injected in a fixed order: retry row, then items, then empty row.
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }
    /**
     * Worked example: after two load-mores p is 3. A refresh saves lastP = 3, sets p = 1 and
     * raises refreshGen, say to 4. A later load-more sets p = 2 and captures gen = 4. If another
     * refresh starts before that load-more answers, refreshGen becomes 5, and the load-more's
     * success and its failure both leave the list and p alone.
     */
    private void getData(final boolean isRefresh){
        final int lastP = p;
        if(isRefresh){
            p =1;
            refreshGen++;
        }else {
            p++;
        }
        // gen is read after the bump, so a refresh always matches its own generation; only
        // load-mores are checked against it.
        final int gen = refreshGen;
        ApiManager.getActivityListByMenu(classify, comprehensive, key, p, price, rows, screening, time, new OnRequestSubscribe<BaseBean<ActivityListBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityListBean> bean) {
                // refreshLayout is null once the view is unbound, so a response arriving late
                // changes nothing.
                if(refreshLayout == null || (!isRefresh && gen != refreshGen)){
                    return;
                }
                isFirstLoad = false;
                final ActivityListBean data = bean.getData();
                if(data!=null){
                    // Any response with data clears both the retry row and the empty row before
                    // the list is rebuilt.
                    noData.clearAll();
                    noData2.clearAll();
                    if(isRefresh){
                        if(data.getList()!=null&&data.getList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes recommenedlist, so later load-mores
                            // append into it.
                            recommenedlist=data.getList();
                            noData2.clearAll();
                        }else {
                            recommenedlist.clear();
                            // An empty refresh clears the items, shows the empty row and turns
                            // load-more off until a refresh brings items again.
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }else {
                        if(data.getList()!=null&&data.getList().size()>0){
                            recommenedlist.addAll(data.getList());
                        }else {
                            // An empty page puts p back to the last page that had items, and
                            // load-more stays off until a refresh with items turns it back on.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The item delegate is reloaded from recommenedlist on every response with
                    // data, whether the list was replaced or extended.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                }
                else {
                    // With null data, a refresh empties the items and the retry row and shows just
                    // the empty row; a load-more rolls the page back.
                    if(isRefresh){
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }else {
                        p--;
                    }
                }
                // Runs for every accepted response, including the null-data case.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only before the first success does a failure show the retry row; later failures
                // keep the current list and only report the error through ExceptionUtil.
                if(isFirstLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e,getActivity());
                // A failed load-more of the current generation rolls p back one page. A failed
                // refresh restores the page from before it, for example p = 3 again after it was
                // reset to 1. A failed load-more from an older generation leaves p alone.
                if(!isRefresh && gen == refreshGen)p--;
                else if(isRefresh) p = lastP;
            }

            @Override
            public void onFinished() {
                // checkDialog closes the dialog opened in onCreateView or by the retry row.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if(!isRefresh && refreshLayout != null){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Starts a refresh from outside the fragment; the view must still be bound, because
     * refreshLayout is null after onDestroyView.
     */
    public void refreshData(){
        refreshLayout.autoRefresh();
    }


    /**
     *
     * 分类搜索
     */
    private SearchChoosePop searchChoosePop;

    /**
     * Loads the filter categories for the city stored under "city" in SPUtil. Each category
     * becomes a SearchBean with span size 2, and each of its entries becomes a SecBean that copies
     * the entry's name and id. When at least one category arrives, the popup receives the list and
     * screening takes the popup's first checked value.
     */
    private void getClassSearch() {
        ApiManager.getActivitySearch((String) SPUtil.get("city", SPUtil.Type.STR), new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> bean) {
                // The list is cleared first, so loading again does not duplicate categories.
                searchBeanList.clear();
                if(bean.getData()!=null&&bean.getData().size()>0){


                    List<ClassSearchBean> data = bean.getData();

                    for (int i = 0; i < data.size(); i++) {
                        SearchBean searchBean=new SearchBean();
                        searchBean.setName(data.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> cont = data.get(i).getCont();
                        List<SearchBean.SecBean> list=new ArrayList<>();
                        for (int j = 0; j < cont.size(); j++) {
                            SearchBean.SecBean secBean=new SearchBean.SecBean();
                            secBean.setName(cont.get(j).getName());
                            secBean.setId(cont.get(j).getId());
                            list.add(secBean);
                        }
                        searchBean.setList(list);
                        searchBeanList.add(searchBean);
                    }
                    if(searchBeanList!=null&&searchBeanList.size()>0){
                        searchChoosePop.setData(searchBeanList);
                        screening=searchChoosePop.getFristChcek();
                    }
                    else{
                        searchChoosePop.resetData();
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,getActivity());
                // On failure the popup's data is reset through resetData, if the popup exists.
                if(searchChoosePop!=null){
                    searchChoosePop.resetData();
                }
            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void initSerachPop() {
        // Only the key argument of onResult is used here: it becomes screening, and a refresh
        // reloads page 1 with it. str1 and str2 are ignored.
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String key, String str1, String str2) {
                screening=key;
                refreshLayout.autoRefresh();
            }
        },1);
    }

    private List<SearchBean> searchBeanList = new ArrayList<>();
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Sort fields sent with every query. comprehensive switches between 1 and 0, while price and
     * time are -1 when off and alternate between 2 and 1 once picked.
     */
    public int comprehensive = 1;
    public int price = -1;
    public String screening;
    public int time = -1;
    private boolean isShowSearch=true;
    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                reset(true,false,false);
                //综合
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                reset(false,true,false);
                //价格
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                reset(false,false,true);
                    //时间
                if (time == 2) {
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    time = 1;
                } else {
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    time = 2;
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose4:
                //搜索
                if(searchChoosePop==null){
                    initSerachPop();
                }
                dealSearchPop(parent);
                break;
        }
    }

    /**
     * Each flag names the sort being picked: the other two sort fields are switched off, and the
     * picked one is left for the caller to toggle. Every call also turns tvChoose1 gray and puts
     * both arrows back to the default icon, whichever flag is set.
     */
    private void reset(boolean byComprehensive,boolean byPrice,boolean byTime){
        if(byPrice){
            comprehensive=0;
            time=-1;
        }
        if(byComprehensive){
            price=-1;
            time=-1;
        }
        if(byTime){
            comprehensive=0;
            price=-1;
        }
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the getData success and onFinished callbacks check
        // refreshLayout for this.
        ButterKnife.unbind(this);
    }

    private void dealSearchPop(View view) {
        // Opens or closes the popup: if it is showing it is dismissed, otherwise it is shown from
        // the given view.
        if(searchChoosePop!=null){
            if(searchChoosePop.isShowing()){
                searchChoosePop.dismiss();
            }else{
                searchChoosePop.show(view);
            }
        }
    }
}
