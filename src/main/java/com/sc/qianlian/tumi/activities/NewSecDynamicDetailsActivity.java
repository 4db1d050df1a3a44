/*
 * Shows one post with its comment thread in a single RecyclerView, built from four holder
 * delegates: the post itself, a title row with the comment and like counts, the comment items, and
 * an empty-comment placeholder. Startup runs onCreate, then initView, which sets up the listeners
 * and calls initDel to build the delegates and the adapter, then getData, whose success handler
 * chains into getCommentData for page 1. The loaded post bean, the accumulated commentBean list,
 * the commentTitle strings and the page counter p are shared state. The like, follow and comment
 * callbacks change that state and then call notifyDataSetChanged to rebind. Every write action
 * checks login first and opens the login screen instead when the user is signed out.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.sc.qianlian.tumi.beans.DynamicCommentListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.NewDynamicDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NoFastClickUtils;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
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

//已过期
@Deprecated
public class NewSecDynamicDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Post id read from the launching Intent's "id" extra, or -1 when absent; it keys the detail
     * request, comment paging, new comments, sharing and the like-list screen.
     */
    private int id;
    /**
     * Renders the single post row; getData replaces its data with bean.getDynamic() on each
     * successful load.
     */
    private CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean> itemDel;
    /**
     * Renders the row holding the comment and like count labels, fed from commentTitle.
     */
    private CreateHolderDelegate<List<String>> comentTitleDel;
    /**
     * Renders one row per loaded comment; fed the whole accumulated commentBean list each time it
     * changes.
     */
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    /**
     * Shows a placeholder row only while a page-1 load returned no comments; cleared as soon as a
     * non-empty page arrives.
     */
    private CreateHolderDelegate<String> nullCommentDel;
    private BaseAdapter baseAdapter;
    /**
     * Two labels read by position: index 0 is the comment count and index 1 the like count. Both
     * slots are added in initView so set(0) and set(1) never go out of range. They are rewritten
     * by getData, zanDynamic and reply handling.
     */
    private List<String> commentTitle;
    /**
     * Last post detail from getData; null until that request succeeds, and zanDynamic, care and
     * the reply branch of comment all read the post through it.
     */
    private NewDynamicDetailsBean bean;
    /**
     * Accumulated comment pages: replaced by a page-1 response, appended to by load-more, and
     * searched when a reply is posted so the reply can be patched in locally.
     */
    private DynamicCommentListBean commentBean;
    /**
     * One-based comment page: reset to 1 on refresh, incremented before a load-more request and
     * decremented again when that request fails, so a failed page is fetched again on the next
     * try.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every comment request.
     */
    private int rows = 20;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_zan)
    TextView ivZan;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sec_dynamic_details_layout);
        // Binding must happen before initView, which dereferences the bound views when it attaches
        // listeners.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commentTitle = new ArrayList<>();
        commentTitle.add("评论0");
        commentTitle.add("点赞0");
        // Falls back to -1 when the extra is missing; the requests below are still sent with that
        // value.
        id = getIntent().getIntExtra("id", -1);
        setLlLeft(R.mipmap.icon_black_back, "");

       // The title-bar right button carries the share icon and triggers the same share call as the
       // bottom share icon.
       setLlRight("", -1, R.mipmap.icon_black_share);
        setTitle("动态详情");
        setBack();
        setRightClick(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Shares the post by its id, with refreshLayout passed as the view argument; the
                // other arguments are fixed values.
                ShareUtils.getShareContent(refreshLayout, NewSecDynamicDetailsActivity.this,
                        null, id, 1220, null);
            }
        });
        // Header and footer are configured here, but load-more stays disabled until getCommentData
        // receives a non-empty page.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the comments from page 1; the post itself is not
                // fetched again.
                getCommentData(true);
                // The header is closed immediately rather than when the request returns; the list
                // updates later in onSuccess.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more fetches the next comment page; the footer closes when it arrives.
                getCommentData(false);
            }
        });
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Login gate: a signed-out user is sent to login and no dialog opens.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        // cid -1 marks a top-level comment, so comment() reloads page 1 instead of
                        // patching a reply into the loaded list.
                        comment(-1, str, dialog, -1);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        // The reply text box behaves exactly like the bottom comment icon and also posts a
        // top-level comment.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        comment(-1, str, dialog, -1);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                ShareUtils.getShareContent(refreshLayout, NewSecDynamicDetailsActivity.this,
                        null, id, 1220, null);
            }
        });
        // initDel must run before getData, because the success handler of getData uses itemDel,
        // comentTitleDel and baseAdapter.
        initDel();
        getData();
    }

    /**
     * Builds the four delegates, then creates the adapter from them and attaches it to the
     * RecyclerView.
     */
    private void initDel() {
        itemDel = new CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<NewDynamicDetailsBean.DynamicBean>(view) {
                    // Rebuilt on each image bind from the post's picture URLs; the preview click
                    // handlers read it, so they always open the images of the post bound most
                    // recently.
                    private List<PhotourlBean> photourlBeans;
                    // Loads each grid cell with rounded corners; clicks on grid cells go through
                    // the ItemImageClickListener set in bindView.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            // Cells keep their aspect bounds and are center-cropped to fill the
                            // grid slot.
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    // Stores each grid cell's on-screen rectangle in the matching PhotourlBean so
                    // the preview can open from where the image sits. Child i pairs with
                    // photosInfo entry i, so the list needs at least as many entries as the grid
                    // has children; a null child leaves an empty Rect.
                    private void computeBoundsBackward(NineGridImageView ngiv, List<PhotourlBean> photosInfo) {
                        for (int i = 0; i < ngiv.getChildCount(); i++) {
                            View itemView = ngiv.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView imageView = (ImageView) itemView;
                                imageView.getGlobalVisibleRect(bounds);
                            }
                            photosInfo.get(i).setBounds(bounds);
                            photosInfo.get(i).setPhotourl(photosInfo.get(i).getPhotourl());
                        }
                    }

                    // Single-image variant: records the visible rectangle of the lone ImageView
                    // into entry 0.
                    private void computeBoundsBackward(ImageView singleImg, List<PhotourlBean> photosInfo) {
                        Rect bounds = new Rect();
                        singleImg.getGlobalVisibleRect(bounds);
                        photosInfo.get(0).setBounds(bounds);
                        photosInfo.get(0).setPhotourl(photosInfo.get(0).getPhotourl());

                    }

                    @Override
                    protected void bindView(NewDynamicDetailsBean.DynamicBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        View line = itemView.findViewById(R.id.line);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tv_work_type = itemView.findViewById(R.id.tv_work_type);
                        TextView tv_out_care = itemView.findViewById(R.id.tv_out_care);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView iv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView iv_comment = itemView.findViewById(R.id.iv_comment);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        final ImageView single_img = itemView.findViewById(R.id.single_img);
                        final NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        // The divider is hidden in this detail layout.
                        line.setVisibility(View.GONE);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A user id of 0 is treated as missing; a toast is shown instead
                                // of opening the profile.
                                if (bean.getUserid() != 0) {
                                    IntentManage.startNewMineHomePageActivity(NewSecDynamicDetailsActivity.this, bean.getUserid(), -1);
                                } else {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        tv_name.setText(bean.getNickname() + "");
                        tv_work_type.setText(bean.getAutograph() + "");
                        // The circle label shows only for a non-null, non-empty title, and tapping
                        // it opens the circle page with the circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText(bean.getCircle_titie() + "");
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(NewSecDynamicDetailsActivity.this, CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }
                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            tv_content.setText(bean.getContent() + "");
                            tv_content.setVisibility(View.VISIBLE);
                            // A long press copies the trimmed post text to the clipboard and
                            // consumes the event.
                            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(tv_content.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tv_content.setVisibility(View.GONE);
                        }
                        tv_time.setText(bean.getCreate_ti() + "");
                        // The delete action appears only when the post's user id equals the user
                        // id stored in SPUtil, that is, on the viewer's own post.
                        if (bean.getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Deletion asks for confirmation first; delDynamic closes this
                                    // screen on success.
                                    showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            delDynamic(bean.getId());
                                            getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }
                        // The like state is captured at bind time. The click below sends 0
                        // (unlike) when it was 1 and 1 (like) otherwise, and the rebind after
                        // zanDynamic refreshes the snapshot.
                        int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            iv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            iv_zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A count of zero shows the word label rather than the number 0; the
                        // comment count below follows the same rule.
                        if (bean.getFabulous_num() > 0) {
                            iv_zan.setText(bean.getFabulous_num() + "");
                        } else {
                            iv_zan.setText("点赞");
                        }
                        if (bean.getEvaluate_num() > 0) {
                            iv_comment.setText(bean.getEvaluate_num() + "");
                        } else {
                            iv_comment.setText("评论");
                        }
                        iv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                    return;
                                }
                                if (type == 1) {
                                    // isBig true also redraws the bottom-bar icon; zanDynamic
                                    // updates the count, and the rebind redraws this icon.
                                    zanDynamic(iv_zan, 0, true);
                                } else {
                                    zanDynamic(iv_zan, 1, true);
                                }
                            }
                        });

                        // The follow button is hidden once the viewer already follows the author.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        // Only posts by other users get the more menu and the follow button; on
                        // the viewer's own post both are hidden in the else branch.
                        if (bean.getUserid() != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The popup receives the current follow state. Its first
                                    // listener toggles follow and its second opens the report
                                    // screen with the post id and type 1.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(NewSecDynamicDetailsActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                                return;
                                            }
                                            if (bean.getIs_follow_tutor() == 1) {
                                                // Passing the popup lets care() dismiss it whether
                                                // the request succeeds or fails.
                                                care(bean, 0, pop);
                                            } else {
                                                care(bean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            Intent intent = new Intent(NewSecDynamicDetailsActivity.this, DynamicReportActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    // The popup is anchored to the title-bar text view.
                                    pop.setShowWithView(getTvTitle());
                                }
                            });

                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                        return;
                                    }
                                    if (bean.getIs_follow_tutor() == 1) {
                                        // The inline follow button has no popup to close, so null
                                        // is passed.
                                        care(bean, 0, null);
                                    } else {
                                        care(bean, 1, null);
                                    }

                                }
                            });
                        } else {
                            tv_out_care.setVisibility(View.GONE);
                            iv_more.setVisibility(View.GONE);
                        }
                        // The comment icon on the post row also posts a top-level comment, so it
                        // matches the bottom-bar comment icon.
                        iv_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String str) {
                                        comment(-1, str, dialog, -1);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });
                        int is_type = bean.getIs_type(); //内容类型 1图片 2视频 3链接
                        /**
                         * 清除图片
                         */
                        grid_image.setVisibility(View.GONE);
                        // Before the type branch chooses what to show, single_img is emptied of
                        // its background and image and hidden, and the grid is hidden. A recycled
                        // holder therefore starts with no picture from an earlier post.
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackgroundDrawable(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackground(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        Drawable drawable = single_img.getDrawable();
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        // Type 1: hide the link card and the video box, then show either one large
                        // image or the nine-grid.
                        if (is_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            // Each picture URL is wrapped in a PhotourlBean so the preview library
                            // can carry URL and bounds together.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                                }
                                if (photourlBeans.size() > 0) {
                                    // Exactly one image is sized to its own aspect ratio after it
                                    // loads; two or more images go into the grid.
                                    if (photourlBeans.size() == 1) {
                                        grid_image.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        Glide.with(NewSecDynamicDetailsActivity.this)
                                                .load(photourlBeans.get(0).getUrl())
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        //获取原图宽高
                                                        int intrinsicWidth = resource.getIntrinsicWidth();
                                                        int intrinsicHeight = resource.getIntrinsicHeight();
                                                        //单图宽高赋值
                                                        int fixedWidth = ScreenUtil.getScreenWidth(NewSecDynamicDetailsActivity.this) - ScreenUtil.dp2px(NewSecDynamicDetailsActivity.this, 32.0F);
                                                        // Width is the screen width minus 32dp. For example,
                                                        // a 1080px screen at density 3 gives 1080 − 96 =
                                                        // 984.
                                                        int singleImgWidth = fixedWidth;
                                                        // Multiplying before dividing keeps integer
                                                        // precision. An 800×600 image gives 984×600/800 =
                                                        // 738, which is not taller than wide, so it shows as
                                                        // FIT_XY at 984×738. A 600×1200 image gives 1968,
                                                        // which is clamped to 984 and center-cropped into a
                                                        // square.
                                                        int singleImgHeight = fixedWidth * intrinsicHeight / intrinsicWidth;
                                                        if (singleImgHeight > fixedWidth) {
                                                            single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                            singleImgHeight = fixedWidth;

                                                        } else {
                                                            single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        }

                                                        single_img.setLayoutParams(new RelativeLayout.LayoutParams(singleImgWidth, singleImgHeight));
                                                        single_img.setImageDrawable(resource);
                                                        resource.setCallback(null);
                                                    }
                                                });
                                        // Tapping the single image records its bounds, then opens
                                        // the full-screen preview at index 0 with a number
                                        // indicator and the custom preview fragment.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(NewSecDynamicDetailsActivity.this)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true) // 是否支持左右滑动
                                                        .setUserFragment(MyPhotoViewFragment.class) // 用于自定义图片预览页面
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start(); // 启动
                                            }
                                        });
                                    } else {
                                        grid_image.setVisibility(View.VISIBLE);
                                        single_img.setVisibility(View.GONE);
                                        // Exactly three images use grid style 0 and every other
                                        // count uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            grid_image.setShowStyle(0);
                                        } else {
                                            grid_image.setShowStyle(1);
                                        }
                                        grid_image.setAdapter(mAdapterDetail);
                                        // The list argument is not used; the preview reads
                                        // photourlBeans, and index picks the starting image.
                                        grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                                // Rapid repeated taps are dropped so the preview
                                                // does not open twice.
                                                if (NoFastClickUtils.isFastClick()) {
                                                    return;
                                                }
                                                // Cell bounds are measured at tap time, when the
                                                // grid is on screen, so the preview can open from
                                                // each cell's position.
                                                computeBoundsBackward(grid_image, photourlBeans);
                                                GPreviewBuilder.from((Activity) context)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(index)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();
                                            }
                                        });
                                        // Data is handed over after the adapter is set, since the
                                        // adapter supplies the cell views and loads the images.
                                        grid_image.setImagesData(photourlBeans);
                                    }
                                }
                            } else {
                                // An image post with no picture list shows neither the grid nor
                                // the single image.
                                grid_image.setVisibility(View.GONE);
                            }
                        } else if (is_type == 2) {
                            // Type 2: show only the video box, rebuilt from scratch below.
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            grid_image.setVisibility(View.GONE);
                            // Old cover and play icon are removed so a rebind does not stack new
                            // views on top of them.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                ImageView iv_cover = new ImageView(NewSecDynamicDetailsActivity.this);
                                // The cover is sized from the first picture_info entry, divided by
                                // 5 and read as dp; a 1000×1500 entry becomes 200×300 dp.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(NewSecDynamicDetailsActivity.this, (bean.getPicture_info().get(0).getWidth() / 5)), ScreenUtil.dp2px(NewSecDynamicDetailsActivity.this, (bean.getPicture_info().get(0).getHeight() / 5)));
                                iv_cover.setLayoutParams(params);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), iv_cover);
                                rv_video.addView(iv_cover);

                                // The play icon is centered over the cover.
                                ImageView iv_start = new ImageView(NewSecDynamicDetailsActivity.this);
                                iv_start.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                                iv_start.setLayoutParams(new RelativeLayout.LayoutParams(params1));
                                rv_video.addView(iv_start);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Sets the navigation bar to black, then opens the full-screen
                                    // player with the video URL and the type_title as its title.
                                    StatusBarUtil.setNavigationBarColor(NewSecDynamicDetailsActivity.this, R.color.black);
                                    JzvdStd.startFullscreen(NewSecDynamicDetailsActivity.this, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (is_type == 3) {
                            // Type 3: a link card showing type_title and, when available, the
                            // first picture as its thumbnail.
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent;
                                    // The card routes by target type, and each screen reads the id
                                    // from a different extra key. Types 1, 2, 4 and 5 are handled;
                                    // any other value makes the tap do nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            intent = new Intent(NewSecDynamicDetailsActivity.this, NewClassVideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            intent = new Intent(NewSecDynamicDetailsActivity.this, NewCourseDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            intent = new Intent(NewSecDynamicDetailsActivity.this, GoodsDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 5:
                                            intent = new Intent(NewSecDynamicDetailsActivity.this, ToDaySeckillGoodsDetailsActivity.class);
                                            intent.putExtra("goods_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                };
            }
        };

        // The title row reads index 0 of the bound list as the comment label and index 1 as the
        // like label.
        comentTitleDel = new CreateHolderDelegate<List<String>>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_video_comment_title;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<List<String>>(view) {
                    @Override
                    protected void bindView(List<String> strings) {
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        TextView tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
                        tv_comment_num.setText(strings.get(0));
                        tv_zan_num.setText(strings.get(1));
                        // Tapping the like count opens the list of users who liked this post,
                        // keyed by the post id.
                        tv_zan_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewSecDynamicDetailsActivity.this, DynamicZanListActivity.class);
                                intent.putExtra("dynamic_id", id);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        // The placeholder row binds no data; its layout alone shows the empty state.
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String s) {

                    }
                };
            }
        };

        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(view) {
                    @Override
                    protected void bindView(DynamicCommentListBean.CommentBean bean) {
                        // Tapping the avatar opens the commenter's profile and passes the avatar
                        // URL as transitionName.
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                intent.putExtra("user_id", bean.getUser_id());
                                intent.putExtra("transitionName", bean.getHead());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                        ((TextView) itemView.findViewById(R.id.tv_name)).setText(bean.getNickname());
                        ((TextView) itemView.findViewById(R.id.tv_content)).setText(bean.getContent());
                        ((TextView) itemView.findViewById(R.id.tv_time)).setText(bean.getCreate_ti());
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        // A comment with zero likes shows no number, only the icon.
                        if (bean.getFabulous_num() > 0) {
                            tv_zan.setText(bean.getFabulous_num() + "");
                        } else {
                            tv_zan.setText("");
                        }
                        // Like state is snapshotted at bind time; zanComment reloads page 1, which
                        // rebinds the row with fresh state.
                        int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                    return;
                                }
                                // 0 unlikes and 1 likes the comment, keyed by the comment's cid.
                                if (type == 1) {
                                    zanComment(bean.getCid(), 0, v);
                                } else {
                                    zanComment(bean.getCid(), 1, v);
                                }
                            }
                        });
                        ((ImageView) itemView.findViewById(R.id.iv_comment)).setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                    return;
                                }
                                // A reply to this comment passes type 1, so comment() finds the
                                // target by the comment's own cid.
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String str) {
                                        comment(bean.getCid(), str, dialog, 1);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });
                        // The card previews one second-level reply, the two_level entry, and is
                        // hidden when the comment has none.
                        CardView sec_card = itemView.findViewById(R.id.sec_card);
                        if (bean.getTwo_level() != null) {
                            sec_card.setVisibility(View.VISIBLE);
                            TextView tv_sec_comment = itemView.findViewById(R.id.tv_sec_comment);
                            String content;
                            // The text has the form "nickname回复reply_id：content" when reply_id is
                            // non-empty, and "nickname：content" otherwise.
                            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                                content = bean.getTwo_level().getNickname() + "回复" + bean.getTwo_level().getReply_id() + "：" + bean.getTwo_level().getContent();
                            } else {
                                content = bean.getTwo_level().getNickname() + "：" + bean.getTwo_level().getContent();
                            }
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                                ForegroundColorSpan style = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                //变色
                                spannableString.setSpan(style, 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                // "回复" is two characters, so the second span starts at nickname
                                // length + 2. For nickname "ab" and reply_id "xyz", the text
                                // "ab回复xyz：hi" gets spans 0–2 and 4–7.
                                spannableString.setSpan(style1, bean.getTwo_level().getNickname().length() + 2, bean.getTwo_level().getNickname().length() + 2 + bean.getTwo_level().getReply_id().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                spannableString.setSpan(style1, 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv_sec_comment.setText(spannableString);
                            tv_sec_comment.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                        return;
                                    }
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String str) {
                                            // Replying to the preview passes its cid with type 2,
                                            // so comment() matches the comment whose two_level cid
                                            // equals it.
                                            comment(bean.getTwo_level().getCid(), str, dialog, 2);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            });
                            TextView tv_sec_more = itemView.findViewById(R.id.yv_sec_more);
                            // The "see all" link appears only with more than one reply and opens
                            // the full reply list; the post id is sent under the "video_id" key.
                            if (bean.getReply_num() > 1) {
                                tv_sec_more.setVisibility(View.VISIBLE);
                                tv_sec_more.setText("查看共" + bean.getReply_num() + "条评论 >");
                                tv_sec_more.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(NewSecDynamicDetailsActivity.this, DynamicMoreCommentListActivity.class);
                                        intent.putExtra("cid", bean.getCid());
                                        intent.putExtra("video_id", id);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                tv_sec_more.setVisibility(View.GONE);
                            }
                        } else {
                            sec_card.setVisibility(View.GONE);
                        }
                    }
                };
            }

            // Only this delegate overrides the span size; what 1 means depends on the layout
            // manager that BaseAdapter.setLayoutManager installs.
            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // createAdapter reads all four delegate fields, so it must run after they are assigned
        // above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All four delegates are injected into one adapter, and setLayoutManager receives the
        // RecyclerView it will serve.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(comentTitleDel);
        adapter.injectHolderDelegate(comentItemDel);
        adapter.injectHolderDelegate(nullCommentDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData() {
        // Loads the post. On success it replaces the post row, sets the bottom like icon and its
        // listener, fills the count labels, and then loads page 1 of comments.
        ApiManager.getDynamicDetails2(id, new OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicDetailsBean> response) {
                // The post row is cleared first, so a response with a null body leaves no stale
                // post behind.
                itemDel.clearAll();
                NewDynamicDetailsBean bean = response.getData();
                if (bean != null) {
                    NewSecDynamicDetailsActivity.this.bean = bean;
                    itemDel.cleanAfterAddData(NewSecDynamicDetailsActivity.this.bean.getDynamic());
                    baseAdapter.notifyDataSetChanged();
                    // The bottom bar uses the video-style icon pair, separate from the icons drawn
                    // inside the post row.
                    if (NewSecDynamicDetailsActivity.this.bean.getDynamic().getCurrent_user_fabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    ivZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewSecDynamicDetailsActivity.this);
                                return;
                            }
                            // The like state is read at click time, not snapshotted, so repeated
                            // taps alternate correctly after zanDynamic updates the bean.
                            if (NewSecDynamicDetailsActivity.this.bean.getDynamic().getCurrent_user_fabulous() == 1) {
                                zanDynamic(ivZan, 0, true);
                            } else {
                                zanDynamic(ivZan, 1, true);
                            }
                        }
                    });
                    // The counts come straight from the loaded post; later changes rewrite these
                    // two slots.
                    commentTitle.set(0, "评论" + bean.getDynamic().getEvaluate_num());
                    commentTitle.set(1, "点赞" + bean.getDynamic().getFabulous_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                }
                // Comments are requested even when the detail body is null.
                getCommentData(true);
            }

            @Override
            public void onError(Exception ex) {
                // A failure only shows a toast; the comments are not loaded in that case.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getCommentData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            // A refresh restarts from page 1; otherwise the next page is requested.
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getDynamicComment(id, p, rows, new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> response) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // A missing or empty page switches further loading off; on refresh the list is also
                // emptied and the placeholder shown.
                if (response == null || response.getData() == null || response.getData().getComment() == null || response.getData().getComment().size() <= 0) {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    }
                } else {
                    // Any non-empty page turns load-more back on and removes the placeholder.
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isRefresh) {
                        // Page 1 replaces the accumulated list entirely.
                        commentBean = response.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    } else {
                        // Later pages are appended to commentBean's own list, and the whole list
                        // is then handed to the delegate again.
                        commentBean.getComment().addAll(response.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (!isRefresh && gen == refreshGen) {
                    // The page counter rolls back so the next load-more asks for the same page
                    // again.
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs LoadDialog.checkDialog after every outcome, including refreshes triggered
                // by comment() and zanComment.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //删除动态
    private void delDynamic(int id) {
        // The id parameter is the post to delete. A loading dialog covers the request, and
        // onFinished closes it after success or failure.
        LoadDialog.showDialog(this);
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // On success this screen closes, since the post it shows is gone.
                finish();
            }

            @Override
            public void onError(Exception ex) {
                ExceptionUtil.parsingException(ex, NewSecDynamicDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 关注 粉丝
     */
    private void care(NewDynamicDetailsBean.DynamicBean bean, int followType, DynamicBottomToTopPop pop) {
        // followType is 1 to follow the author and 0 to unfollow; the author's s_type goes with
        // the request.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), followType, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Any open popup closes on both outcomes.
                if (pop != null) {
                    pop.dismiss();
                }
                // The bound row bean and this.bean's post both get the new state, which keeps them
                // consistent whether or not they are the same object.
                bean.setIs_follow_tutor(followType);
                baseAdapter.notifyDataSetChanged();
                NewSecDynamicDetailsActivity.this.bean.getDynamic().setIs_follow_tutor(followType);
                // The toast shows the server's own message.
                NToast.show(response.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                if (pop != null) {
                    pop.dismiss();
                }
                ExceptionUtil.parsingException(ex, NewSecDynamicDetailsActivity.this);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * @param type 0取消点赞 1点赞
     */
    private void zanDynamic(final TextView imageView, final int type, final boolean isBig) {
        // type 1 likes the post and 0 unlikes it; isBig true also redraws the bottom-bar icon,
        // which both ivZan and the post row's like button ask for.
        ApiManager.zanDynamicBean(type, bean.getDynamic().getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                // A floating +1 in green or −1 in gray rises from the tapped view, and the stored
                // like state is updated to match.
                if (type == 1) {
                    GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.getDynamic().setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.getDynamic().setCurrent_user_fabulous(0);
                }
                if (isBig) {
                    if (NewSecDynamicDetailsActivity.this.bean.getDynamic().getCurrent_user_fabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                // The new count is taken from the server response, not computed locally.
                bean.getDynamic().setFabulous_num(response.getData().getFabulous_num());
                // The like label in the title row is rewritten, and the rebind shows it along with
                // the post row's new icon and count.
                commentTitle.set(1, "点赞" + NewSecDynamicDetailsActivity.this.bean.getDynamic().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Failures show the exception message; no state changes.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param cid -1评论 其余回复
     */
    private void comment(int cid, String content, final CommentDialog addReplayPop, final int type) {
        // cid −1 posts a top-level comment, and any other cid replies. type 1 matches the reply
        // target by a comment's cid, and type 2 by its two_level cid.
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, content, id, 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> bean) {
                // Only success dismisses the input dialog, so a failed comment keeps the entered
                // text open.
                addReplayPop.dismiss();
                if (cid == -1) {
                    // A top-level comment bumps the post's comment count and reloads comments from
                    // page 1, which shows it and discards further pages already loaded.
                    if (NewSecDynamicDetailsActivity.this.bean != null) {
                        NewSecDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                        commentTitle.set(0, "评论" + NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                        comentTitleDel.cleanAfterAddData(commentTitle);
                    }
                    getCommentData(true);
                } else {
                    if (type == 2) {//二级评论
                        // The new reply replaces the preview on every comment whose preview cid
                        // matches. Each match bumps that comment's reply_num and the post's
                        // comment count by one.
                        for (int j = 0; j < commentBean.getComment().size(); j++) {
                            if (commentBean.getComment().get(j).getTwo_level() != null
                                    && cid == commentBean.getComment().get(j).getTwo_level().getCid()) {
                                DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                twoLevelBean.setCid(bean.getData().getCid());
                                twoLevelBean.setContent(bean.getData().getContent());
                                twoLevelBean.setNickname(bean.getData().getNickname());
                                twoLevelBean.setUser_id(bean.getData().getUser_id());
                                twoLevelBean.setReply_id(bean.getData().getReply_id());
                                commentBean.getComment().get(j).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(j).setReply_num(commentBean.getComment().get(j).getReply_num() + 1);
                                NewSecDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                            }
                        }
                    } else {//一级评论
                        // Same local patch, matched on the comment's own cid.
                        for (int j = 0; j < commentBean.getComment().size(); j++) {
                            if (cid == commentBean.getComment().get(j).getCid()) {
                                DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                twoLevelBean.setCid(bean.getData().getCid());
                                twoLevelBean.setContent(bean.getData().getContent());
                                twoLevelBean.setNickname(bean.getData().getNickname());
                                twoLevelBean.setUser_id(bean.getData().getUser_id());
                                twoLevelBean.setReply_id(bean.getData().getReply_id());
                                commentBean.getComment().get(j).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(j).setReply_num(commentBean.getComment().get(j).getReply_num() + 1);
                                NewSecDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + NewSecDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                            }
                        }
                    }
                    // Both delegates get the updated lists, so the new preview and counts show
                    // without a network reload.
                    comentTitleDel.cleanAfterAddData(commentTitle);
                    comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 点赞 评论
     *
     * @param type 0取消点赞 1点赞
     */
    private void zanComment(int cid, final int type, final View view) {
        // After a comment like or unlike succeeds, a floating ±1 is shown and page 1 is reloaded
        // to redraw counts and icons. Any further pages already loaded are dropped.
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                final GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                if (type == 1) {
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(view);
                } else {
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(view);
                }
                getCommentData(true);
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
