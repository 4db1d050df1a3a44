/*
 * Shows one post's detail screen: a single RecyclerView fed by four holder delegates (the post
 * header with an image banner, a comment-count title, comment rows and an empty-comments
 * placeholder), plus a bottom bar for commenting, liking and sharing. getData loads the post, and
 * its onFinished then calls getCommentData(true) for the first comment page, so comments load even
 * when the detail call fails. After a like, follow, comment or delete succeeds, the in-memory bean
 * and commentBean are edited directly instead of reloaded, and ctrl redraws the bars from bean.
 * Leaving through back posts the latest counts on the event bus.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicCommentListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
import com.sc.qianlian.tumi.beans.NewDynamicDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.CommentDetailsPop;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class NewThrDynamicDetailsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.iv_zan)
    TextView ivZan;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    /**
     * Post id read from the intent extra "id" in initView, or -1 when the extra is absent. It is
     * passed unchanged to the detail, comment-page, comment-post, delete, reply-pop and share
     * requests.
     */
    private int id;
    /**
     * Detail response from the last successful getData, and null until then. The more menu, share
     * pop, ctrl, refreshCommentNum and sendLocalRefresh all dereference it, so each needs a
     * completed first load.
     */
    private NewDynamicDetailsBean bean;
    /**
     * One adapter holds every delegate. Each data change in this class is followed by
     * notifyDataSetChanged on it so the rows are rebound.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean> headDel;
    private QBadgeView qBadgeView;
    private CreateHolderDelegate<String> comentTitleDel;
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    private CreateHolderDelegate<String> nullCommentDel;
    /**
     * Accumulated comment pages. The first page replaces it and later pages are appended to its
     * list. The comment delegate is always refilled from this list, so local edits to it are what
     * the rows show after the next notify.
     */
    private DynamicCommentListBean commentBean;
    /**
     * p is the 1-based page number sent by getCommentData and rows the page size. p is reset to 1
     * on a first load, raised before each load-more request, and lowered again if that request
     * fails.
     */
    private int p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    /**
     * Shows the like dialog anchored on the list. checkDialog runs before showDialog here, the
     * same pairing that zanDynamic and zanComment use.
     */
    public void showZanDialog() {
        ZanDialog.checkDialog();
        ZanDialog.showDialog(this, recycle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_thr_dynamic_details_layout);
        // Binding must happen before initView, which immediately uses the bound views such as
        // refreshLayout, ivComment and recycle.
        ButterKnife.bind(this);
        initView();
    }

    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    private void initView() {
        id = getIntent().getIntExtra("id", -1);
        // ll_dyc_box is the author block whose avatar, name and follow button ctrl fills once the
        // details arrive. It is made visible here and also serves as the anchor for the reply pop.
        ll_dyc_box.setVisibility(View.VISIBLE);
        setLlLeft(R.mipmap.icon_black_back, "");
        // The top-right more button opens a bottom pop with follow and report actions. It reads
        // bean when tapped, so it only works after the details have loaded.
        setRightClick(R.mipmap.icon_black_more, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (bean == null) {
                    return;
                }
                DynamicBottomToTopPop pop = new DynamicBottomToTopPop(NewThrDynamicDetailsActivity.this, bean.getDynamic().getIs_follow_tutor());
                pop.setListenner(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                            return;
                        }
                        // Toggles the follow state: a current value of 1 sends 0 and anything else
                        // sends 1. care dismisses the pop whether the request succeeds or fails.
                        if (bean.getDynamic().getIs_follow_tutor() == 1) {
                            care(bean.getDynamic(), 0, pop, null);
                        } else {
                            care(bean.getDynamic(), 1, pop, null);
                        }
                    }
                }, new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(NewThrDynamicDetailsActivity.this, DynamicReportActivity.class);
                        intent.putExtra("id", bean.getDynamic().getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        // The report screen is started before the pop is dismissed. Type 1 is sent
                        // here, and the share pop's report action sends it too.
                        pop.dismiss();
                    }
                });
                pop.setShowWithView(refreshLayout);
            }
        });
        llLeft.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                NewThrDynamicDetailsActivity.this.onBackPressed();
            }
        });
        isShowTitleLine(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until getCommentData receives a non-empty page, so the footer cannot
        // ask for page 2 before page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData reloads the post and, through its onFinished, the first comment page.
                // finishRefresh is called at once rather than when the requests return; the
                // LoadDialog shown by getData covers the wait.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next comment page; the footer closes when it arrives, and an
                // empty page switches load-more off.
                getCommentData(false);
            }
        });
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // A cid of -1 makes comment() post on the post itself and reload page 1.
                        // An rpid of -1 selects no reply level.
                        comment(-1, content, dialog, -1);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        // This follows the same flow as the comment icon: a login check, then a CommentDialog that
        // posts a top-level comment.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        comment(-1, content, dialog, -1);
                    }
                });
                dialog.show(NewThrDynamicDetailsActivity.this.getSupportFragmentManager(), "tag");
            }

        });
        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });
        // Badge whose number ctrl sets from the post's like count.
        qBadgeView = new QBadgeView(this);
        qBadgeView.bindTarget(findViewById(R.id.rl_zan)).setBadgeTextSize(8, true).setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // The delegates and adapter must exist before getData, whose callback writes into headDel
        // and comentTitleDel.
        initDel();
        getData();
    }

    /**
     * Builds the four row delegates and then creates the adapter that registers them and is
     * attached to recycle.
     */
    private void initDel() {
        // Header row: renders one DynamicBean as an auto-playing picture banner, the post text, an
        // optional circle label and the creation time.
        headDel = new CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<NewDynamicDetailsBean.DynamicBean>(v) {
                    @Override
                    protected void bindView(NewDynamicDetailsBean.DynamicBean bean) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);

                        // square banner: height follows the screen width
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Example: a screen 1080 pixels wide gives a 1080 by 1080 banner, whatever
                        // the picture sizes are.
                        linearParams.width = ScreenUtil.getScreenWidth(NewThrDynamicDetailsActivity.this);
                        linearParams.height = linearParams.width;

                        banner.setLayoutParams(linearParams);
                        // A null or empty picture list sets the banner to GONE, and no click
                        // listener is attached to it.
                        if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(bean.getPicture()).setImageLoader(new GlideImageLoader()).setIndicatorGravity(BannerConfig.CENTER)
                                    .setDelayTime(5000).start();
                            // Builds a parallel list of preview items, one per picture in the same
                            // order, so banner position i maps to index i of beans in the preview.
                            List<PhotourlBean> beans = new ArrayList<>();
                            for (int i = 0; i < bean.getPicture().size(); i++) {
                                beans.add(new PhotourlBean(bean.getPicture().get(i)));
                            }
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Before opening the preview, each banner child's on-screen
                                    // rectangle is stored in the item at the same index. A null
                                    // child leaves an empty Rect. Children are cast to
                                    // RelativeLayout, so any other child type throws
                                    // ClassCastException.
                                    for (int i = 0; i < banner.getChildCount(); i++) {
                                        View itemView = banner.getChildAt(i);
                                        Rect bounds = new Rect();
                                        if (itemView != null) {
                                            ((RelativeLayout) itemView)
                                                    .getGlobalVisibleRect(bounds);
                                        }

                                        beans.get(i).setBounds(bounds);
                                        beans.get(i).setPhotourl(beans.get(i).getPhotourl());
                                    }
                                    // Opens the image viewer at the tapped position with a numeric
                                    // indicator, using MyPhotoViewFragment for each page.
                                    GPreviewBuilder.from(NewThrDynamicDetailsActivity.this)
                                            .setData(beans)
                                            .setCurrentIndex(position)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        // Concatenating with "" means a null content reaches setText as the text
                        // "null" instead of null. The circle title and time are handled the same
                        // way.
                        tv_content.setText(bean.getContent() + "");
                        // The circle label is shown only when SafeUtil.isStrSafe accepts the
                        // title. Tapping it opens that circle's homepage by circle id.
                        tv_circle.setVisibility(SafeUtil.isStrSafe(bean.getCircle_titie()) ? View.VISIBLE : View.GONE);
                        tv_circle.setText(bean.getCircle_titie() + "");
                        tv_circle.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewThrDynamicDetailsActivity.this, CircleHomepageActivity.class);
                                intent.putExtra("id", bean.getCircle_id());
                                startActivity(intent);
                            }
                        });
                        tv_time.setText(bean.getCreate_ti() + "");

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item3;
            }
        };

        // Count header fed with the post's evaluate_num as a string. The exact string "0" shows
        // the plain comment label. Any other value, such as "12", appears inside the "12 comments
        // in total" sentence.
        comentTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<String>(v) {
                    @Override
                    protected void bindView(String title) {
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        tv_comment_num.setText(title.equals("0") ? "评论" : "共 " + title + " 条评论");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_comment_title;
            }
        };
        // Placeholder row with no bound data. getCommentData gives it one empty string when the
        // first page is empty, and clears it once any comments arrive.
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<String>(v) {
                    @Override
                    protected void bindView(String title) {

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }
        };
        // Comment row: the author's avatar and name, the text, time, like count and state, a
        // reply-count link, and a delete action shown only for the signed-in user's own comments.
        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(v) {
                    @Override
                    protected void bindView(DynamicCommentListBean.CommentBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        tv_name.setText(bean.getNickname());
                        tv_content.setText(bean.getContent());
                        tv_time.setText(bean.getCreate_ti());
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewThrDynamicDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUser_id());
                                startActivity(intent);
                            }
                        });
                        // A like count of zero shows no number, only the icon.
                        if (bean.getFabulous_num() > 0)
                            tv_zan.setText(bean.getFabulous_num() + "");
                        else tv_zan.setText("");
                        // type is captured when the row is bound, and the like click below reads
                        // it to choose between like and unlike. zanComment ends with
                        // notifyDataSetChanged, which rebinds the row, so the next click sees the
                        // new state.
                        int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // INVISIBLE rather than GONE keeps the reply link's space in the row when
                        // there are no replies. Tapping the link opens CommentDetailsPop for this
                        // comment's cid under the post id.
                        tv_comment_num.setVisibility(bean.getReply_num() != 0 ? View.VISIBLE : View.INVISIBLE);
                        tv_comment_num.setText(bean.getReply_num() + "条回复");
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                new CommentDetailsPop(NewThrDynamicDetailsActivity.this,
                                        id, bean.getCid(), 0, 4, getSupportFragmentManager()).setShowWithView(ll_dyc_box);
                            }
                        });
                        // Delete is shown only when the comment's user_id equals the userid stored
                        // through SPUtil.
                        tv_del.setVisibility(bean.getUser_id() != (Integer) SPUtil.get("userid", SPUtil.Type.INT) ? View.GONE : View.VISIBLE);
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                                    return;
                                }
                                showDialog("", "确定", "确定要删除此评论？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Sends type 1 with the post id and this comment's cid.
                                        // The confirm dialog is dismissed as soon as the request
                                        // starts, not when it finishes.
                                        del(id, bean.getCid(), 1);
                                        getAskDialog().dismiss();
                                    }
                                });
                            }
                        });
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                                    return;
                                }
                                // A bound state of 1 sends 0 to unlike, and anything else sends 1
                                // to like. tv_zan is passed so its icon changes before the list
                                // rebinds.
                                if (type == 1) {
                                    zanComment(bean.getCid(), bean, 0, tv_zan);
                                } else {
                                    zanComment(bean.getCid(), bean, 1, tv_zan);
                                }
                            }
                        });
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        // Tapping a comment's text replies to it. Its cid is sent
                                        // as the target, and rpid -1 makes comment() take the
                                        // first-level branch, which attaches the reply to the
                                        // matching row.
                                        comment(bean.getCid(), content, dialog, -1);
                                    }
                                });
                                dialog.show(NewThrDynamicDetailsActivity.this.getSupportFragmentManager(), "tag");
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_comment_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // The adapter holds the delegates and installs its own layout manager on recycle; initDel
        // then attaches it as recycle's adapter.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(comentTitleDel);
        baseAdapter.injectHolderDelegate(comentItemDel);
        baseAdapter.injectHolderDelegate(nullCommentDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Loads the post detail. On success it replaces bean, refills the header row, redraws the bars
     * through ctrl, binds the like button and sets the count header. The LoadDialog shown here is
     * dismissed by getCommentData's onFinished, which runs because this call's onFinished always
     * starts it, whether this call succeeded or failed.
     */
    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.getDynamicDetails2(id, new OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicDetailsBean> bean) {
                NewDynamicDetailsBean detailsBean = bean.getData();
                // A null data body leaves the previous bean and rows as they were, with no message
                // shown.
                if (detailsBean != null) {
                    NewThrDynamicDetailsActivity.this.bean = detailsBean;
                    headDel.cleanAfterAddData(NewThrDynamicDetailsActivity.this.bean.getDynamic());
                    baseAdapter.notifyDataSetChanged();
                    ctrl();
                    // The like listener is attached only after details arrive, so taps before the
                    // first success do nothing. It is attached again on every refresh.
                    ivZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                                return;
                            }
                            // A value of 1 means the user already liked the post, so the tap
                            // unlikes with 0; otherwise it likes with 1.
                            if (NewThrDynamicDetailsActivity.this.bean.getDynamic().getCurrent_user_fabulous() == 1) {
                                zanDynamic(0);
                            } else {
                                zanDynamic(1);
                            }

                        }
                    });

                    // The count header is set after this notify. It shows up through
                    // getCommentData's own notifyDataSetChanged, which always follows by way of
                    // onFinished.
                    comentTitleDel.cleanAfterAddData("" + NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                getCommentData(true);
            }
        });
    }

    /**
     * Fetches one page of comments. isFrist resets p to 1 and replaces the list; otherwise p
     * advances and the page is appended. Example: after pages 1 and 2 (40 rows at rows = 20),
     * load-more asks for page 3. If that fails, p drops back to 2, so the next attempt asks for
     * page 3 again.
     */
    private void getCommentData(boolean isFrist) {
        final int lastP = p;
        if (isFrist) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getDynamicComment(id, p, rows, new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> bean) {
                if (!isFrist && gen != refreshGen) {
                    return;
                }
                // A missing body, a missing list or an empty list counts as no data, and load-more
                // is switched off. On a first load the comment rows are cleared and the placeholder
                // is shown. On a later page the loaded rows stay as they are.
                if (bean == null || bean.getData() == null || bean.getData().getComment() == null || bean.getData().getComment().size() <= 0) {
                    refreshLayout.setEnableLoadMore(false);
                    if (isFrist) {
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    }
                } else {
                    // Any non-empty page, even a short one, switches load-more back on; an empty
                    // page switches it off.
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isFrist) {
                        commentBean = bean.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    } else {
                        // Appends to the list kept from page 1 and then refills the delegate from
                        // it, so commentBean must already hold a first page.
                        commentBean.getComment().addAll(bean.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isFrist && gen == refreshGen) {
                    p--;
                } else if (isFrist) {
                    p = lastP;
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // This pairs with the showDialog in getData, which always leads here, and with the
                // one in comment when a top-level post reloads page 1.
                LoadDialog.checkDialog();
                if (!isFrist) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Follows (type 1) or unfollows (type 0) the post's author through careFans, using the
     * author's userid and s_type. Every caller here passes bean.getDynamic(), so both state writes
     * on success hit the same object. ctrl then redraws the author block. When tvAdd comes from
     * the share pop, its label and icon are swapped in place.
     */
    private void care(NewDynamicDetailsBean.DynamicBean bean, int type, DynamicBottomToTopPop pop, TextView tvAdd) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // pop is null when care is called from the share pop or from the author block's
                // follow button.
                if (pop != null)
                    pop.dismiss();
                bean.setIs_follow_tutor(type);
                NewThrDynamicDetailsActivity.this.bean.getDynamic().setIs_follow_tutor(type);
                NToast.show(response.getMessage());
                ctrl();
                if (tvAdd != null) {
                    // A value of 1 shows the unfollow label with the cared icon, and 0 shows the
                    // follow label with the care icon.
                    tvAdd.setText(bean.getIs_follow_tutor() == 1 ? "取消关注" : "关注");
                    Drawable drawable = getResources().getDrawable(bean.getIs_follow_tutor() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvAdd.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (pop != null)
                    pop.dismiss();
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Likes (type 1) or unlikes (type 0) the post. On success it moves the liked flag and the like
     * count by one locally and calls ctrl to redraw the icon and badge. Example: a count of 7
     * becomes 8 with the flag at 1 after a like, and unliking returns it to 7. The response data
     * is not read.
     */
    private void zanDynamic(int type) {
        ApiManager.zanDynamicBean(type, bean.getDynamic().getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> bean) {
                // The like dialog is shown only for a like, not for an unlike.
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(NewThrDynamicDetailsActivity.this, recycle);
                    // Inside onSuccess, the parameter named bean shadows the field, which is why
                    // the field is reached as NewThrDynamicDetailsActivity.this.bean.
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setCurrent_user_fabulous(1);
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setFabulous_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getFabulous_num() + 1);
                } else {
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setCurrent_user_fabulous(0);
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setFabulous_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getFabulous_num() - 1);

                }
                ctrl();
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
     * Adjusts counts after a reply is added (type 1) or removed (any other type) outside this
     * list. The post's evaluate_num moves by one, and each loaded comment whose cid matches has
     * its reply_num moved by one. Example: evaluate_num 5 and reply_num 2 become 6 and 3 with type
     * 1. With no comments loaded, only the header count changes.
     */
    public void refreshCommentNum(int type, int cid) {
        bean.getDynamic().setEvaluate_num(type == 1 ? bean.getDynamic().getEvaluate_num() + 1 : bean.getDynamic().getEvaluate_num() - 1);
        comentTitleDel.cleanAfterAddData("" + bean.getDynamic().getEvaluate_num());
        if (commentBean != null && commentBean.getComment() != null && commentBean.getComment().size() > 0) {
            for (int i = 0; i < commentBean.getComment().size(); i++) {
                if (commentBean.getComment().get(i).getCid() == cid) {
                    commentBean.getComment().get(i).setReply_num(type == 1 ? commentBean.getComment().get(i).getReply_num() + 1 : commentBean.getComment().get(i).getReply_num() - 1);
                }
            }
            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
        }
        baseAdapter.notifyDataSetChanged();
    }


    /**
     * Posts a comment on this post: a cid of -1 targets the post itself, and any other cid targets
     * a comment. rpid decides how a reply is folded into the local list. A value of 2 matches each
     * row's two_level cid; anything else matches the row's own cid. The comment argument is passed
     * through as received from the dialog.
     */
    private void comment(int cid, String comment, CommentDialog addReplayPop, int rpid) {
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, comment, id, 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> bean) {
                // The dialog is closed only on success, so after a failure it stays open.
                addReplayPop.dismiss();
                if (cid == -1) {   //评论动态
                    // A new top-level comment reloads page 1, which resets paging, instead of
                    // being inserted locally. evaluate_num is raised by one.
                    getCommentData(true);
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                } else {//评论评论
                    if (rpid == 2) {//二级评论
                        // commentBean is non-null on this path, because a cid other than -1 only
                        // comes from a bound comment row.
                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0) {
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                // This branch reads getTwo_level() on every loaded row without a
                                // null check, so it needs each row to carry a two_level object.
                                if (cid == commentBean.getComment().get(i).getTwo_level().getCid()) {
                                    // The server's new reply becomes the row's two_level preview,
                                    // replacing the previous one. The row's reply count and the
                                    // post's evaluate_num each rise by one.
                                    DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevelBean.setCid(bean.getData().getCid());
                                    twoLevelBean.setContent(bean.getData().getContent());
                                    twoLevelBean.setNickname(bean.getData().getNickname());
                                    twoLevelBean.setUser_id(bean.getData().getUser_id());
                                    twoLevelBean.setReply_id(bean.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    } else {   //一级评论
                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0) {
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                // This is the same update as the second-level branch, but matched
                                // on the row's own cid.
                                if (cid == commentBean.getComment().get(i).getCid()) {
                                    DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevelBean.setCid(bean.getData().getCid());
                                    twoLevelBean.setContent(bean.getData().getContent());
                                    twoLevelBean.setNickname(bean.getData().getNickname());
                                    twoLevelBean.setUser_id(bean.getData().getUser_id());
                                    twoLevelBean.setReply_id(bean.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() + 1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    }
                }
                // The header count is refreshed on all three paths. For a top-level comment,
                // getCommentData(true) notifies again when its reload returns.
                comentTitleDel.cleanAfterAddData("" + NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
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
     * Likes (type 1) or unlikes (type 0) one comment. On success it moves that row's fabulous_num
     * by one, swaps the icon on tv_zan at once and stores the new is_fabulous. The full rebind
     * then redraws the count and text color as well.
     */
    private void zanComment(int commentid, DynamicCommentListBean.CommentBean bean, int type, TextView tv_zan) {
        ApiManager.zanDynamicComment(commentid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(NewThrDynamicDetailsActivity.this, recycle);
                    bean.setFabulous_num(bean.getFabulous_num() + 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_zan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    bean.setFabulous_num(bean.getFabulous_num() - 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_zan.setCompoundDrawables(drawable, null, null, null);

                }
                bean.setIs_fabulous(type);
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
     * Deletes a comment by post id and cid; type 1 comes from the row's delete button. On success
     * it removes the matching rows from commentBean, lowers evaluate_num by one and refreshes the
     * header, count and list. If no comments are loaded, no local state changes even though the
     * server call succeeded.
     */
    private void del(int did, int cid, int type) {
        LoadDialog.showDialog(this);
        ApiManager.delMyComment(did, cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                if (commentBean != null && commentBean.getComment() != null && commentBean.getComment().size() > 0) {
                    for (int i = 0; i < commentBean.getComment().size(); i++) {
                        if (cid == commentBean.getComment().get(i).getCid()) {
                            commentBean.getComment().remove(i);
                        }
                    }
                    NewThrDynamicDetailsActivity.this.bean.getDynamic().setEvaluate_num(NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num() - 1);
                    ctrl();
                    comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    comentTitleDel.cleanAfterAddData("" + NewThrDynamicDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                    baseAdapter.notifyDataSetChanged();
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

    /**
     * Packs this post's id, like count, comment count and liked flag into an Event with a fixed
     * code and sends it through EventBusUtil. Receivers pick it out by that code. Nothing is sent
     * until bean is loaded.
     */
    private void sendLocalRefresh() {
        if (bean == null) {
            return;
        }
        Event<LocalRefreshDynamicBean> event = new Event<>(18944312);
        event.setData(new LocalRefreshDynamicBean(id, bean.getDynamic().getFabulous_num(), bean.getDynamic().getEvaluate_num(), bean.getDynamic().getCurrent_user_fabulous()));
        EventBusUtil.sendEvent(event);
    }


    /**
     * Toggles the blacklist state of the post's author; the request carries only the author's
     * userid. On success the local flag changes from 1 to 0, or from anything else to 1. When
     * tvAdd comes from the share pop, its label and icon are swapped.
     */
    private void ctrlBlackList(NewDynamicDetailsBean.DynamicBean bean, TextView tvAdd) {
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            // The response is named bean1 so that the DynamicBean parameter bean stays reachable
            // inside the callback.
            @Override
            public void onSuccess(BaseBean bean1) {
                bean.setIsBlacklist(bean.getIsBlacklist() == 1 ? 0 : 1);
                if (tvAdd != null) {
                    tvAdd.setText(bean.getIsBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvAdd.setCompoundDrawables(null, drawable, null, null);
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

    /**
     * Builds three extra pop actions (a follow toggle, report, and a blacklist toggle) whose
     * labels and icons match the current state. It then hands them, with their callbacks, to
     * ShareUtils.getShareContent. The list is built from bean before the login check, so nothing
     * opens until bean is loaded, even for signed-out users, who are otherwise sent to login.
     */
    public void openSharePop() {
        if (bean == null) {
            return;
        }
        List<SharePopListBean> beanList = new ArrayList<>();
        beanList.add(new SharePopListBean(bean.getDynamic().getIs_follow_tutor() == 1 ? R.mipmap.icon_ctr_cared
                : R.mipmap.icon_ctr_care, bean.getDynamic().getIs_follow_tutor() == 1 ? "取消关注" : "关注"));
        beanList.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        beanList.add(new SharePopListBean(bean.getDynamic().getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied
                : R.mipmap.icon_ctr_lahei, bean.getDynamic().getIsBlacklist() == 1 ? "取消拉黑" : "拉黑"));
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
            return;
        }
        ShareUtils.getShareContent(recycle, NewThrDynamicDetailsActivity.this, null, id,
                1220, null, new GetTextViewCallBack() {
                    @Override
                    public void onResult(TextView view) {
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                            return;
                        }
                        // A follow value of 0 sends 1 and any other value sends 0. care receives
                        // the pop item's TextView so that item's label updates in place.
                        care(bean.getDynamic(), (bean.getDynamic().getIs_follow_tutor() == 0 ? 1 : 0), null, view);
                    }
                }, new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(NewThrDynamicDetailsActivity.this, DynamicReportActivity.class);
                        // The report uses the intent id here, while the more menu sends
                        // bean.getDynamic().getId().
                        intent.putExtra("id", id);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }, new GetTextViewCallBack() {
                    @Override
                    public void onResult(TextView view) {
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(NewThrDynamicDetailsActivity.this);
                            return;
                        }
                        ctrlBlackList(bean.getDynamic(), view);
                    }
                }, beanList);
    }

    /**
     * Redraws everything outside the list that depends on bean: the like icon, the like-count
     * badge, and the author block (avatar, name, follow button and its click). It runs after each
     * load and each local state change, and only works once bean is set.
     */
    private void ctrl() {

        if (bean.getDynamic().getCurrent_user_fabulous() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        }
        // A like count of 0 hides the badge instead of showing 0.
        if (bean.getDynamic().getFabulous_num() != 0)
            qBadgeView.setBadgeNumber(bean.getDynamic().getFabulous_num());
        else qBadgeView.hide(true);

        GlideLoad.GlideLoadCircle(bean.getDynamic().getHead(), iv_dyc_head);
        ll_dyc_box.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(NewThrDynamicDetailsActivity.this, UserHomeActivity.class);
                intent.putExtra("user_id", bean.getDynamic().getUserid());
                startActivity(intent);
            }
        });
        tv_dyc_name.setText(bean.getDynamic().getNickname() + "");
        // The follow button is hidden when the author's userid equals the userid stored through
        // SPUtil.
        tv_dyc_add.setVisibility(bean.getDynamic().getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT) ? View.GONE : View.VISIBLE);
        tv_dyc_add.setText(bean.getDynamic().getIs_follow_tutor() == 1 ? "已关注" : "关注");
        tv_dyc_add.setTextColor(bean.getDynamic().getIs_follow_tutor() == 1 ? getResources().getColor(R.color.black_333) : getResources().getColor(R.color.green));
        tv_dyc_add.setBackground(bean.getDynamic().getIs_follow_tutor() == 1 ? getResources().getDrawable(R.drawable.bg_stroke_gray_radius20) : getResources().getDrawable(R.drawable.bg_stroke_green_radius20));

        tv_dyc_add.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A current value of 1 sends 0, and any other value sends 1.
                care(bean.getDynamic(), (bean.getDynamic().getIs_follow_tutor() == 1 ? 0 : 1), null, null);
            }
        });
    }

    /**
     * sendLocalRefresh runs before the normal back handling closes the screen. Both a system back
     * press and the left title button reach it, since llLeft calls onBackPressed.
     */
    @Override
    public void onBackPressed() {
        sendLocalRefresh();
        super.onBackPressed();
    }

}
