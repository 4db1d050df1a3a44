/*
 * Shows a paged, pull-to-refresh list of evaluations fetched by type, each row with buyer, goods,
 * star score, text, an optional shop reply and an image grid. initView reads the type argument,
 * wires refresh and load-more to getData, builds three holder delegates and the adapter, then
 * requests page 1. getData tracks the page in p and the refresh generation in refreshGen. It puts
 * each response into the item delegate or one of two placeholder delegates, and rolls p back on
 * failure. A null refreshLayout marks a destroyed view, and the callbacks skip view work then.
 */
package com.sc.qianlian.tumi.fragments.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daasuu.bl.BubbleLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MineEvaluationBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MarketEvaluteFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number for the next request: 1 after a refresh, raised by one per load-more and
     * restored on failure.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Evaluation type read from the ida argument and passed unchanged to the API.
     */
    private int type;

    /**
     * Retry placeholder shown when the first request fails; clicking it starts a refresh again.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<MineEvaluationBean> itemDel;
    /**
     * Accumulated rows: replaced by the page-1 list on refresh and extended by each later page.
     */
    private List<MineEvaluationBean> itemList;

    /**
     * Empty-list placeholder shown when a refresh returns no rows.
     */
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it is true, an error shows the retry
     * placeholder.
     */
    private boolean isFrist;

    public MarketEvaluteFragment() {
    }

    /**
     * Stores type under the key ida, which initView reads back; a fragment built without this
     * factory has no arguments for that read.
     */
    public static Fragment create(int type) {
        MarketEvaluteFragment fragment = new MarketEvaluteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ida", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // The loading dialog opens before the first request, and onFinished calls
        // LoadDialog.checkDialog when each request ends.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        isFrist = true;
        type = getArguments().getInt("ida");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one row, so page 2 cannot be asked
        // for before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is sent, so the header closes without
                // waiting for the response.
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

        // Delegates and adapter must exist before getData runs, because its callbacks write into
        // them.
        iniDel();
        getData(true);
    }

    private void iniDel() {

        itemList = new ArrayList<>();
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                // autoRefresh goes through the refresh listener, so a retry takes the same
                // getData(true) path as a pull.
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_comment, "暂无评价");
        itemDel = new CreateHolderDelegate<MineEvaluationBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineEvaluationBean>(itemView) {

                    private NineGridImageView gridImage;
                    // Rebuilt from the bean's images on each bind; generateImageView and the image
                    // click handler both read this field.
                    private List<PhotourlBean> photourlBeans;

                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {

                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            // One image is shown large and several as small tiles. On a
                            // 1080-pixel-wide screen a single image gets 540×540, and each of
                            // several gets 1080/9 = 120×120. The size check works because bindView
                            // fills photourlBeans before setImagesData.
                            if (photourlBeans.size() == 1) {
                                GridImageView imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.width = ScreenUtil.getScreenWidth(context) / 2;
                                lp.height = (ScreenUtil.getScreenWidth(context) / 2);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(lp);
                                return imageView;
                            } else {
                                GridImageView imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.width = ScreenUtil.getScreenWidth(context) / 9;
                                lp.height = (ScreenUtil.getScreenWidth(context) / 9);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(lp);
                                return imageView;
                            }
                        }
                    };

                    @Override
                    protected void bindView(MineEvaluationBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                        TextView tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
                        TextView tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        RatingBar ratingBar = itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        gridImage = itemView.findViewById(R.id.grid_image);
                        TextView tv_re_content = itemView.findViewById(R.id.tv_re_content);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);
                        // A new listener is set on every bind, so a recycled row opens the goods
                        // of the bean it now shows.
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                // An Is_commodity_Invalid value of 4 opens NotAliveActivity with
                                // intenttype 2. Any other value opens GoodsDetailsActivity with
                                // goods_id under the key class_id.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 2);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getBuy_img(), iv_head);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText(bean.getBuy_name() + "");
                        tv_goods_name.setText(bean.getGoods_name() + "");
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getGoods_num());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The span covers characters 0 to 3, the label and its colon. For a
                        // quantity of 5, in 数量：5 the part 数量： turns grey #737373 while 5 keeps the
                        // TextView color.
                        builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_num.setText(builder);

                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价：￥" + bean.getGoods_price());
                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // Same 0-to-3 span, so the grey stops before the ￥ sign: in 总价：￥99 only
                        // 总价： is grey, and ￥99 keeps the default color.
                        builder2.setSpan(colorSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(builder2);
                        tv_content.setText(bean.getContent() + "");
                        ratingBar.setStar(bean.getScore());
                        tv_time.setText(bean.getScore_time() + "");
                        tv_number.setText(bean.getScore() + "分");
                        // The reply bubble is hidden for a null or empty shop reply; otherwise it
                        // shows the shop name, the reply label and the text.
                        if (bean.getShop_content() == null || bean.getShop_content().equals("")) {
                            bubbleLayout.setVisibility(View.GONE);
                        } else {
                            bubbleLayout.setVisibility(View.VISIBLE);
                            tv_re_content.setText(bean.getShop_name() + "回复：" + bean.getShop_content());
                        }
                        // Wraps each image entry in a PhotourlBean; rows with a null or empty
                        // image list hide the grid.
                        if (bean.getImg() != null && bean.getImg().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                photourlBeans.add(new PhotourlBean(bean.getImg().get(i)));
                            }

                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int i, List<String> list) {
                                    // Bounds are taken at click time, since the thumbnails' screen
                                    // positions change as the list scrolls; the preview then opens
                                    // at the tapped index i.
                                    computeBoundsBackward(photourlBeans);
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(i)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            // Set last, after the list and adapter are in place, so image views
                            // are generated with the current item's size rule.
                            gridImage.setImagesData(photourlBeans);
                            gridImage.setVisibility(View.VISIBLE);
                        } else {
                            gridImage.setVisibility(View.GONE);
                        }

                    }

                    // Stores each thumbnail's on-screen bounds for the preview transition
                    private void computeBoundsBackward(List<PhotourlBean> mThumbViewInfoList) {
                        // Child i is paired with list entry i; a null child leaves an empty Rect
                        // as that entry's bounds.
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            mThumbViewInfoList.get(i).setBounds(bounds);
                            mThumbViewInfoList.get(i).setPhotourl(mThumbViewInfoList.get(i).getPhotourl());
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_comment_item;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Registers the retry placeholder, the evaluation rows and the empty placeholder; getData
        // clears both placeholders on every success before filling rows or the empty view.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        // lastP keeps the page from before this call so that a failed refresh can put it back.
        // Example: on page 3 a refresh sets p to 1 and raises refreshGen, and if it fails p
        // returns to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // gen pins the generation this request belongs to: a refresh has just raised it, and a
        // load-more reuses the current one.
        final int gen = refreshGen;
        ApiManager.getMineEvaluation(p, rows, type, new OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineEvaluationBean>> data) {
                // refreshLayout is null after onDestroyView, so the response is dropped without
                // touching any view.
                if (refreshLayout == null) {
                    return;
                }
                // Only load-more responses are checked here: a page-2 reply arriving after a newer
                // refresh would otherwise append its rows to the fresh list. Refresh responses are
                // applied whatever their generation.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first so the retry and empty views do not stay
                // next to new rows.
                noData2.clearAll();
                noData.clearAll();
                List<MineEvaluationBean> list = data.getData();
                if (list != null) {
                    if (isRefresh) {
                        if (list != null && list.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes itemList, so later pages are
                            // appended to this same object.
                            itemList = list;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(list);
                            // The whole accumulated list is handed over, not only the new page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page keeps the rows already shown and switches
                            // load-more off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data payload counts as an empty page: a refresh shows the empty
                    // placeholder, and load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }

                // One notify after all delegate changes made for this response.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // Only before any success does an error show the retry placeholder; later failures
                // leave the current rows in place.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more of the current generation undoes its p++, e.g. p goes 3 → 4 →
                // back to 3, so the next load-more asks for page 4 again. A load-more outdated by
                // a refresh leaves p alone, since that refresh has already reset it.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view is destroyed. Callbacks that arrive after this
        // find refreshLayout null and are ignored.
        ButterKnife.unbind(this);
    }
}
