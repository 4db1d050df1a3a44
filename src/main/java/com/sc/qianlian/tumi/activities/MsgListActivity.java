/*
 * Shows one category of messages in a single pull-to-refresh list; the integer "type" extra picks
 * the category. initView reads the type, sets the title and wires the refresh layout. initDel
 * builds one row delegate per message kind, plus a retry placeholder and an empty placeholder, and
 * registers them all on one adapter. askData sends each refresh or load-more to the request method
 * for the current type. All request methods share the page counter p and the first-load flag.
 * Success fills that type's delegate or shows the empty placeholder; an error shows the retry
 * placeholder until some request has succeeded. Tapping a row opens a detail screen chosen by the
 * bean's own type codes.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.MsgCommentListBean;
import com.sc.qianlian.tumi.beans.MsgDiscountListBean;
import com.sc.qianlian.tumi.beans.MsgNoticeListBean;
import com.sc.qianlian.tumi.beans.MsgTransactionListBean;
import com.sc.qianlian.tumi.beans.MsgZanListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must contain show_view, recycle and refresh_layout; onCreate binds them before
 * initView uses them.
 */
public class MsgListActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Retry placeholder built by LoadErroDel. Tapping it shows the loading dialog and runs a fresh
     * refresh. It is shown only when a request fails before any request has succeeded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder with the no-data icon and the "no messages" text. It is shown when a
     * refresh returns no rows, and it is the only content for type 6.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * One row delegate per message kind. On a given screen only the delegate that matches type
     * receives rows: 5 fills zanItemDel, 4 commentItemDel, 2 transactionItemDel, 3 discountItemDel
     * and 1 noticeItemDel.
     */
    private CreateHolderDelegate<MsgZanListBean> zanItemDel;
    private CreateHolderDelegate<MsgCommentListBean> commentItemDel;
    private CreateHolderDelegate<MsgTransactionListBean> transactionItemDel;
    private CreateHolderDelegate<MsgDiscountListBean> discountItemDel;
    private CreateHolderDelegate<MsgNoticeListBean> noticeItemDel;
    /**
     * The single adapter that holds every delegate. It is created in initDel and notified after
     * each change to any delegate.
     */
    private BaseAdapter baseAdapter;

    /**
     * Holds the rows handed to the matching delegate. initView creates only the list for the
     * current type, a successful refresh replaces it with the server's list and a load-more
     * appends its page.
     */
    private List<MsgZanListBean> itemZanList;
    private List<MsgCommentListBean> itemCommentList;
    private List<MsgTransactionListBean> itemTransactionList;
    private List<MsgDiscountListBean> itemDiscountList;
    private List<MsgNoticeListBean> itemNoticeList;

    /**
     * 1-based page number sent with each request. A refresh resets it to 1; a load-more increments
     * it before the call, so a first load-more asks for page 2.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * True from initView until the first successful response. While it is true, a failed request
     * swaps in the retry placeholder instead of only reporting the error.
     */
    private boolean isFristLoad;//第一次加载

    /**
     * Message category from the "type" extra: 1 notices, 2 transactions, 3 discounts, 4 comments,
     * 5 likes, 6 follows. -1 means the extra is missing.
     */
    private int type = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The loading dialog is shown before any view work. Each request's onFinished, or askData
        // for type 6, calls LoadDialog.checkDialog to close it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        // Binding has to come before initView, because initView reads showView, recycle and
        // refreshLayout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // With no type extra the screen closes and shows a parameter error. The return comes
        // before the listeners, the delegates and the first request are set up.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误！");
            return;
        }
        // Set before the first request so that a failing first load shows the retry placeholder.
        isFristLoad = true;
        // Types 5 and 6 both create itemZanList. Any other value except -1 gets no title here, and
        // askData matches no case for it, so no request is made.
        switch (type) {
            case 1:
                setTitle("通知消息");
                itemNoticeList = new ArrayList<>();
                break;
            case 2:
                setTitle("交易消息");
                itemTransactionList = new ArrayList<>();
                break;
            case 3:
                setTitle("优惠消息");
                itemDiscountList = new ArrayList<>();
                break;
            case 4:
                setTitle("所有评论");
                itemCommentList = new ArrayList<>();
                break;
            case 5:
                setTitle("所有点赞");
                itemZanList = new ArrayList<>();
                break;
            case 6:
                setTitle("所有关注");
                itemZanList = new ArrayList<>();
                break;
        }
        setBack();
        setLlLeft(R.mipmap.icon_black_back, null);
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns at least one row.
        refreshLayout.setEnableLoadMore(false);
        // finishRefresh runs right after askData starts the request, so the header closes before
        // the response arrives. The rows change later in the request's onSuccess.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                askData(true);
                refreshLayout.finishRefresh();
            }
        });
        // The footer closes in the page request's onFinished, once the page has arrived.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                askData(false);
            }
        });
        // initDel must run before askData, because askData and every response callback use the
        // delegates and baseAdapter.
        initDel();
        askData(true);
    }

    /**
     * Sends a refresh (isRefresh true) or a load-more to the request method for the current type.
     * Type 6 makes no network call: it only shows the empty placeholder. Unknown types do nothing.
     */
    private void askData(boolean isRefresh) {
        switch (type) {
            case 1:
                getNoticeData(isRefresh);
                break;
            case 2:
                getTransactionData(isRefresh);
                break;
            case 3:
                getDiscountData(isRefresh);
                break;
            case 4:
                getCommentData(isRefresh);
                break;
            case 5:
                getZanData(isRefresh);
                break;
            case 6:
                // Types 1 to 5 leave the placeholder to their response callbacks; type 6 shows it
                // directly here.
                noData2.cleanAfterAddData("");
                baseAdapter.notifyDataSetChanged();
                LoadDialog.checkDialog();
                break;
        }
    }

    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The loading dialog is shown again because the refresh below closes it through
                // its own onFinished.
                LoadDialog.showDialog(MsgListActivity.this);
                askData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无消息");
        // Like rows use del_item_msg_zan. Views are looked up again on every bind, and click
        // listeners are replaced on every bind, so a recycled row always acts on its current bean.
        zanItemDel = new CreateHolderDelegate<MsgZanListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgZanListBean>(itemView) {
                    @Override
                    protected void bindView(MsgZanListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_content2 = itemView.findViewById(R.id.tv_content2);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_user_content = itemView.findViewById(R.id.tv_user_content);
                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        GlideLoad.GlideLoadImgRadius2(bean.getOne_img(), iv_img);
                        tv_name.setText(bean.getZ_nickname() + "");
                        tv_time.setText(bean.getCreate_ti() + "");
                        // When s_mold is 1, the row shows only the second-level reply content and
                        // hides the quote line. Otherwise the main text is the third-level reply,
                        // and tv_content2 quotes the second-level reply as "<reply
                        // nickname>回复了你<cover nickname>:<content>".
                        if (bean.getS_mold() == 1) {
                            tv_content.setText(bean.getTwo_reply_content() + "");
                            tv_content2.setVisibility(View.GONE);
                        } else {
                            tv_content.setText(bean.getThree_reply_content() + "");
                            String str = bean.getTwo_reply_nickname() + "回复了你" + bean.getTwo_cover_reply_nickname() + ":" + bean.getTwo_reply_content();
                            // Two spans in #5b6a92 are applied: one over the first five
                            // characters, and one that starts four characters past the reply
                            // nickname's length and is as long as the cover nickname. The spans
                            // are applied only when both nickname getters are non-null; otherwise
                            // the text is shown plain. setSpan throws if a range runs past the end
                            // of the built string.
                            if (bean.getTwo_reply_nickname() != null && bean.getTwo_cover_reply_nickname() != null) {
                                SpannableStringBuilder style = new SpannableStringBuilder(str);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_reply_nickname().length() + 4, bean.getTwo_reply_nickname().length() + 4 + bean.getTwo_cover_reply_nickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_content2.setText(style);
                            } else {
                                tv_content2.setText(str);
                            }
                            tv_content2.setVisibility(View.VISIBLE);
                        }
                        tv_user.setText(bean.getOne_title() + "");
                        tv_user_content.setText(bean.getOne_content_s() + "");
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        // Opens the liked content based on the bean's type. Type 1 opens the class
                        // video with video_id and user_id. Type 2 with anType 2 opens the dynamic,
                        // and with anType 4 opens the article; any other anType does nothing. Type
                        // 3 opens the short video with only video_id. Any other type does nothing.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getType() == 1) {
                                    Intent intent = new Intent(MsgListActivity.this, NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else if (bean.getType() == 2) {
                                    if (bean.getAnType() == 2) {
                                        //跳转动态
                                        Intent intent = new Intent(MsgListActivity.this, NewThrDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getVid());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    } else if (bean.getAnType() == 4) {
                                        //跳转文章
                                        Intent intent = new Intent(MsgListActivity.this, ArticleDetailsActivity.class);
                                        intent.putExtra("id", bean.getVid());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                } else if (bean.getType() == 3) {
                                    Intent intent = new Intent(MsgListActivity.this, NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_zan;
            }
        };
        // Comment rows reuse the like layout, del_item_msg_zan, but also show the reply button
        // (tv_replay). They load the cover with center-crop rather than rounded corners.
        commentItemDel = new CreateHolderDelegate<MsgCommentListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgCommentListBean>(itemView) {
                    @Override
                    protected void bindView(MsgCommentListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_content2 = itemView.findViewById(R.id.tv_content2);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_user_content = itemView.findViewById(R.id.tv_user_content);
                        TextView tv_replay = itemView.findViewById(R.id.tv_replay);
                        tv_replay.setVisibility(View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getOne_img(), iv_img);
                        tv_name.setText(bean.getZ_nickname() + "");
                        tv_time.setText(bean.getCreate_ti() + "");
                        // When s_mold is 1, the quote goes into tv_content itself. It is built
                        // from the third-level reply nickname and content, with the same two
                        // colored ranges, so both nicknames used must be non-null.
                        if (bean.getS_mold() == 1) {
                            String str = bean.getThree_reply_nickname() + "回复了你" + bean.getTwo_cover_reply_nickname() + ":" + bean.getThree_reply_content();
                            SpannableStringBuilder style = new SpannableStringBuilder(str);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getThree_reply_nickname().length() + 2, bean.getThree_reply_nickname().length() + 2 + bean.getTwo_cover_reply_nickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content.setText(style);
                            tv_content2.setVisibility(View.GONE);
                        } else {
                            tv_content.setText(bean.getThree_reply_content() + "");
                            String str = bean.getTwo_reply_nickname() + "回复了你" + bean.getTwo_cover_reply_nickname() + ":" + bean.getTwo_reply_content();
                            // Colored spans are applied only when both nicknames are non-null and
                            // non-empty. Otherwise the concatenated text is shown plain; a null
                            // nickname appears as the text "null" because of string concatenation.
                            if (bean.getTwo_reply_nickname()!=null && bean.getTwo_cover_reply_nickname()!=null && bean.getTwo_reply_nickname().length() > 0 && bean.getTwo_cover_reply_nickname().length() > 0) {
                                SpannableStringBuilder style = new SpannableStringBuilder(str);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_reply_nickname().length() + 2, bean.getTwo_reply_nickname().length() + 2 + bean.getTwo_cover_reply_nickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_content2.setText(style);
                            } else {
                                tv_content2.setText(str);
                            }
                            tv_content2.setVisibility(View.VISIBLE);
                        }
                        tv_user.setText(bean.getOne_title() + "");
                        tv_user_content.setText(bean.getOne_content_s() + "");
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        // Replying requires login; without it the user is sent to the login screen
                        // and no dialog opens. The dialog's listener passes its text as the content
                        // argument. A bean of type 1 goes to comment (video reply); every other
                        // type goes to commentDynamic. Both use the bean's cid and vid.
                        tv_replay.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MsgListActivity.this);
                                    return;
                                }
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        if (bean.getType() == 1) {
                                            comment(bean.getCid(), bean.getVid(), content, dialog);
                                        } else {
                                            commentDynamic(bean.getCid(), bean.getVid(), content, dialog);
                                        }
                                    }
                                });
                                // The dialog stays open until the request's onSuccess dismisses
                                // it. On an error only a toast appears, and the dialog remains for
                                // another try.
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getType() == 1) {
                                    Intent intent = new Intent(MsgListActivity.this, NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else if (bean.getType() == 2) {
                                    if (bean.getAnType() == 2) {
                                        //跳转动态
                                        Intent intent = new Intent(MsgListActivity.this, NewThrDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getVid());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    } else if (bean.getAnType() == 4) {
                                        //跳转文章
                                        Intent intent = new Intent(MsgListActivity.this, ArticleDetailsActivity.class);
                                        intent.putExtra("id", bean.getVid());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                } else if (bean.getType() == 3) {
                                    Intent intent = new Intent(MsgListActivity.this, NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_zan;
            }
        };
        // Notice rows need no further request. A tap passes the notice's title and content_s
        // straight to NoticeDetailsActivity.
        noticeItemDel = new CreateHolderDelegate<MsgNoticeListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgNoticeListBean>(itemView) {
                    @Override
                    protected void bindView(MsgNoticeListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        GlideLoad.GlideLoadImgRadius2(bean.getImg(), iv_img);
                        tv_name.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getCreate_ti() + "");
                        tv_content.setText(bean.getContent_s() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(MsgListActivity.this, NoticeDetailsActivity.class);
                                intent.putExtra("content", bean.getContent_s());
                                intent.putExtra("title", bean.getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_notice;
            }
        };
        // Transaction rows add the order number label. A tap picks the order detail screen from
        // the bean's type, 1 to 4, and passes order_id.
        transactionItemDel = new CreateHolderDelegate<MsgTransactionListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgTransactionListBean>(itemView) {
                    @Override
                    protected void bindView(MsgTransactionListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_sn = itemView.findViewById(R.id.tv_sn);
                        GlideLoad.GlideLoadImgRadius(bean.getImg(), iv_img);
                        tv_name.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getCreate_ti() + "");
                        tv_content.setText(bean.getContent_s() + "");
                        tv_sn.setText("订单编号：" + bean.getOrder_sn());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent();
                                if (bean.getType() == 1) {//课程订单
                                    intent.setClass(MsgListActivity.this, ClassOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                } else if (bean.getType() == 2) {
                                    intent.setClass(MsgListActivity.this, MarketOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                } else if (bean.getType() == 3) {
                                    intent.setClass(MsgListActivity.this, ActivityOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                } else if (bean.getType() == 4) {
                                    intent.setClass(MsgListActivity.this, MibOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                }
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_transaction;
            }
        };
        // Discount rows show title, time, content and a center-cropped image. A tap turns the
        // bean's type and its object string into a target screen.
        discountItemDel = new CreateHolderDelegate<MsgDiscountListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgDiscountListBean>(itemView) {
                    @Override
                    protected void bindView(MsgDiscountListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg(), iv_img);
                        tv_name.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getCreate_ti() + "");
                        tv_content.setText(bean.getContent() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent();
                                // Type 1 treats object as a URL for H5Activity. Types 2 to 8 parse
                                // object as an int id with Integer.parseInt, so a non-numeric
                                // object throws NumberFormatException inside this click handler.
                                if (bean.getType() == 1) {//1h5  2个人信息 3 课程 4小视频  5店铺 6商品 7活动 8秒杀
                                    intent.setClass(MsgListActivity.this, H5Activity.class);
                                    intent.putExtra("url", bean.getObject());
                                    intent.putExtra("title", "优惠");
                                } else if (bean.getType() == 2) {
                                    intent.setClass(MsgListActivity.this, UserHomeActivity.class);
                                    intent.putExtra("user_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 3) {
                                    intent.setClass(MsgListActivity.this, NewCourseDetailsActivity.class);
                                    intent.putExtra("class_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 4) {
                                    intent.setClass(MsgListActivity.this, NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 5) {
                                    intent.setClass(MsgListActivity.this, ShopDetailsActivity.class);
                                    intent.putExtra("shop_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 6) {
                                    intent.setClass(MsgListActivity.this, GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 7) {
                                    intent.setClass(MsgListActivity.this, ActivityDetailsActivity.class);
                                    intent.putExtra("activity_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 8) {
                                    intent.setClass(MsgListActivity.this, ToDaySeckillGoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", Integer.parseInt(bean.getObject()));
                                } else {
                                    // null marks an unknown type. It is reported with a toast only
                                    // after the login check below.
                                    intent = null;
                                }
                                // Login is checked after the target is chosen. A logged-out user
                                // therefore goes to the login screen for every type, including
                                // unknown ones, and the chosen screen is not opened from here.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MsgListActivity.this);
                                    return;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                } else {
                                    NToast.show("未知消息类型");
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_discount;
            }
        };
        // The adapter is built only after every delegate exists, because createAdapter injects
        // each one.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the retry placeholder, the five row delegates and the empty placeholder on a
     * single adapter. It then gives the RecyclerView its layout manager through setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(zanItemDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(transactionItemDel);
        baseAdapter.injectHolderDelegate(discountItemDel);
        baseAdapter.injectHolderDelegate(noticeItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Posts a reply to a dynamic through commentDynamicBean with cid, the dialog text, vid and a
     * fixed 0. The response body is not read. Success only dismisses the dialog and does not
     * reload the list. An error toasts the exception message, and onFinished closes the loading
     * dialog in both cases.
     */
    private void commentDynamic(int cid, int vid, String content, CommentDialog addReplayPop) {
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, content, vid, 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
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
     * Same flow as commentDynamic but for a class video, using commentVideo with cid, the dialog
     * text and vid.
     */
    private void comment(int cid, int vid, String content, CommentDialog addReplayPop) {
        LoadDialog.showDialog(this);
        ApiManager.commentVideo(cid, content, vid, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> data) {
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
     * Loads a page of like messages. A refresh resets p to 1, and a load-more advances it first;
     * for example, the first pull-up after a refresh requests page 2 with 20 rows.
     */
    private void getZanData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMsgZanList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgZanListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgZanListBean>> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success ends the first-load phase and removes both placeholders before
                // deciding what to show, so a retry or empty row never stays next to real rows.
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<MsgZanListBean> listData = data.getData();
                if (listData != null && listData.size() > 0) {
                    // A non-empty refresh turns load-more on and hands the page to zanItemDel
                    // through cleanAfterAddAllData. A non-empty load-more appends the page and
                    // keeps load-more on.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemZanList = listData;
                        zanItemDel.cleanAfterAddAllData(itemZanList);
                    } else {
                        itemZanList = new ArrayList<>(itemZanList);
                        itemZanList.addAll(listData);
                        zanItemDel.cleanAfterAddAllData(itemZanList);
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty refresh clears the old rows and shows the empty placeholder. Both
                    // an empty refresh and an empty load-more disable further load-more.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        zanItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                // One notify call after all delegate changes redraws the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Before any success, a failure replaces the list with the retry placeholder.
                // Later failures leave the current rows in place and are only reported through
                // ExceptionUtil.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MsgListActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes the loading dialog opened in onCreate or
                // by the retry row.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Same paging and placeholder flow as getZanData, but for comment messages; rows go into
     * commentItemDel and itemCommentList.
     */
    private void getCommentData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMsgCommentList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgCommentListBean>> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<MsgCommentListBean> listData = data.getData();
                if (listData != null && listData.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemCommentList = listData;
                        commentItemDel.cleanAfterAddAllData(itemCommentList);
                    } else {
                        itemCommentList.addAll(listData);
                        commentItemDel.cleanAfterAddAllData(itemCommentList);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        commentItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MsgListActivity.this);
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
     * Same paging and placeholder flow as getZanData, but for discount messages; rows go into
     * discountItemDel and itemDiscountList.
     */
    private void getDiscountData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMsgDiscountList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgDiscountListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgDiscountListBean>> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<MsgDiscountListBean> listData = data.getData();
                if (listData != null && listData.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemDiscountList = listData;
                        discountItemDel.cleanAfterAddAllData(itemDiscountList);
                    } else {
                        itemDiscountList.addAll(listData);
                        discountItemDel.cleanAfterAddAllData(itemDiscountList);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        discountItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MsgListActivity.this);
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
     * Same paging and placeholder flow as getZanData, but for transaction messages; rows go into
     * transactionItemDel and itemTransactionList.
     */
    private void getTransactionData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMsgTransactionList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgTransactionListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgTransactionListBean>> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<MsgTransactionListBean> listData = data.getData();
                if (listData != null && listData.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemTransactionList = listData;
                        transactionItemDel.cleanAfterAddAllData(itemTransactionList);
                    } else {
                        itemTransactionList.addAll(listData);
                        transactionItemDel.cleanAfterAddAllData(itemTransactionList);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        transactionItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MsgListActivity.this);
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
     * Same paging and placeholder flow as getZanData, but for notice messages; rows go into
     * noticeItemDel and itemNoticeList.
     */
    private void getNoticeData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMsgNoticeList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgNoticeListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgNoticeListBean>> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<MsgNoticeListBean> listData = data.getData();
                if (listData != null && listData.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemNoticeList = listData;
                        noticeItemDel.cleanAfterAddAllData(itemNoticeList);
                    } else {
                        itemNoticeList.addAll(listData);
                        noticeItemDel.cleanAfterAddAllData(itemNoticeList);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        noticeItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MsgListActivity.this);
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
}
