/*
 * Shows the videos of one course album in a pull-to-refresh list, paged from the server. onCreate
 * shows a loading dialog and binds the views. initView reads the album id, name and home-page flag
 * from the intent, configures the refresh layout, builds the row delegates and adapter in initDel,
 * and then requests page 1. getData moves the page counter p before each request; its callback
 * fills the list, an empty-state row or an error row, and switches load-more on or off. The
 * counter p, itemList and isFristLoad are shared by the refresh, load-more and retry paths.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassVideoAlbumBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程专辑界面
 */

public class ClassVideoAlbumActivity extends BaseActivity{

    @Bind(R.id.rl_hot)
    RelativeLayout rlHot;
    @Bind(R.id.rl_new)
    RelativeLayout rlNew;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.rl_prcie)
    RelativeLayout rlPrcie;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;//隐藏的筛选条件区域
    /**
     * Row delegate for video items; its data is replaced as a whole on each successful page,
     * holding the accumulated list.
     */
    private CreateHolderDelegate<ClassVideoAlbumBean.ListBean> itemDel;
    /**
     * Error row with a retry click; it is shown only when no request has succeeded yet.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when a refresh returns no videos or no data.
     */
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    private List<ClassVideoAlbumBean.ListBean> itemList;
    private ClassVideoAlbumBean bean;
    /**
     * One-based page number sent to the server; getData resets it, advances it, or rolls it back
     * on a failed load-more.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size: each request asks for up to 20 items.
     */
    private int rows = 20;
    private int album_id; //专辑id
    private String album_name;
    /**
     * Stays true until the first successful response; onError uses it to decide whether to show
     * the error row.
     */
    private boolean isFristLoad;
    private boolean isHomePage; //是否是从首页跳进来

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video_album);
        // The dialog stays up until onFinished of the first request calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        llSearch.setVisibility(View.GONE);
        isFristLoad = true;
        itemList = new ArrayList<>();
        // A missing extra yields -2, so any negative id (missing or invalid) takes the exit path
        // below.
        album_id = getIntent().getIntExtra("album_id", -2);
        album_name = getIntent().getStringExtra("album_name");
        isHomePage = getIntent().getBooleanExtra("isHomePage", false); //默认为false
        // The activity closes before any view setup or request is made.
        if (album_id < 0) {
            finish();
            NToast.show("获取信息失败，请重试！");
            return;
        }
        setTitle(album_name);
        setBack();
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        //刷新框架
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page returns at least one item, so an empty album cannot
        // page forward.
        refreshLayout.setEnableLoadMore(false); //默认禁止上拉加载，有数据之后再开启
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // This is called right after the request is issued, so the indicator does not wait
                // for the response callback; the list changes when onSuccess runs.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // The footer closes when the answer arrives; onError rolls back a failed page.
            }
        });
        initDel();
        getData(true);
    }

    /**
     * 初始化适配器代理
     */
    private void initDel() {
        // The retry click shows the dialog again and repeats a full refresh from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ClassVideoAlbumActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<ClassVideoAlbumBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassVideoAlbumBean.ListBean>(view) {

                    @Override
                    protected void bindView(ClassVideoAlbumBean.ListBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), ivHead);
                        tvName.setText(bean.getTitle() + "");
                        // Nature 0 is labelled free, 2 is labelled bought, and 1 shows a lock icon
                        // with empty text and a click that leads to login or to ordering the
                        // course.
                        if (bean.getNature() == 0) {
                            tvGoodsPrice.setText("免费");
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    //跳转详情
                                    Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                            // Rows are recycled, so the lock icon set for a nature-1 item must be
                            // cleared here or it would remain on a free row.
                            tvGoodsPrice.setCompoundDrawables(null,null,null,null);
                        } else {
                            tvGoodsPrice.setText("已购");
                            if (bean.getNature() == 2) {
                                itemView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        //跳转详情
                                        Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                        intent.putExtra("video_id", bean.getId());
                                        itemView.getContext().startActivity(intent);
                                    }
                                });
                                tvGoodsPrice.setCompoundDrawables(null,null,null,null);
                            }else if (bean.getNature() == 1){//未购买
                                tvGoodsPrice.setText("");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_lock);
                                // setCompoundDrawables draws using the drawable's own bounds, so
                                // without setBounds the icon would have zero size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvGoodsPrice.setCompoundDrawables(drawable,null,null,null);
                                itemView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Users who are not logged in are sent to login first;
                                        // logged-in users go to the order screen for the item's
                                        // course id.
                                        if (!LoginUtil.isLogin()){
                                            IntentManage.startLoginActivity(ClassVideoAlbumActivity.this);
                                        }else {
                                            //跳转购买界面
                                            IntentManage.startSubmitOnlineClassOrderActivity(ClassVideoAlbumActivity.this,bean.getCourseId());
                                        }

                                    }
                                });
                            }
                        }
                        // The count is concatenated with an empty string, so with a count of 1234
                        // the text is "1234次播放" and the span covers indexes 0 to 4, colouring only
                        // the digits.
                        String s = bean.getBrowse_num() + "";
                        SpannableStringBuilder builder = new SpannableStringBuilder(s + "次播放");
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8d02")), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNumber.setText(builder);
                        // Starts the video detail screen from this activity, passing the row's id
                        // as "video_id".
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (isHomePage) {
                                    //跳转详情
                                    Intent intent = new Intent(ClassVideoAlbumActivity.this, NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    startActivity(intent);
                                } else {
                                    //跳转详情
                                    Intent intent = new Intent(ClassVideoAlbumActivity.this, NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_video_album_item;
            }
        };
        // The adapter is built only after all three delegates exist, because createAdapter
        // registers them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        // The adapter sets the RecyclerView's layout manager itself; the caller then attaches the
        // adapter.
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * isRefresh true restarts at page 1; false requests the next page. For example, after a
     * refresh p is 1, a load-more asks for 2, and a failure puts p back to 1 so the next attempt
     * asks for page 2 again.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getClassVideoAlbum(album_id, p, rows, new OnRequestSubscribe<BaseBean<ClassVideoAlbumBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoAlbumBean> entity) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both placeholder rows are cleared before any rows are added, so an earlier error
                // or empty row does not stay next to the videos.
                noData2.clearAll();
                noData.clearAll();
                ClassVideoAlbumBean data = entity.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces the accumulated list with the server's list;
                            // later pages append to this same list.
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The whole accumulated list is passed back to the delegate, and bean
                            // is updated so that it reflects every loaded page, not only the last
                            // one.
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty next page disables load-more, and the rows already shown
                            // stay as they are.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data, a refresh clears the rows and shows the empty-state row, while
                    // a load-more only stops paging.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // A single full refresh of the adapter covers whichever of the three delegates
                // changed above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A failed load-more undoes the earlier p++, so that the same page is requested
                // again next time.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The error row only replaces an empty screen; after any success, failures leave
                // the current rows and are reported through ExceptionUtil only.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(ex, ClassVideoAlbumActivity.this);
            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the loading dialog from onCreate or
                // from a retry click is handed back to LoadDialog.checkDialog either way.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
