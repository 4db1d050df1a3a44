/*
 * Shows one top-level dynamic comment with a paged list of its replies, and lets the user reply
 * and like. initView checks the cid and video_id extras and wires up pull-to-refresh, load-more,
 * the bottom reply box and the adapter. getData then loads reply pages for cid into two row types:
 * mainDel shows the parent comment and secDel shows the replies. The adapter also holds an error
 * row with a retry action and an empty row. Posting a reply (comment) or toggling a like
 * (zanComment) reloads from page one on success. The paging counter p and the accumulated bean are
 * shared by all of these callbacks.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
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

public class DynamicMoreCommentListActivity extends BaseActivity {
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
     * Error row shown only when the first load fails; tapping it shows the loading dialog and
     * calls autoRefresh, which fires the refresh listener and so getData(true).
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown below the parent row when a refresh returns no replies.
     */
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Accumulated server result: replaced on each refresh, with its two_level list extended by
     * each later page. It is also the data bound to the parent-comment row.
     */
    private VideoSecCommentListBean bean;
    private int video_id;
    private int cid;
    /**
     * Page number sent to the server, starting at 1; getData changes it before each request and
     * takes a failed load-more step back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every reply-list request.
     */
    private int rows = 20;
    /**
     * True until the first successful response; while it is true, a failed request shows the retry
     * row instead of leaving the list blank.
     */
    private boolean isFirstLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_video_more_comment_list);
        // This dialog is closed by LoadDialog.checkDialog in the first request's onFinished.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFirstLoad = true;
        // -1 marks a missing extra; if either id is missing the screen finishes before any view or
        // request is set up, so the rest of the class can rely on both ids.
        cid = getIntent().getIntExtra("cid", -1);
        video_id = getIntent().getIntExtra("video_id", -1);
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
        // Load-more stays off until a page with replies arrives, so a thread with no replies never
        // asks for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The indicator stops when the answer arrives, in the request's onFinished.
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
        // The bottom reply box answers the top-level comment (the cid extra) and sends a
        // not-logged-in user to login instead.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(DynamicMoreCommentListActivity.this);
                    return;
                }
                CommentDialog addReplayPop = new CommentDialog();
                addReplayPop.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String data) {
                        // The dialog is passed along so comment() dismisses it only after a
                        // successful post; on error it stays open.
                        comment(cid, data, addReplayPop);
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
                LoadDialog.showDialog(DynamicMoreCommentListActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        // The adapter gets all four row delegates once here; getData afterwards changes only their
        // data.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(mainDel);
        baseAdapter.injectHolderDelegate(secDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Parent-comment row: uses the same item layout as replies but hides the divider, forces a
     * white background and pads the content bottom by 8dp.
     */
    CreateHolderDelegate<VideoSecCommentListBean> mainDel = new CreateHolderDelegate<VideoSecCommentListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View rootView) {
            return new BaseViewHolder<VideoSecCommentListBean>(rootView) {
                @Override
                protected void bindView(VideoSecCommentListBean data) {
                    itemView.findViewById(R.id.line).setVisibility(View.GONE);
                    ((RelativeLayout) itemView.findViewById(R.id.parent)).setBackgroundColor(getResources().getColor(R.color.white));
                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(data.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            //todo 查看详情
                        }
                    });
                    ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getNickname());
                    TextView tvContent = itemView.findViewById(R.id.tv_content);
                    tvContent.setPadding(0, 0, 0, ScreenUtil.dp2px(DynamicMoreCommentListActivity.this, 8));
                    tvContent.setText(data.getContent());
                    ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getCreate_ti());
                    TextView tvZan = itemView.findViewById(R.id.tv_zan);
                    // A count of zero or less shows an empty label instead of "0".
                    if (data.getFabulous_num() > 0) {
                        tvZan.setText(data.getFabulous_num() + "");
                    } else {
                        tvZan.setText("");
                    }
                    // type 1 shows the filled icon and a tap sends 0; any other value shows the
                    // plain icon and a tap sends 1. Each tap therefore asks for the opposite of
                    // the state the row was bound with.
                    final int type = data.getIs_fabulous();
                    if (type == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v1) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(DynamicMoreCommentListActivity.this);
                                return;
                            }
                            if (type == 1) {
                                zanComment(data.getCid(), 0);
                            } else {
                                zanComment(data.getCid(), 1);
                            }
                        }
                    });
                    ((ImageView) itemView.findViewById(R.id.iv_comment)).setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v1) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(DynamicMoreCommentListActivity.this);
                                return;
                            }
                            CommentDialog addReplayPop = new CommentDialog();
                            addReplayPop.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String data1) {
                                    // Replying from the parent row targets that row's own cid.
                                    comment(data.getCid(), data1, addReplayPop);
                                }
                            });
                            addReplayPop.show(getSupportFragmentManager(), "tag");
                        }
                    });
                }
            };
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /**
     * Reply row: bound once for every entry of bean's two_level list.
     */
    CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean> secDel = new CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View rootView) {
            return new BaseViewHolder<VideoSecCommentListBean.TwoLevelBean>(rootView) {
                @Override
                protected void bindView(VideoSecCommentListBean.TwoLevelBean data) {
                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(data.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            //todo 查看详情
                        }
                    });
                    ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getNickname());
                    TextView tvContent = itemView.findViewById(R.id.tv_content);
                    // A non-empty reply_id turns the text into a two-character prefix, reply_id,
                    // ":" and the content. An empty or null reply_id shows the content alone.
                    String reply = "";
                    if (data.getReply_id() == null || data.getReply_id().equals("")) {
                        reply = data.getContent();
                    } else {
                        reply = "回复" + data.getReply_id() + ":" + data.getContent();
                    }
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(reply);
                    if (!(data.getReply_id() == null || data.getReply_id().equals(""))) {
                        // The span starts at 2 because the prefix is two characters long. Example:
                        // reply_id "abc" colours positions 2 to 5, exactly "abc". Changing the
                        // prefix means changing these offsets too.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 2, data.getReply_id().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvContent.setText(spannableString);
                    ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getCreate_ti());
                    TextView tvZan = itemView.findViewById(R.id.tv_zan);
                    if (data.getFabulous_num() > 0) {
                        tvZan.setText(data.getFabulous_num() + "");
                    } else {
                        tvZan.setText("");
                    }
                    final int type = data.getIs_fabulous();
                    if (type == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v1) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(DynamicMoreCommentListActivity.this);
                                return;
                            }
                            if (type == 1) {
                                zanComment(data.getCid(), 0);
                            } else {
                                zanComment(data.getCid(), 1);
                            }
                        }
                    });
                    ((ImageView) itemView.findViewById(R.id.iv_comment)).setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v1) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(DynamicMoreCommentListActivity.this);
                                return;
                            }
                            CommentDialog addReplayPop = new CommentDialog();
                            addReplayPop.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String data1) {
                                    // Replying from a reply row targets that reply's own cid, not
                                    // the top-level cid.
                                    comment(data.getCid(), data1, addReplayPop);
                                }
                            });
                            addReplayPop.show(getSupportFragmentManager(), "tag");
                        }
                    });

                }
            };
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // A refresh restarts at page 1; a load-more advances first, so the request already carries
        // the next page number.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.DynamicCommentSecList(cid, p, rows, new OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoSecCommentListBean> response) {
                if (!isRefresh && gen != refreshGen)
                    return;
                // Both placeholder rows are emptied on every success, so an earlier error or empty
                // row disappears once data loads.
                noData.clearAll();
                noData2.clearAll();
                isFirstLoad = false;
                VideoSecCommentListBean data = response.getData();
                // An empty page turns off further load-more. On refresh it also empties the reply
                // rows and shows the empty row; on load-more it keeps the rows already shown.
                if (data.getTwo_level() == null || data.getTwo_level().size() <= 0) {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        bean = data;
                        secDel.clearAll();
                        noData2.addData("");
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // Example with rows 20: page 1 brings 20 replies and page 2 brings 7. bean
                    // then holds 27 replies, and all 27 are reloaded into secDel; load-more stays
                    // on until a page comes back empty.
                    if (isRefresh)
                        bean = data;
                    else
                        bean.getTwo_level().addAll(data.getTwo_level());
                    secDel.cleanAfterAddAllData(bean.getTwo_level());
                }
                // The parent row is re-bound to bean on every success, so refreshed like counts
                // and icons for the top comment show up too.
                mainDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only the first load shows the retry row; later failures keep the current rows
                // and just report through ExceptionUtil.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment so the next load-more asks for the same page again.
                // Example: a failed request for page 3 sets p back to 2, and the next load-more
                // requests 3 again.
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                ExceptionUtil.parsingException(e, DynamicMoreCommentListActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the loading dialog shown in onCreate, on retry
                // or in comment() is always closed.
                LoadDialog.checkDialog();
                if (!isRefresh)
                    refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The cid parameter hides the field; it is the comment being answered, either the top-level
     * cid or a row's own cid.
     */
    private void comment(int cid, String data, CommentDialog addReplayPop) {
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, data, video_id, 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> response) {
                // Reloading from page 1 shows the new reply but drops any later pages already
                // loaded and resets p.
                getData(true);
                // Sends an Event with a fixed code over the event bus for other screens listening
                // for it.
                EventBusUtil.sendEvent(new Event<>(17895703));
                addReplayPop.dismiss();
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
     * Shows no loading dialog. On success the list reloads from page 1, so the count and icon
     * shown come from the server, not from a local toggle.
     */
    private void zanComment(int cid, int type) {
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                getData(true);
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

}
