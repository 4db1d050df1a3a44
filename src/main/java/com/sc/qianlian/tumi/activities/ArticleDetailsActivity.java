/*
 * Shows one post, chosen by the "id" intent extra, as a header row followed by its paged comment
 * list in a single RecyclerView, and lets the user comment, reply, zan, follow, blacklist, report
 * and delete their own comments. getData loads the post into headDel and then, from its
 * onFinished, always chains getCommentData(true), so the comment list is reloaded after every
 * header load whether that load succeeded or failed. The post bean and the accumulated commentBean
 * are the shared state: each network callback changes them in place, pushes them into the holder
 * delegates and calls notifyDataSetChanged. refreshHeader repaints the title-bar author box and
 * the bottom zan button from bean, and onBackPressed broadcasts the final counts through
 * EventBusUtil.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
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
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.CommentDetailsPop;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 文章详情
 */

public class ArticleDetailsActivity extends BaseActivity {

    /**
     * These views are filled in during ButterKnife.bind in onCreate and set back to null by the
     * binder's unbind, so they are usable only from initView onward.
     */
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
    @Bind(R.id.rl_zan)
    RelativeLayout rlZan;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    /**
     * Each delegate holds the data for one kind of row in the shared adapter: the post header, the
     * comment-count title, the placeholder shown when there are no comments, and the comment items
     * themselves.
     */
    private CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean> headDel;
    private CreateHolderDelegate<String> comentTitleDel;
    private CreateHolderDelegate<String> nullCommentDel;
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    private BaseAdapter baseAdapter;
    /**
     * 1-based page of comments last requested; advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int pageNum = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every comment request.
     */
    private int rows = 20;
    /**
     * Stays -1 when the intent carries no "id" extra, and that -1 is then sent in every request.
     */
    private int id;// 动态id
    /**
     * Every comment page loaded so far; a refresh replaces it, a load-more appends to its list,
     * and it becomes null when a refresh returns no comments.
     */
    private DynamicCommentListBean commentBean;// 评论数据
    /**
     * Set only when getData succeeds with non-null data; the click handlers, refreshHeader and
     * onBackPressed dereference it, so they rely on the detail having loaded first.
     */
    private NewDynamicDetailsBean bean;

    /**
     * Badge attached to rlZan that shows the post's fabulous count.
     */
    private QBadgeView qBadgeView;//徽章

    /**
     * 显示点赞Dialog
     */
    public void showZanDialog() {
        // Same checkDialog-then-showDialog pair that zanDynamic and zanComment run after a
        // successful zan, anchored on the list.
        ZanDialog.checkDialog();
        ZanDialog.showDialog(ArticleDetailsActivity.this, recycle);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_thr_dynamic_details_layout);
        // Binding must happen before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // -1 is the fallback when no id was passed.
        id = getIntent().getIntExtra("id", -1);
        // Shows the title-bar author box that refreshHeader fills with the post author's avatar,
        // name and follow button.
        ll_dyc_box.setVisibility(View.VISIBLE);
        setLlLeft(R.mipmap.icon_black_back, "");//返回按钮
        setRightClick(R.mipmap.icon_black_more, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The pop is built from bean's current is_follow_tutor, so this menu works only
                // once getData has stored bean.
                if (bean == null) {
                    return;
                }
                DynamicBottomToTopPop pop = new DynamicBottomToTopPop(ArticleDetailsActivity.this, bean.getDynamic().getIs_follow_tutor());
                pop.setListenner(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        //判断是否登录
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                            return;
                        }
                        // is_follow_tutor 1 means already followed, so type 0 is sent to undo it;
                        // the pop is passed in so care can dismiss it on both success and error.
                        if (bean.getDynamic().getIs_follow_tutor() == 1) {
                            care(bean.getDynamic(), 0, pop, null);//取消关注
                        } else {
                            care(bean.getDynamic(), 1, pop, null);//关注
                        }

                    }
                }, new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(ArticleDetailsActivity.this, DynamicReportActivity.class);
                        // Report screen gets the post id taken from the bean, with type 1.
                        intent.putExtra("id", bean.getDynamic().getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        pop.dismiss();
                    }
                });
                // The pop is anchored on the refresh layout.
                pop.setShowWithView(refreshLayout);
            }
        });

        llLeft.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                onBackPressed();
            }
        });
        isShowTitleLine(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, ArticleDetailsActivity.this);
        // Load-more stays off until a refresh returns a non-empty comment page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the header and then the comments; finishRefresh runs
                // straight away rather than after the requests, and the LoadDialog shown by
                // getData covers the wait.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; the spinner closes when the response arrives.
                getCommentData(false);
            }
        });

        // 评论
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                // Commenting requires login; otherwise the login screen opens and no dialog is
                // shown.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                    return;
                }
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String string) {
                        // cid -1 marks a top-level comment, which makes comment() reload the whole
                        // list instead of patching one row.
                        comment(-1, string, dialog, -1);
                    }
                });
                dialog.show(ArticleDetailsActivity.this.getSupportFragmentManager(), "tag");

            }
        });

        // The reply bar does exactly what the comment icon does: posts a top-level comment.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                    return;
                }
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String string) {
                        comment(-1, string, dialog, -1);
                    }
                });
                dialog.show(ArticleDetailsActivity.this.getSupportFragmentManager(), "tag");


            }
        });

        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });

        qBadgeView = new QBadgeView(this);
        // Badge text size 8 with zero offset, pinned to the top-end corner of rlZan in the next
        // line.
        qBadgeView.bindTarget(rlZan).setBadgeTextSize(8, true).setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);


        // Delegates and adapter must exist before getData, because its callbacks write into them.
        initDel();
        getData();

    }

    //初始化每个holder
    private void initDel() {
        headDel = new CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<NewDynamicDetailsBean.DynamicBean>(convertView) {

                    @Override
                    protected void bindView(NewDynamicDetailsBean.DynamicBean bean) {

                        // Views are looked up on every bind rather than held by the holder.
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvCircle = (TextView) itemView.findViewById(R.id.tv_circle);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView ivUrlImg = (ImageView) itemView.findViewById(R.id.iv_url_img);
                        TextView tvUrlContent = (TextView) itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rlUrl = (RelativeLayout) itemView.findViewById(R.id.rl_url);

                        rlUrl.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Tapping the link card opens the post's type_url in the H5
                                // screen, titled with type_title.
                                IntentManage.startH5Activity(ArticleDetailsActivity.this, bean.getType_url(), bean.getType_title());
                            }
                        });


                        // Only the first picture is shown, and only when the post has one.
                        if (bean.getPicture().size() > 0) {
                            GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivUrlImg);
                        }
                        // The "" + prefix turns a null field into the text "null" instead of
                        // passing null to setText.
                        tvUrlContent.setText("" + bean.getType_title());
                        tvContent.setText("" + bean.getContent());

                        //圈子标题
                        tvCircle.setVisibility(SafeUtil.isStrSafe(bean.getCircle_titie()) ? View.VISIBLE : View.GONE);
                        tvCircle.setText("" + bean.getCircle_titie());

                        tvCircle.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ArticleDetailsActivity.this, CircleHomepageActivity.class);
                                // Opens the circle's homepage with the post's circle_id.
                                intent.putExtra("id", bean.getCircle_id());
                                ArticleDetailsActivity.this.startActivity(intent);
                            }
                        });

                        // Creation time is shown as the raw create_ti text.
                        tvTime.setText("" + bean.getCreate_ti());

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_article_details_head;
            }
        };

        comentTitleDel = new CreateHolderDelegate<String>() {

            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<String>(convertView) {
                    @Override
                    protected void bindView(String bean) {
                        TextView tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
                        // The item is evaluate_num as a string: "0" shows the plain label,
                        // anything else is a count, e.g. "5" gives "共5条评论".
                        tvCommentNum.setText(bean.equals("0") ? "评论" : "共" + bean + "条评论");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_comment_title;
            }
        };

        // 空评论
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<String>(convertView) {
                    @Override
                    protected void bindView(String bean) {

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }
        };

        // 评论item
        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(convertView) {
                    @Override
                    protected void bindView(final DynamicCommentListBean.CommentBean bean) {
                        // Comment rows bind avatar, name, content, time, zan count and icon, reply
                        // count and the delete button, and attach a handler to each.
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView zanNum = (TextView) itemView.findViewById(R.id.tv_zan);
                        TextView tvDel = (TextView) itemView.findViewById(R.id.tv_del);
                        TextView tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);

                        tvName.setText(bean.getNickname());
                        tvContent.setText(bean.getContent());
                        tvTime.setText(bean.getCreate_ti());

                        //加载头像
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), UserHomeActivity.class);
                                // Tapping the avatar opens the commenter's user page by user_id.
                                intent.putExtra("user_id", bean.getUser_id());
                                itemView.getContext().startActivity(intent);
                            }
                        });

                        //点赞数量
                        if (bean.getFabulous_num() > 0) {
                            zanNum.setText("" + bean.getFabulous_num());
                        } else {
                            zanNum.setText("");
                        }

                        // is_fabulous is captured at bind time; the click below sends the opposite
                        // value, and after zanComment succeeds notifyDataSetChanged rebinds the
                        // row so the next click reads the new state.
                        final int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // Compound drawables set through setCompoundDrawables need explicit
                            // bounds, so each icon is sized to its own minimum size before use.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                        }

                        // INVISIBLE rather than GONE keeps the row layout steady when there are no
                        // replies.
                        tvCommentNum.setVisibility(bean.getReply_num() == 0 ? View.INVISIBLE : View.VISIBLE);
                        tvCommentNum.setText(bean.getReply_num() + "条回复");
                        tvCommentNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the reply thread for this comment, passing the post id,
                                // the comment cid and the fixed values 0 and 4, anchored on the
                                // title-bar author box.
                                new CommentDetailsPop(ArticleDetailsActivity.this, id, bean.getCid(), 0, 4, getSupportFragmentManager())
                                        .setShowWithView(ll_dyc_box);
                            }
                        });

                        //删除
                        tvDel.setVisibility(bean.getUser_id() == (int) SPUtil.get("userid", SPUtil.Type.INT) ? View.VISIBLE : View.GONE);
                        tvDel.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                                    return;
                                }
                                showDialog("请注意", "确定", "确定要删除此评论？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Deletes by post id and comment cid with type 1, then
                                        // closes the confirm dialog returned by getAskDialog.
                                        del(id, bean.getCid(), 1);
                                        getAskDialog().dismiss();
                                    }
                                });
                            }
                        });

                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                                    return;
                                }
                                // Already zanned (1) sends 0 to cancel; anything else sends 1.
                                if (type == 1) {
                                    zanComment(bean.getCid(), bean, 0, zanNum);
                                } else {
                                    zanComment(bean.getCid(), bean, 1, zanNum);
                                }
                            }
                        });

                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                                    return;
                                }
                                //回复评论
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String string) {
                                        // Passing the comment's cid (not -1) makes comment() patch
                                        // this row's reply preview and counts locally instead of
                                        // reloading.
                                        comment(bean.getCid(), string, dialog, -1);
                                    }
                                });
                                dialog.show(ArticleDetailsActivity.this.getSupportFragmentManager(), "tag");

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
                // Each comment item takes a span size of 1.
                return 1;
            }
        };

        // The adapter is created only after all four delegates exist, since createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        //创建适配器
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        //一定要在recycler设置adapter之前，注入HolderCrateDelegate
        adapter.injectHolderDelegate(headDel);
        adapter.injectHolderDelegate(comentTitleDel);
        adapter.injectHolderDelegate(comentItemDel);
        adapter.injectHolderDelegate(nullCommentDel);

        // The adapter attaches the layout manager to recycle; initDel sets the adapter right after
        // this returns.
        adapter.setLayoutManager(recycle);

        return adapter;
    }

    /**
     * 加载数据
     */
    private void getData() {
        // This dialog is dismissed by getCommentData's onFinished, which this request's onFinished
        // always triggers, so it stays up across both requests.
        LoadDialog.showDialog(this);
        ApiManager.getDynamicDetails2(id, new OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicDetailsBean> response) {
                // A null data body leaves bean, the header and the zan handler untouched, and the
                // comments still load.
                NewDynamicDetailsBean bean = response.getData();
                if (bean != null) {
                    ArticleDetailsActivity.this.bean = bean;//刷新头数据（不包含评论）
                    // Replaces the header row with the single freshly loaded post.
                    headDel.cleanAfterAddData(ArticleDetailsActivity.this.bean.getDynamic());
                    baseAdapter.notifyDataSetChanged();
                    refreshHeader();
                    // The bottom zan button has no click handler set until the first successful
                    // load.
                    ivZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                                return;
                            }
                            // The current state is read from the bean at click time, so it
                            // reflects earlier toggles made by zanDynamic.
                            if (ArticleDetailsActivity.this.bean.getDynamic().getCurrent_user_fabulous() == 1) {//如果动态是已点赞，则调取取消的接口。
                                zanDynamic(0);
                            } else {
                                zanDynamic(1);
                            }

                        }
                    });
                    // Title row shows the post's evaluate_num as text.
                    comentTitleDel.cleanAfterAddData("" + ArticleDetailsActivity.this.bean.getDynamic().getEvaluate_num());
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the comment list is refreshed either
                // way.
                getCommentData(true);//刷新评论数据数据
            }
        });

    }

    /**
     * 加载评论数据
     */
    private void getCommentData(final boolean isRefresh) {
        final int lastPageNum = pageNum;
        // Refresh resets to page 1; load-more advances first, e.g. after pages 1 and 2 have
        // loaded, pageNum is 2 and the next load-more asks for 3.
        if (isRefresh) {
            pageNum = 1;
            refreshGen++;
        } else {
            pageNum++;
        }
        final int gen = refreshGen;
        ApiManager.getDynamicComment(id, pageNum, rows, new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> response) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                //总数据
                if (response.getData().getComment() != null && response.getData().getComment().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isRefresh) {
                        commentBean = response.getData();//总数据
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());//刷新评论数据（包含评论）
                    } else {
                        commentBean.getComment().addAll(response.getData().getComment());
                        ArticleDetailsActivity.this.comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                } else {
                    // An empty refresh clears the list and shows the placeholder; an empty
                    // load-more only turns load-more off, leaving pageNum on the empty page.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        commentBean = null;
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One notify covers every branch, since the delegates were changed in place.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more steps pageNum back so the same page is asked for again, e.g.
                // 3 fails, pageNum returns to 2, and the next load-more asks for 3.
                if (!isRefresh && gen == refreshGen) {
                    pageNum--;
                } else if (isRefresh) {
                    pageNum = lastPageNum;
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Dismisses the LoadDialog opened by getData.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 关注或取消关注
     */
    private void care(final NewDynamicDetailsBean.DynamicBean bean, final int type, final DynamicBottomToTopPop pop, final TextView textView) {

        // type 1 follows and 0 unfollows the post's author; pop is non-null from the more menu and
        // textView is non-null from the share pop, and each is updated only when present.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {


            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                // Callers pass bean.getDynamic(), so both writes hit the same object;
                // refreshHeader then repaints the title-bar follow label.
                bean.setIs_follow_tutor(type);
                ArticleDetailsActivity.this.bean.getDynamic().setIs_follow_tutor(type);
                NToast.show(response.getMessage());
                refreshHeader();

                if (null != textView) {
                    // The share-pop entry shows the action that would now undo the change, with
                    // the matching icon placed above the text.
                    textView.setText(bean.getIs_follow_tutor() == 1 ? "取消关注" : "关注");
                    Drawable drawable = getResources().getDrawable(bean.getIs_follow_tutor() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (pop != null) {
                    pop.dismiss();
                }
                // Errors are handled by ExceptionUtil here, unlike the NToast used by the other
                // requests.
                ExceptionUtil.parsingException(e, ArticleDetailsActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点赞或取消点赞 动态
     */
    private void zanDynamic(final int type) {
        // type 1 zans and 0 cancels; on success the count is adjusted locally by one rather than
        // fetched again, e.g. 7 becomes 8 on zan and 6 on cancel.
        ApiManager.zanDynamicBean(type, bean.getDynamic().getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(ArticleDetailsActivity.this, recycle);
                    bean.getDynamic().setCurrent_user_fabulous(1);
                    bean.getDynamic().setFabulous_num(bean.getDynamic().getFabulous_num() + 1);
                } else {
                    bean.getDynamic().setCurrent_user_fabulous(0);
                    bean.getDynamic().setFabulous_num(bean.getDynamic().getFabulous_num() - 1);
                }

                // Repaints the bottom icon and the badge from the updated bean.
                refreshHeader();
            }

            @Override
            public void onError(Exception e) {
                // On failure only a toast is shown and the local state is left unchanged.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 评论动态
     */
    private void comment(final int cid, String string, final CommentDialog addReplayPop, final int type) {
        // The post id and a fixed 0 go with every comment; cid -1 means top-level and anything
        // else means a reply to that comment.
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, string, id, 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> response) {
                addReplayPop.dismiss();
                // A top-level comment reloads page 1 and adds one to the post's evaluate_num; a
                // reply instead patches the matching loaded comment in place.
                if (cid == -1) {
                    getCommentData(true);
                    bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                } else {
                    // type 2 matches the target against each comment's current two_level cid,
                    // which is how a reply to a reply finds its parent row.
                    if (type == 2) {//兼容二级评论的二级评论
                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0) {
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                if (cid == commentBean.getComment().get(i).getTwo_level().getCid()) {
                                    // The new reply becomes the row's two_level preview, and both
                                    // the row's reply_num and the post's evaluate_num go up by
                                    // one.
                                    DynamicCommentListBean.TwoLevelBean twoLevel = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevel.setCid(response.getData().getCid());
                                    twoLevel.setContent(response.getData().getContent());
                                    twoLevel.setNickname(response.getData().getNickname());
                                    twoLevel.setUser_id(response.getData().getUser_id());
                                    twoLevel.setReply_id(response.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevel);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                    bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    } else {
                        if (commentBean.getComment() != null && commentBean.getComment().size() > 0) {
                            for (int i = 0; i < commentBean.getComment().size(); i++) {
                                if (cid == commentBean.getComment().get(i).getCid()) {
                                    DynamicCommentListBean.TwoLevelBean twoLevel = new DynamicCommentListBean.TwoLevelBean();
                                    twoLevel.setCid(response.getData().getCid());
                                    twoLevel.setContent(response.getData().getContent());
                                    twoLevel.setNickname(response.getData().getNickname());
                                    twoLevel.setUser_id(response.getData().getUser_id());
                                    twoLevel.setReply_id(response.getData().getReply_id());
                                    commentBean.getComment().get(i).setTwo_level(twoLevel);
                                    commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                    bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                                }
                            }
                            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                        }
                    }
                }
                // The title row is refreshed in every branch with the updated evaluate_num.
                comentTitleDel.cleanAfterAddData("" + bean.getDynamic().getEvaluate_num());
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

    /**
     * 评论点赞与取消
     */
    private void zanComment(final int cid, final DynamicCommentListBean.CommentBean bean, final int type, final TextView view) {
        // On success the count moves by one, the icon switches, is_fabulous takes the sent type,
        // and notifyDataSetChanged rebinds the row so its click handler reads the new state.
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(ArticleDetailsActivity.this, recycle);
                    bean.setFabulous_num(bean.getFabulous_num() + 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                } else {
                    bean.setFabulous_num(bean.getFabulous_num() - 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);

                }
                bean.setIs_fabulous(type);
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

    /**
     * 删除评论
     */
    private void del(int articleId, int cid, int type) {

        LoadDialog.showDialog(this);
        // On success the comment is removed from the loaded list and the post's evaluate_num drops
        // by one; with no loaded list, only the toast is shown.
        ApiManager.delMyComment(articleId, cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                NToast.show(response.getMessage());
                if (commentBean == null || commentBean.getComment() == null || commentBean.getComment().size() <= 0) {
                    return;
                }
                for (int i = 0; i < commentBean.getComment().size(); i++) {
                    // Matches on the comment's cid, the value the row passed in.
                    if (cid == commentBean.getComment().get(i).getCid()) {
                        commentBean.getComment().remove(i);
                    }
                }
                bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() - 1);
                refreshHeader();
                // Comment items and the title row are pushed again so both reflect the removal.
                comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                comentTitleDel.cleanAfterAddData("" + bean.getDynamic().getEvaluate_num());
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
     * 拉黑
     */
    private void ctrlBlackList(final NewDynamicDetailsBean.DynamicBean bean, final TextView textView) {
        LoadDialog.showDialog(this);
        // The same request is used for both directions; on success isBlacklist flips between 1 and
        // 0 locally.
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                bean.setIsBlacklist(bean.getIsBlacklist() == 1 ? 0 : 1);
                if (null != textView) {
                    // The label and icon show the action that would now undo the change.
                    textView.setText(bean.getIsBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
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
     * 打开分享PoP
     */
    public void openSharePop() {
        if (bean == null) {
            return;
        }
        // Three entries in a fixed order, follow/unfollow, report and blacklist, each labelled
        // from the current bean state; they match the three callbacks passed to ShareUtils below.
        List<SharePopListBean> list = new ArrayList<>();
        list.add(new SharePopListBean(bean.getDynamic().getIs_follow_tutor() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care, bean.getDynamic().getIs_follow_tutor() == 1 ? "取消关注" : "关注"));
        list.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        list.add(new SharePopListBean(bean.getDynamic().getIsBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, bean.getDynamic().getIsBlacklist() == 1 ? "取消拉黑" : "拉黑"));

        // The login check runs after the list is built, so bean must already be loaded even for a
        // logged-out user.
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
            return;
        }
        // ShareUtils gets the list, the post id, the fixed value 1220 and three callbacks, the
        // same follow, report and blacklist actions in the order of the entries above.
        ShareUtils.getShareContent(recycle, this, null, id, 1220, null, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView tv) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                    return;
                }
                // Sends the opposite of is_follow_tutor: 0 becomes 1 and anything else becomes 0.
                care(bean.getDynamic(), bean.getDynamic().getIs_follow_tutor() == 0 ? 1 : 0, null, tv);
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ArticleDetailsActivity.this, DynamicReportActivity.class);
                // Report uses the activity's id with type 1, the same values the more menu sends.
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, new GetTextViewCallBack() {
            @Override
            public void onResult(TextView tv) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(ArticleDetailsActivity.this);
                    return;
                }
                ctrlBlackList(bean.getDynamic(), tv);
            }
        }, list);
    }

    private void refreshHeader() {
        // Repaints the bottom zan icon, badge, author avatar, name and follow button from bean, so
        // bean must be non-null.
        if (bean.getDynamic().getCurrent_user_fabulous() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        }
        //点赞数量
        if (bean.getDynamic().getFabulous_num() != 0) {
            qBadgeView.setBadgeNumber(bean.getDynamic().getFabulous_num());
        } else {
            qBadgeView.hide(true);
        }

        GlideLoad.GlideLoadCircle(bean.getDynamic().getHead(), iv_dyc_head);

        ll_dyc_box.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ArticleDetailsActivity.this, UserHomeActivity.class);
                intent.putExtra("user_id", bean.getDynamic().getUserid());
                startActivity(intent);
            }
        });

        tv_dyc_name.setText("" + bean.getDynamic().getNickname());
        // The follow button is hidden when the post's author is the user stored under "userid".
        tv_dyc_add.setVisibility(bean.getDynamic().getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT) ? View.GONE : View.VISIBLE);
        tv_dyc_add.setText(bean.getDynamic().getIs_follow_tutor() == 1 ? "已关注" : "关注");
        tv_dyc_add.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Sends the opposite of the current follow state, with no pop or text view to
                // update.
                care(bean.getDynamic(), bean.getDynamic().getIs_follow_tutor() == 1 ? 0 : 1, null, null);
            }
        });
    }

    /**
     * type 1 adds one and any other value subtracts one, both on the post's evaluate_num and on
     * the reply_num of the loaded comment whose cid matches, e.g. type 1 with evaluate_num 10
     * gives 11.
     */
    public void refreshCommentNum(int type, int commentCid) {
        bean.getDynamic().setEvaluate_num(type == 1 ? bean.getDynamic().getEvaluate_num() + 1 : bean.getDynamic().getEvaluate_num() - 1);
        comentTitleDel.cleanAfterAddData("" + bean.getDynamic().getEvaluate_num());

        // With no loaded comments only the post total and the title row change.
        if (commentBean != null && commentBean.getComment() != null && commentBean.getComment().size() > 0) {
            for (int i = 0; i < commentBean.getComment().size(); i++) {
                if (commentBean.getComment().get(i).getCid() == commentCid) {
                    commentBean.getComment().get(i).setReply_num(type == 1 ? commentBean.getComment().get(i).getReply_num() + 1 : commentBean.getComment().get(i).getReply_num() - 1);
                }
            }
            comentItemDel.cleanAfterAddAllData(commentBean.getComment());
        }

        baseAdapter.notifyDataSetChanged();

    }

    //刷新本地数据
    private void sendLocalRefresh() {
        // The event carries the post id with its current fabulous count, evaluate_num and zan
        // state.
        if (bean == null) {
            return;
        }
        Event event = new Event<>(18944312);
        event.setData(new LocalRefreshDynamicBean
                (id, bean.getDynamic().getFabulous_num(), bean.getDynamic().getEvaluate_num(), bean.getDynamic().getCurrent_user_fabulous()));
        EventBusUtil.sendEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Sent before the activity finishes; nothing is sent if the detail has not loaded.
        sendLocalRefresh();
        super.onBackPressed();
    }
}
