/*
 * Shows a paged list of evaluations from ApiManager.getMineEvaluation, filtered by the type passed
 * to create, in a RecyclerView inside a SmartRefreshLayout. initView reads the type, wires
 * pull-to-refresh to getData(true) and load-more to getData(false), builds the row delegates and
 * starts the first load. getData keeps the page counter p and the refresh generation, and each
 * response fills one of three delegates: the comment rows, an empty-list row or an error row whose
 * retry triggers a refresh. Each comment row binds buyer, goods, score, shop reply and a photo
 * grid that opens a full-screen preview when tapped.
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
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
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

public class ClassEvaluteFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * p is the 1-based page sent to the API and rows the page size, so page 3 asks for items 41 to
     * 60.
     */
    private int p = 1,rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Stays true until the first successful response; while true, a failed request shows the error
     * row instead of leaving the list as it was.
     */
    private boolean isFrist;
    private BaseAdapter baseAdapter;
    private List<MineEvaluationBean> itemList;
    /**
     * noData is the error row with a retry action, noData2 the row shown when a refresh returns no
     * evaluations.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<MineEvaluationBean> itemDel;
    private int type;

    /**
     * The type is stored under "ida" and read back into the type field in initView. Pass it here,
     * because getArguments() is dereferenced there without a null check.
     */
    public static Fragment create(int type) {

        ClassEvaluteFragment classEvaluteFragment = new ClassEvaluteFragment();
        Bundle b = new Bundle();
        b.putInt("ida",type);
        classEvaluteFragment.setArguments(b);
        return classEvaluteFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog shown here is closed by LoadDialog.checkDialog in onFinished of the
        // first request.
        View view = inflater.inflate(R.layout.activity_general, null);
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
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off until a refresh returns a non-empty page, so an empty list cannot
        // ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The pull animation ends at once, without waiting for the response; the list
                // updates when onSuccess runs.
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
        itemList = new ArrayList<>();
        // Retry shows the dialog again and calls autoRefresh, which runs the refresh listener and
        // so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_comment, "暂无评价");
        itemDel = new CreateHolderDelegate<MineEvaluationBean>() {
            @Override
            protected int onSpanSize() {
                // Each comment row reports a span size of 2, the same value the two placeholder
                // rows are created with.
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineEvaluationBean>(itemView) {

                    private NineGridImageView gridImage;
                    private List<PhotourlBean> photourlBeans;

                    // Reads the holder's photourlBeans field, so bindView must rebuild that list
                    // before setAdapter and setImagesData use this adapter.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourlBean) {
                            GlideLoad.GlideLoadImgRadius(photourlBean.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            // A single photo gets a square half the screen wide, several photos
                            // each get one ninth; on a 1080-pixel-wide screen that is 540 versus
                            // 120 pixels.
                            if (photourlBeans.size() == 1) {
                                GridImageView gridImageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
                                gridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                gridImageView.setLayoutParams(layoutParams);
                                return gridImageView;

                            } else {
                                GridImageView gridImageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                                gridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                gridImageView.setLayoutParams(layoutParams);
                                return gridImageView;
                            }
                        }

                        // Does nothing; taps are handled by the ItemImageClickListener that
                        // bindView registers and that opens the preview.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    // Stores each thumbnail's on-screen bounds for the preview transition
                    private void computeBoundsBackward(List<PhotourlBean> photourlBeans) {
                        // Child i is paired with list entry i; a null child leaves an empty Rect
                        // for that entry.
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            photourlBeans.get(i).setBounds(bounds);
                            photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
                        }
                    }


                    @Override
                    protected void bindView(MineEvaluationBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                        TextView tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
                        TextView tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        RatingBar sentiment_ratingbar = itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        // Kept in a holder field because computeBoundsBackward walks this grid's
                        // children when a photo is tapped.
                        gridImage = itemView.findViewById(R.id.grid_image);

                        TextView tv_re_content = itemView.findViewById(R.id.tv_re_content);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);


                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                // Goods whose invalid status is 4 open NotAliveActivity with
                                // intenttype 1; any other status opens the course details for
                                // goods_id.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype",1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(),NewCourseDetailsActivity.class);
                                    intent.putExtra("class_id",bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getBuy_img(), iv_head);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(),iv_img);
                        tv_name.setText(bean.getBuy_name()+"");
                        tv_goods_name.setText(bean.getGoods_name()+"");

                        SpannableStringBuilder style = new SpannableStringBuilder("数量："+bean.getGoods_num());
                        // The span covers the first three characters, the label and its colon, so
                        // with a count of 2 the text "数量：2" shows the label in grey and the number
                        // in the default color.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_num.setText(style);

                        SpannableStringBuilder style2 = new SpannableStringBuilder("总价：￥"+bean.getGoods_price());
                        // The same three-character span greys out the price label, leaving the
                        // currency sign and amount in the default color.
                        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(style2);

                        tv_content.setText(bean.getContent()+"");
                        sentiment_ratingbar.setStar(bean.getScore());
                        tv_time.setText(bean.getScore_time()+"");
                        tv_number.setText(bean.getScore()+"分");

                        // The reply bubble is shown only for a non-empty shop reply and hidden
                        // otherwise, so a recycled row never keeps the reply of the item it showed
                        // before.
                        if (bean.getShop_content() != null && !bean.getShop_content().equals("")) {
                            bubbleLayout.setVisibility(View.VISIBLE);
                            tv_re_content.setText(bean.getShop_name()+"回复："+bean.getShop_content());
                        }else {
                            bubbleLayout.setVisibility(View.GONE);
                        }


                        // The photo list is rebuilt on every bind, one PhotourlBean per image
                        // entry, and the click listener below reads this field when tapped.
                        if (bean.getImg() != null && bean.getImg().size() > 0){
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                photourlBeans.add(new PhotourlBean(bean.getImg().get(i)));
                            }
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int i, List<String> list) {

                                    // Bounds are measured at tap time, so they match where the
                                    // thumbnails are on screen after any scrolling.
                                    computeBoundsBackward(photourlBeans);
                                    // The context is cast to Activity, so the grid must be
                                    // attached to an Activity for the preview to start.
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(i)
                                            .setSingleFling(true)//是否在黑屏区域点击返回
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            gridImage.setImagesData(photourlBeans);
                            gridImage.setVisibility(View.VISIBLE);
                        }else {
                            // Hiding the grid keeps a recycled row from showing photos of another
                            // evaluation.
                            gridImage.setVisibility(View.GONE);
                        }
                    }
                };
            }

        };


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers three delegates, the error row, the comment rows and the empty row, then lets the
     * adapter set the RecyclerView's layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * If isRefresh is true, the call restarts at page 1 and replaces the list. If false, it appends
     * the next page, and onError rolls p back on failure.
     */
    private void getData(boolean isRefresh) {

        // Remembers the page before this call so that a failed refresh can put it back.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // Raising the generation marks any load-more still in flight as stale.
            refreshGen++;
        } else {
            p++;
        }

        // Captured per request so that onSuccess and onError can tell whether a refresh has
        // started since.
        final int gen = refreshGen;
        ApiManager.getMineEvaluation(p, rows,type, new OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineEvaluationBean>> result) {
                if (refreshLayout == null) {
                    return;
                }
                if (!isRefresh && gen != refreshGen) {
                    return;
                }

                // Both placeholder rows are removed before the new data is applied, so at most the
                // one chosen below is shown again.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();

                List<MineEvaluationBean> dataBeans = result.getData();

                if (dataBeans != null) {

                    if (isRefresh) {
                        if (dataBeans != null && dataBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, and later load-more
                            // pages are appended to it.
                            itemList = dataBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }

                    } else {
                        if (dataBeans != null && dataBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Pages are appended and the whole list is set again; after a first
                            // page of 20 and a second of 5, the delegate holds 25 rows and
                            // load-more stays on until a page comes back empty.
                            itemList.addAll(dataBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else {
                    // A null data field is handled as an empty page: a refresh shows the empty row,
                    // and load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One full notify covers every branch above, whichever delegates changed.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                ExceptionUtil.parsingException(ex, getActivity());
                // Before any success, the error row with its retry is the only thing shown for a
                // failure.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A current load-more failure undoes its increment, so page 3 goes back to 2 and
                // the next load-more asks for 3 again; a stale one leaves p alone because a
                // refresh has reset it since. A failed refresh restores the page held before it,
                // so from page 3 the next load-more asks for 4.
                if (isRefresh == false && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog after success or failure alike.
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
        // Clears the bound view fields once the view is destroyed. Responses that arrive after
        // this find refreshLayout null and are ignored.
        ButterKnife.unbind(this);
    }
}
