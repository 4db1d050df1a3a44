/*
 * Shows a bottom popup, three quarters of the screen tall, that lists one first-level comment as a
 * header row followed by its paged replies, with bottom controls to reply, to like the first-level
 * comment and to share. The constructor inflates the layout, and initPop wires the views, builds
 * the adapter from five row delegates and starts the first page load, so the list begins loading
 * before setShowWithView displays the popup and dims the host window. getData is the single path
 * that fills the rows. Liking with the bottom button, posting a reply and deleting a reply all
 * reload page one through it, while liking a row edits that row's bean in place. The fields bean,
 * itemList, pageNum and refreshGen are shared by all network callbacks, and several callbacks call
 * back into whichever of four detail activities hosts the popup.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllZanListActivity;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.SecondLevelCommentListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Holds the post id, first-level comment id and post type given by the host, and sends every
 * request with them. The host must be an Activity so the popup can dim its window and call its
 * share, like and count methods.
 */
public class CommentDetailsPop extends PopupWindow {

    /**
     * Kept as an Activity rather than a Context because lightoff needs its window and the
     * callbacks cast it to the concrete detail activity types.
     */
    private Activity  context;
    /**
     * Root of the inflated pop_comment_details layout; initPop looks up every child view from it.
     */
    private View            view;
    private TextView        tv_edt;
    private ImageView       iv_b_zan;
    private ImageView       iv_b_share, iv_del;
    private RefreshLayout   refresh_layout;
    private RecyclerView    recycle;
    /**
     * Shared by all row delegates; every data change below ends with notifyDataSetChanged on it.
     */
    private BaseAdapter     baseAdapter;
    private int id, cid,//动态id,一级id
            zan_type,
            type;//当前帖子类型
    /**
     * Last accepted getData response. It is null until the first one arrives, which is why the
     * bottom like button checks it. Its info part feeds the header row and supplies the cid used
     * by the bottom reply box and by del.
     */
    private SecondLevelCommentListBean bean;
    /**
     * Count badge on the rl_zan view; only a refresh in getData sets its number.
     */
    private QBadgeView qBadgeView;
    /**
     * Needed to show CommentDialog, which is shown through a FragmentManager rather than through
     * the popup.
     */
    private FragmentManager manager;
    private boolean isFristLoad;//是否是第一次加载

    /**
     * Stores the identifiers and inflates the layout with no parent before initPop runs, because
     * initPop finds all its views inside that layout and starts the first request at once.
     */
    public CommentDetailsPop(Activity context, int id, int cid, int type, int zan_type, FragmentManager manager) {
        super(context);
        this.context = context;
        this.id = id;
        this.cid = cid;
        this.type = type;
        this.zan_type = zan_type;
        this.manager = manager;
        view = LayoutInflater.from(context).inflate(R.layout.pop_comment_details, null);
        initPop();
    }

    /**
     * Runs once, from the constructor, after view has been inflated.
     */
    private void initPop() {
        // With focus, outside touch and a non-null background all set, a touch outside the popup
        // closes it. The transparent ColorDrawable keeps the layout's own background visible.
        setFocusable(true);
        setOutsideTouchable(true);
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        int height = (int) (context.getWindowManager().getDefaultDisplay().getHeight() * 0.75);//屏幕高度0.75
        // Sizes are in pixels of the default display. For example, a 1080 by 1920 display gives a
        // popup of 1080 by 1440, anchored at the bottom by setShowWithView.
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        // Applies the size and flags set above; the popup is not yet showing at this point.
        update();
        // The badge sits in the top-end corner of the rl_zan container with no offset.
        qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(view.findViewById(R.id.rl_zan)).setBadgeTextSize(8, true).setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);


        tv_edt = (TextView) view.findViewById(R.id.tv_edt);
        iv_b_zan = (ImageView) view.findViewById(R.id.iv_b_zan);
        iv_b_share = (ImageView) view.findViewById(R.id.iv_b_share);
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        // The close icon only dismisses. The dismiss listener below restores the window brightness
        // on every dismiss path, including outside touches.
        iv_del.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

        // These must be set before getData runs below. isFristLoad decides whether a failure shows
        // the error row, and itemList must exist before a load-more can append to it.
        isFristLoad = true;
        itemList = new ArrayList<>();
        // Turns on both the pull-to-refresh header and the load-more footer; each response then
        // enables or disables load-more.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refresh_layout, context);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed right after the request starts, not when the
                // response arrives; the load-more one closes when the answer arrives.
                refreshLayout.finishRefresh();
            }
        });
        // Load-more asks for pageNum plus one; the footer is closed in onFinished of that request.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The adapter must be attached to the RecyclerView before the first response calls
        // notifyDataSetChanged on it.
        initDel();
        // Starts loading page one while the popup is still hidden, so results can be ready when it
        // is shown.
        getData(true);
        tv_edt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                // A user who is not logged in is sent to login and no dialog opens. The same check
                // guards every like and reply action in this class.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // Replies typed in the bottom box go to the first-level comment, taken
                        // from the latest response's info.
                        comment(bean.getInfo().getCid(), content, dialog);
                    }
                });
                dialog.show(manager, "tag");
            }
        });
        iv_b_zan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                // bean is null until the first page arrives, so a tap before then does nothing.
                if (bean == null) {
                    return;
                }
                // Toggles from the state the server last reported: 1 sends 0 to unlike, and any
                // other value sends 1. It uses the field cid, the first-level comment this popup
                // was opened for.
                zanComment(cid, bean.getInfo().getIsFabulous() == 1 ? 0 : 1);
            }
        });
        iv_b_share.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Only these four host activities provide a share popup; under any other host the
                // button does nothing.
                if (context instanceof NewVideoDetailsActivity) {
                    ((NewVideoDetailsActivity) context).openSharePop();
                } else if (context instanceof NewThrDynamicDetailsActivity) {
                    ((NewThrDynamicDetailsActivity) context).openSharePop();
                } else if (context instanceof ArticleDetailsActivity) {
                    ((ArticleDetailsActivity) context).openSharePop();
                } else if (context instanceof NewClassVideoDetailsActivity) {
                    ((NewClassVideoDetailsActivity) context).openSharePop();
                }
            }
        });
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Header row. It binds the first-level comment from the response's info, including up to five
     * liker avatars, a link to the full liker list and its own like toggle.
     */
    private CreateHolderDelegate<SecondLevelCommentListBean.InfoBean> headDel
            = new CreateHolderDelegate<SecondLevelCommentListBean.InfoBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.item_comment_head;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SecondLevelCommentListBean.InfoBean>(itemView) {
                @Override
                protected void bindView(SecondLevelCommentListBean.InfoBean bean) {
                    ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                    TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                    TextView tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
                    TextView tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                    LinearLayout ll_head = (LinearLayout) itemView.findViewById(R.id.ll_head);
                    // The avatar strip and the liker link appear only when the liker image list is
                    // non-empty; otherwise both are GONE.
                    ll_head.setVisibility(bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0 ? View.VISIBLE : View.GONE);
                    tv_comment_num.setVisibility(bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0 ? View.VISIBLE : View.GONE);
                    tv_comment_num.setText(bean.getFabulousNumStr() + " >");
                    tv_comment_num.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Opens the full liker list with the same post id, first-level id and
                            // post type this popup was created with.
                            Intent intent = new Intent(context, AllZanListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("cid", cid);
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }
                    });
                    // Rows are bound again after each notifyDataSetChanged, so the old avatars
                    // must be removed first or they would pile up.
                    ll_head.removeAllViews();
                    if (bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0) {
                        for (int i = 0; i < bean.getFabulousNumImg().size(); i++) {
                            // Only the first five avatars are drawn. For example, eight likers
                            // give five 20dp circles, each with an 8dp right margin.
                            if (i < 5) {
                                ImageView imageView = new ImageView(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 20), ScreenUtil.dp2px(context, 20));
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 8), 0);
                                imageView.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadCircle(bean.getFabulousNumImg().get(i), imageView);
                                ll_head.addView(imageView);
                            }
                        }
                    }
                    GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                    iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(context, UserHomeActivity.class);
                            intent.putExtra("user_id", bean.getUsercode());
                            context.startActivity(intent);
                        }
                    });
                    tv_name.setText(bean.getNickname() + "");
                    tv_content.setText((bean.getContent() + ""));
                    tv_time.setText(bean.getTimes() + "");
                    // Only the exact string "0" shows the word 点赞. Reply rows instead show an
                    // empty label for zero.
                    tv_zan.setText(bean.getFabulousNum().equals("0") ? "点赞" : "" + bean.getFabulousNum());
                    // The icon follows isFabulous on the bean. After a local like the bean is
                    // updated and the row is bound again, so the icon changes with it.
                    if (bean.getIsFabulous() == 1) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    }
                    tv_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(context);
                                return;
                            }
                            // Calls the InfoBean overload, which edits this header bean in place
                            // instead of reloading the list. Here bean is the row's bind
                            // parameter, which shadows the popup's bean field.
                            zanComment(bean.getCid(), bean, bean.getIsFabulous() == 1 ? 0 : 1, tv_zan);
                        }
                    });
                }
            };
        }
    };
    /**
     * Reply row. It binds one ListBean with avatar, text, time and a like toggle, shows a delete
     * link on the current user's own replies, and opens a reply to that reply when its text is
     * tapped.
     */
    private CreateHolderDelegate<SecondLevelCommentListBean.ListBean> itemDel
            = new CreateHolderDelegate<SecondLevelCommentListBean.ListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SecondLevelCommentListBean.ListBean>(itemView) {
                @Override
                protected void bindView(SecondLevelCommentListBean.ListBean bean) {
                    ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                    TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                    TextView tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
                    TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                    TextView tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                    tv_name.setText((bean.getNickname()));
                    tv_content.setText(bean.getContent());
                    tv_time.setText((bean.getTimes()));
                    GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);

                    iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(context, UserHomeActivity.class);
                            intent.putExtra("user_id", bean.getUsercode());
                            context.startActivity(intent);
                        }
                    });
                    // FabulousNum must be a decimal integer string or parseInt throws. Zero or a
                    // negative value shows no number: "0" gives an empty label and "3" gives "3".
                    if (Integer.parseInt(bean.getFabulousNum()) > 0) {
                        tv_zan.setText("" + (bean.getFabulousNum()));
                    } else {
                        tv_zan.setText("");
                    }
                    // 点赞状态在绑定时取得，点击时据此切换
                    final int type = bean.getIsFabulous();
                    if (type == 1) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    }
                    // Reply rows never show a reply count; INVISIBLE keeps its space in the
                    // layout.
                    tv_comment_num.setVisibility(View.INVISIBLE);
                    // Delete appears only when APPUtils.isUser matches the reply's user code.
                    tv_del.setVisibility(APPUtils.isUser(bean.getUsercode()) ? View.VISIBLE : View.GONE);
                    tv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes by the reply's own cid; del then reloads page one.
                            del(bean.getCid());
                        }
                    });
                    tv_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(context);
                                return;
                            }
                            // With type 1 the like is removed, otherwise one is added. After
                            // success, notifyDataSetChanged binds the row again, so type is read
                            // anew from the updated bean.
                            if (type == 1) {
                                zanComment(bean.getCid(), bean, 0, tv_zan);
                            } else {
                                zanComment(bean.getCid(), bean, 1, tv_zan);
                            }
                        }
                    });
                    tv_content.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(context);
                                return;
                            }
                            CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String content) {
                                    // Here the reply targets this reply's cid, not the first-level
                                    // comment.
                                    comment(bean.getCid(), content, dialog);
                                }
                            });
                            dialog.show(manager, "tag");

                        }
                    });
                }
            };
        }
    };

    /**
     * Section label row shown above the replies. Its bound string is ignored, so adding one empty
     * string makes exactly one label appear.
     */
    private CreateHolderDelegate<String> textDel = new CreateHolderDelegate<String>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_left_text;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String bean) {
                    TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                    View other_view = itemView.findViewById(R.id.other_view);
                    other_view.setVisibility(View.GONE);
                    tv_title.setText("全部回复");
                }
            };
        }
    };

    /**
     * Empty-state row shown when a refresh finds no replies or no data; it is cleared at the start
     * of every accepted success.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1,
            R.mipmap.icon_null_nodata, "暂无相关内容哦~");
    /**
     * Error row whose retry reloads page one. getData adds it only while no load has yet
     * succeeded.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1,
            new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    getData(true);
                }
            });
    /**
     * Every reply loaded so far across pages. A refresh replaces it with the server's first-page
     * list, and each load-more appends to that same list object.
     */
    private List<SecondLevelCommentListBean.ListBean> itemList;
    /**
     * Page last requested, counted from 1. A refresh sets it to 1, each load-more raises it by
     * one, and onError rolls it back on failure.
     */
    private int pageNum = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;

    /**
     * Each delegate owns the rows of one kind. getData and the like handlers fill or clear a
     * delegate and then call notifyDataSetChanged on this adapter.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(headDel);
        adapter.injectHolderDelegate(textDel);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(erroDel);
        // The adapter sets the RecyclerView's layout manager itself; no other code in this class
        // sets one.
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * 获取回复列表（刷新或加载更多）
     */
    private void getData(final boolean isRefresh) {
        // Saves the page from before this call so that a failed refresh can put it back.
        final int lastPageNum = pageNum;
        if (isRefresh) {
            pageNum = 1;
            // Each refresh gets a new generation number, which lets later callbacks tell whether a
            // refresh started after their request.
            refreshGen++;
        } else {
            pageNum++;
        }
        // Example: with refreshGen 2 and pageNum 3, a load-more captures gen 2 and asks for page
        // 4. If a refresh then sets refreshGen to 3 and pageNum to 1, the page-4 answer is
        // dropped, and a page-4 failure leaves pageNum alone.
        final int gen = refreshGen;

        // Sends the first-level id, post id, page, page size and post type; both modes use the
        // same endpoint.
        ApiManager.secondLevelCommentList(cid, id, pageNum, rows, type, new OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<SecondLevelCommentListBean> bean) {
                // Refresh responses are never dropped by this check, even when another refresh
                // started after them.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Once any success has been accepted, later failures no longer show the error row.
                isFristLoad = false;
                // Both status rows are cleared first, so each branch below only adds what it
                // needs.
                erroDel.clearAll();
                noData.clearAll();
                SecondLevelCommentListBean data = bean.getData();
                if (data != null) {
                    // Replaced on every accepted response, load-more pages included, so
                    // bean.getInfo() comes from the newest accepted page.
                    CommentDetailsPop.this.bean = data;
                    if (isRefresh) {
                        //添加头、二级评论整体信息
                        headDel.cleanAfterAddData(CommentDetailsPop.this.bean.getInfo());
                        // The bottom like icon follows the first-level comment's isFabulous, the
                        // same value the bottom button toggles from.
                        if (CommentDetailsPop.this.bean.getInfo().getIsFabulous() == 1) {
                            iv_b_zan.setImageResource(R.mipmap.icon_v_big_r_zan);
                        } else {
                            iv_b_zan.setImageResource(R.mipmap.icon_v_big_zan);
                        }
                        // FabulousNum must parse as an integer. Zero hides the badge; "12" shows
                        // 12.
                        if (Integer.parseInt(CommentDetailsPop.this.bean.getInfo().getFabulousNum()) != 0) {
                            qBadgeView.setBadgeNumber(Integer.parseInt(CommentDetailsPop.this.bean.getInfo().getFabulousNum()));
                        } else {
                            qBadgeView.hide(true);
                        }
                        //判断普通二级评论数据列表是否有数据
                        if (data.getList() != null && data.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            // Keeps the response's own list, so later load-more pages are appended
                            // to that list object.
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                            // The 全部回复 label is added only when there is at least one reply.
                            textDel.cleanAfterAddData("");
                        } else {
                            // When page one has no replies, no further pages are requested.
                            refresh_layout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                            textDel.clearAll();
                        }

                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            // The whole accumulated list is set again, not only the new page.
                            itemDel.cleanAfterAddAllData(itemList);
                            // bean was just replaced by this page alone, so its list is set back
                            // to every page loaded so far.
                            CommentDetailsPop.this.bean.setList(itemList);
                        } else {
                            //无数据
                            refresh_layout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    //为空，无数据
                    if (isRefresh) {
                        // Null data on a refresh empties the replies and shows the empty row; the
                        // previous header and label rows stay as they are.
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        // A null load-more page stops further load-more requests.
                        refresh_layout.setEnableLoadMore(false);
                    }
                }
                // One notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more rolls pageNum back; a failed refresh puts the old pageNum
                // back.
                if (!isRefresh && gen == refreshGen) {
                    pageNum--;
                } else if (isRefresh) {
                    // Example: at page 3, a refresh sets pageNum to 1. If that refresh fails,
                    // pageNum returns to 3, so the next load-more asks for page 4, which follows
                    // the rows still on screen.
                    pageNum = lastPageNum;
                }
                // The error row replaces the list only before the first success; later failures
                // only show a toast.
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 底部按钮点赞
     */
    private void zanComment(int cid, final int type) {
        // The blocking dialog is closed in onFinished, whether the request succeeds or fails.
        LoadDialog.showDialog(context);
        // type is the new state to send, 1 to like and 0 to unlike; cid is the first-level
        // comment.
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only a like, not an unlike, calls the host's showZanDialog, and only for these
                // four host types.
                if (type == 1) {
                    if (context instanceof NewClassVideoDetailsActivity) {
                        ((NewClassVideoDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewThrDynamicDetailsActivity) {
                        ((NewThrDynamicDetailsActivity) context).showZanDialog();
                    } else if (context instanceof ArticleDetailsActivity) {
                        ((ArticleDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewVideoDetailsActivity) {
                        ((NewVideoDetailsActivity) context).showZanDialog();
                    }
                }
                // Reloads page one instead of changing state locally, so the bottom icon, badge
                // and header are redrawn from the server's answer. This also resets paging to page
                // one.
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                // A failure leaves all state unchanged and only shows the exception message.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 回复点赞
     */
    private void zanComment(int cid, final SecondLevelCommentListBean.ListBean bean, final int type, final View tv_zan) {
        LoadDialog.showDialog(context);
        // The parameter type is the new state and shadows the post-type field, so this.type sends
        // the post type. The new state is not part of the request; it only drives the local update
        // below.
        ApiManager.fabulousEvaluateApi(cid, id, this.type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (type == 1) {
                    if (context instanceof NewClassVideoDetailsActivity) {
                        ((NewClassVideoDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewThrDynamicDetailsActivity) {
                        ((NewThrDynamicDetailsActivity) context).showZanDialog();
                    } else if (context instanceof ArticleDetailsActivity) {
                        ((ArticleDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewVideoDetailsActivity) {
                        ((NewVideoDetailsActivity) context).showZanDialog();
                    }
                    // Updates the row bean without reloading: "4" becomes "5" on a like and "5"
                    // becomes "4" on an unlike. FabulousNum must parse as an integer.
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) + 1));
                    // Both call sites in this class pass a TextView.
                    if (tv_zan instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ((TextView) tv_zan).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) tv_zan).setImageResource(R.mipmap.icon_dynamic_zaned);
                    }
                } else {
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) - 1));
                    if (tv_zan instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ((TextView) tv_zan).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) tv_zan).setImageResource(R.mipmap.icon_dynamic_zan);
                    }
                }
                // The state is stored along with the count, so the rebind from
                // notifyDataSetChanged shows a matching icon and number.
                bean.setIsFabulous(type);
                // Binding the row again also replaces the like state captured in the row's click
                // handler.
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
     * 删除回复
     */
    private void del(final int cid) {
        LoadDialog.showDialog(context);
        // Deletes using the post id, the reply's cid and the post type plus one.
        ApiManager.delMyComment(id, cid, type + 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                // Reloads page one so the removed reply disappears. The host then updates its
                // comment count through refreshCommentNum with 0 and the first-level cid from
                // bean, while a NewVideoDetailsActivity host gets refreshPop(false).
                getData(true);
                if (context instanceof NewThrDynamicDetailsActivity) {
                    ((NewThrDynamicDetailsActivity) context).refreshCommentNum(0, CommentDetailsPop.this.bean.getInfo().getCid());
                } else if (context instanceof ArticleDetailsActivity) {
                    ((ArticleDetailsActivity) context).refreshCommentNum(0, CommentDetailsPop.this.bean.getInfo().getCid());
                } else if (context instanceof NewVideoDetailsActivity) {
                    ((NewVideoDetailsActivity) context).refreshPop(false);
                } else if (context instanceof NewClassVideoDetailsActivity) {
                    ((NewClassVideoDetailsActivity) context).refreshCommentNum(0, CommentDetailsPop.this.bean.getInfo().getCid());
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
     * 头部评论点赞
     */
    private void zanComment(int cid, final SecondLevelCommentListBean.InfoBean bean, final int type, final View tv_zan) {
        LoadDialog.showDialog(context);
        // Same request as the reply overload; only the bean differs, here the header's InfoBean.
        ApiManager.fabulousEvaluateApi(cid, id, this.type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (type == 1) {
                    if (context instanceof NewClassVideoDetailsActivity) {
                        ((NewClassVideoDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewThrDynamicDetailsActivity) {
                        ((NewThrDynamicDetailsActivity) context).showZanDialog();
                    } else if (context instanceof ArticleDetailsActivity) {
                        ((ArticleDetailsActivity) context).showZanDialog();
                    } else if (context instanceof NewVideoDetailsActivity) {
                        ((NewVideoDetailsActivity) context).showZanDialog();
                    }
                    // Only the header row's count and icon change locally. The bottom badge and
                    // bottom icon keep their values until the next refresh.
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) + 1));
                    if (tv_zan instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ((TextView) tv_zan).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) tv_zan).setImageResource(R.mipmap.icon_dynamic_zaned);
                    }
                } else {
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) - 1));
                    if (tv_zan instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(
                                R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        ((TextView) tv_zan).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) tv_zan).setImageResource(R.mipmap.icon_dynamic_zan);
                    }
                }
                bean.setIsFabulous(type);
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
     * 回复动态二级评论
     */
    private void comment(int cid, String content, final CommentDialog dialog) {
        LoadDialog.showDialog(context);
        // cid is the comment being replied to: the first-level comment from the bottom box, or a
        // reply when sent from a row. id and type identify the post.
        ApiManager.commentDynamicBean(cid, content, id, type, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> bean) {
                // The dialog is closed only on success, so after a failure it stays open.
                dialog.dismiss();
                // Reloads page one so the new reply shows. The host then updates its count through
                // refreshCommentNum with 1 and the replied-to cid, while a NewVideoDetailsActivity
                // host gets refreshPop(true).
                getData(true);
                if (context instanceof NewThrDynamicDetailsActivity) {
                    ((NewThrDynamicDetailsActivity) context).refreshCommentNum(1, cid);
                } else if (context instanceof ArticleDetailsActivity) {
                    ((ArticleDetailsActivity) context).refreshCommentNum(1, cid);
                } else if (context instanceof NewVideoDetailsActivity) {
                    ((NewVideoDetailsActivity) context).refreshPop(true);
                } else if (context instanceof NewClassVideoDetailsActivity) {
                    ((NewClassVideoDetailsActivity) context).refreshCommentNum(1, cid);
                }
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
     * Shows the popup at the bottom, centered horizontally on the anchor's window, then dims the
     * host. The dismiss listener set in initPop undoes the dimming.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Sets the host window's alpha to 0.3 while the popup shows and back to 1.0 after dismiss.
     * This dims the whole activity window, not only the area behind the popup.
     */
    private void lightoff(boolean isOn) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isOn) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        // The attributes must be set back on the window for the new alpha to take effect.
        context.getWindow().setAttributes(lp);
    }

}
