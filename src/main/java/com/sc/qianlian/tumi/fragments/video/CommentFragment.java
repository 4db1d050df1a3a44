/*
 * Displays a video's comments as a pull-to-refresh list built from a separator delegate and a
 * comment delegate. Each comment row shows the author, text, time and like count, lets a logged-in
 * user toggle a like or post a reply through an AddReplayPop, and may preview one second-level
 * reply with a link to the full reply list. Like and reply requests go through ApiManager, and
 * their successes call refresh to reload the list. Several actions cast the host activity to
 * ClassVideoDetailsActivity to read its showView anchor and video_id, so the fragment must be
 * hosted by that activity.
 */
package com.sc.qianlian.tumi.fragments.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.VideoMoreCommentListActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassVideoCommentResultBean;
import com.sc.qianlian.tumi.beans.VideoCommentListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LineDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.AddReplayPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

@Deprecated
public class CommentFragment extends BaseFragment {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private VideoCommentListBean bean;
    private int p=1;
    private int rows=20;

    /**
     * The id is kept in the arguments under the key "id".
     */
    public static Fragment create(int id) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is bound before initView runs, because initView uses tvTitle, refreshLayout and
        // recycle.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_comment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvTitle.setText("快来发表你的评论吧");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator is closed as soon as getData returns, without waiting for
                // any request to end; load-more below does the same.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
                refreshlayout.finishLoadMore();
            }
        });
        initDel();
    }

    private void initDel() {
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Assigns the field as well as returning it; the separator from LineDel.crate(1) is injected
     * before the comment delegate.
     */
    private BaseAdapter creatAdapter() {
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(LineDel.crate(1));
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Created by a field initializer, so it already exists when onCreateView reaches creatAdapter
     * and injects it.
     */
    CreateHolderDelegate<VideoCommentListBean.CommentBean> itemDel = new CreateHolderDelegate<VideoCommentListBean.CommentBean>() {


        @Override
        protected BaseViewHolder onCreateHolder(View root) {
            return new BaseViewHolder<VideoCommentListBean.CommentBean>(root) {
                @Override
                protected void bindView(VideoCommentListBean.CommentBean bean) {
                    ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                        }
                    });
                    TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    tvName.setText(bean.getNickname());
                    TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                    tvContent.setText(bean.getContent());
                    TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                    tvTime.setText(bean.getCreate_ti());
                    TextView tvZan = (TextView) itemView.findViewById(R.id.tv_zan);
                    // A zero count clears the text explicitly, because a recycled row would
                    // otherwise keep the previous comment's number.
                    if (bean.getFabulous_num() > 0) {
                        tvZan.setText(bean.getFabulous_num() + "");
                    } else {
                        tvZan.setText("");
                    }
                    // Captured when the row is bound; the click handler decides the toggle from
                    // this snapshot, so the row shows a new state only after a refresh rebinds it.
                    int type = bean.getIs_fabulous();
                    if (type == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        // setCompoundDrawables draws a drawable within its bounds as given, so the
                        // bounds are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // A tap while logged out opens the login screen instead of sending a
                            // request.
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(getActivity());
                                return;
                            }
                            // An is_fabulous of 1 sends type 0 to remove the like; any other value
                            // sends 1 to add it.
                            if (type == 1) {
                                zanComment(bean.getCid(), 0, v);
                            } else {
                                zanComment(bean.getCid(), 1, v);
                            }

                        }
                    });
                    ImageView ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
                    ivComment.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(getActivity());
                                return;
                            }
                            AddReplayPop addReplayPop = new AddReplayPop(getActivity());
                            addReplayPop.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String content) {
                                    // Submitting from this popup replies to the top-level
                                    // comment's cid.
                                    comment(bean.getCid(), content, addReplayPop);
                                }
                            });

                            // The popup is anchored to the host ClassVideoDetailsActivity's
                            // showView; any other host activity fails this cast.
                            addReplayPop.setShowWithView(((ClassVideoDetailsActivity) getActivity()).showView);

                        }
                    });

                    CardView secCard = (CardView) itemView.findViewById(R.id.sec_card);
                    // Both visibility branches are set because a recycled row keeps the previous
                    // comment's visibility.
                    if (bean.getTwo_level() != null) {
                        secCard.setVisibility(View.VISIBLE);
                        TextView tvSecComment = (TextView) itemView.findViewById(R.id.tv_sec_comment);
                        String commentText = "";
                        // A null or empty reply_id gives "nickname：content"; otherwise the text is
                        // "nickname回复reply_id：content".
                        if (bean.getTwo_level().getReply_id() == null || bean.getTwo_level().getReply_id().equals("")) {
                            commentText = bean.getTwo_level().getNickname() + "：" + bean.getTwo_level().getContent();
                        } else {
                            commentText = bean.getTwo_level().getNickname() + "回复" + bean.getTwo_level().getReply_id() + "：" + bean.getTwo_level().getContent();
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(commentText);
                        if (bean.getTwo_level().getReply_id() == null || bean.getTwo_level().getReply_id().equals("")) {
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The second span skips the two characters of "回复" after the nickname.
                            // Example: nickname "Amy" and reply_id "Bo" give "Amy回复Bo：hi",
                            // coloured at [0,3) and [5,7).
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_level().getNickname().length() + 2, bean.getTwo_level().getNickname().length() + 2 + bean.getTwo_level().getReply_id().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvSecComment.setText(builder);
                        tvSecComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                AddReplayPop addReplayPop = new AddReplayPop(getActivity());
                                addReplayPop.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        // Tapping the preview replies to the second-level
                                        // comment's own cid, not the parent's.
                                        comment(bean.getTwo_level().getCid(), content, addReplayPop);
                                    }
                                });

                                addReplayPop.setShowWithView(((ClassVideoDetailsActivity) getActivity()).showView);
                            }
                        });
                        TextView tvSecMore = (TextView) itemView.findViewById(R.id.yv_sec_more);
                        // The link appears only when there are more replies than the one
                        // previewed; a reply_num of 3 shows a link to view all 3.
                        if (bean.getReply_num() > 1) {
                            tvSecMore.setVisibility(View.VISIBLE);
                            tvSecMore.setText("查看共" + bean.getReply_num() + "条评论 >");
                            tvSecMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The full reply list opens with the parent comment's cid and
                                    // the host activity's video_id.
                                    Intent intent = new Intent(getActivity(), VideoMoreCommentListActivity.class);
                                    intent.putExtra("cid", bean.getCid());
                                    intent.putExtra("video_id", ((ClassVideoDetailsActivity) getActivity()).video_id);
                                    getActivity().startActivity(intent);
                                }
                            });
                        } else {
                            tvSecMore.setVisibility(View.GONE);
                        }
                    } else {
                        secCard.setVisibility(View.GONE);
                    }
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_video_comment_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields through the binder's unbind, so the fragment keeps no
        // references to its destroyed views.
        ButterKnife.unbind(this);
    }

    /**
     * Public entry for a full reload; zanComment and comment call it after a successful request.
     */
    public void refresh() {
        getData(true);
    }


    /**
     * type is 1 to like and 0 to unlike, as chosen from is_fabulous in bindView; view is the
     * tapped count, used as the anchor for the floating effect.
     */
    private void zanComment(int commentId, int type, View view) {
        ApiManager.zanComment(commentId, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                refresh();
                // A like floats a green "+1", an unlike a grey "-1", both at size 20, after the
                // reload has been requested.
                if (type == 1) {
                    GoodView goodView = new GoodView(getActivity());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(view);
                } else {
                    GoodView goodView = new GoodView(getActivity());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(view);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failure only shows the exception message; the row keeps its current like
                // state.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * cid is the comment being replied to, and the video id comes from the host
     * ClassVideoDetailsActivity; the loading dialog shown here is checked again in onFinished.
     */
    private void comment(int cid, String content, AddReplayPop addReplayPop) {
        LoadDialog.showDialog(getActivity());
        ApiManager.commentVideo(cid, content, ((ClassVideoDetailsActivity) getActivity()).video_id, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> bean) {
                refresh();
                // The popup is dismissed only on success, so after an error it stays open.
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

    private void getData(boolean isRefresh) {
    }
}
