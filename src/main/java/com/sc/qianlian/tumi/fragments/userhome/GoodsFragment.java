/*
 * Shows one user's goods as a paged, pull-to-refresh grid, fetched from ApiManager.tutorNewHome 20
 * rows at a time. create stores the id in the arguments, onCreateView binds the views, and
 * onViewCreated runs initView, which configures the refresh layout, builds the two holder
 * delegates and the adapter, and then requests page 1. Pull-to-refresh and load-more both go
 * through getData, which moves the page counter and refresh generation before the request. getData
 * then merges each answer into the held UserHomeBean list that the item delegate renders. A first
 * page with no goods swaps the items for a placeholder row.
 */
package com.sc.qianlian.tumi.fragments.userhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GoodsFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds -1 until initView overwrites it with the "c_id" argument.
     */
    private int user_id;
    /**
     * One-based page number of the last requested page; getData changes it before each request and
     * may roll it back on error.
     */
    private int p;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows;
    /**
     * Stays true until the first successful response; onError uses it to decide whether to redraw
     * the adapter.
     */
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;
    /**
     * Accumulates every loaded page; a refresh replaces it and a load-more appends to its list.
     */
    private UserHomeBean bean;
    private CreateHolderDelegate<UserHomeBean.DataListBean> itemDel;
    private CreateHolderDelegate<LocalNullDataBean> noData2;

    public GoodsFragment() {
        this.user_id = -1;
        this.p = 1;
        this.rows = 20;
    }

    /**
     * The fragment must be built here, because initView reads the "c_id" argument, and with no
     * arguments set getArguments returns null.
     */
    public static Fragment create(int cId) {
        Fragment fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", cId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating before binding lets ButterKnife fill showView, recycle and refreshLayout,
        // which initView uses straight away.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The delegates and adapter are built before the first getData call, because the success
     * callback writes to noData2, itemDel and baseAdapter.
     */
    private void initView() {
        user_id = getArguments().getInt("c_id");
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());

        // Load-more starts off and is switched on only by a non-empty response, so no page is
        // appended before a refresh has stored bean.
        refreshLayout.setEnableLoadMore(false);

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

        initDel();

        getData(true);
    }

    /**
     * Builds the placeholder delegate and the goods item delegate, then the adapter that hosts
     * both.
     */
    private void initDel() {
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<LocalNullDataBean>(view) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {}
                };
            }
            @Override
            protected int getLayoutRes() { return R.layout.null_nodata; }
            // The placeholder reports a span size of 2, against 1 for each goods item.
            @Override
            protected int onSpanSize() { return 2; }
        };
        itemDel = new CreateHolderDelegate<UserHomeBean.DataListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<UserHomeBean.DataListBean>(view) {
                    @Override
                    protected void bindView(final UserHomeBean.DataListBean bean) {
                        ImageView imgView = itemView.findViewById(R.id.iv_img);
                        TextView titleView = itemView.findViewById(R.id.tv_title);
                        TextView labelView = itemView.findViewById(R.id.tv_lable);
                        TextView likeCountView = itemView.findViewById(R.id.tv_like_count);
                        TextView priceView = itemView.findViewById(R.id.tv_price);
                        TextView couponsPriceView = itemView.findViewById(R.id.tv_coupons_price);
                        ImageView tagView = itemView.findViewById(R.id.iv_tag);
                        ImageView tagView2 = itemView.findViewById(R.id.iv_tag2);

                        // Both sold-out tags are shown only when getSoldOut() is 1; any other
                        // value hides them.
                        tagView2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), tagView2, 2);
                        ViewUtil.setWidthIsHeight(tagView2);
                        tagView.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), imgView, 2);
                        ViewUtil.setWidthIsHeight(imgView);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), imgView);
                        // Prefixing with "" turns a null title or place into the text "null"
                        // rather than throwing.
                        titleView.setText("" + bean.getTitle());
                        likeCountView.setText("" + bean.getPlace_of_delivery());
                        couponsPriceView.setVisibility(View.GONE);
                        String mibiToMoney = bean.getMibiToMoney();
                        // If mibiToMoney is not a number, parseDouble throws and the bind
                        // fails. "0" and an empty value both fall through to the nickname label.
                        if (!TextUtils.isEmpty(mibiToMoney) && Double.parseDouble(mibiToMoney) != 0) {
                            labelView.setText("觅币抵扣" + bean.getMibiToMoney() + "元");
                            labelView.setTextSize(9);
                            labelView.setTextColor(labelView.getContext().getResources().getColor(R.color.orange));
                            labelView.setBackground(labelView.getContext().getResources().getDrawable(R.drawable.bg_little_orange));
                        } else {
                            String nickname = bean.getNickname();
                            // A nickname of 10 or more characters is cut to its first and last
                            // four, so "abcdefghijkl" shows as "[abcd...ijkl]". A shorter one is
                            // shown whole, and an empty one shows as "[]".
                            labelView.setText("[" + (!TextUtils.isEmpty(nickname) && nickname.length() >= 10 ? nickname.substring(0, 4) + "..." + nickname.substring(nickname.length() - 4) : nickname) + "]");
                            labelView.setTextColor(labelView.getContext().getResources().getColor(R.color.black));
                            labelView.setBackground(null);
                            labelView.setTextSize(13);
                        }
                        // The coupon price is shown only for cou_type 3 with a non-zero numeric
                        // coupons_price. Otherwise, unless cou_type is 2, the plain commodity
                        // price is used.
                        if (bean.getCou_type() == 3 && !TextUtils.isEmpty(bean.getCoupons_price()) && Double.parseDouble(bean.getCoupons_price()) != 0) {
                            SpannableStringBuilder builder = new SpannableStringBuilder("券后价 ￥" + bean.getCoupons_price());
                            RadiusBackgroundSpan span = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
                            // The rounded background covers characters 0 to 2, the three-character
                            // prefix before the space.
                            builder.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            priceView.setTextColor(Color.parseColor("#0FA35E"));
                            priceView.setText(builder);
                        } else if (bean.getCou_type() == 2) {
                            SpannableStringBuilder builder = new SpannableStringBuilder("团购价 ￥" + bean.getCoupons_price());
                            RadiusBackgroundSpan span = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
                            builder.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // Each price branch sets its own text color.
                            priceView.setTextColor(Color.parseColor("#F75C3D"));
                            priceView.setText(builder);
                        } else {
                            priceView.setTextColor(Color.parseColor("#0FA35E"));
                            priceView.setText("￥" + bean.getCommodity_price());
                        }
                        // is_second_kill 2 opens the seckill detail screen with the id under
                        // "goods_id". Every other value opens the normal detail screen with the
                        // same id under "class_id".
                        if (bean.getIs_second_kill() == 2) {
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(itemView.getContext(), ToDaySeckillGoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", bean.getId());
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                        } else {
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getId());
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                };
            }
            @Override
            protected int getLayoutRes() { return R.layout.del_goods_item; }
            @Override
            protected int onSpanSize() { return 1; }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Both delegates are registered with the adapter before it is attached to the RecyclerView.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Requests page 1 on refresh or the next page on load-more. It then renders the answer by
     * replacing or appending to bean and hands the whole accumulated list to itemDel.
     */
    private void getData(final boolean isRefresh) {
        // The page number before this call is saved so that a failed refresh can put it back.
        final int lastP = p;
        // A refresh resets paging and starts a new generation. A load-more only advances, for
        // example from p 3 to 4.
        if (isRefresh) { p = 1; refreshGen++; } else { p++; }
        // The generation is captured now so the callbacks can tell whether a refresh started while
        // this request was in flight.
        final int gen = refreshGen;
        ApiManager.tutorNewHome(p, rows, user_id, 2, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> bean) {
                // Only load-more answers are dropped when stale. Each refresh answer is applied
                // whenever it arrives.
                if (!isRefresh && gen != refreshGen) return;
                isFristLoad = false;
                UserHomeBean data = bean.getData();
                // A null data object leaves the list and the adapter untouched.
                if (data != null) {
                    if (data.getDataList() != null && data.getDataList().size() > 0) {
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            GoodsFragment.this.bean = data;
                        } else {
                            // The appended page relies on bean set by an earlier refresh.
                            // Load-more is enabled only after a non-empty response, and only a
                            // refresh can produce the first one.
                            GoodsFragment.this.bean.getDataList().addAll(data.getDataList());
                        }
                        // The delegate receives the full accumulated list, not just the new page.
                        itemDel.cleanAfterAddAllData(GoodsFragment.this.bean.getDataList());
                    } else {
                        // An empty page stops further load-more. On refresh the goods are cleared
                        // and the placeholder shown, while on load-more the pages already loaded
                        // stay.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无商品"));
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more of the current generation steps back, for example from 4 to
                // 3, so the same page is asked for again. A failed refresh restores the page
                // number saved before it, and a stale load-more leaves p as the newer refresh set
                // it.
                if (!isRefresh && gen == refreshGen) p --;
                else if (isRefresh) p = lastP;
                // Before any success, the adapter is still redrawn after a failure.
                if (isFristLoad) {
                    baseAdapter.notifyDataSetChanged();
                }
                // Error handling and user feedback are delegated to ExceptionUtil with the hosting
                // activity.
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the loading dialog check happens either way.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh) refreshLayout.finishLoadMore();
            }
        });
    }
}
