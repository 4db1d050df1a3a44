/*
 * Shows a paged grid of a shop's goods inside NewShopDetailsActivity, and reads its filter values
 * from that host activity. onCreateView binds the views, then initView reads the type argument and
 * wires pull-to-refresh and load-more. initDel builds the three adapter delegates and starts the
 * first refresh. getData is the only fetch path: it moves page, calls ApiManager.marketNewHome,
 * and on success either replaces or extends itemList, switching between goods, an empty
 * placeholder and a retry placeholder. page and refreshGen are shared by overlapping requests, so
 * a refresh invalidates any load-more still in flight.
 */
package com.sc.qianlian.tumi.fragments.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.sc.qianlian.tumi.activities.NewShopDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewShopDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends BaseFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    /**
     * 1-based page number sent to the API; a refresh sets it to 1, a load-more raises it, and a
     * failed request rolls it back.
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
    private BaseAdapter baseAdapter;
    private int type;
    /**
     * Stays true until the first successful response; while it is true, a failed request shows the
     * retry placeholder.
     */
    private boolean isFristLoad;
    /**
     * Retry placeholder shown when the first load fails; clicking it shows the load dialog and
     * refreshes.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder shown when a refresh returns no goods.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<NewShopDetailsBean.ListBean.CommodityListBean> itemDel;
    /**
     * Goods gathered across pages; a refresh replaces it and each load-more appends to it, and
     * then the whole list is handed back to itemDel.
     */
    private List<NewShopDetailsBean.ListBean.CommodityListBean> itemList;
    private NewShopDetailsBean bean;

    /**
     * type is stored as "circle_id" and read back into the type field, which decides whether the
     * activity's filters are sent and is passed to the API as-is.
     */
    public static Fragment create(int type) {
        ItemFragment f = new ItemFragment();
        Bundle b = new Bundle();
        b.putInt("circle_id", type);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params on the layout's root are not resolved against the
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding has to come before initView, which uses the bound fields at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        // Depends on the fragment having been made through create(), because getArguments()
        // returns null when no arguments were set.
        type = getArguments().getInt("circle_id");
        isFristLoad = true;
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns goods, so the footer cannot ask for page 2
        // before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh only fetches for a logged-in user, and the header is closed right away
                // instead of when the response arrives.
                if (LoginUtil.isLogin()) getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Unlike pull-to-refresh, load-more does not check login.
                getData(false);
            }
        });
        initDel();
    }

    private void initDel() {
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(6);
        itemDel = new CreateHolderDelegate<NewShopDetailsBean.ListBean.CommodityListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<NewShopDetailsBean.ListBean.CommodityListBean>(view) {


                    @Override
                    protected void bindView(NewShopDetailsBean.ListBean.CommodityListBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvlable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        itemView.findViewById(R.id.tv_coupons_price).setVisibility(View.GONE);
                        ImageView ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        ImageView ivTag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                        // Both tag images follow soldOut == 1, and ivTag2 gets the same ViewUtil
                        // sizing calls as the cover image, so the two match in size.
                        ivTag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivTag2, 2);
                        ViewUtil.setWidthIsHeight(ivTag2);
                        ivTag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        // Appending "" turns a null title or place into the text "null" instead of
                        // passing null to setText.
                        tvTitle.setText(bean.getTitle() + "");
                        tvLikeCount.setText(bean.getPlace_of_delivery() + "");
                        String coin = bean.getMibiToMoney();
                        // parseDouble accepts a decimal coin string, such as "1.5".
                        if (!TextUtils.isEmpty(coin) && Double.parseDouble(coin) != 0) {
                            // A non-empty, non-zero coin value turns the label into a small orange
                            // badge with the amount. A coin string that is not a number makes
                            // parseDouble throw NumberFormatException.
                            tvlable.setText("觅币抵扣" + coin + "元");
                            tvlable.setTextSize(9);
                            tvlable.setTextColor(getResources().getColor(R.color.orange));
                            tvlable.setBackground(getResources().getDrawable(R.drawable.bg_little_orange));
                        } else {
                            // Names of 10 or more characters keep their first and last four
                            // characters, so "abcdefghijkl" becomes "abcd...ijkl". Shorter or
                            // empty names are shown unchanged.
                            String nickName = bean.getNickname();
                            nickName = !TextUtils.isEmpty(nickName) && nickName.length() >= 10 ? nickName.substring(0, 4) + "..." + nickName
                                    .substring(nickName.length() - 4) : nickName;
                            tvlable.setText(nickName);
                            tvlable.setTextColor(getResources().getColor(R.color.black));
                            tvlable.setBackground(null);
                            tvlable.setTextSize(13);
                        }
                        // There are three price modes. cou_type 3 with a non-zero coupon price
                        // shows a three-character prefix badge plus the coupon price. cou_type 2
                        // shows the other prefix in a second color, whatever its coupon price is.
                        // Anything else, including cou_type 3 with an empty or zero coupon price,
                        // shows the plain commodity price.
                        if (bean.getCou_type() == 3 && !TextUtils.isEmpty(bean.getCoupons_price()) && Double.parseDouble(bean.getCoupons_price()) != 0) {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("券后价 ￥" + bean.getCoupons_price());
                            RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
                            // The span covers characters 0 to 2, the prefix before the space, so
                            // only the prefix gets the badge background.
                            spannableStringBuilder.setSpan(radiusBackgroundSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tvPrice.setTextColor(Color.parseColor("#0FA35E"));
                            tvPrice.setText(spannableStringBuilder);
                        } else if (bean.getCou_type() == 2) {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("团购价 ￥" + bean.getCoupons_price());
                            RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
                            spannableStringBuilder.setSpan(radiusBackgroundSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tvPrice.setTextColor(Color.parseColor("#F75C3D"));
                            tvPrice.setText(spannableStringBuilder);
                        } else {
                            tvPrice.setTextColor(Color.parseColor("#0FA35E"));
                            tvPrice.setText(bean.getCommodity_price());
                        }
                        // When is_second_kill is 2, the seckill detail screen opens with the id as
                        // "goods_id"; anything else opens the normal goods detail with it as "class_id".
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
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            // Each goods cell uses del_goods_item and reports a span size of 3 to the adapter.
            @Override
            protected int onSpanSize() {
                return 3;
            }
        };
        // The adapter has to exist and be attached before getData(true), because the response
        // callbacks call notifyDataSetChanged on it.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
        getData(true);
    }

    private BaseAdapter createAdapter() {
        // Registers the retry, empty and goods delegates on one adapter and lets the adapter set
        // recycle's layout manager.
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Serves both refresh and load-more. The host has to be NewShopDetailsActivity, since its
     * fields are read through a cast on every call. id and sales_volume are sent for every type,
     * while class_id, comprehensive, price and title become -1 or "" when type is not 0.
     */
    private void getData(final boolean isRefresh) {
        // Taken before page changes so that a failed refresh can restore it. For example, at page
        // 3 a refresh sets page to 1 and raises refreshGen, and if it fails, onError puts page
        // back to 3.
        final int lastPage = page;
        if (isRefresh) { page = 1; refreshGen++; }
        else page++;
        // Ties this request to the refresh generation that was current when it was sent.
        final int gen = refreshGen;
        // The activity's filters only apply when type is 0; otherwise defaults are sent
        ApiManager.marketNewHome(type == 0 ? (((NewShopDetailsActivity) getActivity())).class_id : -1, type == 0 ? (((NewShopDetailsActivity) getActivity())).comprehensive : -1, ((NewShopDetailsActivity) getActivity()).id, page, type == 0 ? (((NewShopDetailsActivity) getActivity())).price : -1, rows, (((NewShopDetailsActivity) getActivity())).sales_volume, type == 0 ? (((NewShopDetailsActivity) getActivity())).title : "", type, new OnRequestSubscribe<BaseBean<NewShopDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewShopDetailsBean> bean) {
                // Returns early when the view has been unbound, or when this is a load-more sent
                // before a later refresh. A refresh response is never dropped by the generation
                // check.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) return;
                isFristLoad = false;
                // Both placeholders are cleared first, so each branch below adds back at most one
                // of them.
                noData2.clearAll();
                noData.clearAll();
                NewShopDetailsBean data = bean.getData();
                if (data != null) {
                    ItemFragment.this.bean=data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces itemList with the commodities of the first list
                            // entry; only index 0 of getList() is read.
                            itemList = data.getList().get(0).getCommodityList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends the new page and sets the whole gathered list on
                            // itemDel again, so two pages of 20 give 40 items.
                            itemList.addAll(data.getList().get(0).getCommodityList());
                            itemDel.cleanAfterAddAllData(itemList);
                            ItemFragment.this.bean.getList().get(0).setCommodityList(data.getList().get(0).getCommodityList());
                        } else {
                            // An empty page ends paging by turning load-more off, and the goods
                            // already shown stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data field is handled like an empty list: a refresh shows the empty
                    // placeholder, and a load-more stops paging.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Undoes the page++ from a failed load-more, or the reset from a failed refresh.
                if (!isRefresh && gen == refreshGen) page--;
                else if (isRefresh) page = lastPage;
                // Only before any success does a failure switch the list to the retry placeholder;
                // later failures keep the goods already shown.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so onSuccess ignores a response arriving after this
        // point.
        ButterKnife.unbind(this);
    }

    /**
     * autoRefresh fires the OnRefreshListener set in initView, so this also fetches only when the
     * user is logged in.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }
}
