/*
 * Shows a shop's posts as a paged list inside a pull-to-refresh RecyclerView. onCreate binds the
 * views and shows the loading dialog. initView then reads the shop id and wires refresh and
 * load-more to getData, and initDel builds the row delegates and the adapter. getData keeps the
 * page counter p and asks for rows items per page. Its callback fills the post delegate, the
 * empty-result delegate or the load-error delegate, then notifies the adapter. A tapped post
 * picture records the thumbnails' screen bounds and opens a full-screen preview at that index.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.GoodGoodsListBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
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

public class ShopDynamicActivity extends BaseActivity{

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the last non-null response; after a load-more its list is replaced by the accumulated
     * itemList.
     */
    private GoodGoodsListBean bean;
    /**
     * All posts loaded so far: replaced by page 1 on refresh, appended to on load-more.
     */
    private List<GoodGoodsListBean.ListBean> itemList;
    /**
     * Shop id from the intent; -1 means it was missing and the activity closes.
     */
    private long id;
    /**
     * itemDel draws posts, noData shows a load-error row whose click retries, and noData2 shows
     * the empty-data row.
     */
    private CreateHolderDelegate<GoodGoodsListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Current page, starting at 1: reset on refresh, incremented before a load-more, and rolled
     * back if that load-more fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * Stays true until the first successful response; while true, an error shows the retry row
     * instead of a blank list.
     */
    private boolean isFristLoad;
    /**
     * One grid adapter shared by every post row, so all thumbnails get the same size and loader.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView imageView = new GridImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Square thumbnails a ninth of the screen width by integer division, e.g. 1080 px wide
            // gives 120 x 120.
            params.width = ScreenUtil.getScreenWidth(context)/9;
            params.height = ScreenUtil.getScreenWidth(context)/9;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            return imageView;
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Shown before the first request and closed by LoadDialog.checkDialog in getData's
        // onFinished.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        // Read as an int with -1 as the default, then widened into the long field.
        id = getIntent().getIntExtra("shop_id", -1);
        if(id == -1){
            NToast.show("店铺数据有误，请重试！");
            LoadDialog.checkDialog();
            finish();
            return;
        }
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("商家动态");
        isShowTitleLine(true);
        setLlLeft(R.mipmap.icon_black_back,"");
        isShowRight(true);
        setLlRight("",-1,R.mipmap.icon_black_more);
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        // Load-more stays off until a first page actually returns posts.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // Called right after starting the request, so the header closes without waiting
                // for the response.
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
        // Retry row: shows the loading dialog again and reloads from page 1.
        noData = LoadErroDel.crate(1,new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ShopDynamicActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<GoodGoodsListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_good_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<GoodGoodsListBean.ListBean>(convertView) {
                    @Override
                    protected void bindView(final GoodGoodsListBean.ListBean data) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        final NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);
                        GlideLoad.GlideLoadCircleHead(data.getHead(), iv_head);
                        tv_name.setText(data.getNickname());
                        tv_time.setText(data.getCreate_ti());
                        tv_content.setText(data.getContent());
                        // A null or empty picture list hides the grid, so a recycled row never
                        // keeps another post's pictures.
                        if (data.getPicture() != null && data.getPicture().size() > 0) {
                            gridImage.setVisibility(View.VISIBLE);
                            // Each picture URL is wrapped with the post's price, type id and type
                            // 2; this list feeds both the grid and the preview screen.
                            final List<PhotourlBean> photourlBeans = new ArrayList<>();
                            for (int i = 0; i < data.getPicture().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean();
                                photourlBean.setPrice(data.getCommodity_price());
                                photourlBean.setId(data.getTypeid());
                                photourlBean.setPhotourl(data.getPicture().get(i));
                                photourlBean.setType(2);
                                photourlBeans.add(photourlBean);
                            }
                            if(photourlBeans.size() > 0) {
                                gridImage.setAdapter(mAdapterDetail);
                                gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                    @Override
                                    public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                        // Bounds are taken at tap time so the preview opens from
                                        // where the thumbnails currently sit on screen.
                                        computeBoundsBackward(gridImage, photourlBeans);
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
                            }
                        }else{
                            gridImage.setVisibility(View.GONE);
                        }
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // Built only after the three delegates exist, because createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the error, post and empty delegates on one adapter and lets the adapter set the
     * RecyclerView's layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * isRefresh true loads page 1 and replaces the list; false loads the next page and appends to
     * it.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if(isRefresh){
            p = 1;
            refreshGen++;
        }else{
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getShopDynamicList(id, p, rows, new OnRequestSubscribe<BaseBean<GoodGoodsListBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodGoodsListBean> response) {
                if(!isRefresh && gen != refreshGen){
                    return;
                }
                // Both placeholder rows are cleared first, so at most one of posts, empty or error
                // shows after this response.
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                GoodGoodsListBean bean1 = response.getData();
                if(bean1 != null) {
                    bean = bean1;
                    if(isRefresh){
                        // A refresh with posts replaces itemList and enables load-more; an empty
                        // refresh disables load-more, empties the rows and shows the empty row.
                        if(bean1.getList() != null && bean1.getList().size() > 0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean1.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        }else{
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }else{
                        // Load-more appends and re-feeds the whole list, e.g. two pages of 20 give
                        // 40 rows that are also set on bean; an empty page only turns load-more
                        // off and keeps the rows shown.
                        if(bean1.getList() != null && bean1.getList().size() > 0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean1.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        }else{
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else{
                    // A null data body empties the rows, stops load-more and shows the empty row
                    // in both modes.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment so the next load-more asks for the same page again, e.g. a
                // failed page 3 sets p back to 2.
                if(!isRefresh){
                    if(gen == refreshGen){
                        p --;
                    }
                }else{
                    p = lastP;
                }
                // After any success, errors only go to ExceptionUtil and the current rows stay on
                // screen.
                if(isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ShopDynamicActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate or by the retry row.
                LoadDialog.checkDialog();
                if(!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 图片缩略图 和 预览图 为不同控件时缩放的调整 （前向的view）
     */
    private void computeBoundsBackward(NineGridImageView nineGridView, List<PhotourlBean> photourlBeans){
        // For each grid child i, stores its visible screen rectangle in photourlBeans[i], so the
        // list must have at least as many entries as the grid has children; a null child leaves an
        // empty Rect.
        for (int i = 0; i < nineGridView.getChildCount(); i++) {
            View itemView = nineGridView.getChildAt(i);
            Rect bounds = new Rect();
            if(itemView != null){
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            photourlBeans.get(i).setBounds(bounds);
            photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
        }
    }
}
