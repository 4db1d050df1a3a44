/*
 * Shows one video comment with its paged replies, and lets a logged-in user reply to the comment,
 * reply to a reply, or toggle likes. initView reads cid and video_id from the intent, wires the
 * refresh and load-more gestures and the bottom reply box, then calls initDel. initDel builds four
 * row delegates, which createAdapter registers in a fixed order: load-error, parent comment,
 * replies, empty. getData fetches a page into the shared bean field, then hands its reply list to
 * secDel and the parent comment itself to mainDel. comment and zanComment post to the server and,
 * on success, call getData(true), so the whole list reloads from page 1.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.sc.qianlian.tumi.beans.ClassVideoCommentResultBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.VideoSecCommentListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VideoMoreCommentListActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Parent comment id from the intent. It keys every reply page request and is also the target
     * when the bottom reply box is used.
     */
    private int cid;
    /**
     * Load-error row. Tapping it shows the loading dialog and triggers autoRefresh, which reaches
     * getData(true) through the refresh listener.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, injected when a refresh returns no replies.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Single row for the parent comment, refilled from bean after every successful load.
     */
    CreateHolderDelegate<VideoSecCommentListBean> mainDel;
    CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean> secDel;
    private BaseAdapter baseAdapter;
    /**
     * Paging cursor and page size. page is reset to 1 on refresh, incremented before a load-more
     * request, and rolled back if that request fails.
     */
    private int page = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Accumulated result: replaced on refresh, with its two_level list extended on load-more, so
     * secDel always receives every reply loaded so far.
     */
    private VideoSecCommentListBean bean;
    /**
     * True until the first successful response. Only while it is true does a failure show the
     * load-error row.
     */
    private boolean isFirstLoad;
    /**
     * Video the replies belong to, sent with each new comment.
     */
    private int video_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_video_more_comment_list);
        // The loading dialog is shown before the first request. Each request's onFinished calls
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        // Binding must run after setContentView and before initView, because initView uses the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFirstLoad = true;
        cid = getIntent().getIntExtra("cid", -1);
        video_id = getIntent().getIntExtra("video_id", -1);
        // Both extras default to -1, so a missing id closes the screen at once with an error toast
        // and skips all setup.
        if (cid == -1 || video_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }
        setTitle("查看回复");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        setLlRight("", -1, R.mipmap.icon_black_more);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a response brings a non-empty reply list. This way pulling up
        // after an empty or failed first load sends no page-2 request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore is called in the request's onFinished, once the data has arrived.
                getData(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        // Bottom reply box: replies go to the parent comment cid. A guest is sent to the login
        // screen instead of seeing the dialog.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(VideoMoreCommentListActivity.this);
                    return;
                }
                final CommentDialog addReplayPop = new CommentDialog();
                addReplayPop.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // The dialog is passed along so comment can dismiss it only after the
                        // server accepts the text. On error it stays open.
                        comment(cid, content, addReplayPop);

                    }
                });
                addReplayPop.show(getSupportFragmentManager(), "tag");
            }
        });

        initDel();
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(VideoMoreCommentListActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        // Parent-comment row: it uses the same layout as the replies, but with the divider hidden
        // and a white background.
        mainDel = new CreateHolderDelegate<VideoSecCommentListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_comment_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoSecCommentListBean>(itemView) {
                    @Override
                    protected void bindView(final VideoSecCommentListBean bean) {
                        itemView.findViewById(R.id.line).setVisibility(View.GONE);
                        ((RelativeLayout) itemView.findViewById(R.id.parent)).setBackgroundColor(getResources().getColor(R.color.white));
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
                        tvTitle.setText(bean.getNickname());
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        tvContent.setPadding(0, 0, 0, ScreenUtil.dp2px(VideoMoreCommentListActivity.this, 8));
                        tvContent.setText(bean.getContent());
                        ((TextView) itemView.findViewById(R.id.tv_time)).setText(bean.getCreate_ti());
                        final TextView zan = (TextView) itemView.findViewById(R.id.tv_zan);

                        // A like count of zero or less shows no number, only the icon.
                        if (bean.getFabulous_num() > 0)
                            zan.setText(bean.getFabulous_num() + "");
                        else
                            zan.setText("");

                        // An is_fabulous value of 1 selects the liked icon and makes a click send
                        // an unlike. The value is captured when the row is bound.
                        final int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables uses the drawable's own bounds, so without
                            // setBounds the icon would have zero size and not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(VideoMoreCommentListActivity.this);
                                    return;
                                }
                                // Toggle: a liked comment sends zan_type 0, otherwise 1. The list
                                // then reloads, so the count and icon come from the server.
                                if (type == 1)
                                    zanComment(bean.getCid(), 0);
                                else
                                    zanComment(bean.getCid(), 1);
                            }
                        });
                        // Reply icon on the parent row: the reply targets the parent's own cid,
                        // the same as the bottom box.
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_comment);
                        imageView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(VideoMoreCommentListActivity.this);
                                    return;
                                }

                                final CommentDialog addReplayPop = new CommentDialog();
                                addReplayPop.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        comment(bean.getCid(), content, addReplayPop);

                                    }
                                });
                                addReplayPop.show(getSupportFragmentManager(), "tag");
                            }
                        });
                    }
                };

            }
        };
        // Reply row: same layout as the parent row, but the divider and background are left as the
        // layout defines them.
        secDel = new CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_comment_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoSecCommentListBean.TwoLevelBean>(itemView) {
                    @Override
                    protected void bindView(final VideoSecCommentListBean.TwoLevelBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
                        tvTitle.setText(bean.getNickname());
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        String content = "";
                        // A non-empty reply_id makes the text the two-character prefix, then
                        // reply_id, a colon and the content.
                        if (bean.getReply_id() != null && !bean.getReply_id().equals("")) {
                            content = "回复" + bean.getReply_id() + ":" + bean.getContent();
                        } else {
                            content = bean.getContent();
                        }
                        // Example: a reply_id of "Tom" (length 3) gives the span 2 to 5, which
                        // covers exactly "Tom" after the prefix.
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        // color the replied-to name that follows the two-character prefix
                        if (bean.getReply_id() != null && !bean.getReply_id().equals(""))
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 2, bean.getReply_id().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(builder);
                        ((TextView) itemView.findViewById(R.id.tv_time)).setText(bean.getCreate_ti());
                        final TextView zan = (TextView) itemView.findViewById(R.id.tv_zan);

                        if (bean.getFabulous_num() > 0)
                            zan.setText(bean.getFabulous_num() + "");
                        else
                            zan.setText("");

                        // Same like logic as the parent row, applied to this reply's own count and
                        // state.
                        final int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(VideoMoreCommentListActivity.this);
                                    return;
                                }
                                if (type == 1)
                                    zanComment(bean.getCid(), 0);
                                else
                                    zanComment(bean.getCid(), 1);
                            }
                        });
                        // Replying from a reply row targets that reply's cid, not the parent's.
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_comment);
                        imageView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(VideoMoreCommentListActivity.this);
                                    return;
                                }

                                final CommentDialog addReplayPop = new CommentDialog();
                                addReplayPop.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        comment(bean.getCid(), content, addReplayPop);
                                    }
                                });
                                addReplayPop.show(getSupportFragmentManager(), "tag");
                            }
                        });
                    }
                };
            }
        };
        // The adapter is built only after all four delegates exist, because createAdapter
        // registers them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Registration order sets the row order: error row, parent comment, replies, then the
        // empty row.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(mainDel);
        baseAdapter.injectHolderDelegate(secDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Fetches one page of replies for cid. isRefresh true restarts at page 1; false asks for the
     * next page.
     */
    private void getData(final boolean isRefresh) {
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else
            page++;
        final int gen = refreshGen;

        ApiManager.VideoCommentSecList(cid, page, rows, new OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoSecCommentListBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // On success, any earlier error or empty row is cleared before the new rows are
                // filled.
                noData.clearAll();
                noData2.clearAll();
                isFirstLoad = false;
                VideoSecCommentListBean data = bean.getData();
                // A non-empty page enables load-more and either replaces bean (refresh) or appends
                // to its replies (load-more). Example with rows 20: page 1 brings 20 replies, page
                // 2 brings 5 more, so secDel shows 25.
                if (data.getTwo_level() != null && data.getTwo_level().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh)
                        VideoMoreCommentListActivity.this.bean = data;
                    else
                        VideoMoreCommentListActivity.this.bean.getTwo_level().addAll(data.getTwo_level());
                    secDel.cleanAfterAddAllData(VideoMoreCommentListActivity.this.bean.getTwo_level());
                } else {
                    // An empty page turns load-more off, ending paging. An empty refresh also keeps
                    // the parent row, clears the replies and shows the empty row.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        VideoMoreCommentListActivity.this.bean = data;
                        secDel.clearAll();
                        noData2.addData("");
                    }
                }
                // The parent row is refilled from bean on every success, including load-more, so
                // it always shows the latest refreshed comment.
                mainDel.cleanAfterAddData(VideoMoreCommentListActivity.this.bean);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception exception) {
                // An error adds the load-error row only before the first success. Later failures
                // keep the rows already shown.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes its page++, so the next pull asks for the same page
                // again. Example: page 2 fails, page returns to 1, and the next load-more requests
                // 2 again. A failed refresh keeps the page of the rows still shown.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        page--;
                    }
                } else {
                    page = lastPage;
                }
                ExceptionUtil.parsingException(exception, VideoMoreCommentListActivity.this);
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
     * Posts content as a reply to the given comment id under video_id. The parameter cid shadows
     * the field, so it can be the parent or any reply.
     */
    private void comment(final int cid, String content, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(this);
        ApiManager.commentVideo(cid, content, video_id, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> bean) {
                // On success the list reloads from page 1, an event with a fixed code is sent on
                // the event bus, and the dialog closes.
                getData(true);
                EventBusUtil.sendEvent(new Event<>(17895703));
                addReplayPop.dismiss();

            }

            @Override
            public void onError(Exception exception) {
                // Errors only show the message as a toast.
                NToast.show(exception.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends a like (1) or unlike (0) for comment_id. Row icons are not changed locally; only the
     * reload on success updates them.
     */
    private void zanComment(int comment_id, int zan_type) {
        ApiManager.zanComment(comment_id, zan_type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                getData(true);
            }

            @Override
            public void onError(Exception exception) {
                NToast.show(exception.getMessage());
            }

            // No loading dialog is shown for likes, so there is nothing to close here.
            @Override
            public void onFinished() {
            }
        });
    }
}
