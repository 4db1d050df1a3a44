/*
 * Shows a paged, pull-to-refresh feed of posts for the user id passed in the intent. From each
 * post the viewer can delete their own post, like it, comment or reply, follow or report the
 * author, preview images, play a video fullscreen or open a linked item. getData loads pages into
 * the shared bean field, whose list feeds dynamicItemDel, while noData and noData2 show an error
 * or empty row instead. The row handlers call delDynamic, zanDynamic, commentDynamic and care,
 * which patch bean or its items and call notifyDataSetChanged on baseAdapter so rows rebind from
 * that state. initDel must run before the first getData because the request callbacks write to the
 * delegates and the adapter it creates.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.daasuu.bl.BubbleLayout;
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
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

public class DynamicListActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Error placeholder row, filled only by getData's onError while no page has loaded yet;
     * tapping it shows the loading dialog and starts a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder row, filled when a refresh returns no items.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Binds one post per row; its data is replaced with the whole of bean's list after every
     * successful load or delete.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> dynamicItemDel;
    /**
     * Author whose posts are listed, read from the intent; -1 means the extra was missing, and the
     * screen then closes.
     */
    private int user_id;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number: reset to 1 on refresh, raised before a load-more request and lowered
     * again if that request fails.
     */
    private int p = 1;
    private int rows = 10;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response; while it is true, a failure fills the error
     * row instead of only reporting.
     */
    private boolean isFristLoad;//是否是第一次加载
    private int isCare;//是否已经关注
    /**
     * Anchor view passed to the more-actions popup when it is shown.
     */
    @Bind(R.id.show_view)
    View showView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // The loading dialog is dismissed by LoadDialog.checkDialog in the first request's
        // onFinished, whether it succeeds or fails.
        LoadDialog.showDialog(this);
        // Binding must follow setContentView so the generated binder can find recycle,
        // refresh_layout and show_view in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFristLoad = true;
        isCare = getIntent().getIntExtra("isCare",-1);
        user_id = getIntent().getIntExtra("user_id",-1);
        // Without a user id there is nothing to request, so the screen closes before any listener,
        // delegate or adapter is set up.
        if (user_id == -1){
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误,请重试！");
            return;
        }
        setBack();
        setTitle("全部动态");
        setLlRight("",-1,R.mipmap.icon_black_more);
        setLlLeft(R.mipmap.icon_black_back,"");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with items arrives, so an empty or failed first load
        // can't be paged past.
        refreshLayout.setEnableLoadMore(false);

        recycle.setPadding(ScreenUtil.dp2px(this,8f), ScreenUtil.dp2px(this,0f), ScreenUtil.dp2px(this,8f), 0);
        // The refresh header closes as soon as the request is started, the load-more footer when
        // the page's answer arrives; the loading dialog and adapter updates follow the real result.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        // Delegates and adapter must exist before getData, whose callbacks clear, fill and notify
        // them.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Retry goes through autoRefresh, which runs the refresh listener and so getData(true)
        // with page 1.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(DynamicListActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2= NullDataDel.crate(2);
        dynamicItemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_radius_item;
            }

            @Override
            protected BaseViewHolder<DynamicListBean.ListBean> onCreateHolder(View view) {
                return new BaseViewHolder<DynamicListBean.ListBean>(view){
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvDel = itemView.findViewById(R.id.tv_del);
                        TextView ivZan = itemView.findViewById(R.id.tv_zan);
                        ImageView ivComment = itemView.findViewById(R.id.iv_comment);
                        LinearLayout llZan = itemView.findViewById(R.id.ll_zan);
                        TextView tvPeople = itemView.findViewById(R.id.tv_people);
                        TextView tvPeopleNum = itemView.findViewById(R.id.tv_people_num);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        LinearLayout llComment = itemView.findViewById(R.id.ll_comment);
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        TextView yvSecMore = itemView.findViewById(R.id.yv_sec_more);
                        NineGridImageView gridImageView = itemView.findViewById(R.id.grid_image);
                        RelativeLayout urlLayout = itemView.findViewById(R.id.rl_url);
                            ImageView ivHeadUrl = itemView.findViewById(R.id.iv_url_img);
                            TextView tvContentUrl = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rvVideo = itemView.findViewById(R.id.rv_video);
                        GlideLoad.GlideLoadCircleHead(bean.getHead(),ivHead);
                        tvName.setText(bean.getNickname()+"");
                        tvContent.setText(bean.getContent()+"");
                        tvTime.setText(bean.getCreate_ti()+"");
                        // The delete button shows only when the post's author id equals the
                        // logged-in user id stored in preferences.
                        if (bean.getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT)){
                            tvDel.setVisibility(View.VISIBLE);
                            tvDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // delDynamic removes the post from the shared list on
                                            // success; the confirm dialog closes straight away
                                            // without waiting for the request.
                                            delDynamic(bean.getId());
                                            getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        }else {
                            tvDel.setVisibility(View.GONE);
                        }
                        // Captures the like state at bind time; the click sends its opposite, 1 to
                        // like and 0 to unlike. A successful call calls notifyDataSetChanged,
                        // which rebinds the row and recaptures the new state.
                        final int type = bean.getCurrent_user_fabulous();
                        if (type == 1){
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables draws nothing unless bounds are set, so they
                            // are set to the drawable's minimum width and height.
                            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable,null,null,null);
                        }else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable,null,null,null);
                        }
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Liking needs a login; without one the login screen opens and no
                                // request is sent.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(DynamicListActivity.this);
                                    return;
                                }
                                if (type == 1) {
                                    zanDynamic(ivZan, 0, bean);
                                } else {
                                    zanDynamic(ivZan, 1, bean);
                                }
                            }
                        });
                        // The more button shows only when APPUtils.isUser(user_id) is false; its
                        // popup offers follow/unfollow and report.
                        if (!APPUtils.isUser(user_id)){
                            ivMore.setVisibility(View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The popup is built with the item's current follow flag,
                                    // which care updates after a successful request, so the next
                                    // popup reflects it.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(DynamicListActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(DynamicListActivity.this);
                                                return;
                                            }
                                            // Sends the opposite of the follow flag: 1 becomes 0,
                                            // and any other value becomes 1.
                                            if (bean.getIs_follow_tutor() == 1) {
                                                care(bean, 0, pop);
                                            } else {
                                                care(bean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Report screen receives the post id and type 1; the
                                            // popup closes after the screen is started.
                                            Intent intent = new Intent(DynamicListActivity.this, DynamicReportActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(showView);
                                }
                            });
                        }else {
                            ivMore.setVisibility(View.GONE);
                        }
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Commenting needs a login; a top-level comment is sent with reply
                                // id -1, and the dialog stays open until commentDynamic succeeds.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(DynamicListActivity.this);
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        commentDynamic(-1, bean, content, dialog);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });
                        // zanShowNum and commentNum record whether the likes line and the comment
                        // preview are shown, so the bubble that holds both can be hidden when
                        // neither is.
                        int zanShowNum = 0;
                        // The likes line shows the names string followed by 等 and the count
                        // followed by 人, e.g. fabulous_num 12 shows 12人; a null or empty names
                        // string hides the line.
                        if (bean.getDynamic_fabulous_str() != null && !bean.getDynamic_fabulous_str().equals("")){
                            llZan.setVisibility(View.VISIBLE);
                            tvPeople.setText(bean.getDynamic_fabulous_str()+"等");
                            tvPeopleNum.setText(bean.getFabulous_num()+"人");
                            zanShowNum = 1;
                        }else {
                            llZan.setVisibility(View.GONE);
                        }
                        // Only one comment is previewed inline, so the see-all link appears when
                        // evaluate_num is above 1; e.g. 3 gives 查看共3条评论 >. It opens the details
                        // screen with the post id, the author id and the captured like state as
                        // isCare.
                        if (bean.getEvaluate_num() > 1){
                            yvSecMore.setVisibility(View.VISIBLE);
                            yvSecMore.setText("查看共"+bean.getEvaluate_num()+"条评论 >");
                            yvSecMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(DynamicListActivity.this,NewSecDynamicDetailsActivity.class);
                                    intent.putExtra("id",bean.getId());
                                    intent.putExtra("user_id",bean.getUserid());
                                    intent.putExtra("isCare",type);
                                    startActivity(intent);
                                }
                            });
                        }else {
                            yvSecMore.setVisibility(View.GONE);
                        }
                        // Old preview views are removed first because the comment TextView is
                        // created fresh on every bind and a recycled row would otherwise stack
                        // them.
                        llComment.removeAllViews();
                        int commentNum = 0;
                        if (bean.getDynamic_evaluate() != null){
                            final DynamicListBean.ListBean.DynamicEvaluateBean child = bean.getDynamic_evaluate();
                            llComment.setVisibility(View.VISIBLE);
                            final int cid = child.getId();
                            TextView evaluateText = new TextView(itemView.getContext());
                            evaluateText.setTextSize(14f);
                            evaluateText.setTextColor(Color.parseColor("#535353"));
                            // Type 1 builds nickname + 回复 + reply + ： + content; any other type
                            // builds nickname + ： + content.
                            String str = child.getType() == 1 ? (child.getNickname()+"回复"+child.getReply()+"："+child.getContent()) : (child.getNickname()+"："+child.getContent());
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                            // The nickname is coloured from index 0; for type 1 with a non-empty
                            // reply the replied-to name is coloured too, starting after the
                            // nickname and the two characters of 回复. E.g. nickname length 3 and
                            // reply length 2 colour ranges 0–3 and 5–7.
                            if(child.getType() == 1 && child.getReply() != null && !child.getReply().equals("")) {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, child.getNickname().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), child.getNickname().length() + 2,
                                        child.getNickname().length() + 2 + child.getReply().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }else {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, child.getNickname().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            evaluateText.setText(spannableStringBuilder);
                            // Tapping the preview replies to that comment by passing its id cid to
                            // commentDynamic; it also needs a login.
                            evaluateText.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(DynamicListActivity.this);
                                        return;
                                    }
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String content) {
                                            commentDynamic(cid, bean, content, dialog);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            });
                            llComment.addView(evaluateText);
                            commentNum = 1;
                        }else {
                            llComment.setVisibility(View.GONE);
                        }
                        if (commentNum == 0 && zanShowNum == 0){
                            bubbleLayout.setVisibility(View.GONE);
                        }else {
                            bubbleLayout.setVisibility(View.VISIBLE);
                        }
                        // is_type picks the media block: 1 images, 2 video, 3 link. Each branch
                        // hides the other two blocks the recycled view may have shown; any other
                        // value leaves all three blocks as the previous bind set them.
                        final int is_type = bean.getIs_type();
                        if (is_type == 1)//图片
                        {
                            urlLayout.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.GONE);
                            // A missing or empty picture list hides the grid.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0)
                            {
                                gridImageView.setVisibility(View.VISIBLE);
                                List<PhotourlBean> photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                                }
                                // Always true here, since the list was just copied from a
                                // non-empty picture list.
                                if (photourlBeans.size() > 0) {
                                    gridImageView.setAdapter(mAdapterDetail);
                                    gridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                                        @Override
                                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                            // Before previewing, each grid cell's on-screen
                                            // rectangle is stored into its PhotourlBean, and the
                                            // previewer opens at the tapped index with a number
                                            // indicator.
                                            computeBoundsBackward(gridImageView,photourlBeans);
                                            GPreviewBuilder.from((Activity) context)
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(index)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                    gridImageView.setImagesData(photourlBeans);
                                }
                            }
                            else {
                                gridImageView.setVisibility(View.GONE);
                            }
                        }
                        else if (is_type == 2)//视频
                        {
                            urlLayout.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.VISIBLE);
                            gridImageView.setVisibility(View.GONE);
                            // Cover and play icon are rebuilt on each bind, so the previous
                            // children are removed first; a null or empty picture_info leaves the
                            // block empty but still clickable.
                            rvVideo.removeAllViews();
                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                // Cover image sized from the first picture info, with a centered play icon on top
                                ImageView video = new ImageView(DynamicListActivity.this);
                                // Cover size is the first picture_info entry's width and height
                                // divided by 5, converted from dp to px; e.g. 1080×1920 gives
                                // 216×384 dp.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(DynamicListActivity.this,bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(DynamicListActivity.this,bean.getPicture_info().get(0).getHeight() / 5));
                                video.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(),video);
                                rvVideo.addView(video);
                                ImageView start = new ImageView(DynamicListActivity.this);
                                start.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // The play icon is centred on top of the cover because it is added
                                // second.
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                start.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rvVideo.addView(start);
                            }
                            // Plays video_url fullscreen with type_title as the title; the
                            // navigation bar is set black first and set white again in onResume or
                            // when Jzvd.backPress handles back.
                            rvVideo.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    StatusBarUtil.setNavigationBarColor(DynamicListActivity.this, R.color.black);
                                    JzvdStd.startFullscreen(DynamicListActivity.this, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        }
                        else if (is_type == 3)//链接
                        {
                            urlLayout.setVisibility(View.VISIBLE);
                            rvVideo.setVisibility(View.GONE);
                            gridImageView.setVisibility(View.GONE);
                            tvContentUrl.setText(bean.getType_title());
                            // The first picture, if any, becomes the link thumbnail; with none,
                            // the image view keeps what a previous bind loaded.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivHeadUrl);
                            }
                            urlLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type picks the target screen: 1 video details with video_id,
                                    // 2 course details with class_id, 4 goods details with
                                    // class_id, 5 seckill goods with goods_id, all set to typeid.
                                    // Any other value, including 3, does nothing.
                                    switch (bean.getType()) {
                                        case 1://课程视频
                                            Intent intent = new Intent(DynamicListActivity.this, NewClassVideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 2://线上课
                                            intent = new Intent(DynamicListActivity.this, NewCourseDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 4://商品详情
                                            intent = new Intent(DynamicListActivity.this, GoodsDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 5://秒杀商品
                                            intent = new Intent(DynamicListActivity.this, ToDaySeckillGoodsDetailsActivity.class);
                                            intent.putExtra("goods_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                        }
                    }

                    // Copies each grid child's global visible rectangle into the PhotourlBean at
                    // the same index; a null child leaves an empty Rect. Index i is used on both
                    // sides, so the grid must not have more children than photoInfos has items.
                    private void computeBoundsBackward(NineGridImageView nineGridImageView, List<PhotourlBean> photoInfos) {
                        for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
                            View itemView = nineGridImageView.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            photoInfos.get(i).setBounds(bounds);
                            photoInfos.get(i).setPhotourl(photoInfos.get(i).getPhotourl());
                        }
                    }

                    //动态设置图片
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photoInfo) {
                            GlideLoad.GlideLoadImgRadius(photoInfo.getUrl(),imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        // Does nothing here; the grid also gets an ItemImageClickListener in
                        // bindView that opens the previewer.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }
                    };
                };
            }
        };
        // Created last so every delegate is already built when it is registered.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Feed accumulated across pages: replaced on refresh, appended to on load-more, and the list
     * that dynamicItemDel shows and delDynamic removes from.
     */
    private DynamicListBean bean;
    private BaseAdapter createAdapter() {
        // Registers the error, empty and item delegates, and lets the adapter set the
        // RecyclerView's layout manager.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(dynamicItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh){
        final int lastP = p;
        // Refresh restarts at page 1; load-more asks for the next page, e.g. after pages 1 and 2
        // it requests 3.
        if (isRefresh)
        {
            p = 1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getAllDynamicList(user_id,p,rows,new OnRequestSubscribe<BaseBean<DynamicListBean>>(){
            @Override
            public void onSuccess(BaseBean<DynamicListBean> response) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any response, even an empty page, ends the first-load state.
                isFristLoad = false;
                DynamicListBean bean = response.getData();
                // A page with items clears both placeholders and turns load-more on.
                if (bean.getList() != null && bean.getList().size() > 0){
                    noData.clearAll();
                    noData2.clearAll();
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh){
                        DynamicListActivity.this.bean = bean;
                    }else {
                        // Load-more appends to the existing list, then the delegate is reloaded
                        // with the whole list, not just the new page.
                        DynamicListActivity.this.bean.getList().addAll(bean.getList());
                    }
                    dynamicItemDel.cleanAfterAddAllData(DynamicListActivity.this.bean.getList());
                }else {
                    // An empty page turns load-more off; on refresh it also clears the items and
                    // the error row and shows the empty row, while an empty load-more keeps the
                    // current rows.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        dynamicItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more steps p back, e.g. a failed page 3 returns p to 2, so the
                // next load-more requests page 3 again.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                }else if (isRefresh) {
                    p = lastP;
                }
                // The error row is shown only before the first success; later failures keep the
                // current rows and are only reported.
                if (isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, DynamicListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    /**
     * Deletes the post on the server; on success it shows the server message, removes entries with
     * that id from bean's list and reloads the item delegate from it.
     */
    private void delDynamic(int id){
        LoadDialog.showDialog(this);
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                NToast.show(response.getMessage());
                for (int i=0;i<bean.getList().size();i++){
                    if (bean.getList().get(i).getId() == id){
                        bean.getList().remove(i);
                        i--;
                    }
                }
                dynamicItemDel.cleanAfterAddAllData(bean.getList());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, DynamicListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Sends follow state type for the post's author with its s_type; on success the item's follow
     * flag is set to type, which the next popup reads. The popup closes on success and on failure.
     */
    private void care(final DynamicListBean.ListBean bean, final int type, final DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(),type,new OnRequestSubscribe<BaseBean>(){
            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                bean.setIs_follow_tutor(type);
                NToast.show(response.getMessage());
            }

            @Override
            public void onError(Exception e) {
                if (pop != null) {
                    pop.dismiss();
                }
                ExceptionUtil.parsingException(e,DynamicListActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    //点赞
    private void zanDynamic(final TextView imageView, final int type, final DynamicListBean.ListBean bean)
    {
        // Sends 1 to like or 0 to unlike; on success shows a floating +1 or -1 over the like view,
        // stores the new flag, count and names from the response, and rebinds every row so the
        // icon and likes line update.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    GoodView goodView = new GoodView(DynamicListActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(DynamicListActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(response.getData().getFabulous_num());
                bean.setDynamic_fabulous_str(response.getData().getDynamic_fabulous_str());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }
    //评论
    private void commentDynamic(int id, final DynamicListBean.ListBean bean, String text, final CommentDialog addReplayPop)
    {
        // Sends text as a comment on the post, replying to comment id or -1 for a top-level
        // comment. Success closes the dialog and stores the new evaluate_num, which drives the
        // see-all link; the inline preview comes from the item as loaded and is not changed here.
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(id, text, bean.getId(), 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>(){
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> response) {
                addReplayPop.dismiss();
                bean.setEvaluate_num(response.getData().getEvaluate_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the white navigation bar, including after returning from a screen or player
        // that changed it.
        StatusBarUtil.setNavigationBarColor(this, R.color.white);
    }
    @Override
    public void onBackPressed() {
        // If the fullscreen player handled back, the navigation bar returns to white and the
        // screen stays open; otherwise back closes it as usual.
        if (Jzvd.backPress()) {
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
            return;
        }
        super.onBackPressed();
    }

}
