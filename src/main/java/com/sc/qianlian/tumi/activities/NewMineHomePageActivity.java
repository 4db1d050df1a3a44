/*
 * Builds a profile home page for the user whose id arrives in the launching Intent, using a
 * collapsing header and a RecyclerView of sections: address, courses, videos, goods, activities, a
 * comment and posts. getData fetches one TutorPageBean, keeps it in the shared field bean, and
 * parsingBean fills the header views and each section delegate before one adapter refresh. Follow,
 * like, comment and delete calls patch that same bean and call parsingBean or
 * notifyDataSetChanged, so the screen always redraws from it. Changing the background runs a
 * chain: pick, crop, fetch an upload token, compress, upload to Qiniu, then save the key. initDel
 * must run before any data arrives, because parsingBean writes into delegates that initDel
 * creates.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.internal.LinkedTreeMap;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ChangBgBean;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.AddressDel;
import com.sc.qianlian.tumi.del.BaseTitleDel;
import com.sc.qianlian.tumi.del.CenterTextDel;
import com.sc.qianlian.tumi.del.CommentsDel;
import com.sc.qianlian.tumi.del.CommentsImgDel;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.GoodsDel;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.del.RecommendedItemDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.CropUtils;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NoFastClickUtils;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.BaseMorePop;
import com.sc.qianlian.tumi.widgets.pop.ChooseChangeUserBgPop;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.wx.goodview.GoodView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//我的个人主页
public class NewMineHomePageActivity extends BaseActivity {

    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.tv_lable)
    TextView tvLable;
    @Bind(R.id.tv_care_num)
    TextView tvCareNum;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_user_info_p)
    LinearLayout llUserInfo;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.line3)
    View line;
    @Bind(R.id.iv_main_bg)
    ImageView ivMainBg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_title_head2)
    ImageView ivTitleHead2;
    @Bind(R.id.ll_care)
    LinearLayout llCare;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.ll_readme)
    LinearLayout llReadme;
    /**
     * Optional id read from the Intent extra "jid" and passed unchanged to getTutorPage; stays -1
     * when the extra is absent.
     */
    private int jid = -1;
    private Context context;
    private BaseAdapter baseAdapter;
    /**
     * Id of the profile being shown, read from the "user_id" extra; -1 means the extra was
     * missing, and initView closes the screen in that case.
     */
    private int user_id;
    /**
     * Latest page data from getData; every click handler, follow update and delete reads or
     * patches this object and then re-renders from it, so it stays null until the first successful
     * load.
     */
    private TutorPageBean bean;

    /**
     * One delegate per row type; each section usually has a title row, item rows, a "see all"
     * footer row and a gray separator row, and parsingBean either refills or clears all of them
     * together.
     */
    private CreateHolderDelegate<TutorPageBean.InfoBean> addressDel;
    private CreateHolderDelegate<String> addressLineDel;
    private CreateHolderDelegate<String> classTitleDel;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean> classItemDel;
    private CreateHolderDelegate<String> allClassDel;
    private CreateHolderDelegate<String> classLineDel;
    private CreateHolderDelegate<String> dynamicTitleDel;
    private CreateHolderDelegate<TutorPageBean.DynamicBean> dynamicItemDel;
    private CreateHolderDelegate<String> allDynamicDel;
    private CreateHolderDelegate<String> videoTitleDel;
    private CreateHolderDelegate<TutorPageBean.VideoBean> videoDel;
    private CreateHolderDelegate<String> allVideoDel;
    private CreateHolderDelegate<String> videoLineDel;
    private CreateHolderDelegate<String> goodsTitleDel;
    private CreateHolderDelegate<TutorPageBean.MarketCommodityDataBean.DataBeanX> goodsItemDel;
    private CreateHolderDelegate<String> allGoodsDel;
    private CreateHolderDelegate<String> goodsLineDel;
    private CreateHolderDelegate<TutorPageBean.OtherActivityDataBean> activityItemDel;
    private CreateHolderDelegate<String> allActivityDel;
    private CreateHolderDelegate<String> activityLineDel;
    private CreateHolderDelegate<String> nullDataDel;
    private CreateHolderDelegate<String> commentTitleDel;
    private CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean> commentItemDel;
    private CreateHolderDelegate<List<String>> commentsImgDel;
    private CreateHolderDelegate<String> allCommentDel;
    private CreateHolderDelegate<String> commentLineDel;
    private CreateHolderDelegate<String> activityTitleDel;
    /**
     * Mirrors bean's follow flag (1 followed, anything else not); the follow button sends the
     * opposite value and the post list launcher receives it.
     */
    private int isCare;
    /**
     * User type copied from bean.getInfo() in parsingBean and sent with careUser; it keeps its
     * default 0 until info has been parsed.
     */
    private int user_type;
    /**
     * Request codes for the Matisse picker; onActivityResult uses them to pick the crop ratio and
     * the upload target.
     */
    private int REQUEST_CODE_CHANGE_BG = 8888;
    private int REQUEST_CODE_CHANGE_HEAD = 8889;
    /**
     * True until the first successful load; while it is true a load error shows the full-screen
     * error view, later errors only show a toast.
     */
    private boolean isFirstLoad;
    private String transitionName;
    /**
     * Selects where an uploaded image goes: 1 saves it as the background, any other value sends it
     * to upHead; set in onActivityResult before cropping starts.
     */
    private int upImgType = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets window colors through WindowUtil before the layout is inflated.
        WindowUtil.setWindow(this, R.color.trans, R.color.gray_f8);

        setContentView(R.layout.activity_mine_home_page2);

        // This loading dialog stays up until getData's onFinished calls LoadDialog.checkDialog
        // after the first request.
        LoadDialog.showDialog(this);
        // Registers for EventBus so receiveEvent gets events; onDestroy unregisters to end the
        // subscription with the activity.
        EventBusUtil.register(this);
        // Binds the @Bind fields; initView below uses them, so it must run after this call.
        ButterKnife.bind(this);
        llErro.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        context = this;
        isFirstLoad = true;
        // Both ids default to -1 when the extra is absent; only a missing user_id stops the
        // screen.
        jid = getIntent().getIntExtra("jid", -1);
        user_id = getIntent().getIntExtra("user_id", -1);

        isShowBar(false);
        isShowTitleLine(false);

        // The toolbar is made taller by the status bar height and padded at the top by the same
        // amount, so its icons sit below the status bar while the header draws behind it; e.g. 56
        // px plus a 24 px status bar gives 80 px with 24 px top padding.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(params);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        // Without a user id no request can be made, so a toast is shown and the screen closes
        // before delegates, data or listeners are set up.
        if (user_id == -1) {
            NToast.show("当前用户信息有误，请重试");
            LoadDialog.checkDialog();
            onBackPressed();
            return;
        }
        // initDel must come first because refresh leads to parsingBean, which fills the delegates
        // created there.
        initDel();
        refresh(false);
        setClick();
        setListener();
    }

    private void setClick() {
        // The background can only be tapped to change when APPUtils.isUser accepts this user_id,
        // the same check getData uses to hide the bottom bar.
        if (APPUtils.isUser(user_id)) {
            ivMainBg.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    showChoosePop();
                }
            });
        }

        llErro.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
            }
        });

        llCare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Logged-out users are sent to login instead of sending a follow request.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                // Sends the opposite of the current follow state: isCare 1 sends 0, any other
                // value sends 1, together with the user_type from the last parse.
                careUser(isCare == 1 ? 0 : 1, user_type);
            }
        });

        llMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens chat with the nickname, id, head and chat id from the loaded bean, so it
                // depends on getData having succeeded.
                IntentManage.startChatActivity(context,
                        bean.getInfo().getNickname(), bean.getInfo().getId(),
                        bean.getInfo().getHead(), bean.getInfo().getTutor_im());
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight back to the first row; the button is only shown once the list has
                // scrolled past its first three rows.
                recycle.scrollToPosition(0);
            }
        });

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Passing true shows the loading dialog before the request, unlike the first load,
                // where onCreate has already shown it.
                refresh(true);
            }
        });

        ivHead.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (APPUtils.isUser(user_id)) {
                    IntentManage.startMatisseOfImage(NewMineHomePageActivity.this, 0, 1, REQUEST_CODE_CHANGE_HEAD);
                }
            }
        });
    }

    private void setListener() {
        //顶部折叠时切换标题栏样式并缩放头像信息
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Turns the app bar offset into a collapse fraction from 0 to 1; e.g. a total
                // scroll range of 400 px and verticalOffset -300 gives 300/400 = 0.75, and the
                // compact title bar gets alpha 0.75.
                float offset = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                llCenter2.setAlpha(offset);

                // Past half collapsed the bar behind the icons is light, so black back, more and
                // share icons are used; at 0.5 or below the white icons stay.
                if (offset > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_black_more);
                    ivRightSec2.setBackgroundResource(R.mipmap.icon_black_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_white_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_white_more);
                    ivRightSec2.setBackgroundResource(R.mipmap.icon_white_share);
                }

                // The compact title info grows as the large header shrinks; at offset 0.75 the
                // title info is scaled to 0.75 and the head and user info to 0.25, so one fades in
                // as the other fades out.
                llUserInfo2.setScaleX(offset);
                llUserInfo2.setScaleY(offset);
                rlHead.setScaleX(1 - offset);
                rlHead.setScaleY(1 - offset);
                llUserInfo.setScaleX(1 - offset);
                llUserInfo.setScaleY(1 - offset);
            }
        });

        //滑动多少隐藏返会按钮
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Reads the first visible adapter position; e.g. position 3 shows the back-to-top
                // button, positions 0 to 2 hide it with INVISIBLE.
                int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition > 2) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initDel() {
        // Address row and its gray separator; parsingBean only fills them for page type 2 with a
        // non-null site.
        addressDel = AddressDel.crate(6);
        addressLineDel = GrayLine8Del.crate(6);

        classTitleDel = BaseTitleDel.crate(6, null);
        // Course cards are built from IndexBean.TutorCurriculumBean, so parsingBean converts the
        // page's course beans into that type first.
        classItemDel = RecommendedItemDel.crate(3);
        // The "see all" footer opens the course list for the loaded user's id, head and nickname,
        // so it relies on bean being loaded.
        allClassDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentManage.startCourseListActivity(context, bean.getInfo().getId()
                        , bean.getInfo().getHead(), bean.getInfo().getNickname());
            }
        });
        classLineDel = GrayLine8Del.crate(6);

        videoTitleDel = BaseTitleDel.crate(6, null);
        // Video cells are built inline: a square cover image with the title below it, and a tap
        // opens the video album for that video id.
        videoDel = new CreateHolderDelegate<TutorPageBean.VideoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_ublm;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<TutorPageBean.VideoBean>(view) {
                    @Override
                    protected void bindView(TutorPageBean.VideoBean bean) {

                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);

                        // ViewUtil.setWidthIsHeight is applied before loading, so the cover is
                        // sized by the helper and Glide then center-crops into it.
                        ViewUtil.setWidthIsHeight(iv_img);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg(), iv_img);
                        // Prefixing with "" turns a null title into the text "null" instead of
                        // passing null to setText.
                        tv_title.setText("" + bean.getTitle());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startClassVideoAlbumActivity(NewMineHomePageActivity.this, bean.getId(), bean.getTitle(), true, -1);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                // Video cells report span size 3, half the 6 that the activity and post rows
                // report.
                return 3;
            }
        };
        // Opens the full video list for the loaded user's id.
        allVideoDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewMineHomePageActivity.this, AllVideoListActivity.class);
                intent.putExtra("user_id", bean.getInfo().getId());
                startActivity(intent);
            }
        });
        videoLineDel = GrayLine8Del.crate(6);

        goodsTitleDel = BaseTitleDel.crate(6, null);
        goodsItemDel = GoodsDel.crate(3);
        // Opens the shop page using the market id from the page's commodity data.
        allGoodsDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewMineHomePageActivity.this, ShopDetailsActivity.class);
                intent.putExtra("shop_id", bean.getMarket_commodity_data().getMarket_id());
                startActivity(intent);
            }
        });
        goodsLineDel = GrayLine8Del.crate(6);

        activityTitleDel = BaseTitleDel.crate(6, null);
        // Activity rows show image, title, start time, site and price, and a tap opens the
        // activity details by id.
        activityItemDel = new CreateHolderDelegate<TutorPageBean.OtherActivityDataBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<TutorPageBean.OtherActivityDataBean>(view) {
                    @Override
                    protected void bindView(TutorPageBean.OtherActivityDataBean bean) {

                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);

                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), ivImg);
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText("" + bean.getStart_time());
                        tv_address.setText("" + bean.getSite());
                        tv_price.setText("" + bean.getPrice());

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NewMineHomePageActivity.this, ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                // Activity rows take span size 6, so each takes a full row.
                return 6;
            }
        };
        // Opens the list of all activities for the loaded user.
        allActivityDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewMineHomePageActivity.this, ActivityListActivity.class);
                intent.putExtra("user_id", bean.getInfo().getId());
                startActivity(intent);
            }
        });
        activityLineDel = GrayLine8Del.crate(6);

        commentTitleDel = BaseTitleDel.crate(6, null);
        commentItemDel = CommentsDel.crate(6);
        commentsImgDel = CommentsImgDel.crate(6);
        // Opens the full comment list for the loaded user.
        allCommentDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewMineHomePageActivity.this, AllCommentsActivity.class);
                intent.putExtra("user_id", bean.getInfo().getId());
                startActivity(intent);
            }
        });
        commentLineDel = GrayLine8Del.crate(6);

        dynamicTitleDel = BaseTitleDel.crate(6, null);
        // Post rows hold most of the logic: author header, text with an optional clickable suffix,
        // delete and follow controls, like and comment counts, and a body chosen by is_type (1
        // images, 2 video, 3 link).
        dynamicItemDel = new CreateHolderDelegate<TutorPageBean.DynamicBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<TutorPageBean.DynamicBean>(view) {
                    // Photo list for the post last bound to this holder; rebuilt on each bind for
                    // picture posts and handed to the image preview.
                    private List<PhotourlBean> photourlBeans;
                    // Pending single-image load for this holder, cleared on each bind.
                    private SimpleTarget<Drawable> singleTarget;

                    // Shared grid adapter for this holder: images load with rounded corners into
                    // center-cropped GridImageView cells.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView iv = new GridImageView(context);
                            iv.setAdjustViewBounds(true);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return iv;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    /**
                     * 最大努力的去计算图片Bounds：
                     * 这里将走马观花显示结束时界面上所有可见的item的边界全部计算出来
                     *
                     * @param nineGridImageView
                     * @param photoList         图片结合
                     */
                    private void computeBoundsBackward(NineGridImageView nineGridImageView, List<PhotourlBean> photoList) {
                        // Stores each grid child's on-screen rectangle on the PhotourlBean with
                        // the same index, so the preview can start from where each thumbnail sits;
                        // it runs for every child, so the list needs at least as many entries as
                        // the grid has children.
                        for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
                            View itemView = nineGridImageView.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            // If a child were missing the rectangle stays empty (all zeros) but is
                            // still stored.
                            photoList.get(i).setBounds(bounds);
                            photoList.get(i).setPhotourl(photoList.get(i).getPhotourl());
                        }
                    }

                    // Same as the grid version for the single-image layout: only entry 0 gets the
                    // image's visible bounds.
                    private void computeBoundsBackward(ImageView singleImg, List<PhotourlBean> photoList) {
                        Rect bounds = new Rect();
                        singleImg.getGlobalVisibleRect(bounds);
                        photoList.get(0).setBounds(bounds);
                        photoList.get(0).setPhotourl(photoList.get(0).getPhotourl());
                    }

                    @Override
                    protected void bindView(TutorPageBean.DynamicBean bean) {
                        // Views are looked up on every bind because the holder is reused for
                        // different posts, and every listener is reset so it captures the current
                        // bean.
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvUserName = itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tvUserIntroduce = itemView.findViewById(R.id.tv_work_type);
                        TextView tv_out_care = itemView.findViewById(R.id.tv_out_care);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);

                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView ivZan = itemView.findViewById(R.id.tv_zan);
                        TextView ivBubble = itemView.findViewById(R.id.iv_comment);
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        ImageView singleImg = itemView.findViewById(R.id.single_img);

                        NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // An author id of 0 only produces a toast; no navigation happens
                                // here.
                                if (bean.getUserid() == 0) {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        tvUserName.setText("" + bean.getNickname());
                        tvUserIntroduce.setText("" + bean.getAutograph());

                        // The circle tag is hidden for a null or empty title; otherwise it shows
                        // the title and opens the circle page by circle id.
                        if (bean.getCircle_titie() == null || bean.getCircle_titie().equals("")) {
                            tv_circle.setVisibility(View.GONE);
                        } else {
                            tv_circle.setText("" + bean.getCircle_titie());
                            tv_circle.setVisibility(View.VISIBLE);

                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(NewMineHomePageActivity.this, CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        }

                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            // With a non-empty suffix the text becomes content plus suffix and
                            // only the suffix is clickable; e.g. content of 10 chars and a suffix
                            // of 4 gives a span from 10 to 14 that opens the post details.
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                // 1.创建SpannableString对象
                                SpannableString spannableString = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                // 2.创建ClickableSpan：在你需要的字符串范围内创建点击事件
                                spannableString.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // 3.点击时的高亮背景设为透明
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                // 4.设置文本内容
                                tvContent.setText(spannableString);
                                // 5.添加这句 否则点击无效
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // A long press copies the displayed text, trimmed, and returning true
                            // keeps the tap from also counting as a click.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    //获取剪贴板管理器，复制正文
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }

                        tv_time.setText("" + bean.getCreate_ti());

                        // Compares the post author with the "userid" stored in SPUtil, so only the
                        // current user's own posts get a delete button.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Deletion runs only after the confirm dialog, and the dialog
                                    // is dismissed right after delDynamic starts.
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

                        // current_user_fabulous 1 means the current user liked the post, and the
                        // filled icon is shown; bounds are set because setCompoundDrawables draws
                        // nothing without them.
                        int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {
                            Drawable accurateDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            accurateDrawable.setBounds(0, 0, accurateDrawable.getMinimumWidth(), accurateDrawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(accurateDrawable, null, null, null);
                        } else {
                            Drawable accurateDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            accurateDrawable.setBounds(0, 0, accurateDrawable.getMinimumWidth(), accurateDrawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(accurateDrawable, null, null, null);
                        }

                        // A count of zero or less shows the label text instead of a number; the
                        // same rule applies to the comment count below.
                        if (bean.getFabulous_num() > 0) {
                            ivZan.setText("" + bean.getFabulous_num());
                        } else {
                            ivZan.setText("点赞");
                        }

                        if (bean.getEvaluate_num() > 0) {
                            ivBubble.setText("" + bean.getEvaluate_num());
                        } else {
                            ivBubble.setText("评论");
                        }

                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewMineHomePageActivity.this);
                                    return;
                                }
                                // type was read at bind time: 1 sends an unlike (0), anything else
                                // sends a like (1); after success the adapter rebinds, so the next
                                // tap sees the new state.
                                if (type == 1) {
                                    zanDynamic(ivZan, 0, bean);
                                } else {
                                    zanDynamic(ivZan, 1, bean);
                                }
                            }
                        });

                        // The inline follow button appears only while the author is not followed
                        // (is_follow_tutor is not 1).
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);

                        //关注取消关注自己
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            // Follow and report actions are only offered on other users' posts;
                            // for own posts both the more icon and follow button are hidden.
                            ivMore.setVisibility(View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(NewMineHomePageActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(NewMineHomePageActivity.this);
                                                return;
                                            }
                                            // The popup toggles follow the same way as the button:
                                            // followed sends 0, not followed sends 1, and care
                                            // dismisses the popup.
                                            if (bean.getIs_follow_tutor() == 1) {
                                                care(bean, 0, pop);
                                            } else {
                                                care(bean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // Report opens DynamicReportActivity with this post id
                                            // and type 1, and the popup closes.
                                            Intent intent = new Intent(NewMineHomePageActivity.this, DynamicReportActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(parent);
                                }
                            });
                            // Inline follow uses the same toggle as the popup but passes no popup
                            // to close.
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(NewMineHomePageActivity.this);
                                        return;
                                    }
                                    if (bean.getIs_follow_tutor() == 1) {
                                        care(bean, 0, null);
                                    } else {
                                        care(bean, 1, null);
                                    }
                                }
                            });
                        } else {
                            tv_out_care.setVisibility(View.GONE);
                            ivMore.setVisibility(View.GONE);
                        }

                        ivBubble.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewMineHomePageActivity.this);
                                    return;
                                }
                                // A fresh comment dialog per tap; cid -1 marks a comment on the
                                // post itself, as opposed to showReplayPop, which passes a comment
                                // id.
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

                        //图文
                        int is_type = bean.getIs_type();
                        // Every body view is hidden and the single image cleared first, so a
                        // reused holder shows nothing from its previous post before the branch
                        // below turns on the views this post needs.
                        gridImage.setVisibility(View.GONE);
                        if (singleTarget != null) {
                            Glide.with(NewMineHomePageActivity.this).clear(singleTarget);
                            singleTarget = null;
                        }
                        BitmapDrawable bd = (BitmapDrawable) singleImg.getBackground();
                        singleImg.setBackground(null);// 先清空背景
                        singleImg.setBackgroundResource(0);
                        singleImg.setBackgroundDrawable(null);
                        singleImg.setImageDrawable(null);
                        singleImg.setImageResource(0);
                        singleImg.setVisibility(View.GONE);
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();    // 回收图片所占的内存
                        }
                        Drawable drawable = singleImg.getDrawable();
                        if (drawable != null) {
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        }
                        // Picture post: each picture string becomes a PhotourlBean, then one image
                        // uses the single view and two or more use the nine-grid.
                        if (is_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                                }
                                if (photourlBeans.size() > 0) {
                                    // A single picture bypasses the grid so it can be sized to the
                                    // image's own aspect ratio.
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        singleImg.setVisibility(View.VISIBLE);

                                        singleTarget = Glide.with(NewMineHomePageActivity.this)
                                                .load(photourlBeans.get(0).getUrl())
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        //获取图片宽高
                                                        int imageWidth = resource.getIntrinsicWidth();
                                                        int imageHeight = resource.getIntrinsicHeight();

                                                        //计算图片宽高
                                                        int viewWidth = ScreenUtil.getScreenWidth(NewMineHomePageActivity.this) - ScreenUtil.dp2px(NewMineHomePageActivity.this, 16 * 2);
                                                        // Width is the screen minus 16 dp per side, height
                                                        // keeps the aspect ratio; e.g. 1080 px screen at
                                                        // density 3 gives 1080 - 96 = 984, and a 600 x 900
                                                        // image gives 984 x 1476.
                                                        int viewHeight = (viewWidth * imageHeight) / imageWidth;

                                                        // Taller-than-wide results are capped to a square
                                                        // and center-cropped, so 984 x 1476 becomes 984 x
                                                        // 984; a 1200 x 600 image gives 984 x 492 and is
                                                        // stretched with FIT_XY, which keeps its ratio.
                                                        if (viewHeight > viewWidth) {
                                                            viewHeight = viewWidth;
                                                            // 宽度充满父容器，高度设置为父容器的高度，安正常图片的宽高比显示图片，多余出来的部分剪切
                                                            singleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                        } else {
                                                            // 设置ImageView的拉伸方式：填充方式
                                                            singleImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        }

                                                        //重新布置图片显示的view
                                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                                viewWidth,
                                                                viewHeight
                                                        );
                                                        // New RelativeLayout params replace the old size
                                                        // because the holder may have been sized for a
                                                        // different image.
                                                        singleImg.setLayoutParams(layoutParams);
                                                        singleImg.setImageDrawable(resource);
                                                        resource.setCallback(null);
                                                    }
                                                });

                                        singleImg.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                // Bounds are measured at tap time, when the view is
                                                // laid out, so the preview starts from the image's
                                                // current place on screen.
                                                computeBoundsBackward(singleImg, photourlBeans);

                                                GPreviewBuilder.from(NewMineHomePageActivity.this)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();
                                            }
                                        });
                                    } else {
                                        gridImage.setVisibility(View.VISIBLE);
                                        singleImg.setVisibility(View.GONE);
                                        // Exactly three pictures use show style 0, every other
                                        // count of two or more uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {
                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                                // Repeated taps that NoFastClickUtils reports as
                                                // fast are dropped before any preview opens.
                                                if (NoFastClickUtils.isFastClick())
                                                    return;

                                                // All grid cells are measured so swiping inside the
                                                // preview can return to any thumbnail, and the
                                                // preview opens at the tapped index.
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
                                        // The adapter and click listener are set before the
                                        // images, so the grid already has them when it builds its
                                        // cells.
                                        gridImage.setImagesData(photourlBeans);
                                    }
                                }
                            } else {
                                gridImage.setVisibility(View.GONE);
                            }
                        } else if (is_type == 2) {
                            //视频
                            rl_url.setVisibility(View.GONE);
                            // Video post: the container is emptied first, because the holder may
                            // already hold views from an earlier video post.
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            rv_video.removeAllViews();

                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                ImageView mImageViewSmall = new ImageView(NewMineHomePageActivity.this);
                                // The thumbnail is a fifth of the first picture_info width and
                                // height, taken as dp; e.g. 720 x 1280 becomes 144 x 256 dp before
                                // conversion to px.
                                RelativeLayout.LayoutParams imageViewSmallParams = new RelativeLayout.LayoutParams(
                                        ScreenUtil.dp2px(NewMineHomePageActivity.this, bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(NewMineHomePageActivity.this, bean.getPicture_info().get(0).getHeight() / 5)
                                );
                                mImageViewSmall.setLayoutParams(imageViewSmallParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), mImageViewSmall);
                                rv_video.addView(mImageViewSmall);

                                // A play icon centered in the container is added over the
                                // thumbnail.
                                ImageView iv_start = new ImageView(NewMineHomePageActivity.this);
                                iv_start.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                iv_start.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
                                rv_video.addView(iv_start);
                            }

                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The navigation bar turns black for fullscreen playback;
                                    // onBackPressed and onResume set it back to white.
                                    StatusBarUtil.setNavigationBarColor(NewMineHomePageActivity.this, R.color.black);

                                    JzvdStd.startFullscreen(NewMineHomePageActivity.this, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (is_type == 3) {
                            //链接
                            rl_url.setVisibility(View.VISIBLE);
                            // Link post: shows the title and first picture in the link box, and a
                            // tap opens a screen chosen by the post's type.
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type 1 opens video details, 2 course details, 4 goods
                                    // details and 5 seckill goods details, each with typeid; any
                                    // other type does nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            Intent intent1 = new Intent(NewMineHomePageActivity.this, NewClassVideoDetailsActivity.class);
                                            intent1.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 2:
                                            Intent intent2 = new Intent(NewMineHomePageActivity.this, NewCourseDetailsActivity.class);
                                            intent2.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent2);
                                            break;
                                        case 4:
                                            Intent intent4 = new Intent(NewMineHomePageActivity.this, GoodsDetailsActivity.class);
                                            intent4.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent4);
                                            break;
                                        case 5:
                                            Intent intent5 = new Intent(NewMineHomePageActivity.this, ToDaySeckillGoodsDetailsActivity.class);
                                            intent5.putExtra("goods_id", bean.getTypeid());
                                            startActivity(intent5);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        // Tapping the row or its text opens the post details with the post and
                        // author ids; the text needs its own listener because it takes its own
                        // clicks.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A tap on the "show all" span selects it; the span opens the
                                // post itself.
                                if (tvContent.hasSelection()) {
                                    return;
                                }
                                Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        // Opens the full post list with the page user id and the current follow state.
        allDynamicDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentManage.startDynamicListActivity(context, user_id, isCare);
            }
        });

        // Placeholder row that parsingBean shows only when every counted section is empty.
        nullDataDel = CustomNullDataDel.crate(6, -1, null);

        // The adapter is created after all delegates exist, because createAdapter registers each
        // of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Every delegate that parsingBean fills is registered here; the adapter is then attached
        // to the RecyclerView through setLayoutManager.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        baseAdapter.injectHolderDelegate(addressDel);
        baseAdapter.injectHolderDelegate(addressLineDel);

        baseAdapter.injectHolderDelegate(nullDataDel);

        baseAdapter.injectHolderDelegate(classTitleDel);
        baseAdapter.injectHolderDelegate(classItemDel);
        baseAdapter.injectHolderDelegate(allClassDel);
        baseAdapter.injectHolderDelegate(classLineDel);

        baseAdapter.injectHolderDelegate(videoTitleDel);
        baseAdapter.injectHolderDelegate(videoDel);
        baseAdapter.injectHolderDelegate(allVideoDel);
        baseAdapter.injectHolderDelegate(videoLineDel);

        baseAdapter.injectHolderDelegate(goodsTitleDel);
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(allGoodsDel);
        baseAdapter.injectHolderDelegate(goodsLineDel);

        baseAdapter.injectHolderDelegate(activityTitleDel);
        baseAdapter.injectHolderDelegate(activityItemDel);
        baseAdapter.injectHolderDelegate(allActivityDel);
        baseAdapter.injectHolderDelegate(activityLineDel);

        baseAdapter.injectHolderDelegate(commentTitleDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(commentsImgDel);
        baseAdapter.injectHolderDelegate(allCommentDel);
        baseAdapter.injectHolderDelegate(commentLineDel);

        baseAdapter.injectHolderDelegate(dynamicTitleDel);
        baseAdapter.injectHolderDelegate(dynamicItemDel);
        baseAdapter.injectHolderDelegate(allDynamicDel);

        // BaseAdapter.setLayoutManager receives the RecyclerView itself, and the adapter is set on
        // it again in initDel after this returns.
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }

    @OnClick({R.id.ll_left2, R.id.tv_refresh, R.id.ll_icon_right2, R.id.ll_icon_right_sec2, R.id.ll_readme})
    public void onViewClicked(View view) {
        // Handlers for the header buttons that are bound with @OnClick instead of being set by
        // hand in setClick.
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.tv_refresh:
                refresh(true);
                break;
            case R.id.ll_icon_right2:
                createAddMorePop();
                break;
            case R.id.ll_readme:
                // The readme page opens only when is_autobiography is 1; otherwise a toast says no
                // profile text exists.
                if (bean.getIs_autobiography() == 1) {
                    IntentManage.startReadMeActivity(context, bean.getInfo().getId());
                } else {
                    NToast.show("用户未填写简介");
                }
                break;
            case R.id.ll_icon_right_sec2:
                // Share uses the page's user_id with the content type 1000, the same call the more
                // popup makes.
                ShareUtils.getShareContent(parent, this, null, user_id, 1000, null);
                break;
        }
    }

    private void createAddMorePop() {
        // The more popup anchors to the right title icon, and its share item runs the same share
        // call before closing.
        BaseMorePop baseMorePop = new BaseMorePop(this);
        baseMorePop.setShareListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.getShareContent(parent, NewMineHomePageActivity.this, null, user_id, 1000, null);
                baseMorePop.dismiss();
            }
        });
        baseMorePop.setShowWithView(ivRight2);
    }

    //更换背景图
    private void showChoosePop() {
        // Choice popup for the background; its first option picks an image and its third sends
        // changeBg with no image.
        ChooseChangeUserBgPop pop = new ChooseChangeUserBgPop(this);
        pop.setListenner(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Opens the Matisse picker with REQUEST_CODE_CHANGE_BG, which starts the
                // pick-crop-upload chain in onActivityResult.
                IntentManage.startMatisseOfImage(NewMineHomePageActivity.this, 0, 1, REQUEST_CODE_CHANGE_BG);
                pop.dismiss();
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Sends type 2 with no image key and shows whatever background the server returns.
                changeBg(null, 2);
                pop.dismiss();
            }
        });
        pop.setShowWithView(parent);
    }

    /**
     * Reply entry point: checks login, then sends the dialog text as a comment with the given
     * parent comment id.
     */
    private void showReplayPop(int cid, TutorPageBean.DynamicBean bean) {
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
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

    private void parsingBean(TutorPageBean bean) {
        // Renders the whole page from one TutorPageBean; called after loads and after every local
        // change, so it must set or clear every section each time.
        TutorPageBean.InfoBean info = bean.getInfo();
        // Counts empty sections among courses, videos, goods, activities, comment and posts; the
        // address section is not counted.
        int emptyItemNum = 0;
        if (info != null) {
            GlideLoad.GlideLoadImgCenterCrop(info.getBackground(), ivMainBg);
            GlideLoad.GlideLoadCircleHead(info.getHead(), ivHead);
            GlideLoad.GlideLoadCircleHead(info.getHead(), ivTitleHead2);

            tvTitleName2.setText("" + info.getNickname());
            tvName.setText("" + info.getNickname());
            StringBuffer major = new StringBuffer();
            // Joins the majors with spaces, the last one getting a leading space instead of a
            // trailing one; e.g. ["A"] gives " A" and ["A","B"] gives "A  B".
            for (int i = 0; i < info.getMajor().size(); i++) {
                if (i == info.getMajor().size() - 1) {
                    major.append(" " + info.getMajor().get(i));
                } else {
                    major.append(info.getMajor().get(i) + " ");
                }
            }
            tvLable.setText("" + major.toString());
            tvCareNum.setText("关注 " + info.getFollow());
            tvFansNum.setText("粉丝 " + info.getFans());

            // Kept for the header follow button, which sends it to careTutor.
            user_type = bean.getInfo().getUser_type();
        }

        // The follow label and icon come from the page's follow flag: 1 shows the unfollow label
        // with no icon, otherwise the follow label with the add-user icon.
        isCare = bean.getIs_follow_tutor();
        if (isCare == 1) {
            tvCare.setText("取消关注");
            tvCare.setCompoundDrawables(null, null, null, null);
        } else {
            tvCare.setText("关注");
            Drawable accurateDrawable = getResources().getDrawable(R.mipmap.icon_add_user);
            accurateDrawable.setBounds(0, 0, accurateDrawable.getMinimumWidth(), accurateDrawable.getMinimumHeight());
            tvCare.setCompoundDrawables(accurateDrawable, null, null, null);
        }

        // The address row appears only for page type 2 with a non-null site.
        if (bean.getType() == 2) {
            if (bean.getInfo() != null && bean.getInfo().getSite() != null) {
                addressDel.cleanAfterAddData(bean.getInfo());
                addressLineDel.cleanAfterAddData("");
            }
        }

        if (bean.getCurriculum() != null && bean.getCurriculum().size() > 0) {
            classTitleDel.cleanAfterAddData("课程");

            List<TutorPageBean.CurriculumBean> bean_list = bean.getCurriculum();
            // Copies course fields into the type RecommendedItemDel renders; each course becomes
            // one card.
            List<IndexBean.TutorCurriculumBean> mList = new ArrayList<>();
            for (int i = 0; i < bean_list.size(); i++) {
                IndexBean.TutorCurriculumBean cb = new IndexBean.TutorCurriculumBean();
                cb.setCollection_num(bean_list.get(i).getCollection_num());
                cb.setId(bean_list.get(i).getId());
                cb.setCourse_price(bean_list.get(i).getCourse_price());
                cb.setImg_one(bean_list.get(i).getImg_one());
                cb.setJid(bean_list.get(i).getCollection_num());
                cb.setNickname(bean_list.get(i).getNickname());
                cb.setTitle(bean_list.get(i).getTitle());
                mList.add(cb);
            }

            classItemDel.cleanAfterAddAllData(mList);
            allClassDel.cleanAfterAddData("查看全部课程");
            classLineDel.cleanAfterAddData("");
        } else {
            // An absent or empty section has its title, items, footer and separator cleared
            // together, so no orphan header stays behind.
            emptyItemNum++;
            classTitleDel.clearAll();
            classItemDel.clearAll();
            allClassDel.clearAll();
            classLineDel.clearAll();
        }

        if (bean.getVideo() != null && bean.getVideo().size() > 0) {
            videoTitleDel.cleanAfterAddData("视频");
            videoDel.cleanAfterAddAllData(bean.getVideo());
            allVideoDel.cleanAfterAddData("查看全部视频");
            videoLineDel.cleanAfterAddData("");
        } else {
            emptyItemNum++;
            videoTitleDel.clearAll();
            videoDel.clearAll();
            allVideoDel.clearAll();
            videoLineDel.clearAll();
        }

        // Goods count only when the commodity data exists and its list has entries.
        if (bean.getMarket_commodity_data() != null && bean.getMarket_commodity_data().getData().size() > 0) {
            goodsTitleDel.cleanAfterAddData("商品");
            goodsItemDel.cleanAfterAddAllData(bean.getMarket_commodity_data().getData());
            allGoodsDel.cleanAfterAddData("进入市集主页");
            goodsLineDel.cleanAfterAddData("");
        } else {
            emptyItemNum++;
            goodsTitleDel.clearAll();
            goodsItemDel.clearAll();
            allGoodsDel.clearAll();
            goodsLineDel.clearAll();
        }

        if (bean.getOther_activity_data() != null && bean.getOther_activity_data().size() > 0) {
            activityTitleDel.cleanAfterAddData("我的活动");
            activityItemDel.cleanAfterAddAllData(bean.getOther_activity_data());
            allActivityDel.cleanAfterAddData("查看全部活动");
            activityLineDel.cleanAfterAddData("");
        } else {
            emptyItemNum++;
            activityTitleDel.clearAll();
            activityItemDel.clearAll();
            allActivityDel.clearAll();
            activityLineDel.clearAll();
        }

        // Only one comment is shown; its buyer fields are mapped onto a CurriculumCommentBean so
        // CommentsDel can render it.
        if (bean.getComment() != null) {
            commentTitleDel.cleanAfterAddData("用户评价");
            ClassDetailsBean.CurriculumCommentBean bean_comment = new ClassDetailsBean.CurriculumCommentBean();

            bean_comment.setContent(bean.getComment().getContent());
            bean_comment.setHead(bean.getComment().getBuy_img());
            bean_comment.setImg(bean.getComment().getImg());
            bean_comment.setNickname(bean.getComment().getBuy_name());
            bean_comment.setScore(bean.getComment().getScore());
            bean_comment.setScore_time(bean.getComment().getScore_time());
            bean_comment.setUserid(bean.getComment().getBuy_id());

            commentItemDel.cleanAfterAddData(bean_comment);

            // The image row is filled only when the comment has images.
            if (bean_comment.getImg() != null && bean_comment.getImg().size() > 0) {
                commentsImgDel.cleanAfterAddData(bean_comment.getImg());
            } else {
                commentsImgDel.clearAll();
            }

            allCommentDel.cleanAfterAddData("查看全部评价");
            commentLineDel.cleanAfterAddData("");
        } else {
            emptyItemNum++;
            commentTitleDel.clearAll();
            commentItemDel.clearAll();
            commentsImgDel.clearAll();
            allCommentDel.clearAll();
            commentLineDel.clearAll();
        }

        if (bean.getDynamic() != null && bean.getDynamic().size() > 0) {
            dynamicTitleDel.cleanAfterAddData("动态");
            dynamicItemDel.cleanAfterAddAllData(bean.getDynamic());
            allDynamicDel.cleanAfterAddData("查看全部动态");
        } else {
            emptyItemNum++;
            dynamicTitleDel.clearAll();
            dynamicItemDel.clearAll();
            allDynamicDel.clearAll();
        }

        // When all six counted sections are empty a single placeholder row is shown; any content
        // removes it.
        if (emptyItemNum == 6) {
            nullDataDel.cleanAfterAddData("");
        } else {
            nullDataDel.clearAll();
        }

        // One full refresh after all delegates change, so the list never draws a half-updated
        // page.
        baseAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // Loads the page for user_id and jid; success replaces bean and re-renders it, failure
        // shows a toast.
        ApiManager.getTutorPage(user_id, jid, new OnRequestSubscribe<BaseBean<TutorPageBean>>() {
            @Override
            public void onSuccess(BaseBean<TutorPageBean> t) {
                // The bottom action bar is hidden when APPUtils.isUser accepts user_id, shown
                // otherwise.
                llBottom.setVisibility(APPUtils.isUser(user_id) ? View.GONE : View.VISIBLE);
                llErro.setVisibility(View.GONE);
                // After any success later errors only toast, even if this response had no data.
                isFirstLoad = false;
                TutorPageBean data = t.getData();
                // A null payload leaves the previous bean and screen as they were.
                if (data != null) {
                    bean = data;
                    parsingBean(bean);
                }
            }

            @Override
            public void onError(Exception e) {
                // The error overlay is used only before anything has loaded; once content is shown
                // it stays on screen.
                if (isFirstLoad) {
                    llErro.setVisibility(View.VISIBLE);
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, closing the dialog opened in onCreate or by
                // refresh(true).
                LoadDialog.checkDialog();
            }
        });
    }

    private void delDynamic(int id) {
        // Deletes the post on the server, then removes entries with the same id from bean and
        // re-renders, without fetching the page again.
        LoadDialog.showDialog(this);
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                NToast.show(t.getMessage());

                for (int i = 0; i < bean.getDynamic().size(); i++) {
                    if (bean.getDynamic().get(i).getId() == id) {
                        bean.getDynamic().remove(i);
                    }
                }
                parsingBean(bean);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void zanDynamic(TextView ivZan, int type, TutorPageBean.DynamicBean bean) {
        // Sends 1 to like or 0 to unlike; on success the local bean is updated so the row can be
        // redrawn without a reload.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> t) {
                // A floating "+1" in green over the like button for a like, "-1" in gray for an
                // unlike, and the local liked flag follows.
                if (type == 1) {
                    GoodView goodView = new GoodView(NewMineHomePageActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(ivZan);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(NewMineHomePageActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(ivZan);
                    bean.setCurrent_user_fabulous(0);
                }

                // The new count and like text come from the server response instead of being
                // computed locally.
                bean.setFabulous_num(t.getData().getFabulous_num());
                bean.setDynamic_fabulous_str(t.getData().getDynamic_fabulous_str());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts a comment with parent id cid on the post; the dialog closes only on success, so on
     * failure the typed text stays open.
     */
    private void commentDynamic(int cid, TutorPageBean.DynamicBean bean, String content, CommentDialog pop) {
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, content, bean.getId(), 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> t) {
                pop.dismiss();

                // The comment count is taken from the server response and the list redrawn.
                bean.setEvaluate_num(t.getData().getEvaluate_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Follows (1) or unfollows (0) a post's author; on success it also sets the page's follow flag
     * and fan count and re-renders the whole page.
     */
    private void care(TutorPageBean.DynamicBean bean, int followType, DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), followType, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                if (pop != null) {
                    pop.dismiss();
                }
                // Both the page bean and the post bean get the same follow value, so the header
                // button and the post row agree.
                NewMineHomePageActivity.this.bean.setIs_follow_tutor(followType);

                bean.setIs_follow_tutor(followType);
                isCare = bean.getIs_follow_tutor();

                // Fans change by one in the direction of the new state; e.g. 10 fans become 11
                // after a follow and 9 after an unfollow.
                NewMineHomePageActivity.this.bean.getInfo().setFans(isCare == 1 ?
                        NewMineHomePageActivity.this.bean.getInfo().getFans() + 1 :
                        NewMineHomePageActivity.this.bean.getInfo().getFans() - 1);
                parsingBean(NewMineHomePageActivity.this.bean);
            }

            @Override
            public void onError(Exception e) {
                if (pop != null) {
                    pop.dismiss();
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Follows or unfollows the page user with the type from the last parse; no request is repeated
     * on error, only a toast.
     */
    private void careUser(int followType, int userType) {
        ApiManager.careTutor(user_id, userType, followType, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {

                bean.setIs_follow_tutor(followType);
                isCare = bean.getIs_follow_tutor();
                // Fans move by one, e.g. 25 becomes 26 on follow; parsingBean then redraws the
                // label and follow button from bean.
                bean.getInfo().setFans(isCare == 1 ? bean.getInfo().getFans() + 1 : bean.getInfo().getFans() - 1);
                parsingBean(bean);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void upHead(String head) {
        // Saves only the head field, leaving the others null or -1; the returned head url is put
        // into bean and the header redrawn.
        ApiManager.upPersonalData(null, null, -1, -1, head, null, -1, null, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                NToast.show(t.getMessage());

                // The response data is read as a LinkedTreeMap, the form Gson gives an untyped
                // object, and its "head" entry is used.
                LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) t.getData();
                bean.getInfo().setHead(map.get("head"));
                parsingBean(bean);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void changeBg(String bg, int type) {
        // Saves a background key with a type; the background url from the response replaces the
        // one in bean and the header is redrawn.
        ApiManager.changeUserBg(bg, type, new OnRequestSubscribe<BaseBean<ChangBgBean>>() {
            @Override
            public void onSuccess(BaseBean<ChangBgBean> t) {
                NToast.show(t.getMessage());

                bean.getInfo().setBackground(t.getData().getBackground());
                parsingBean(bean);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Second step of the upload chain: gets an upload token, resolves the cropped Uri to a file
     * path and compresses it; a null token shows a network message.
     */
    private void getQiNiuToken(Uri uri) {
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> t) {
                if (t.getData() != null) {
                    String filePath = FileUtils.getFilePath(uri, NewMineHomePageActivity.this);
                    // A null or empty path stops the chain here with no message, and the dialog
                    // opened above stays up.
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, t.getData().getUptoken());
                    }
                } else {
                    LoadDialog.checkDialog();
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadDialog.checkDialog();
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uploads the compressed file to Qiniu under a generated key with ".jpg" appended, then saves
     * the stored key as background or head.
     */
    private void upImg(File file, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // The key in the response is what the server stores, so it is read from
                        // the response and not from the local key.
                        String keyName = response.getString("key");
                        // upImgType was set in onActivityResult: 1 saves as background with type
                        // 1, any other value saves as head.
                        if (upImgType == 1) {
                            changeBg(keyName, 1);
                        } else {
                            upHead(keyName);
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    // A failed upload ends the chain here, so the loading dialog is closed in this
                    // branch.
                    showMessage("抱歉，上传图片失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Progress is only logged; percent runs from 0 to 1.
                NToast.log("qiniu" + key + ": " + percent);
            }
        }, null));
    }

    private void compress(String path, String token) {
        // Compresses with Luban into FileUtils.getPath(); files under the ignoreBy size, 100 KB,
        // are left uncompressed, and the result goes to upImg.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog opened in getQiNiuToken is shown again and stays up until the
                        // upload's final request or an error closes it.
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure closes the dialog and shows the error text.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop errors show a message; otherwise only RESULT_OK results are handled, and a
        // cancelled picker or crop does nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            showMessage("" + UCrop.getError(data), null, null);
        } else if (resultCode == Activity.RESULT_OK)
            if (requestCode == REQUEST_CODE_CHANGE_BG) {
                // A picked background is cropped at 4:3 with the first selected Uri; the crop
                // result arrives later under UCrop.REQUEST_CROP.
                List<Uri> uris = Matisse.obtainResult(data);
                CropUtils.startCrop(this, uris.get(0), 4, 3);
                // Set here, before the crop result comes back, so upImg knows the target when the
                // upload finishes.
                upImgType = 1;
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image Uri starts the token, compress and upload steps.
                Uri resultUri = UCrop.getOutput(data);
                getQiNiuToken(resultUri);
            } else if (requestCode == REQUEST_CODE_CHANGE_HEAD) {
                List<Uri> uris = Matisse.obtainResult(data);
                // A picked head image is cropped square (9:9) and marked as a head upload.
                CropUtils.startCrop(this, uris.get(0), 9, 9);
                upImgType = 2;
            }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // Any exception in handling, such as a failed cast of the event data or no loaded bean, is
        // caught and the event ignored.
        try {
            switch (event.getCode()) {
                case 17895749:
                    // The event data is the new follow flag; fans change by one as in careUser,
                    // and the page is redrawn.
                    int status = (int) event.getData();
                    bean.setIs_follow_tutor(status);
                    isCare = bean.getIs_follow_tutor();
                    bean.getInfo().setFans(isCare == 1 ? bean.getInfo().getFans() + 1 :
                            bean.getInfo().getFans() - 1);
                    parsingBean(bean);
                    break;
                case 17895703:
                    refresh(true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void refresh(boolean withDialog) {
        // true shows the loading dialog before loading; initView passes false because onCreate
        // already showed it.
        if (withDialog) {
            LoadDialog.showDialog(context);
        }
        getData();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it handled back, e.g. leaving fullscreen video; the
        // navigation bar goes back to white and the activity stays.
        if (Jzvd.backPress()) {
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 退到后台时释放视频播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos when the activity pauses, so playback stops when the screen is left.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the navigation bar back to white when returning, as fullscreen video may have left
        // it black.
        StatusBarUtil.setNavigationBarColor(this, R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in onCreate and releases the ButterKnife bindings.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * ClickableSpan that forwards clicks to a supplied listener and draws its text green; used for
     * the clickable suffix on post text.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {

            mListener = l;

        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {

            // The span has no action of its own; the listener decides what happens, here opening
            // the post details.
            mListener.onClick(v);

        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {

            // Only the color is set, so the span's text is drawn green.
            ds.setColor(getResources().getColor(R.color.green));

        }

    }
}
