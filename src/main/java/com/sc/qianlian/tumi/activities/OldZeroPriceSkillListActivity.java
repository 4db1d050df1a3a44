/*
 * Lists past lucky-draw entries in a paged, pull-to-refresh RecyclerView and opens
 * ZeroPriceSkillDetailsActivity when an entry is tapped. One BaseAdapter holds three holder
 * delegates: an error placeholder that retries on click, an empty-data placeholder, and the item
 * delegate. getData requests page p of rows items through ApiManager.luckyDrawBeforeList. A
 * refresh resets p to 1 and replaces the list, while a load-more advances p and appends. Each
 * success clears both placeholders before filling either the item delegate or the empty
 * placeholder, and the LoadDialog shown before a load is checked when the request finishes.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.LuckyDrawBeforeListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OldZeroPriceSkillListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * noData shows the load error and reloads on click; noData2 shows the no-data message.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<LuckyDrawBeforeListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Items gathered across all loaded pages; the item delegate is reset to this whole list after
     * every non-empty page.
     */
    private List<LuckyDrawBeforeListBean> itemList;

    /**
     * Page number of the latest request, starting at 1; rows is the page size sent with it.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * True until the first successful response. While it is true, a failed request shows the error
     * placeholder; after that, failures only report the exception.
     */
    private boolean isFristLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The dialog stays up until the first request's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("往期查看");
        setBack();
        isShowTitleLine(false);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with data arrives, so an empty first load cannot ask
        // for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
    }

    private void initDel() {
        // Retrying from the error placeholder shows the dialog again and reloads page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(OldZeroPriceSkillListActivity.this);
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_fans, "暂无相关数据");
        itemDel = new CreateHolderDelegate<LuckyDrawBeforeListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.item_old_zero_price_skill_list;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<LuckyDrawBeforeListBean>(view) {
                    @Override
                    protected void bindView(final LuckyDrawBeforeListBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        TextView tv_code = (TextView) itemView.findViewById(R.id.tv_code);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        // The tag image is shown only when participateInState is 1.
                        iv_tag.setVisibility(bean.getParticipateInState()==1?View.VISIBLE:View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getCover(), iv_img);
                        tv_name.setText(bean.getTitle()+"");
                        GlideLoad.GlideLoadCircle(bean.getCodeHead(), iv_head);
                        tv_code.setText("中奖号码："+bean.getCodeSn());
                        tv_time.setText(bean.getCodeTime()+"");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(OldZeroPriceSkillListActivity.this,ZeroPriceSkillDetailsActivity.class);
                                // The detail screen receives the draw id under the key "cid".
                                intent.putExtra("cid",bean.getDrawId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * All three delegates share this one adapter; the success and error handlers change the
     * delegates' data and then notify it.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);

        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // Example: the first call uses p = 1. A load-more makes it 2 and asks for page 2 with rows
        // = 20. If that request fails, onError sets p back to 1, so the next load-more asks for
        // page 2 again.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;

        ApiManager.luckyDrawBeforeList(p, rows, new OnRequestSubscribe<BaseBean<List<LuckyDrawBeforeListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<LuckyDrawBeforeListBean>> base) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both placeholders are cleared on every success, so an earlier error or empty
                // message does not stay beside new items.
                noData2.clearAll();
                noData.clearAll();
                if (isRefresh) {
                    if (base.getData() != null && base.getData().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        // A refresh replaces itemList with the returned list itself, and later
                        // load-more pages are appended into that list.
                        itemList = base.getData();
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        // An empty refresh shows the no-data placeholder, drops the old items and
                        // turns load-more off.
                        noData2.cleanAfterAddData("");
                        itemDel.clearAll();
                    }
                } else {
                    if (base.getData() != null && base.getData().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        // Load-more appends to the gathered list and gives the whole list to the
                        // delegate again.
                        itemList.addAll(base.getData());
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        // An empty later page only turns load-more off; p keeps its advanced value
                        // and the items already shown stay.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more rolls p back; a failed refresh puts back the old p.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
                // The error placeholder appears only before any success; later failures leave the
                // shown items in place.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, OldZeroPriceSkillListActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs when the request ends; LoadDialog.checkDialog deals with the dialog shown
                // in onCreate or by a retry.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
