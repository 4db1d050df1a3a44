/*
 * Shows one class video with its player, a details card, an album strip and a paged comment list,
 * and lets the user like, comment, reply, delete, follow, report and blacklist. getData fetches
 * the video into bean and fills the info, album and comment-title sections of one RecyclerView.
 * Each section is a CreateHolderDelegate registered on baseAdapter, and getCommentData fills the
 * comment-item or empty-placeholder section from commentBean. Most actions post to ApiManager and,
 * on success, edit bean or commentBean in place and rebind the delegates before
 * notifyDataSetChanged. Views must be bound before initView runs, and bean stays null until the
 * first details request succeeds.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassVideoCommentResultBean;
import com.sc.qianlian.tumi.beans.DynamicCommentListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.beans.VideoDetailsBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.sc.qianlian.tumi.widgets.pop.CommentDetailsPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.timqi.collapsibletextview.CollapsibleTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * All handlers share two models: bean holds the video details and commentBean the comments loaded
 * so far. The like badge and comment title show counts kept in bean, which are adjusted locally
 * after each successful action rather than refetched.
 */
public class NewClassVideoDetailsActivity extends AppCompatActivity {

    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.video_view)
    MyVideoPlayer videoView;
    @Bind(R.id.rl_qq)
    RelativeLayout rlQq;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    @Bind(R.id.rl_zan)
    RelativeLayout rlZan;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Error panel holding the retry button. It replaces the player, the list and the bottom bar
     * only when the first details request fails.
     */
    @Bind(R.id.ll_erro)
    LinearLayout llErro;

    /**
     * Id of the video on screen, read from the "video_id" extra, where -1 means the extra is
     * absent. Only album clicks replace it, and every details, comment, like and delete request
     * reads its current value.
     */
    private int video_id;
    /**
     * Latest video details from getData. It is null until the first successful response and is
     * replaced wholesale on each reload, so local count edits last only until the next fetch.
     */
    private VideoDetailsBean bean;

    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> comentTitleDel;
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    private CreateHolderDelegate<String> nullCommentDel;
    private CreateHolderDelegate<VideoDetailsBean> zhuanjiDel;
    private CreateHolderDelegate<VideoDetailsBean> infoDel;
    /**
     * Comments loaded so far. A page-1 response replaces it and later pages are appended to its
     * list. Local edits such as reply counts and removals are made on that list before it is
     * pushed back into comentItemDel.
     */
    private DynamicCommentListBean commentBean;
    /**
     * Like-count badge drawn over rlZan. It shows the video's fabulous count and is hidden when
     * that count is 0.
     */
    private QBadgeView qBadgeView;
    /**
     * True until a details request succeeds. While it is true, a failure shows the error panel and
     * a success also reloads comments from page 1. Album clicks and events 17895703 and 17895704
     * set it again because they load a different or changed video.
     */
    private boolean isFirstLoad;
    /**
     * Payment popup, created only in payVideo. receiveEvent forwards two event codes to it.
     */
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so this whole block, bar
        // colours included, runs only there. Older devices keep the theme's bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.black);
            StatusBarUtil.setNavigationBarColor(this,R.color.white);
        }
        setContentView(R.layout.activity_new_class_video_details);
        // The loading dialog opened here is closed by LoadDialog.checkDialog in getData's
        // onFinished, once the first details request completes, whether it succeeds or fails.
        LoadDialog.showDialog(this);
        // Registration happens before any request is sent. onDestroy unregisters it.
        EventBusUtil.register(this);
        // Binding must come before initView, which uses the @Bind fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFirstLoad = true;
        llErro.setVisibility(View.GONE);
        video_id = getIntent().getIntExtra("video_id",-1);
        // A missing extra leaves -1. In that case the activity finishes and shows a toast instead
        // of requesting a video with that id, and the return stops listener setup on a finishing
        // activity.
        if (video_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("\u62b1\u6b49\uff0c\u83b7\u53d6\u89c6\u9891\u4fe1\u606f\u51fa\u9519\uff01");
            return;
        }
        // Retry reopens the loading dialog and requests details as a non-pull load, so on success
        // the player is set up again. isFirstLoad is still true at that point, so comments reload
        // as well.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(NewClassVideoDetailsActivity.this);
                getData(false);
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        // Load more stays off until getCommentData receives a non-empty page. It is turned off
        // again when a later page comes back empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh refetches details without touching the player and reloads
                // comments from page 1. finishRefresh runs at once, not when the requests return.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next comment page. getCommentData increments p before sending and
                // rolls it back on error.
                getCommentData(false);
            }
        });

        //player height keeps the 375:234 design ratio of the screen width
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.width = ScreenUtil.getScreenWidth(this);
        // Multiplying before dividing keeps integer precision. Example: on a 1080 px wide screen
        // where dp2px gives 702 for 234 and 1125 for 375, height = 702 * 1080 / 1125 = 673 px
        // after truncation.
        lp.height = ScreenUtil.dp2px(this,234) * ScreenUtil.getScreenWidth(this) / ScreenUtil.dp2px(this,375);
        videoView.setLayoutParams(lp);

        // This text field and ivComment open the same dialog and post a top-level comment. A cid
        // of -1 makes comment() reload page 1 and add one to the comment count. Guests are sent to
        // login first.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        comment(-1,text,dialog,-1);
                    }
                });
                dialog.show(getSupportFragmentManager(),"tag");
            }
        });

        // Same flow as tvReplay: a login check, then a top-level comment through CommentDialog.
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        comment(-1,text,dialog,-1);
                    }
                });
                dialog.show(getSupportFragmentManager(),"tag");
            }
        });
        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });
        // Toggles the video like. If is_fabulous is currently 1 it sends type 0 to unlike, and any
        // other value sends 1. Local state changes only in zan's success callback, so a failed
        // request leaves the icon and badge unchanged.
        ivZan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                    return;
                }
                if (bean.getIs_fabulous() == 1){
                    zan(0);
                }else {
                    zan(1);
                }
            }
        });
        // The player's own share button opens the same popup as ivShare.
        videoView.setShareClick(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });
        initDel();
        qBadgeView = new QBadgeView(this);
        // The badge stays attached to rlZan for the activity's lifetime. getData and zan set its
        // number or hide it.
        qBadgeView.bindTarget(rlZan).setBadgeTextSize(8,true).setGravityOffset(0,0,true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // Both requests start together. Details fill the player and the header sections, and
        // comments fill the list from page 1.
        getData(false);
        getCommentData(true);
    }



    /**
     * Builds the five section delegates and attaches them to a new adapter. It must run before the
     * first request, because both success callbacks write into these delegates.
     */
    private void initDel() {

        // Header card with the title, a collapsible description and a tutor row with a follow
        // button. Its bound item is the whole VideoDetailsBean.
        infoDel = new CreateHolderDelegate<VideoDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_class_video_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<VideoDetailsBean>(v) {
                    @Override
                    protected void bindView(VideoDetailsBean bean) {
                        TextView tvInfoTitle = itemView.findViewById(R.id.tv_info_title);
                        CollapsibleTextView tvContent = itemView.findViewById(R.id.tv_content);
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvAdd = itemView.findViewById(R.id.tv_add);
                        // Appending "" turns each value into a String for setText, so a null field
                        // prints as "null" instead of throwing.
                        tvInfoTitle.setText(bean.getVideo().getTitle()+"");
                        tvContent.setFullString(bean.getVideo().getDescribe()+"");
                        // The description is collapsed again on every bind, so refreshing the list
                        // closes an expanded description.
                        tvContent.setExpanded(false);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getTutor_info().getHead(),ivHead);
                        tvLable.setText(bean.getTutor_info().getFans()+"\u7c89\u4e1d");
                        tvName.setText(bean.getTutor_info().getNickname()+"");
                        // The label, background and text colour all follow is_follow. A value of 1
                        // gets the gray followed style, and any other value gets the green follow
                        // style.
                        tvAdd.setText(bean.getTutor_info().getIs_follow() == 1 ? "\u5df2\u5173\u6ce8":"+ \u5173\u6ce8");
                        tvAdd.setBackground(bean.getTutor_info().getIs_follow() == 1 ? getResources().getDrawable(R.drawable.bg_stroke_gray_radius20):getResources().getDrawable(R.drawable.bg_stroke_green_radius20));
                        tvAdd.setTextColor(bean.getTutor_info().getIs_follow() == 1 ? getResources().getColor(R.color.gray_text):getResources().getColor(R.color.green));
                        tvAdd.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Sends the opposite of the current follow state with no TextView.
                                // careUser updates bean, and notifyDataSetChanged then rebinds
                                // this row in the new style.
                                careUser(bean.getTutor_info().getIs_follow() == 1 ? 0 : 1,null);
                            }
                        });

                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NewClassVideoDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id",bean.getTutor_info().getId());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }
        };

        // Album strip, which getData adds only when the album list is non-empty. It draws one
        // tappable cover per album entry.
        zhuanjiDel = new CreateHolderDelegate<VideoDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_video_zhuanji_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<VideoDetailsBean>(v) {
                    @Override
                    protected void bindView(VideoDetailsBean bean) {
                        TextView tvTurn = itemView.findViewById(R.id.tv_turn);
                        LinearLayout llContent = itemView.findViewById(R.id.ll_content);

                        // The header text embeds album_num. Tapping it opens
                        // ClassVideoAlbumActivity with the album id and name.
                        tvTurn.setText("\u66f4\u65b0\u81f3" + bean.getAlbum_num() + "\u96c6");
                        tvTurn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewClassVideoDetailsActivity.this, ClassVideoAlbumActivity.class);
                                intent.putExtra("album_id", bean.getAlbum_id());
                                intent.putExtra("album_name",bean.getAlbum_name());
                                startActivity(intent);
                            }
                        });

                        // Cleared first because a holder can be bound again with the same or
                        // another bean. Without this, covers would pile up on each rebind.
                        llContent.removeAllViews();
                        for (int i = 0; i < bean.getAlbum().size(); i++) {
                            VideoDetailsBean.AlbumBean albumBean = bean.getAlbum().get(i);

                            LinearLayout llItem = new LinearLayout(NewClassVideoDetailsActivity.this);
                            llItem.setOrientation(LinearLayout.VERTICAL);
                            llItem.setPadding(0, 0, ScreenUtil.dp2px(NewClassVideoDetailsActivity.this, 8), 0);
                            llItem.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Switching episodes stops current playback, points video_id
                                    // at the tapped entry and reloads as a first load. The player
                                    // restarts and comments reload from page 1 for the new id.
                                    JzvdStd.releaseAllVideos();
                                    video_id = albumBean.getId();
                                    isFirstLoad = true;
                                    getData(false);
                                }
                            });
                            ImageView iv = new ImageView(NewClassVideoDetailsActivity.this);
                            // Each cover is 150 by 93 dp with 8 dp below it. The title under it is
                            // a single ellipsized line of at most 11 ems.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(NewClassVideoDetailsActivity.this, 150), ScreenUtil.dp2px(NewClassVideoDetailsActivity.this, 93));
                            params.bottomMargin = ScreenUtil.dp2px(NewClassVideoDetailsActivity.this, 8);
                            iv.setLayoutParams(params);
                            GlideLoad.GlideLoadImgRadius(albumBean.getVideo_cover(), iv);
                            llItem.addView(iv);
                            TextView tv = new TextView(NewClassVideoDetailsActivity.this);
                            tv.setText(albumBean.getTitle()+"");
                            tv.setTextColor(getResources().getColor(R.color.black_333));
                            tv.setTextSize(13);
                            tv.setMaxEms(11);
                            tv.setMaxLines(1);
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                            tv.setPadding(ScreenUtil.dp2px(NewClassVideoDetailsActivity.this, 8), 0, 0, 0);
                            llItem.addView(tv);
                            llContent.addView(llItem);

                        }

                    }
                };
            }
        };


        // Comment header. Its item is the comment count as a String, kept in step with bean's
        // evaluate_num.
        comentTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_comment_title;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<String>(v) {
                    @Override
                    protected void bindView(String commentNum) {
                        TextView tvNum = itemView.findViewById(R.id.tv_comment_num);
                        // A count of "0" shows a bare label. Any other value, for example "12", is
                        // embedded between fixed text on both sides.
                        tvNum.setText(commentNum.equals("0") ? ("\u8bc4\u8bba") :("\u5171 "+commentNum+" \u6761\u8bc4\u8bba"));
                    }
                };
            }
        };
        // One row per top-level comment. Its item is a CommentBean from commentBean's list.
        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_comment_item;
            }

            @Override
            protected int onSpanSize() {
                // Each comment row reports a span size of 1.
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(v) {
                    @Override
                    protected void bindView(DynamicCommentListBean.CommentBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView zanNum = itemView.findViewById(R.id.tv_zan);
                        TextView tvDel = itemView.findViewById(R.id.tv_del);
                        TextView tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
                        tvName.setText(bean.getNickname());
                        tvContent.setText(bean.getContent());
                        tvTime.setText(bean.getCreate_ti());
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(),ivHead);

                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewClassVideoDetailsActivity.this,UserHomeActivity.class);
                                intent.putExtra("user_id",bean.getUser_id());
                                startActivity(intent);
                            }
                        });

                        // A count of 0 or less leaves the text empty, so only the icon shows.
                        if (bean.getFabulous_num() > 0){
                            zanNum.setText(bean.getFabulous_num()+"");
                        }else {
                            zanNum.setText("");
                        }
                        // The liked state uses the filled icon with green text, and otherwise the
                        // plain icon with gray text. setBounds is required because
                        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
                        // nothing for a drawable with empty bounds.
                        if (bean.getIs_fabulous() == 1) {
                            Drawable icon = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                            zanNum.setCompoundDrawables(icon,null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable icon = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                            zanNum.setCompoundDrawables(icon, null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // INVISIBLE rather than GONE keeps the row layout the same whether or not
                        // replies exist. Tapping the text opens CommentDetailsPop for this
                        // comment's cid.
                        tvCommentNum.setVisibility(bean.getReply_num() != 0 ? View.VISIBLE : View.INVISIBLE);
                        tvCommentNum.setText(bean.getReply_num()+"\u6761\u56de\u590d");
                        tvCommentNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                new CommentDetailsPop(NewClassVideoDetailsActivity.this, video_id, bean.getCid(), 1, 4,getSupportFragmentManager()).setShowWithView(parent);
                            }
                        });
                        // The delete button shows only when the comment's user_id equals the
                        // "userid" stored through SPUtil.
                        tvDel.setVisibility(bean.getUser_id() != (Integer) SPUtil.get("userid", SPUtil.Type.INT) ? View.GONE:View.VISIBLE);
                        tvDel.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()){
                                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                                    return;
                                }
                                // Passes the current video id, the comment cid and type 2 to the
                                // delete request.
                                del(video_id,bean.getCid(),2);
                            }
                        });
                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()){
                                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                                    return;
                                }
                                // Sends the opposite of this comment's is_fabulous and passes
                                // zanNum so zanComment can set its icon.
                                zanComment(bean.getCid(),bean.getIs_fabulous() == 1 ? 0:1,zanNum);
                            }
                        });

                        // Tapping the text opens a reply dialog, and comment() receives this
                        // comment's cid. On success the reply is attached to this row instead of
                        // reloading the list.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()){
                                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String text) {
                                        comment(bean.getCid(),text,dialog,-1);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(),"tag");
                            }
                        });

                    }
                };
            }
        };
        // Placeholder shown when the list is empty. getData adds it, and getCommentData clears it
        // whenever a page has comments.
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<String>(v) {
                    @Override
                    protected void bindView(String video) {

                    }
                };
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * The adapter receives the delegates in this order: info, album, comment title, comment items,
     * placeholder. It then installs its layout manager on recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(infoDel);
        baseAdapter.injectHolderDelegate(zhuanjiDel);
        baseAdapter.injectHolderDelegate(comentTitleDel);
        baseAdapter.injectHolderDelegate(comentItemDel);
        baseAdapter.injectHolderDelegate(nullCommentDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    public void showZanDialog(){
        ZanDialog.checkDialog();
        ZanDialog.showDialog(NewClassVideoDetailsActivity.this,recycle);
    }
    /**
     * Adjusts the comment counts: comment == 1 adds one, anything else removes one.
     */
    public void refreshCommentNum(int comment,int cid){
        // Example: with evaluate_num 5 and comment 1, the title becomes "6" and the matching cid's
        // reply_num goes up by one. Any other comment value gives 4 and one reply fewer. bean must
        // already be loaded.
        bean.getVideo().setEvaluate_num(comment == 1 ?bean.getVideo().getEvaluate_num()+1 : bean.getVideo().getEvaluate_num()-1);
        comentTitleDel.cleanAfterAddData(bean.getVideo().getEvaluate_num()+"");
        // Reply counts are changed only when comments are loaded. The title has already been
        // refreshed above either way.
        if (commentBean != null && commentBean.getComment() != null && commentBean.getComment().size() >0){
            for (int i = 0; i < commentBean.getComment().size(); i++) {
                if (commentBean.getComment().get(i).getCid() == cid){
                    commentBean.getComment().get(i).setReply_num(comment == 1 ? commentBean.getComment().get(i).getReply_num()+1 :commentBean.getComment().get(i).getReply_num()-1 );
                }
            }
            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
        }
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Paging state for getCommentData. p is the last requested page and starts at 1, and rows is
     * the page size sent with each request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * With isPull true, this refreshes data only. With false, it also sets up the player and
     * starts playback. Handlers that read bean work only after the first success here.
     */
    private void getData(boolean isPull) {
        ApiManager.getVideoDetails(video_id,new OnRequestSubscribe<BaseBean<VideoDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoDetailsBean> res) {
                // Only the first success reloads comments here. A pull refresh reloads them in the
                // else branch below.
                if (isFirstLoad){
                    getCommentData(true);
                }
                isFirstLoad = false;
                llErro.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                recycle.setVisibility(View.VISIBLE);
                llTag.setVisibility(View.VISIBLE);
                bean = res.getData();
                // Fullscreen on this player always uses landscape.
                videoView.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (!isPull){
                    if (bean.getVideo().getNature() == 1){
                        //paid video
                        if (bean.getVideo().getIs_purchase() == 1){
                            // A purchased paid video plays like a free one, except that its cover
                            // is center-cropped. performClick on the start button begins playback
                            // without user input.
                            GlideLoad.GlideLoadImgRectangleCenterCrop(bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                            videoView.setGetView(false,null,null);
                            videoView.setUp(bean.getVideo().getVideo_url(),bean.getVideo().getTitle(),0);
                            videoView.startButton.performClick();
                        }else {
                            // An unpurchased paid video gets the pay background and an empty URL.
                            // setGetView(true, ...) shows the price with a buy action that
                            // requires login and opens the order screen for the album id.
                            GlideLoad.GlideLoadImgById(R.mipmap.icon_pay_video_bg,videoView.thumbImageView);
                            videoView.setUp("",bean.getVideo().getTitle(),0);
                            videoView.setGetView(true,bean.getVideo().getVideo_price(), new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()){
                                        IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                                        return;
                                    }
                                    IntentManage.startSubmitOnlineClassOrderActivity(NewClassVideoDetailsActivity.this,bean.getAlbum_id());
                                }
                            });
                        }
                    }else {
                        // Free videos (nature other than 1) load the cover without center crop and
                        // start playing at once.
                        GlideLoad.GlideLoadImgRectangleNoCenterCrop(bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                        videoView.setGetView(false,null,null);
                        videoView.setUp(bean.getVideo().getVideo_url(),bean.getVideo().getTitle(),0);
                        videoView.startButton.performClick();
                    }

                }else {
                    // A pull refresh leaves the player untouched and reloads comments from page 1.
                    getCommentData(true);
                }




                if (bean.getIs_fabulous() == 1){
                    ivZan.setImageResource(R.mipmap.icon_video_zan);
                }else{
                    ivZan.setImageResource(R.mipmap.icon_video_un_zan);
                }

                // Example: 3 likes shows 3 on the badge, and 0 hides it.
                if (bean.getVideo().getFabulous_num() != 0){
                    qBadgeView.setBadgeNumber(bean.getVideo().getFabulous_num());
                }else {
                    qBadgeView.hide(true);
                }
                // Refreshes the header, comment-title and placeholder sections from the new bean.
                infoDel.cleanAfterAddData(bean);
                comentTitleDel.cleanAfterAddData(bean.getVideo().getEvaluate_num()+"");
                nullCommentDel.cleanAfterAddData("");
                // The album section is set only when the album list has entries.
                if (bean.getAlbum() != null && bean.getAlbum().size() > 0)
                zhuanjiDel.cleanAfterAddData(bean);
            }

            @Override
            public void onError(Exception ex) {
                // Only a failed first load swaps in the error panel. Once content has been shown,
                // errors only produce a toast.
                if (isFirstLoad){
                    llErro.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    recycle.setVisibility(View.GONE);
                    llTag.setVisibility(View.GONE);
                }

                // When the message contains this fixed text, the message is shown as a toast and
                // the activity finishes. parsingException below still runs afterwards.
                if (ex.getMessage().contains("\u6b64\u4fe1\u606f\u5df2\u4e0b\u67b6\u6216\u5df2\u88ab\u5220\u9664")){
                    NToast.show(ex.getMessage());
                    finish();
                }

                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog on success and error alike.
                LoadDialog.checkDialog();
            }
        });
    }

    private void getCommentData(boolean isPull) {
        final int lastP = p;
        // Requests page 1 on a pull and the next page otherwise. For example, with p = 2 a load
        // more sends page 3.
        if (isPull){
            p = 1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getVideoComment(video_id,p,rows,new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> res) {
                if (!isPull && gen != refreshGen){
                    return;
                }
                // A page counts as having data only when the response, its data and its comment
                // list are all non-null and the list is non-empty.
                if (res != null && res.getData() != null && res.getData().getComment() != null && res.getData().getComment().size() > 0){
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isPull){
                        commentBean = res.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }else {
                        // Later pages are appended to commentBean's list, and the whole list is
                        // pushed back into the delegate.
                        commentBean.getComment().addAll(res.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                }else {
                    // An empty first page clears the rows and shows the placeholder. An empty
                    // later page only turns load more off.
                    if (isPull){
                        refreshLayout.setEnableLoadMore(false);
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                // Undoes the increment so the next load more asks for the same page again. For
                // example, a failed page 3 leaves p at 2.
                if (!isPull && gen == refreshGen){
                    p--;
                }else if (isPull) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                if (!isPull && refreshLayout != null){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * type 1 follow, 0 unfollow
     */
    private void careUser(int type,TextView tv){
        // The loading dialog covers the request and is closed in onFinished.
        LoadDialog.showDialog(this);
        // careTutor receives the tutor id, a fixed 1 and the follow type.
        ApiManager.careTutor(bean.getTutor_info().getId(),1,type,new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // The new state is written to bean only after success. notifyDataSetChanged then
                // redraws the follow button in the header card.
                bean.getTutor_info().setIs_follow(type);
                baseAdapter.notifyDataSetChanged();

                // tv comes from the share popup and is relabelled with a top icon showing the new
                // state. The header card passes null and relies on the adapter refresh.
                if (tv != null){
                    tv.setText(bean.getTutor_info().getIs_follow() == 1 ? "\u53d6\u6d88\u5173\u6ce8":"\u5173\u6ce8");
                    Drawable top = getResources().getDrawable(bean.getTutor_info().getIs_follow() == 1 ? R.mipmap.icon_ctr_cared:R.mipmap.icon_ctr_care);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv.setCompoundDrawables(null, top, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Posts a comment on the video, or a reply to comment cid when cid is not -1.
     */
    private void comment(int cid, String text, CommentDialog addReplayPop,int replayType) {
        LoadDialog.showDialog(this);
        // cid is sent to the request as given, so -1 marks a top-level comment.
        ApiManager.commentVideo(cid,text,video_id,new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> result) {
                // The dialog is dismissed only on success, so after a failure it stays open.
                addReplayPop.dismiss();
                // A top-level comment reloads page 1 to show the new entry, and the count is
                // increased locally.
                if (cid == -1){
                    getCommentData(true);
                    bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num()+1);
                }else {
                    // replayType 2 matches the target against each row's latest reply (two_level),
                    // while other values match it against the row's own cid. The matched row gets
                    // a TwoLevelBean built from the response, plus one more reply and one more
                    // comment on the video.
                    if (replayType == 2){
                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0){
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                if (cid == commentBean.getComment().get(i).getTwo_level().getCid()){
                                    DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevelBean.setCid(result.getData().getCid());
                                    twoLevelBean.setContent(result.getData().getContent());
                                    twoLevelBean.setNickname(result.getData().getNickname());
                                    twoLevelBean.setUser_id(result.getData().getUser_id());
                                    twoLevelBean.setReply_id(result.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num()+1);
                                    bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num()+1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    }else {

                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0){
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                if (cid == commentBean.getComment().get(i).getCid()){
                                    DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevelBean.setCid(result.getData().getCid());
                                    twoLevelBean.setContent(result.getData().getContent());
                                    twoLevelBean.setNickname(result.getData().getNickname());
                                    twoLevelBean.setUser_id(result.getData().getUser_id());
                                    twoLevelBean.setReply_id(result.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num()+1);
                                    bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num()+1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    }

                }
                // The title is rebuilt from evaluate_num whichever branch ran.
                comentTitleDel.cleanAfterAddData(bean.getVideo().getEvaluate_num()+"");
                baseAdapter.notifyDataSetChanged();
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
     * type 1 likes the video and 0 unlikes it. Nothing on screen changes until the request
     * succeeds.
     */
    private void zan(int type) {
        ApiManager.zanVideo(video_id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                bean.setIs_fabulous(type);
                if (type == 1) {
                    // A like also shows the ZanDialog over recycle.
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(NewClassVideoDetailsActivity.this,recycle);
                    bean.getVideo().setFabulous_num(bean.getVideo().getFabulous_num()+1);
                    ivZan.setImageResource(R.mipmap.icon_video_zan);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_video_un_zan);
                    bean.getVideo().setFabulous_num(bean.getVideo().getFabulous_num()-1);
                }
                // Example: an unlike with 1 like gives 0, so the badge hides. A like with 0 likes
                // shows 1.
                if (bean.getVideo().getFabulous_num() != 0){
                    qBadgeView.setBadgeNumber(bean.getVideo().getFabulous_num());
                }else {
                    qBadgeView.hide(true);
                }
                baseAdapter.notifyDataSetChanged();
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

    /**
     * Deletes one comment. The caller in the comment row passes type 2.
     */
    private void del(int videoId,int commentId,int type){
        LoadDialog.showDialog(this);
        ApiManager.delMyComment(videoId,commentId,type,new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                NToast.show(result.getMessage());
                // With nothing loaded, the method returns right after the toast, so the count is
                // left as is.
                if (commentBean == null || commentBean.getComment() == null || commentBean.getComment().size() <=0)
                    return;
                for (int i = 0; i < commentBean.getComment().size(); i++) {
                    if (commentId == commentBean.getComment().get(i).getCid()){
                        commentBean.getComment().remove(i);
                    }
                }
                // The comment count drops by one, and the title and list are rebuilt from the
                // edited list.
                bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num()-1);
                comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                comentTitleDel.cleanAfterAddData(bean.getVideo().getEvaluate_num()+"");
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Likes (type 1) or unlikes (type 0) one comment. cid is the comment's id and zanNum is its
     * like TextView.
     */
    private void zanComment(int cid,int type,TextView zanNum){
        ApiManager.zanComment(cid,type,new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(NewClassVideoDetailsActivity.this,recycle);
                }

                // Reloads comments from page 1, so the rows rebind with the server's like state
                // and count.
                getCommentData(true);

                if (type == 1) {
                    Drawable icon = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    zanNum.setCompoundDrawables(icon,null, null, null);
                } else {
                    Drawable icon = getResources().getDrawable(R.mipmap.icon_dynamic_zan);

                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    zanNum.setCompoundDrawables(icon, null, null, null);

                }
                baseAdapter.notifyDataSetChanged();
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

    /**
     * Toggles blacklisting of the tutor. The request carries only the tutor id, and on success the
     * local isBlacklist is flipped.
     */
    private void ctrlBlackList(VideoDetailsBean.TutorInfoBean tutorInfoBean,TextView tv) {
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(tutorInfoBean.getId(),new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Example: isBlacklist 0 becomes 1, and tv is relabelled with the blacklisted
                // icon.
                tutorInfoBean.setIsBlacklist(tutorInfoBean.getIsBlacklist() == 1 ? 0 : 1);
                if (tv != null){
                    tv.setText(tutorInfoBean.getIsBlacklist() == 1 ? "\u53d6\u6d88\u62c9\u9ed1":"\u62c9\u9ed1");
                    Drawable top = getResources().getDrawable(tutorInfoBean.getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied:R.mipmap.icon_ctr_lahei);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv.setCompoundDrawables(null, top, null, null);
                }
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

    private void payVideo() {

        cashierPop = new CashierPop(NewClassVideoDetailsActivity.this);
        cashierPop.setClass_sn(bean.getVideo().getId()+"");
        cashierPop.setPrice(bean.getVideo().getVideo_price());
        cashierPop.useMd5str(1);
        cashierPop.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground releases every player.
        Jzvd.releaseAllVideos();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming hands control back to JzvdStd.goOnPlayOnResume, the counterpart of the pause
        // call.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and unregister so the final counts in bean are still read
        // and sent.
        sendLocalRefresh();
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Unbind sets every bound view field to null.
        ButterKnife.unbind(this);
    }

    /**
     * Lets the video player handle back first, e.g. to leave fullscreen.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sends the current like and comment counts to other screens.
     */
    private void sendLocalRefresh() {
        // Nothing is sent when the video never loaded.
        if (bean == null || bean.getVideo() == null)
            return;
        // The event carries video_id, the like count, the comment count and the like state, all
        // from the local bean, so edits made on this screen reach the listeners.
        Event event = new Event(18944312);
        event.setData(new LocalRefreshDynamicBean(video_id,bean.getVideo().getFabulous_num(),bean.getVideo().getEvaluate_num(),bean.getIs_fabulous()));
        EventBusUtil.sendEvent(event);
    }

    /**
     * Runs on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (null == event) return;
        try {
            switch (event.getCode()) {
                case 17895703:
                case 17895704:
                    // Reloads as a first load: the player is set up again and comments are reread
                    // from page 1.
                    isFirstLoad = true;
                    getData(false);
                    break;
                case 17895746:
                    // These two codes pass 0 and 1 to cashierPop.ctrlWechatPay.
                    cashierPop.ctrlWechatPay(0);
                    break;
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
            }
        } catch (Exception e) {
            //cashierPop stays null until payVideo() has run
        }
    }

    /**
     * Opens the share popup with follow, report and blacklist actions.
     */
    public void openSharePop() {
        if (bean == null) {
            return;
        }
        // The three popup entries mirror bean: a follow toggle, a report entry and a blacklist
        // toggle, each with the icon and label for its current state.
        List<SharePopListBean> beanList = new ArrayList<>();
        beanList.add(new SharePopListBean(bean.getTutor_info().getIs_follow() == 1 ? R.mipmap.icon_ctr_cared:R.mipmap.icon_ctr_care,bean.getTutor_info().getIs_follow() == 1 ? ("\u53d6\u6d88\u5173\u6ce8"):("\u5173\u6ce8")));
        beanList.add(new SharePopListBean(R.mipmap.icon_ctr_jubao,"\u4e3e\u62a5"));
        beanList.add(new SharePopListBean(bean.getTutor_info().getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied:R.mipmap.icon_ctr_lahei,bean.getTutor_info().getIsBlacklist() == 1 ? ("\u53d6\u6d88\u62c9\u9ed1"):("\u62c9\u9ed1")));

        // Guests are sent to login and no popup opens.
        if (!LoginUtil.isLogin()){
            IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
            return;
        }

        // ShareUtils builds the popup from video_id, the fixed value 1070, three action callbacks
        // and beanList.
        ShareUtils.getShareContent(recycle,this,null,video_id, 1070,null,new GetTextViewCallBack() {
            @Override
            public void onResult(TextView textView) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                    return;
                }
                // Follow from the popup sends the opposite of is_follow and passes the popup's
                // TextView so careUser can relabel it.
                careUser(bean.getTutor_info().getIs_follow() == 0 ? 1:0,textView);
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Report opens DynamicReportActivity with the video id and type 4.
                Intent intent = new Intent(NewClassVideoDetailsActivity.this,DynamicReportActivity.class);
                intent.putExtra("id",video_id);
                intent.putExtra("type",4);
                startActivity(intent);
            }
        }, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView textView) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(NewClassVideoDetailsActivity.this);
                    return;
                }
                // Blacklist passes bean's own tutor info object, which ctrlBlackList edits in
                // place.
                ctrlBlackList(bean.getTutor_info(),textView);
            }
        },beanList);

    }
}
