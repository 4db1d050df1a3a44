/*
 * Shows a paged list of posts in a pull-to-refresh RecyclerView, fetched for a category id passed
 * in the arguments. Each post shows an avatar, name, time, text and an optional image grid.
 * onCreateView binds the views, registers for bus events and runs initView, which wires the
 * refresh and load-more listeners, builds one adapter with error, item and empty-state delegates,
 * and requests page 1. getData keeps the page counter p and a refresh generation, so stale
 * load-more answers are dropped and the counter rolls back on failure. Tapping a grid image
 * records each thumbnail's screen bounds and then opens a full-screen preview.
 */
package com.sc.qianlian.tumi.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sc.qianlian.tumi.activities.GoodGoodsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.GoodGoodsListBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodGoodsFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private boolean isFrist;
    private List<GoodGoodsListBean.ListBean> beanList;
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    private long cid;

    /**
     * Stores the category id under "cbid". initView reads it back with getArguments(), so the
     * fragment must be built through this factory.
     */
    public static Fragment create(long cbid) {
        GoodGoodsFragment fragment = new GoodGoodsFragment();
        Bundle args = new Bundle();
        args.putLong("cbid", cbid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog opened here stays up until the first request's onFinished calls
        // LoadDialog.checkDialog. Binding must come before initView because initView uses
        // refreshLayout and recycle.
        View inflate = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, inflate);
        EventBusUtil.register(this);
        initView();
        return inflate;
    }


    private void initView() {
        // isFrist stays true until a response succeeds, and onError shows the retry row only while
        // it is true.
        isFrist = true;
        cid = getArguments().getLong("cbid");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays disabled until some response returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting for the response; the load-more footer waits for the answer.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. Its footer is closed in onFinished once the answer
                // arrives.
                getData(false);
            }
        });
        // The delegates and adapter must exist before the first getData, because its callbacks
        // write to them.
        iniDel();
        getData(true);

    }

    private void iniDel() {
        beanList = new ArrayList<>();
        // Retry row: a click shows the dialog and calls autoRefresh, which runs the refresh
        // listener and so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Registers the error, item and empty delegates on one adapter and then passes the
        // RecyclerView to the adapter's setLayoutManager.
        BaseAdapter createBaseAdapter = BaseAdapter.createBaseAdapter();
        createBaseAdapter.injectHolderDelegate(noData);
        createBaseAdapter.injectHolderDelegate(recommendedItemDel);
        createBaseAdapter.injectHolderDelegate(noData2);
        createBaseAdapter.setLayoutManager(recycle);
        return createBaseAdapter;
    }


    /**
     * Grid adapter that loads each picture with rounded corners.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourlBean) {
            GlideLoad.GlideLoadImgRadius(photourlBean.getUrl(), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView iv = new GridImageView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each cell is a square one ninth of the screen width. A 1080 px wide screen gives 120
            // by 120 cells.
            lp.width = ScreenUtil.getScreenWidth(context) / 9;
            lp.height = ScreenUtil.getScreenWidth(context) / 9;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(lp);
            return iv;
        }

        @Override
        protected void onItemImageClick(Context context, final ImageView imageView, int index, final List<PhotourlBean> list) {
        }
    };


    /**
     * Item delegate binding one ListBean to del_good_goods_item, with a span size of 2.
     */
    private CreateHolderDelegate<GoodGoodsListBean.ListBean> recommendedItemDel = new CreateHolderDelegate<GoodGoodsListBean.ListBean>() {


        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodGoodsListBean.ListBean>(view) {
                @Override
                protected void bindView(GoodGoodsListBean.ListBean rdBean) {
                    ImageView iv_head = itemView.findViewById(R.id.iv_head);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    TextView tv_time = itemView.findViewById(R.id.tv_time);
                    TextView tv_content = itemView.findViewById(R.id.tv_content);
                    NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                    GlideLoad.GlideLoadCircleHead(rdBean.getHead(), iv_head);
                    tv_name.setText(rdBean.getNickname());
                    tv_time.setText(rdBean.getCreate_ti());
                    tv_content.setText(rdBean.getContent());

                    // Builds one PhotourlBean per picture URL, with the post's price, typeid and
                    // type 2 alongside the URL. A null or empty picture list hides the grid.
                    if (rdBean.getPicture() != null && rdBean.getPicture().size() > 0) {
                        grid_image.setVisibility(View.VISIBLE);
                        List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < rdBean.getPicture().size(); i++) {
                            PhotourlBean bean = new PhotourlBean();
                            bean.setPrice(rdBean.getCommodity_price());
                            bean.setId(rdBean.getTypeid());
                            bean.setPhotourl(rdBean.getPicture().get(i));
                            bean.setType(2);
                            photourlBeans.add(bean);
                        }
                        if (photourlBeans.size() > 0) {
                            grid_image.setAdapter(mAdapterDetail);
                            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    // Bounds are taken at click time, so the preview starts from
                                    // each thumbnail's current on-screen position. The listener
                                    // captures this same list, so the preview receives the beans
                                    // that were just updated.
                                    computeBoundsBackward(grid_image, photourlBeans);

                                    // The context is cast to Activity, so the grid must sit in an
                                    // Activity context.
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();

                                }
                            });
                            grid_image.setImagesData(photourlBeans);
                        }
                    } else {
                        grid_image.setVisibility(View.GONE);
                    }

                }
            };

        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_good_goods_item;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };


    /**
     * Writes the global visible rect of grid child i into bean i. This relies on the grid having
     * been filled from the same list, so that children and beans line up by index. A null child
     * leaves an empty Rect.
     */
    private void computeBoundsBackward(NineGridImageView grid_image, List<PhotourlBean> photourlBeans) {
        for (int i = 0; i < grid_image.getChildCount(); i++) {
            View itemView = grid_image.getChildAt(i);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which onSuccess and onFinished check before touching the
        // view.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    private void getData(final boolean isRefresh) {
        // lastP lets a failed refresh restore the old page. For example, while on page 3 a refresh
        // sets p to 1 and raises refreshGen; if it fails, p goes back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            // Load-more advances p first. For example, from 3 it becomes 4, and on failure onError
            // lowers it back to 3, but only when no refresh has started since, because a refresh
            // has already reset p.
            p++;
        }
        final int gen = refreshGen;
        // The host must be a GoodGoodsActivity, since its follow field is sent with every request.
        ApiManager.getGoodGoodsList(p, rows, cid, ((GoodGoodsActivity) getActivity()).follow, new OnRequestSubscribe<BaseBean<GoodGoodsListBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodGoodsListBean> baseBean) {
                // Drops the answer when the view is gone, or when it is a load-more from before
                // the latest refresh. Refresh answers are not filtered by generation.
                if (refreshLayout == null || !isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Error and empty rows are removed before the new content is shown.
                noData.clearAll();
                noData2.clearAll();
                List<GoodGoodsListBean.ListBean> list = baseBean.getData().getList();
                if (list != null && list.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    // A refresh replaces the list, while load-more appends and hands the whole
                    // list back to the delegate. With 20 rows per page, the delegate holds 40
                    // items after page 2.
                    if (isRefresh) {
                        beanList.clear();
                        beanList = list;
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    } else {
                        beanList.addAll(list);
                        recommendedItemDel.cleanAfterAddAllData(beanList);
                    }
                } else {
                    // An empty page turns load-more off. On a refresh it also clears the items and
                    // shows the empty row. On load-more the items already shown stay.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // The retry row appears only while nothing has loaded yet. Later failures just
                // report the exception.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // This runs for both outcomes, closing the dialog and, for load-more, the footer.
                // The refresh header was already closed in the listener.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Public entry point that shows the dialog and reloads page 1.
     */
    public void refresh() {
        LoadDialog.showDialog(getContext());
        getData(true);
    }


    /**
     * Delivered on the main thread. Only the one event code checked below triggers a refresh, and
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            if (event.getCode() == 17895703) {
                refresh();
            }
        } catch (Exception e) {

        }
    }
}
