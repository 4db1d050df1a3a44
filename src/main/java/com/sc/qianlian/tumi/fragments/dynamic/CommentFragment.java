/*
 * Shows a paged list of comments for the id passed to create(), inside a pull-to-refresh layout.
 * initView reads the id, wires pull-to-refresh and load-more to getData, builds the two row
 * delegates and starts the first page load. getData keeps the page number p and a refresh
 * generation counter, so a load-more answer that comes back after a newer refresh is dropped. Each
 * successful page is merged into commentBean's list, the whole list is pushed into the comment
 * delegate, and the adapter is redrawn. Load-more stays off until a page with at least one comment
 * arrives.
 */
package com.sc.qianlian.tumi.fragments.dynamic;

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
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 评论列表
 */
public class CommentFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Comment owner id, read from the "cid" argument; -1 when the argument is absent, and still
     * sent to the API.
     */
    private int id;
    private boolean isFirstLoad;
    private BaseAdapter baseAdapter;
    /**
     * Comment rows; after each successful page its data is replaced with commentBean's full list,
     * not just the new page.
     */
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    /**
     * Placeholder rows: one "" item is added when a refresh returns no comments, and it is cleared
     * as soon as comments arrive.
     */
    private CreateHolderDelegate<String> nullCommentDel;
    /**
     * Set from the first page of a refresh; later pages are appended to its comment list, so that
     * list is everything shown.
     */
    private DynamicCommentListBean commentBean;
    /**
     * Page sent with each request, starting at 1; load-more raises it before sending and onError
     * may roll it back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;

    /**
     * Stores the id under "cid", the same key initView reads back, so the two must stay in step.
     */
    public static Fragment create(int id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.activity_general, null);
        // Fills the @Bind fields, which initView needs; onViewCreated runs after this, so the
        // views exist by then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        // getArguments() must be set, which create() does; a fragment built another way would fail
        // here.
        id = getArguments().getInt("cid", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is off until onSuccess sees a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed straight after the request starts, without waiting for the
                // response; load-more instead ends in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Must come before getData(true), because onSuccess uses the delegates and baseAdapter
        // that initDel creates.
        initDel();
        getData(true);
    }

    private void initDel() {
        // The placeholder's layout is static, so its bindView has nothing to fill.
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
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
        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(view) {
                    @Override
                    protected void bindView(DynamicCommentListBean.CommentBean itemBean) {
                        // Views are looked up on every bind rather than cached in the holder.
                        ImageView headView = itemView.findViewById(R.id.iv_head);
                        TextView nameView = itemView.findViewById(R.id.tv_name);
                        TextView contentView = itemView.findViewById(R.id.tv_content);
                        TextView timeView = itemView.findViewById(R.id.tv_time);
                        TextView zanView = itemView.findViewById(R.id.tv_zan);
                        ImageView commentView = itemView.findViewById(R.id.iv_comment);
                        GlideLoad.GlideLoadCircleHeadWithBorder(itemBean.getHead(), headView);
                        headView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        nameView.setText(itemBean.getNickname());
                        contentView.setText(itemBean.getContent());
                        timeView.setText(itemBean.getCreate_ti());
                        // A count above zero is shown as text, e.g. 3 shows "3"; zero or less
                        // leaves the label blank.
                        if (itemBean.getFabulous_num() > 0) {
                            zanView.setText(itemBean.getFabulous_num() + "");
                        } else {
                            zanView.setText("");
                        }
                        // is_fabulous 1 picks the filled icon and any other value the outline one;
                        // setBounds is needed because setCompoundDrawables draws with the
                        // drawable's own bounds.
                        int type = itemBean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanView.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanView.setCompoundDrawables(drawable, null, null, null);
                        }
                        // Users who are not logged in are sent to the login screen and the click
                        // goes no further.
                        zanView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                switch (type) {
                                    case 0:
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        });
                        // After the login check, opens a CommentDialog in the child fragment
                        // manager under the tag "tag".
                        commentView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String msg) {
                                    }
                                });
                                dialog.show(getChildFragmentManager(), "tag");
                            }
                        });
                        // The reply card is shown only when two_level exists; the GONE branch
                        // matters because recycled rows may still show a previous item's card.
                        CardView nesCard = itemView.findViewById(R.id.sec_card);
                        if (itemBean.getTwo_level() != null) {
                            nesCard.setVisibility(View.VISIBLE);
                            TextView titileView = itemView.findViewById(R.id.tv_sec_comment);
                            String commentText = "";

                            // With a non-empty reply_id the text is nickname + "回复" + reply_id +
                            // "：" + content, e.g. "Ann回复Bo：hi"; otherwise it is nickname + "：" +
                            // content, e.g. "Ann：hi".
                            if (itemBean.getTwo_level().getReply_id() != null && !itemBean.getTwo_level().getReply_id().equals("")) {
                                commentText = itemBean.getTwo_level().getNickname() + "回复" + itemBean.getTwo_level().getReply_id() + "：" + itemBean.getTwo_level().getContent();
                            } else {
                                commentText = itemBean.getTwo_level().getNickname() + "：" + itemBean.getTwo_level().getContent();
                            }
                            SpannableStringBuilder builder = new SpannableStringBuilder(commentText);
                            // Colours the nickname and the reply target. The second span starts at
                            // nickname length + 2 to skip the two-character "回复"; for "Ann回复Bo：hi"
                            // the spans cover 0–3 and 5–7.
                            if (itemBean.getTwo_level().getReply_id() != null && !itemBean.getTwo_level().getReply_id().equals("")) {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, itemBean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), itemBean.getTwo_level().getNickname().length() + 2, itemBean.getTwo_level().getNickname().length() + 2 + itemBean.getTwo_level().getReply_id().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, itemBean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            titileView.setText(builder);
                            // Tapping the reply text uses the same login gate and dialog as the
                            // comment icon.
                            titileView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(getActivity());
                                        return;
                                    }
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String msg) {
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(), "tag");
                                }
                            });

                            // The link shows only when reply_num is above 1, e.g. 3 gives "查看共3条评论
                            // >"; for 0 or 1 it is set to GONE, which also resets recycled rows.
                            TextView moreView = itemView.findViewById(R.id.yv_sec_more);
                            if (itemBean.getReply_num() > 1) {
                                moreView.setVisibility(View.VISIBLE);
                                moreView.setText("查看共" + itemBean.getReply_num() + "条评论 >");
                            } else {
                                moreView.setVisibility(View.GONE);
                            }
                        } else {
                            nesCard.setVisibility(View.GONE);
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
                // Each comment row takes a single span of the adapter's layout.
                return 1;
            }
        };

        // Built and attached once; getData later only changes delegate data and notifies this
        // adapter.
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter creatAdapter() {
        // Registers both delegates on a new adapter and lets the adapter set the RecyclerView's
        // layout manager; the field is also assigned here, before initDel assigns it again.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullCommentDel);
        baseAdapter.injectHolderDelegate(comentItemDel);
        baseAdapter.setLayoutManager(recycle);//显示关键代码（多套布局）
        return baseAdapter;
    }

    /**
     * isRefresh true reloads from page 1; false requests the next page, which onError undoes so a
     * retry asks for the same page.
     */
    private void getData(boolean isRefresh) {
        // Kept so that a failed refresh can put p back to the page it had before.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // The generation is raised before gen is captured, so any load-more still in flight
            // now carries an older value.
            refreshGen++;
        } else {
            p++;
        }
        // Captured per request; callbacks compare it with the current refreshGen.
        final int gen = refreshGen;
        ApiManager.getDynamicComment(id, p, rows, new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> bean) {
                // Only stale load-more answers are dropped; refresh answers are always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // A non-empty page turns load-more on and removes the placeholder. A refresh
                // replaces commentBean, while load-more appends to it; e.g. after pages of 20 and
                // 20 the delegate holds 40 rows.
                if (bean != null && bean.getData() != null && bean.getData().getComment() != null && bean.getData().getComment().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isRefresh) {
                        commentBean = bean.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    } else {
                        // commentBean is non-null here, because load-more is first enabled by a
                        // successful non-empty page, and that first page is always a refresh.
                        commentBean.getComment().addAll(bean.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                } else {
                    // An empty refresh clears the rows, shows one placeholder and turns load-more
                    // off. An empty load-more only turns load-more off, and p keeps its raised
                    // value.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // The whole list is redrawn after every success, including empty ones.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed current load-more undoes its increment, e.g. 4 goes back to 3. A failed
                // refresh restores the earlier page, and a stale load-more failure leaves p alone.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Closes any loading dialog and, for load-more only, ends the footer animation;
                // the refresh header was already finished in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
