/*
 * Shows the negotiation history for one order as a pull-to-refresh list. onCreate shows a loading
 * dialog, binds the views and calls initView, which reads the "rid" extra, styles the title bar,
 * builds the row delegates and the shared adapter, and then calls getData. getData requests the
 * history for rid and sends the result to one of three delegates: an error row, the history rows
 * or an empty-data row, then refreshes the adapter. Each history row lays out its text items as
 * coloured lines and its image items as a nested grid whose thumbnails open a full-screen preview.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NegotiationHistoryBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通协商 - 记录
 */

public class NegotiationHistoryActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays true until the first successful response. While it is true, a failed request replaces
     * the list with the error row; after that, failures leave the rows already shown in place.
     */
    private boolean isFrist;

    /**
     * Order id passed to the history request; -1 means the launching intent had no "rid" extra.
     */
    private int rid;


    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> noData ;
    /**
     * Holds the most recent non-null history list returned by the server.
     */
    private List<NegotiationHistoryBean> list;
    private CreateHolderDelegate<NegotiationHistoryBean> itemDel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Shown before the first request and closed by LoadDialog.checkDialog in getData's
        // onFinished.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        rid = getIntent().getIntExtra("rid",-1);
        // There is nothing to request without a valid id, so the screen closes and a toast asks
        // the user to retry. The return stops the rest of setup from running on a finishing
        // activity.
        if(rid == -1){
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("协商历史");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // getData takes no page and always replaces the whole list, so loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // finishRefresh runs right after the request starts, so the pull spinner closes at
                // once and the rows update whenever the callback arrives.
                refreshLayout.finishRefresh();
            }
        });

        // initDel must run before getData, because it creates the delegates and the adapter that
        // getData's callbacks write into.
        initDel();
        getData();
    }

    private void initDel() {
        //加载失败代理
        erroDel =  LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                LoadDialog.showDialog(NegotiationHistoryActivity.this);
                getData();
            }
        });

        //没有数据
        noData = NullDataDel.crate(1);

        //列表
        itemDel = new CreateHolderDelegate<NegotiationHistoryBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View holderView) {
                return new BaseViewHolder<NegotiationHistoryBean>(holderView) {
                    @Override
                    protected void bindView(NegotiationHistoryBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        RecyclerView recycle  =itemView.findViewById(R.id.recycle);

                        // Concatenating with "" turns each value into a String, so a null field
                        // shows as the text "null".
                        tv_time.setText(bean.getHappen_time() + "");
                        tv_name.setText(bean.getNickname() + "");
                        tv_content.setText(bean.getHead() + "");
                        GlideLoad.GlideLoadCircleHead(bean.getHead_portrait(),iv_head);

                        // A recycled row may still hold views from an earlier bean. Old item views
                        // are removed first so that lines from several beans don't stack up.
                        ll_content.removeAllViews();
                        recycle.setAdapter(null);
                        for(int i = 0;i < bean.getArr().size();i++){
                            // Items of type 1 become a text line. Any other type is treated as an
                            // image group, and only when its image list is non-empty.
                            if(bean.getArr().get(i).getType() == 1){
                                TextView textView = new TextView(NegotiationHistoryActivity.this);
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                textView.setTextSize(14);
                                textView.setPadding(ScreenUtil.dp2px(NegotiationHistoryActivity.this,16f),
                                        ScreenUtil.dp2px(NegotiationHistoryActivity.this,4f),
                                        ScreenUtil.dp2px(NegotiationHistoryActivity.this,16f),
                                        0);
                                //判断是否有颜色
                                if(bean.getArr().get(i).getColor() != null && !bean.getArr().get(i).getColor().equals("")){
                                    // The text is "title：content". For example, title "A" and
                                    // content "bc" give "A：bc", and the span runs from 2, just
                                    // after the one-character full-width colon, to 4, so only the
                                    // content is coloured. Color.parseColor throws on a colour
                                    // string it cannot read.
                                    SpannableStringBuilder builder = new SpannableStringBuilder(bean.getArr().get(i).getTitle() + "：" +  bean.getArr().get(i).getContent());
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(bean.getArr().get(i).getColor()));
                                    builder.setSpan(colorSpan, bean.getArr().get(i).getTitle().length() + 1, bean.getArr().get(i).getTitle().length()   + bean.getArr().get(i).getContent().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    textView.setText(builder);
                                }else{
                                    textView.setText(bean.getArr().get(i).getTitle() + "：" +  bean.getArr().get(i).getContent());
                                }
                                ll_content.addView(textView);
                            }else if(bean.getArr().get(i).getImg() != null && bean.getArr().get(i).getImg().size()  >0){
                                final NegotiationHistoryBean.ArrBean arrBean = bean.getArr().get(i);

                                // Each image item gets its own adapter, with a gray line delegate
                                // and a thumbnail delegate, and it is set on the row's own
                                // RecyclerView, which shadows the activity's recycle field.
                                BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
                                baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
                                baseAdapter.injectHolderDelegate(new CreateHolderDelegate<String>() {
                                    @Override
                                    protected BaseViewHolder onCreateHolder(View holderView) {
                                        return new BaseViewHolder<String>(holderView) {
                                            @Override
                                            protected void bindView(final String s) {
                                                ImageView iv_img  =itemView.findViewById(R.id.iv_img);
                                                ImageView iv_del =itemView.findViewById(R.id.iv_del);

                                                // The delete badge in the shared thumbnail layout is
                                                // hidden, because tapping here only opens a preview.
                                                iv_del.setVisibility(View.GONE);

                                                int width = NegotiationHistoryActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                                                // Thumbnails are square, a quarter of the screen
                                                // width less 56dp. For example, on a 1080px screen
                                                // where 56dp is 168px, each side is (1080 − 168) / 4
                                                // = 228px.
                                                int imgWide = width - ScreenUtil.dp2px(NegotiationHistoryActivity.this,56f);
                                                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                                                imgParams.height = imgParams.width = imgWide / 4 ;
                                                iv_img.setLayoutParams(imgParams);

                                                GlideLoad.GlideLoadImgRadius(s, iv_img);

                                                itemView.setOnClickListener(new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View v) {
                                                        // Builds the preview list from all of this item's
                                                        // URLs and finds the index of the tapped one. If the
                                                        // same URL appears twice the last match wins, and 0
                                                        // is used when none matches.
                                                        List<PhotourlBean> photlist = new ArrayList<>();
                                                        int index = 0;
                                                        for(int in = 0 ; in < arrBean.getImg().size() ; in++){
                                                            if(arrBean.getImg().get(in).equals(s)){
                                                                index = in;
                                                            }
                                                            photlist.add(new PhotourlBean(( arrBean.getImg().get(in))));
                                                        }
                                                        // Opens the preview at that index with a number
                                                        // indicator, using MyPhotoViewFragment for each
                                                        // page.
                                                        GPreviewBuilder.from((Activity)NegotiationHistoryActivity.this.context).setData(photlist).setCurrentIndex(index).setSingleFling(true).setUserFragment(MyPhotoViewFragment.class).setType(GPreviewBuilder.IndicatorType.Number).start();
                                                    }
                                                });
                                            }

                                        };
                                    }

                                    @Override
                                    protected int getLayoutRes() {
                                        return R.layout.del_evaluation_img_item;
                                    }

                                    @Override
                                    protected int onSpanSize() {
                                        return 1;
                                    }
                                }.cleanAfterAddAllData(bean.getArr().get(i).getImg()));

                                baseAdapter.setLayoutManager(recycle);
                                recycle.setAdapter(baseAdapter);

                            }
                        }

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_negotiation_history_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };


        // The list adapter is created once here; getData later changes only the delegates' data
        // and notifies this adapter.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }
    /**
     * 初始化适配器
     */
    private BaseAdapter createAdapter() {
        // The error, history and empty delegates share one adapter and the activity list's layout
        // manager.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 获取协商历史
     */
    private void getData() {
        ApiManager.getNegotiationHistory(rid,new OnRequestSubscribe<BaseBean<List<NegotiationHistoryBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<NegotiationHistoryBean>> data) {
                // The first success ends the first-load phase, and the error, empty and history
                // rows are cleared before deciding what to show.
                isFrist = false;
                erroDel.clearAll();
                noData.clearAll();
                itemDel.clearAll();
                // A null body or an empty list shows the single empty row; a non-empty list
                // replaces the history rows.
                if(data.getData() != null){
                    list = data.getData();
                    if(list != null && list.size() > 0){
                        itemDel.cleanAfterAddAllData(list);
                    }else{
                        noData.cleanAfterAddData("");
                    }
                }else{
                    noData.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failure shows the error row only on the first load. On a later pull-to-refresh
                // the previous rows stay, and ExceptionUtil reports the error.
                if(isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, NegotiationHistoryActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate or by the retry row.
                LoadDialog.checkDialog();
            }
        });
    }

}
