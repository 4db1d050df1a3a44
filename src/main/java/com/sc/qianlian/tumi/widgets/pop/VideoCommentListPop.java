/*
 * Shows a bottom popup, 75% of the screen tall, that lists a video's comments page by page and
 * lets the user post comments or replies, like comments or the video, and delete their own
 * comments. The constructor inflates the layout, and initPop wires the views, listeners and
 * adapter, then requests page one. getData fills itemList and one shared adapter whose three
 * delegates (comment rows, empty state, load error) it fills or clears per outcome. Each write
 * action shows a LoadDialog until its request finishes, and comment and del end by reloading from
 * page one and posting an Event through EventBusUtil. Callers open it with setShowWithView, which
 * also dims the host window until dismissal.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.NewVideoCommentListBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class VideoCommentListPop extends PopupWindow {

    private View view;
    private Activity context;

    private TextView tv_edt;
    private ImageView iv_b_zan;
    private ImageView iv_b_share;
    private ImageView iv_del;
    private RelativeLayout rl_zan;

    private RefreshLayout refresh_layout;
    private RecyclerView recycle;

    /**
     * Video whose comments are listed; also the target of the big like button and of comments
     * posted from tv_edt.
     */
    private int id;
    private int zan_type;
    /**
     * 1 when the current user has liked the video, any other value otherwise; only a successful
     * zan(int, int) changes it, and each loaded page uses it to pick the big like icon.
     */
    private int isZan;
    /**
     * Badge on the top end corner of rl_zan showing the video's like count; it is hidden whenever
     * that count is 0.
     */
    private QBadgeView qBadgeView;

    /**
     * Every CommentDialog in this popup is shown through this manager under the tag "tag".
     */
    private FragmentManager manager;


    public VideoCommentListPop(Activity context, int id, int zan_type, int isZan, FragmentManager manager) {
        super(context);
        this.context = context;
        this.id = id;
        this.zan_type = zan_type;
        this.isZan = isZan;
        this.manager = manager;
        // Inflated with a null parent, so the root's XML layout params are not applied; the size
        // comes from initPop instead.
        view = LayoutInflater.from(context).inflate(R.layout.pop_comment_details, null);
        initPop();
    }

    private void initPop() {
        // Focusable so the popup takes key events such as back; with the transparent background
        // set below, a touch outside dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Full display width and 75% of display height, e.g. a 1080x1920 display gives a 1080x1440
        // popup, the int cast dropping any fraction.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        double h = context.getWindowManager().getDefaultDisplay().getHeight() * 0.75;

        this.setWidth(w);
        this.setHeight((int) h);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);

        update();

        tv_edt = view.findViewById(R.id.tv_edt);
        iv_b_zan = view.findViewById(R.id.iv_b_zan);
        iv_b_share = view.findViewById(R.id.iv_b_share);
        iv_del = view.findViewById(R.id.iv_del);

        rl_zan = view.findViewById(R.id.rl_zan);

        refresh_layout = view.findViewById(R.id.refresh_layout);
        recycle = view.findViewById(R.id.recycle);

        // The badge wraps rl_zan, so rl_zan must be found before this line.
        qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(rl_zan).setBadgeTextSize(8, true).setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);

        iv_del.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        // Any dismissal, whether from iv_del, back or an outside touch, restores the window alpha
        // that setShowWithView lowered.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

        // isFristLoad stays true until the first successful page, so only failures before any data
        // show the error row.
        isFristLoad = true;
        itemList = new ArrayList<>();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refresh_layout, context);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request is sent, so the spinner stops before
                // the data arrives; the load-more footer closes when the answer arrives.
                refreshLayout.finishRefresh();
            }
        });
        // Load-more asks for the next page; the footer stays open until that request's onFinished.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // The adapter must exist before the first getData, because its callbacks call
        // baseAdapter.notifyDataSetChanged.
        initDel();
        getData(true);

        tv_edt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String data) {
                        // Posts to the video's own id; the dialog stays open until the server
                        // accepts the text.
                        comment(-1, id, data, dialog);
                    }
                });
                dialog.show(manager, "tag");
            }
        });

        iv_b_zan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (LoginUtil.isLogin()) {
                    // Sends the opposite of the current state, 0 when isZan is 1 and 1 for any
                    // other value; isZan itself changes only after success.
                    zan(isZan == 1 ? 0 : 1, id);
                } else {
                    IntentManage.startLoginActivity(context);
                }
            }
        });

        iv_b_share.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Sharing is handed to the host activity; under any other host the button does
                // nothing.
                if (context instanceof NewVideoDetailsActivity) {
                    ((NewVideoDetailsActivity) context).openSharePop();
                }
            }
        });

    }

    private boolean isFristLoad;
    /**
     * Last non-null page response; after a load-more its list is set to the accumulated itemList,
     * and zan(int, int) edits its video like count.
     */
    private NewVideoCommentListBean bean;
    /**
     * 1-based number of the most recently requested page.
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
     * All rows shown so far, in page order; a refresh replaces it and load-more appends to it.
     */
    private List<NewVideoCommentListBean.ListBean> itemList;

    /**
     * A refresh resets p to 1 and raises refreshGen, while a load-more raises p by one; gen holds
     * the generation at send time. For example, a load-more for page 3 sent at generation 2 whose
     * answer comes back after a refresh moved refreshGen to 3 is dropped, so old rows never land
     * on the new list.
     */
    private void getData(boolean isRefresh) {
        // Kept so a failed refresh can put p back to the page reached before it.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;

        ApiManager.videoCommentList(id, p, rows, new OnRequestSubscribe<BaseBean<NewVideoCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewVideoCommentListBean> data) {
                // Refresh answers are never dropped here, even when a later refresh has started.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any accepted success removes both the error and empty-state rows before the
                // comment rows are rebuilt.
                isFristLoad = false;
                erroDel.clearAll();
                noData.clearAll();

                // This local shadows the field until it is stored just below.
                NewVideoCommentListBean bean = data.getData();
                if (null != bean) {

                    VideoCommentListPop.this.bean = bean;

                    // The icon follows the local isZan, not a flag from the response.
                    if (isZan == 1) {
                        iv_b_zan.setImageResource(R.mipmap.icon_v_big_r_zan);
                    } else {
                        iv_b_zan.setImageResource(R.mipmap.icon_v_big_zan);
                    }
                    // Reads video_info without a null check, so any non-null page is expected to
                    // carry it.
                    if (VideoCommentListPop.this.bean.getVideo_info().getFabulousNum() != 0) {
                        qBadgeView.setBadgeNumber(VideoCommentListPop.this.bean.getVideo_info().getFabulousNum());
                    } else {
                        qBadgeView.hide(true);
                    }

                    if (isRefresh) {
                        // A refresh takes the server's list as itemList; an empty or missing list
                        // shows the empty-state row, clears the comment rows and turns load-more
                        // off.
                        if (null != bean.getList() && bean.getList().size() > 0) {

                            refresh_layout.setEnableLoadMore(true);

                            // Later load-more pages append into whatever list object getList
                            // returned here.
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refresh_layout.setEnableLoadMore(false);

                            noData.cleanAfterAddData("");
                            itemDel.clearAll();

                        }

                    } else {

                        // A non-empty later page is appended and the whole list re-bound; an empty
                        // one only turns load-more off and keeps the rows already shown.
                        if (null != bean.getList() && bean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);

                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps the stored response's list equal to all rows shown.
                            bean.setList(itemList);
                        } else {
                            refresh_layout.setEnableLoadMore(false);

                        }
                    }

                } else {
                    // A null page on refresh shows the empty state; on load-more it only stops
                    // further paging.
                    if (isRefresh) {
                        itemDel.clearAll();

                        noData.cleanAfterAddData("");
                    } else {
                        refresh_layout.setEnableLoadMore(false);

                    }
                }

                // Redraws the list once, after whichever branch ran.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                // A failed load-more undoes its p++; a failed refresh puts the old p back.
                if (!isRefresh && gen == refreshGen) {
                    // For example, a load-more from page 2 set p to 3; failing puts it back to 2,
                    // so the next load-more asks for page 3 again. A failure from a load-more that
                    // a newer refresh outdated leaves p as it is.
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The retry row appears only when no page has loaded yet; later failures keep the
                // current rows and only show a toast.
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

    private BaseAdapter baseAdapter;

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Three delegates share one adapter; which rows appear depends on which delegates hold data,
     * and getData and its error path fill or clear them per outcome.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();

        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(erroDel);

        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Empty-state row, filled when a refresh returns no comments.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无相关内容哦~");
    /**
     * Error row shown when the first load fails; its retry button runs a full refresh.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View v) {
            getData(true);
        }
    });

    /**
     * Binds one comment row: author, text, time, like count and state, reply count, and delete for
     * the user's own comments.
     */
    private CreateHolderDelegate<NewVideoCommentListBean.ListBean> itemDel = new CreateHolderDelegate<NewVideoCommentListBean.ListBean>() {

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<NewVideoCommentListBean.ListBean>(view) {
                @Override
                protected void bindView(NewVideoCommentListBean.ListBean bean) {
                    // Views are looked up and listeners set again on every bind, so each listener
                    // captures the bean of the current binding.
                    ImageView iv_head = itemView.findViewById(R.id.iv_head);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    TextView tv_content = itemView.findViewById(R.id.tv_content);
                    TextView tv_date = itemView.findViewById(R.id.tv_time);
                    TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                    TextView tv_del = itemView.findViewById(R.id.tv_del);
                    TextView tv_num = itemView.findViewById(R.id.tv_comment_num);

                    tv_name.setText(bean.getNickname());
                    tv_content.setText(bean.getContent());
                    tv_date.setText(bean.getTimes());
                    GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);

                    iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent i = new Intent(context, UserHomeActivity.class);
                            // Opens the author's home page, passing usercode under the extra
                            // "user_id".
                            i.putExtra("user_id", bean.getUsercode());
                            context.startActivity(i);
                        }
                    });

                    // The like state is captured at bind time; zan(...) updates the bean and
                    // re-notifies, so the next bind captures the new state.
                    final int type = bean.getIsFabulous();
                    // fabulousNum is a numeric string and must parse as an int, or binding throws
                    // NumberFormatException; 0 or less shows no count.
                    if (Integer.parseInt(bean.getFabulousNum()) > 0) {
                        tv_zan.setText("" + bean.getFabulousNum());
                    } else {
                        tv_zan.setText("");
                    }

                    // setBounds is needed because setCompoundDrawables, unlike the
                    // WithIntrinsicBounds variant, draws a drawable only within the bounds it
                    // already has.
                    if (type == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    }

                    // Only a reply count of exactly "0" hides the link, and INVISIBLE keeps its
                    // space so the row layout does not shift.
                    tv_num.setVisibility(bean.getComment().equals("0") ? View.INVISIBLE : View.VISIBLE);
                    tv_num.setText(bean.getComment() + "条回复");

                    // Opens the reply list in the host activity for this comment's cid; under any
                    // other host the tap does nothing.
                    tv_num.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (null != context && context instanceof NewVideoDetailsActivity) {
                                ((NewVideoDetailsActivity) context).intentMoreComentPop(bean.getCid());
                            }
                        }
                    });

                    // Delete appears only on comments whose usercode APPUtils.isUser accepts as
                    // the current user.
                    tv_del.setVisibility(APPUtils.isUser(bean.getUsercode()) ? View.VISIBLE : View.GONE);
                    tv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            del(bean.getCid());
                        }
                    });

                    tv_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (LoginUtil.isLogin()) {
                                // Sends the opposite of the state captured at bind time.
                                if (type == 1) {
                                    zan(0, bean, tv_zan);
                                } else {
                                    zan(1, bean, tv_zan);
                                }
                            } else {
                                IntentManage.startLoginActivity(context);
                            }
                        }
                    });

                    // Tapping the text opens a reply dialog; the reply is sent with this comment's
                    // cid as its type, alongside the video id.
                    tv_content.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                            if (LoginUtil.isLogin()) {
                                CommentDialog dialog = new CommentDialog();

                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String data) {
                                        comment(bean.getCid(), VideoCommentListPop.this.id, data, dialog);
                                    }
                                });
                                dialog.show(manager, "tag");
                            } else {
                                IntentManage.startLoginActivity(context);
                            }
                        }
                    });


                }
            };
        }
    };

    /**
     * Deletes comment cid of this video; on success it shows the server message, reloads from page
     * one and posts an Event with data false, while on failure the list is left as it is.
     */
    private void del(int cid) {
        LoadDialog.showDialog(context);

        ApiManager.delMyComment(id, cid, 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                getData(true);
                Event event = new Event(17896017);
                event.setData(false);
                EventBusUtil.sendEvent(event);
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
     * Likes or unlikes one comment. The request carries only the cid and the constant 7; type
     * decides how the local state changes on success. The row's icon changes at once and the count
     * moves by one, e.g. "4" becomes "5" on a like and "4" becomes "3" on an unlike.
     */
    private void zan(final int type, final NewVideoCommentListBean.ListBean bean, final TextView tv_zan) {//type 1 点赞 0 取消点赞

        LoadDialog.showDialog(context);

        ApiManager.fabulousApi(bean.getCid(), 7, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFabulous(type);
                if (type == 1) {
                    if (context instanceof NewVideoDetailsActivity) {
                        ((NewVideoDetailsActivity) context).showZanDialog();
                    }
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_zan.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) + 1));


                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_zan.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) - 1));
                }
                // Re-binds rows so the count text and the captured like state come from the
                // updated bean.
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
     * Likes or unlikes the video itself. isZan, the big icon and the cached count change only on
     * success. The badge then redraws, e.g. a count of 1 unliked becomes 0 and hides the badge,
     * and an Event carrying type is posted.
     */
    private void zan(final int type, int cid) {//type 1 点赞 0 取消点赞

        LoadDialog.showDialog(context);

        ApiManager.fabulousApi(cid, 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                isZan = type;
                if (isZan == 1) {
                    if (context instanceof NewVideoDetailsActivity) {
                        ((NewVideoDetailsActivity) context).showZanDialog();
                    }
                    iv_b_zan.setImageResource(R.mipmap.icon_v_big_r_zan);
                    // bean stays null until a page with data has loaded; before that only isZan
                    // and the icon change and the badge is left as is.
                    if (null != bean) {
                        bean.getVideo_info().setFabulousNum(bean.getVideo_info().getFabulousNum() + 1);
                    }
                } else {
                    iv_b_zan.setImageResource(R.mipmap.icon_v_big_zan);
                    if (null != bean) {
                        bean.getVideo_info().setFabulousNum(bean.getVideo_info().getFabulousNum() - 1);
                    }
                }
                if (null != bean) {
                    if (bean.getVideo_info().getFabulousNum() != 0) {
                        qBadgeView.setBadgeNumber(bean.getVideo_info().getFabulousNum());
                    } else {
                        qBadgeView.hide(true);
                    }
                }

                Event event = new Event(17895712);
                event.setData(type);
                EventBusUtil.sendEvent(event);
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

    // type -1 评论视频，其他值为被回复评论的 cid
    private void comment(final int type, int cid, final String msg, final CommentDialog dialog) {

        // The dialog closes only on success, so a failed post leaves it open with an error toast;
        // success reloads from page one and posts an Event with data true.
        LoadDialog.showDialog(context);

        ApiManager.commentDynamicBean(type, msg, cid, 2, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                dialog.dismiss();
                getData(true);
                Event event = new Event(17896017);
                event.setData(true);
                EventBusUtil.sendEvent(event);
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
     * Anchors the popup to the bottom center of v's window, then dims the host window; the dismiss
     * listener undoes the dimming.
     */
    public void setShowWithView(View v) {
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Sets the host window's alpha to 0.3 when isOff is true and back to fully opaque otherwise.
     */
    private void lightoff(boolean isOff) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        if (isOff) {
            params.alpha = 0.3f;
        } else {
            params.alpha = 1f;
        }

        context.getWindow().setAttributes(params);
    }

    /**
     * Lets callers open the comment dialog for a given id, which may differ from the popup's own
     * id; the post is sent as a top-level comment with type -1, and users who are not logged in go
     * to login instead.
     */
    public void comment(final int id) {
        if (LoginUtil.isLogin()) {
            final CommentDialog dialog = new CommentDialog();

            dialog.setListener(new OnImgItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    comment(-1, id, data, dialog);
                }
            });
            dialog.show(manager, "tag");
        } else {
            IntentManage.startLoginActivity(context);
        }
    }

    /**
     * Reloads from page one, restarting paging and outdating any load-more still in flight.
     */
    public void refresh() {
        getData(true);
    }

}
