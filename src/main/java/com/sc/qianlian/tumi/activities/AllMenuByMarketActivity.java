/*
 * Shows a market's menu as two linked lists: a tab list of top-level categories, and a second list
 * that holds, for each category, a title row and that category's second-level entries. onCreate
 * shows a loading dialog, binds the views and calls initView, which sets up the title bar,
 * attaches one adapter to each list and requests the menu once. When the response arrives, the
 * menu is kept in the bean field, which both the adapter fill and the tab click handler read, and
 * the first category is marked checked. Tapping a tab moves the checked mark, and tapping an entry
 * opens AllMarketMenuActivity for that entry.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class AllMenuByMarketActivity extends BaseActivity {
    @Bind(R.id.rv_sort)
    RecyclerView rvSort;
    @Bind(R.id.recycle)
    RecyclerView recyclerView;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    /**
     * Holds the menu from the last successful response; the tabs are filled from its category
     * list, so it is already set whenever a tab can be clicked.
     */
    private MarketAllMenuBean bean;
    /**
     * Stays true until the first successful response; while it is true, a failed request reveals
     * the error layout.
     */
    private boolean isFirstLoad;
    /**
     * baseAdapter drives the tab list rvSort, and baseAdapter2 drives the category content list
     * recyclerView.
     */
    private BaseAdapter baseAdapter,baseAdapter2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_menu_by_market);
        // This dialog is closed through LoadDialog.checkDialog in the request's onFinished
        // callback.
        LoadDialog.showDialog(this);
        // Binding has to come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The error layout starts hidden and is shown only when a request fails before any
        // success.
        llErro.setVisibility(View.GONE);
        isFirstLoad = true;
        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back,"");
        isShowCenter(true);
        getTv_Left().setVisibility(View.GONE);
        isShowSearchEdt(true,this);
        isShowRight(true);
        setLlRight("", -1,R.mipmap.icon_black_more);
        setBack();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int position= linearLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // The adapters must be attached before getData, because its callback fills their delegates
        // and notifies them.
        initDel();
        getData();

    }

    private void initDel() {
        baseAdapter=createAdapter();
        rvSort.setAdapter(baseAdapter);
        baseAdapter2=createAdapter2();
        recyclerView.setAdapter(baseAdapter2);
    }

    /**
     * The tab list adapter has tabDel as its only delegate, and tabDel is filled with the
     * categories once they arrive.
     */
    private BaseAdapter createAdapter(){
        BaseAdapter baseAdapter=new BaseAdapter();
        baseAdapter.injectHolderDelegate(tabDel);
        baseAdapter.setLayoutManager(rvSort);
        return baseAdapter;
    }

    /**
     * The content adapter starts with a single GrayLine8Del delegate; getData later injects more
     * delegates into it, one set per category.
     */
    private BaseAdapter createAdapter2(){
        BaseAdapter baseAdapter=new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(3));
        baseAdapter.setLayoutManager(recyclerView);
        return baseAdapter;
    }

    /**
     * Delegate for the tab rows; each row shows a category title, drawn green with its underline
     * visible when checked, and gray with the line hidden otherwise.
     */
    private CreateHolderDelegate<MarketAllMenuBean.ClassMarketBean> tabDel=new CreateHolderDelegate<MarketAllMenuBean.ClassMarketBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_market_tab_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<MarketAllMenuBean.ClassMarketBean>(view) {
                @Override
                protected void bindView(MarketAllMenuBean.ClassMarketBean bean) {
                    TextView tvName=itemView.findViewById(R.id.tv_name);
                    View line=itemView.findViewById(R.id.view);
                    // Concatenating with an empty string turns a null title into the text "null"
                    // instead of failing.
                    tvName.setText(""+bean.getTitle());
                    if (bean.isChecked()){

                        tvName.setTextColor(getResources().getColor(R.color.green));
                        line.setVisibility(View.VISIBLE);
                    }else {
                        tvName.setTextColor(getResources().getColor(R.color.gray));
                        line.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mark only the clicked tab as checked
                            for(int i=0;i<AllMenuByMarketActivity.this.bean.getClass_market().size();i++){
                                // Here bean is the tapped row's category and
                                // AllMenuByMarketActivity.this.bean is the whole menu; categories
                                // are matched by id, not by object identity.
                                if (bean.getId() ==AllMenuByMarketActivity.this.bean.getClass_market().get(i).getId()){
                                    AllMenuByMarketActivity.this.bean.getClass_market().get(i).setChecked(true);
                                }else {
                                    AllMenuByMarketActivity.this.bean.getClass_market().get(i).setChecked(false);
                                }
                            }
                            // Only the tab list is refreshed; the content list stays as it is.
                            baseAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
        }

    };

    /**
     * Requests the whole menu; the success callback fills both lists, the error callback reports
     * the failure, and onFinished closes the loading dialog.
     */
    private void getData(){
        ApiManager.getMarketAllMenu(new OnRequestSubscribe<BaseBean<MarketAllMenuBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketAllMenuBean> response) {
                // This is set before the null check, so even a response without data stops later
                // errors from showing the error layout.
                isFirstLoad=false;
                MarketAllMenuBean bean=response.getData();
                // When there is no data, both lists keep what they had and are still notified
                // below.
                if (bean!=null){
                    AllMenuByMarketActivity.this.bean=bean;
                    if (AllMenuByMarketActivity.this.bean.getClass_market()!=null&&AllMenuByMarketActivity.this.bean.getClass_market().size()>0){
                        // Checking the first category before filling the tabs makes the first tab
                        // appear selected; e.g. with categories A, B and C, tab A is green with
                        // its underline and B and C are gray.
                        AllMenuByMarketActivity.this.bean.getClass_market().get(0).setChecked(true);
                        tabDel.cleanAfterAddAllData(AllMenuByMarketActivity.this.bean.getClass_market());
                        // One title row per category, followed by its second-level items
                        for (int i=0;i<AllMenuByMarketActivity.this.bean.getClass_market().size();i++){
                            // Each category gets its own title delegate holding only that
                            // category, so three categories inject three title delegates with one
                            // row each.
                            baseAdapter2.injectHolderDelegate(new CreateHolderDelegate<MarketAllMenuBean.ClassMarketBean>() {
                                @Override
                                protected int getLayoutRes() {
                                    return R.layout.del_center_black_text;
                                }

                                @Override
                                protected int onSpanSize() {
                                    // A title row takes a span of 3, against 1 for each entry row,
                                    // so one title is as wide as three entries.
                                    return 3;
                                }

                                @Override
                                protected BaseViewHolder onCreateHolder(View view) {
                                    return new BaseViewHolder<MarketAllMenuBean.ClassMarketBean>(view) {
                                        @Override
                                        protected void bindView(MarketAllMenuBean.ClassMarketBean bean) {
                                            TextView tvTitle=itemView.findViewById(R.id.tv_title);
                                            tvTitle.setText(bean.getTitle());
                                        }
                                    };
                                }
                            }.cleanAfterAddData(AllMenuByMarketActivity.this.bean.getClass_market().get(i)));
                            // A category without second-level entries gets only its title row.
                            if (AllMenuByMarketActivity.this.bean.getClass_market().get(i).getSecond_level()!=null&&AllMenuByMarketActivity.this.bean.getClass_market().get(i).getSecond_level().size()>0){
                                // Entry delegate for this category's second-level list; each entry
                                // shows its title and its image loaded through GlideLoad.
                                baseAdapter2.injectHolderDelegate(new CreateHolderDelegate<MarketAllMenuBean.ClassMarketBean.SecondLevelBean>() {
                                    @Override
                                    protected int getLayoutRes() {
                                        return R.layout.del_all_menu_item;
                                    }

                                    @Override
                                    protected BaseViewHolder onCreateHolder(View view) {
                                        return new BaseViewHolder<MarketAllMenuBean.ClassMarketBean.SecondLevelBean>(view) {
                                            @Override
                                            protected void bindView(MarketAllMenuBean.ClassMarketBean.SecondLevelBean bean) {
                                                ImageView ivMenu=itemView.findViewById(R.id.iv_menu);
                                                TextView tvMenu=itemView.findViewById(R.id.tv_menu);
                                                tvMenu.setText(bean.getTitle());
                                                GlideLoad.GlideLoadImg(bean.getAos_img(),ivMenu);
                                                itemView.setOnClickListener(new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        Intent mainIntent=new Intent(AllMenuByMarketActivity.this,AllMarketMenuActivity.class);
                                                        // The entry's id is passed as the "classify" extra
                                                        // to the activity that opens.
                                                        mainIntent.putExtra("classify",bean.getId());
                                                        startActivity(mainIntent);
                                                    }
                                                });
                                            }
                                        };
                                    }

                                    @Override
                                    protected int onSpanSize() {
                                        return 1;
                                    }
                                }.cleanAfterAddAllData(AllMenuByMarketActivity.this.bean.getClass_market().get(i).getSecond_level()));
                            }
                        }
                    }
                }
                // Both lists are notified after every success, whether or not data came back.
                baseAdapter2.notifyDataSetChanged();
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // After a success, a failure only goes to ExceptionUtil, and the current lists
                // stay visible.
                if (isFirstLoad){
                    llErro.setVisibility(View.VISIBLE);
                }
                ExceptionUtil.parsingException(e,AllMenuByMarketActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void getLeftPostion(int position){
        for (int i=0;i<bean.getClass_market().size();i++){

        }
    }
}
