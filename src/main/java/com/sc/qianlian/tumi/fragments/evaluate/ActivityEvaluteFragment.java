/*
 * Shows one type of the user's evaluations as a paged, pull-to-refresh list. The factory stores
 * the type in the arguments, and view setup reads it back, builds three row delegates and an
 * adapter, then requests page 1. Each response either replaces the rows (refresh) or appends to
 * them (load-more), and turns load-more on or off and shows an empty row or an error row. The
 * fields page, refreshGen, itemList and isFrist are shared between the listeners and the
 * asynchronous callbacks. Tapping a row opens a details screen or an unavailable screen, and
 * tapping a photo opens a preview.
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
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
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

public class ActivityEvaluteFragment extends BaseFragment {
    /**
     * Set by the view binder in onCreateView; these three fields are null before binding and again
     * after onDestroyView.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows currently shown; replaced by the first page on refresh, extended by each later page,
     * then passed whole to itemDel.
     */
    private List<MineEvaluationBean> itemList;
    /**
     * Page of the latest request, starting at 1; getData moves it before the request and onError
     * may move it back.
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
    /**
     * Evaluation type read from the arguments and sent with every request.
     */
    private int type;
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row, noData2 the empty-list row, and itemDel one row per
     * evaluation.
     */
    private CreateHolderDelegate<MineEvaluationBean> itemDel;
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * True until the first successful response; only while it is true does a failed request show
     * the error row.
     */
    private boolean isFrist;


    /**
     * initView reads the type back under the same key, so a fragment built without this method has
     * no arguments and fails there.
     */
    public static Fragment create(int type) {
        ActivityEvaluteFragment fragment = new ActivityEvaluteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ida", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The loading dialog shown here is closed through LoadDialog.checkDialog when the first
        // request finishes.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView runs in onViewCreated, because initView uses
        // refreshLayout and recycle.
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
        // Load-more stays off until a response brings a non-empty page, so an empty first list
        // cannot ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The pull indicator closes right after the request is sent, not when data
                // arrives; the rows change later in onSuccess.
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Delegates and adapter must exist before the first getData, since its callbacks use
        // noData, noData2, itemDel and baseAdapter.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the error row shows the loading dialog and starts an automatic refresh, which
        // runs onRefresh and so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-list row with an icon and a "no evaluations yet" text.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_comment, "暂无评价");
        itemDel = new CreateHolderDelegate<MineEvaluationBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineEvaluationBean>(itemView) {

                    // gridImage and photourlBeans are set in bindView and read by the grid adapter
                    // and the preview tap, so they refer to the evaluation bound last to this
                    // holder.
                    private NineGridImageView gridImage;
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean t) {
                            GlideLoad.GlideLoadImgRadius(t.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            // A single photo is shown square at half the screen width, and two or
                            // more at one ninth each. Example: on a 1080-pixel-wide screen one
                            // photo is 540 by 540, and several are 120 by 120 each.
                            if (photourlBeans.size() == 1) {
                                ImageView imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(layoutParams);
                                return imageView;
                            } else {
                                ImageView imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(layoutParams);
                                return imageView;
                            }

                        }

                        // Left empty; photo taps are handled by the listener set in bindView.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }
                    };

                    @Override
                    protected void bindView(MineEvaluationBean bean) {
                        // Child views are looked up again on every bind rather than kept in the
                        // holder.
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                        TextView tvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
                        TextView tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        gridImage = (NineGridImageView) itemView.findViewById(R.id.grid_image);
                        TextView tvContent1 = (TextView) itemView.findViewById(R.id.tv_re_content);
                        BubbleLayout bubbleLayout = (BubbleLayout) itemView.findViewById(R.id.bubbleLayout);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getBuy_img(), ivHead);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), ivImg);
                        // Appending "" makes a null name show as the text "null" instead of
                        // throwing.
                        tvName.setText(bean.getBuy_name() + "");
                        tvGoodsName.setText(bean.getGoods_name() + "");
                        //数量
                        SpannableStringBuilder spannableString = new SpannableStringBuilder("数量：" + bean.getGoods_num());
                        // Range 0 to 3 covers the three-character label "数量：", so only the label
                        // turns grey and the number keeps the view's own color.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGoodsNum.setText(spannableString);
                        //总价
                        SpannableStringBuilder spannablePrice = new SpannableStringBuilder("总价：￥" + bean.getGoods_price());
                        // Range 0 to 3 covers "总价：" only, so the "￥" sign and the price keep the
                        // view's own color.
                        spannablePrice.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvGoodsPrice.setText(spannablePrice);
                        tvContent.setText(bean.getContent() + "");
                        ratingBar.setStar(bean.getScore());
                        tvTime.setText(bean.getScore_time() + "");
                        tv_number.setText(bean.getScore() + "分");


                        // The reply bubble is hidden when the shop reply is null or empty;
                        // otherwise it shows the shop name, "回复：" and the reply.
                        if (bean.getShop_content() == null || bean.getShop_content().equals("")) {
                            bubbleLayout.setVisibility(View.GONE);
                        } else {
                            bubbleLayout.setVisibility(View.VISIBLE);
                            tvContent1.setText(bean.getShop_name() + "回复：" + bean.getShop_content());
                        }

                        if (bean.getImg() != null && bean.getImg().size() > 0) {
                            // A fresh list is built from this evaluation's images before
                            // setImagesData, so generateImageView sizes the cells by this
                            // evaluation's photo count.
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                photourlBeans.add(new PhotourlBean(bean.getImg().get(i)));
                            }
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

                                    // Bounds are read just before the preview opens, so they match
                                    // where the thumbnails are on screen at the moment of the tap.
                                    computeBoundsBackward(photourlBeans);

                                    // The preview starts at the tapped index, shows a numeric
                                    // indicator and uses MyPhotoViewFragment for its pages.
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            gridImage.setImagesData(photourlBeans);
                            gridImage.setVisibility(View.VISIBLE);
                        } else {
                            gridImage.setVisibility(View.GONE);
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                // Value 4 opens the unavailable screen with intenttype 4; any
                                // other value opens the details screen for the goods id.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 4);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                    intent.putExtra("activity_id", bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    /**
                     * 将图片的bounds赋值
                     */
                    private void computeBoundsBackward(List<PhotourlBean> mPhotoList) {
                        // Child i of the grid is paired with photo i, and its visible on-screen
                        // rectangle is stored in that photo; a null child leaves an empty
                        // rectangle.
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            mPhotoList.get(i).setBounds(bounds);
                            mPhotoList.get(i).setPhotourl(mPhotoList.get(i).getPhotourl());
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_comment_item;
            }

            @Override
            protected int onSpanSize() {
                // Each evaluation row reports a span size of 2 to the adapter.
                return 2;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Delegates are injected in the order error row, evaluation rows, empty row; the adapter
        // then sets the layout manager on recycle.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {

        // lastPage lets a failed refresh restore the page. Example: after pages 1 and 2, page is
        // 2; a refresh sets it to 1, and if that refresh fails onError puts it back to 2.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            // gen keeps the value of refreshGen at the time of this request, so its callbacks can
            // tell whether a refresh started after it.
            refreshGen++;
        } else {
            // Example: with page 2 shown, load-more requests page 3.
            page += 1;
        }
        final int gen = refreshGen;
        ApiManager.getMineEvaluation(page, rows, type, new OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineEvaluationBean>> baseBean) {
                // A null refreshLayout means the view was destroyed and unbound, so the response
                // is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Example: a load-more sent with gen 1, then a refresh raises refreshGen to 2;
                // when the load-more reply arrives, 1 differs from 2 and it returns before
                // touching itemList.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Any error or empty row from an earlier response is removed before this response
                // decides what to show.
                noData2.clearAll();
                noData.clearAll();
                List<MineEvaluationBean> list = baseBean.getData();
                if (list != null) {
                    if (isRefresh) {
                        if (list != null && list.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // On refresh the response's list object becomes itemList, and later
                            // pages are appended to it.
                            itemList = list;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // An empty later page keeps the rows already shown and only turns
                        // load-more off.
                        if (list != null && list.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(list);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data list is treated like an empty page: a refresh drops the items
                    // and shows the empty row, and load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single full notify follows the delegate changes for every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row appears only before the first success; after that a failure leaves
                // the existing rows as they are.
                ExceptionUtil.parsingException(e, getActivity());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes its increment only when no refresh has started since,
                // because a refresh has already reset page. Example: page 3 fails with gen
                // unchanged, page goes back to 2, and the next load-more asks for 3 again.
                if (!isRefresh && gen == refreshGen) {
                    page -= 1;
                } else if (isRefresh) {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                // Pairs with the showDialog call in onCreateView or in the error row's tap
                // handler.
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
        // Clears the bound views so they are not kept after the view hierarchy is destroyed;
        // responses that arrive later find refreshLayout null and are ignored.
        ButterKnife.unbind(this);
    }
}
