/*
 * Shows one feed of user posts in a pull-to-refresh list and lets the user like, comment on,
 * delete, report or follow the author of each post. The fragment's arguments pick which feed is
 * fetched; initView wires the refresh layout and builds three adapter delegates, then getData
 * pages the server list into the shared bean and hands its items to the post delegate. Two
 * placeholder delegates take over the list on load errors or empty results. Action callbacks edit
 * the post objects in that shared list and call notifyDataSetChanged, so rows are rebound from the
 * changed data, while EventBus events trigger reloads or the logged-out state.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.daasuu.bl.BubbleLayout;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.DynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.DynamicReportActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NoFastClickUtils;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are filled by ButterKnife in onCreateView and nulled in onDestroyView, so
 * response callbacks that may arrive after the view is gone check refreshLayout for null.
 */
public class DynamicChildFragment extends BaseFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    /**
     * Page last requested: set to 1 by a refresh, raised before each load-more request and rolled
     * back if that request fails.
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
    //type = 1 关注动态  2同城动态
    private int type,cityid;
    /**
     * Accumulated list of posts: replaced by a refresh, extended by load-more, and edited in place
     * by the delete, follow and like handlers. It stays null until a refresh returns a non-empty
     * page.
     */
    private DynamicListBean bean;
    private BaseAdapter baseAdapter;

    /**
     * Error row, filled with one empty string when a load fails before any success; its tap
     * retries.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row carrying an icon and a message, used for an empty feed or a logged-out
     * follow feed.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * Post rows; whenever this delegate is filled, it gets the whole list held in bean, not just
     * the latest page.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * True until the first successful response; while it is true, a failed request replaces the
     * list with the error row.
     */
    private boolean isFristLoad;

    /**
     * Maps the caller's classify to the feed type stored under "classify": 0 becomes -1, 1 becomes
     * 2, 2 becomes 1, and any other value passes through unchanged. For example, create(2) stores
     * type 1, the feed that needs a login, and create(1) stores type 2, the feed that reads a city
     * id. initView reads the same key with -1 as the default.
     */
    public static Fragment create(int classify) {
        Fragment fragment = new DynamicChildFragment();
        Bundle bundle = new Bundle();
        if (classify == 0) {
            classify = -1;
        } else if (classify == 2) {
            classify = 1;
        } else if (classify == 1) {
            classify = 2;
        }
        bundle.putInt("classify", classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Binding and event registration happen here and are undone in onDestroyView, so the two
        // places must stay paired.
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // type is read once per view creation; every later request and event check uses this
        // value.
        type = getArguments().getInt("classify", -1);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response brings a non-empty page, so an empty or unloaded
        // list can't be paged forward.
        refreshLayout.setEnableLoadMore(false);
        // The header closes right after the request is started, not when it answers. On the follow
        // feed without a login no request is made, and the pull just closes.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    if (LoginUtil.isLogin()) {
                        getData(true);
                    }
                } else {
                    getData(true);
                }
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // Unlike the refresh above, the footer closes when the page's answer arrives.
            }
        });
        // Delegates and the adapter must exist before the first getData call, because its
        // callbacks write into them.
        initDel();
        // The first load follows the same login rule as pull-to-refresh: a logged-out follow feed
        // shows the empty-state row with a login hint and makes no request.
        if (type == 1) {
            if (LoginUtil.isLogin()) {
                getData(true);
            } else {
                noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_dynamic,"您没有登陆哦，去旁边看看吧~"));
            }
        } else {
            getData(true);
        }
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog and starts a refresh; autoRefresh fires
        // the refresh listener, which calls getData(true), and that request's onFinished calls
        // LoadDialog.checkDialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row built from a LocalNullDataBean: it shows the bean's icon and message,
        // plus a button that is made visible on every bind and posts an Event with a fixed code to
        // other subscribers.
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<LocalNullDataBean>(view) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {
                        ImageView ivImg= itemView.findViewById(R.id.iv_img);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvBtn=itemView.findViewById(R.id.tv_btn);
                        tvBtn.setVisibility(View.VISIBLE);

                        ivImg.setBackgroundResource(bean.getRes());
                        tvContent.setText(""+bean.getContent());
                        tvBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                EventBusUtil.sendEvent(new Event<>(17895735));
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            // One image adapter is shared by every post row this delegate creates. It only loads
            // and sizes thumbnails; taps on them are handled by the listener set on each row in
            // bindView.
            private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                    //显示图片 的方法
                    GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    //生成ImageView容器
                    GridImageView imageView = new GridImageView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each thumbnail is a square one ninth of the screen width, for example 120 by
                    // 120 px on a 1080 px wide screen.
                    params.width = (ScreenUtil.getScreenWidth(context)) / 9;
                    params.height = (ScreenUtil.getScreenWidth(context)) / 9;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    return imageView;
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                }

            };
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // Binds every part of a post row. Holders are recycled, so visibility is set in
                // both branches of most checks, and views added by code are removed before new
                // ones are added. Listeners capture this binding's bean and are replaced on the
                // next bind.
                return new BaseViewHolder<DynamicListBean.ListBean>(view) {
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvDel = itemView.findViewById(R.id.tv_del);
                        //点赞
                        TextView tvZan = itemView.findViewById(R.id.tv_zan);
                        //评论
                        ImageView ivComment = itemView.findViewById(R.id.iv_comment);
                        //点赞人数总
                        LinearLayout llZan = itemView.findViewById(R.id.ll_zan);
                        TextView tvPeople = itemView.findViewById(R.id.tv_people);
                        TextView tvPeopleNum = itemView.findViewById(R.id.tv_people_num);
                        //点赞人数和评论背景
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        //评论一级
                        LinearLayout llComment = itemView.findViewById(R.id.ll_comment);
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        //查看二级评论
                        TextView tvSecMore = itemView.findViewById(R.id.yv_sec_more);
                        //图片（1）
                        NineGridImageView gridImageView = itemView.findViewById(R.id.grid_image);
                        //网页（3）
                        RelativeLayout rlUrl = itemView.findViewById(R.id.rl_url);
                        ImageView ivUrlImg = itemView.findViewById(R.id.iv_url_img);
                        TextView tvUrlContent = itemView.findViewById(R.id.tv_url_content);
                        //视频（2）
                        RelativeLayout rvVideo = itemView.findViewById(R.id.rv_video);


                        //头像点击
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        // Feedback is given only for a missing user id (0); for any other id the
                        // tap does nothing.
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getUserid() == 0) {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });

                        //用户名
                        tvName.setText("" + bean.getNickname());
                        //正文内容
                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            tvContent.setText("" + bean.getContent());
                            tvContent.setVisibility(View.VISIBLE);
                            // A long press copies the trimmed text to the clipboard; returning
                            // false leaves the long-click event unconsumed.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager mClipboardManager;
                                    mClipboardManager = (ClipboardManager)getActivity().
                                            getSystemService(Context.CLIPBOARD_SERVICE);
                                    mClipboardManager.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return false;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        //时间
                        tvTime.setText("" + bean.getCreate_ti());
                        //删除，自己的动态可以删除
                        if (bean.getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            // The author id is compared with the user id stored through SPUtil,
                            // and the Integer cast unboxes that stored value for the int
                            // comparison. The same test, inverted, decides below whether the more
                            // menu is shown.
                            tvDel.setVisibility(View.VISIBLE);
                            tvDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Confirming deletes by post id and closes the ask
                                            // dialog; the row leaves the list only when the server
                                            // confirms, in delDynamic.
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tvDel.setVisibility(View.GONE);
                        }
                        //点赞
                        int type = bean.getCurrent_user_fabulous();
                        // This local type shadows the feed-type field and holds whether the
                        // current user has already liked the post (1) or not.
                        if (type == 1) {
                            // setCompoundDrawables draws a drawable only within its bounds, so the
                            // bounds are set to its minimum size first.
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            //设置图片宽高
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable, null, null, null);

                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            //设置图片宽高
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable,null,null,null);
                        }
                        // The tap uses the like state captured at this bind: liked (1) sends 0 to
                        // unlike, and any other value sends 1 to like. After zanDynamic succeeds,
                        // the row is rebound, so the next tap sees the new state. Logged-out users
                        // are sent to login instead.
                        tvZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()){
                                    IntentManage.startLoginActivity(getActivity());
                                } else {
                                    if (type == 1) {
                                        zanDynamic(tvZan, 0, bean);
                                    } else {
                                        zanDynamic(tvZan, 1, bean);
                                    }
                                }
                            }
                        });
                        //关注 不是自己可以关注
                        if (bean.getUserid() != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            ivMore.setVisibility(View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The more menu is built from the post's follow state, offers
                                    // follow or unfollow plus report, and is anchored to showView.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The post's follow state decides the request: 1 sends
                                            // 0 to unfollow, and any other value sends 1 to
                                            // follow.
                                            if (!LoginUtil.isLogin()){
                                                IntentManage.startLoginActivity(getActivity());
                                            } else {
                                                //关注
                                                if (bean.getIs_follow_tutor() == 1) {
                                                    //对关注的老师进行取关
                                                    care(bean, 0, pop);
                                                } else {
                                                    care(bean, 1, pop);
                                                }
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            //举报
                                            Intent intent=new Intent(getActivity(), DynamicReportActivity.class);
                                            // The report screen receives the post id and type 1.
                                            intent.putExtra("id",bean.getId());
                                            intent.putExtra("type",1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(showView);
                                }
                            });
                        } else {
                            ivMore.setVisibility(View.GONE);
                        }
                        //评论
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A comment on the post itself passes -1 as the parent comment id,
                                // while a reply to the comment shown below passes that comment's
                                // id.
                                if (!LoginUtil.isLogin()){
                                    IntentManage.startLoginActivity(getActivity());
                                } else {
                                    CommentDialog dialog=new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String content) {
                                            commentDynamic(-1,bean,content,dialog);
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(),"tag");
                                }
                            }
                        });

                        //点赞显示
                        boolean showZan = false, showComment = false;
                        // The like summary appears only when the server sent a non-empty name
                        // string, showing the names followed by "等" and the count followed by "人".
                        if (bean.getDynamic_fabulous_str() != null && !bean.getDynamic_fabulous_str().equals("")) {
                            llZan.setVisibility(View.VISIBLE);
                            tvPeople.setText(bean.getDynamic_fabulous_str() + "等");
                            tvPeopleNum.setText(bean.getFabulous_num() + "人");
                            showZan = true;
                        } else {
                            llZan.setVisibility(View.GONE);
                        }
                        //  评论
                        if (bean.getEvaluate_num() > 1) {
                            // The link to all comments appears only when evaluate_num is above 1,
                            // for example "查看共5条评论 >" for 5. It opens the same details screen as
                            // tapping the row.
                            tvSecMore.setVisibility(View.VISIBLE);
                            tvSecMore.setText("查看共" + bean.getEvaluate_num() + "条评论 >");
                            tvSecMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id",bean.getUserid());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvSecMore.setVisibility(View.GONE);
                        }
                        // A reused holder still has the previous post's comment view, so it is
                        // removed before one is added; without this, comments would stack up
                        // across binds.
                        llComment.removeAllViews();
                        //评论
                        if (bean.getDynamic_evaluate() != null) {
                            DynamicListBean.ListBean.DynamicEvaluateBean dynamic_evaluate = bean.getDynamic_evaluate();
                            llComment.setVisibility(View.VISIBLE);
                            // The comment id is captured so that tapping the shown comment posts a
                            // reply to it.
                            int cid=dynamic_evaluate.getId();
                            TextView tvEvaluate = new TextView(itemView.getContext());
                            tvEvaluate.setTextSize(14);
                            tvEvaluate.setTextColor(Color.parseColor("#535353"));
                            String str = "";
                            // For type 1 the line reads nickname, "回复", reply target, "：",
                            // content; otherwise it reads nickname, "：", content.
                            if (dynamic_evaluate.getType() == 1) {
                                str = dynamic_evaluate.getNickname() + "回复" + dynamic_evaluate.getReply() + "：" + dynamic_evaluate.getContent();
                            } else {
                                str = dynamic_evaluate.getNickname() + "：" + dynamic_evaluate.getContent();
                            }

                            SpannableStringBuilder builder = new SpannableStringBuilder(str);
                            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                            if (dynamic_evaluate.getType() == 1 && dynamic_evaluate.getReply() != null && !dynamic_evaluate.getReply().equals("")) {
                                // Span offsets follow the string built above: with a nickname of
                                // length n, the nickname spans [0, n), and "回复" is two characters,
                                // so a reply target of length r spans [n+2, n+2+r). With "Ann"
                                // replying to "Bob", the colored ranges are [0,3) and [5,8). When
                                // the reply target is empty, only the nickname is colored.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, dynamic_evaluate.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), dynamic_evaluate.getNickname().length() + 2, dynamic_evaluate.getNickname().length() + 2 + dynamic_evaluate.getReply().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的前景色
                            } else {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, dynamic_evaluate.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的前景色
                            }
                            tvEvaluate.setText(builder);
                            tvEvaluate.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()){
                                        IntentManage.startLoginActivity(getActivity());
                                    } else {
                                        CommentDialog dialog=new CommentDialog();
                                        dialog.setListener(new OnImgItemClickListener() {
                                            @Override
                                            public void onItemClick(String content) {
                                                commentDynamic(cid,bean,content,dialog);
                                            }
                                        });
                                        dialog.show(getChildFragmentManager(),"tag");
                                    }
                                }
                            });
                            llComment.addView(tvEvaluate);
                            showComment = true;
                        } else {
                            llComment.setVisibility(View.GONE);
                        }

                        // The bubble background shows if either the like summary or the inline
                        // comment is visible.
                        if (showComment || showZan) {
                            bubbleLayout.setVisibility(View.VISIBLE);
                        } else {
                            bubbleLayout.setVisibility(View.GONE);
                        }

                        //类型显示
                        int layoutType = bean.getIs_type();
                        // is_type selects the attachment: 1 for an image grid, 2 for a video
                        // cover, 3 for a link card. Each of these branches hides the other two
                        // containers.
                        if (layoutType == 1) {
                            //  图片
                            rlUrl.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.GONE);
                            // Picture URLs are wrapped as PhotourlBean so the preview can carry
                            // per-image screen bounds; a new list is built on every bind.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                gridImageView.setVisibility(View.VISIBLE);
                                List<PhotourlBean> photourlBeans = new ArrayList();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                                }
                                if (photourlBeans.size() > 0) {
                                    gridImageView.setAdapter(mAdapterDetail);
                                    gridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                                        @Override
                                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                            //  单击大图观看

                                            if (NoFastClickUtils.isFastClick()) {
                                                return;
                                            }
                                            // Thumbnail positions are measured just before the
                                            // preview opens, so they match the current scroll
                                            // position. Quick repeated taps are dropped by the
                                            // check above, and the preview starts at the tapped
                                            // index.
                                            computeBoundsBackward(gridImageView,photourlBeans);
                                            GPreviewBuilder.from((Activity) context)
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(index)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                    gridImageView.setImagesData(photourlBeans);
                                }
                            } else {
                                gridImageView.setVisibility(View.GONE);
                            }
                        } else if (layoutType == 2) {
                            //视频
                            rlUrl.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.VISIBLE);
                            gridImageView.setVisibility(View.GONE);
                            // The cover and play icon are added by code, so old children are
                            // removed first, leaving at most one of each after a bind.
                            rvVideo.removeAllViews();
                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                ImageView ivVideoCover = new ImageView(getActivity());
                                // The cover is one fifth of the first picture_info entry's width
                                // and height, taken as dp and converted to px; for example, 1000
                                // by 600 gives 200 by 120 dp.
                                RelativeLayout.LayoutParams pamas = new RelativeLayout.LayoutParams(
                                        ScreenUtil.dp2px(getActivity(),bean.getPicture_info().get(0).getWidth()/5)
                                        ,ScreenUtil.dp2px(getActivity(),bean.getPicture_info().get(0).getHeight()/5));
                                ivVideoCover.setLayoutParams(pamas);

                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), ivVideoCover);
                                rvVideo.addView(ivVideoCover);

                                ImageView ivPlay = new ImageView(getActivity());
                                ivPlay.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams ivPlaypamas=new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // The play icon is centered over the cover; the view receives a
                                // copy of these params.
                                ivPlaypamas.addRule(RelativeLayout.CENTER_IN_PARENT);
                                ivPlay.setLayoutParams(new RelativeLayout.LayoutParams(ivPlaypamas));
                                rvVideo.addView(ivPlay);
                            }
                            rvVideo.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    //全屏显示
                                    //设置导航栏底色
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    // Playback runs fullscreen with the post's video URL, using
                                    // type_title as the title.
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (layoutType == 3) {
                            //网页
                            rlUrl.setVisibility(View.VISIBLE);
                            rvVideo.setVisibility(View.GONE);
                            gridImageView.setVisibility(View.GONE);
                            // The link card shows type_title as its text and the first picture as
                            // its image when one exists.
                            tvUrlContent.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivUrlImg);
                            }
                            rlUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The post's type picks the details screen, and each screen
                                    // gets typeid under its own extra key. Types other than 1, 2,
                                    // 4 and 5 open nothing.
                                    switch (bean.getType()) {
                                        case 1://视频类型
                                            Intent intent_1=new Intent(getActivity(), NewClassVideoDetailsActivity.class);
                                            intent_1.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent_1);
                                            break;
                                        case 2://课程
                                            Intent intent_2=new Intent(getActivity(), NewCourseDetailsActivity.class);
                                            intent_2.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent_2);
                                            break;
                                        case 4://商品
                                            Intent intent_4=new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent_4.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent_4);
                                            break;
                                        case 5://秒杀商品
                                            Intent intent_5=new Intent(getActivity(), ToDaySeckillGoodsDetailsActivity.class);
                                            intent_5.putExtra("goods_id", bean.getTypeid());
                                            startActivity(intent_5);
                                            break;
                                    }
                                }
                            });
                        }
                        // Tapping elsewhere on the row opens the details screen with the post id
                        // and author id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id",bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            //记录每张缩略图在屏幕上的位置，供大图预览使用
            private void computeBoundsBackward(NineGridImageView nineGridImageView,List<PhotourlBean> mThumbViewInfoList) {
                // Each grid child's global visible rectangle is stored in the PhotourlBean at the
                // same index, for the preview to use. The list needs at least as many entries as
                // the grid has children, and a null child leaves an empty Rect.
                for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
                    View itemView =  nineGridImageView.getChildAt(i);
                    Rect bounds = new Rect();

                    if (itemView != null) {
                        ((ImageView) itemView).getGlobalVisibleRect(bounds);
                    }
                    mThumbViewInfoList.get(i).setBounds(bounds);
                    mThumbViewInfoList.get(i).setPhotourl( mThumbViewInfoList.get(i).getPhotourl());

                }

            }


            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // The adapter is built only after all three delegates exist, because createAdapter
        // registers each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All three delegates are registered on one adapter, which is also handed the RecyclerView
        // through setLayoutManager.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }
    //获取动态列表
    private void getData(boolean isRefresh) {
        // Picks the page to request: a refresh resets p to 1 and raises refreshGen, while a
        // load-more advances p. lastP keeps the value from before the change. Example: with p at
        // 3, a load-more asks for page 4 and, if it fails, p returns to 3. A refresh from p 3 asks
        // for page 1 and, if it fails, p is set back to 3, so the next load-more still asks for
        // page 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Only the same-city feed reads the stored city id, and it does so before each request;
        // the other feeds send cityid at its default of 0.
        if (type==2){
            //同城动态读取保存的城市id
            cityid= (Integer) SPUtil.get("cityid",SPUtil.Type.INT);
        }
        // Snapshot of the generation for this request; a load-more whose snapshot no longer
        // matches was overtaken by a later refresh.
        final int gen = refreshGen;
        ApiManager.getDynamicList(cityid,type, p, rows, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> bean) {
                // A null refreshLayout means the view has been unbound, so the response is
                // dropped.
                if (refreshLayout == null) {
                    return;
                }
                // A stale load-more response is dropped, so an older page can't be appended onto a
                // newer refreshed list. Refresh responses are always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                DynamicListBean data = bean.getData();
                if (data != null) {
                    // A non-empty page hides both placeholders and enables load-more. It then
                    // replaces the held list on a refresh or appends to it on a load-more, and the
                    // post delegate is reset to the whole list.
                    if (data.getList() != null && data.getList().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            DynamicChildFragment.this.bean = data;
                        } else {
                            DynamicChildFragment.this.bean.getList().addAll(data.getList());
                        }
                        itemDel.cleanAfterAddAllData(DynamicChildFragment.this.bean.getList());
                    } else {
                        // An empty page disables load-more. After a refresh, the posts are cleared
                        // and an empty-state message chosen by feed type is shown; after a
                        // load-more, the rows already shown stay.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData.clearAll();
                            if (type==1) {
                                noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_dynamic,"暂无关注动态，去旁边看看吧~"));
                            } else {
                                noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_dynamic,"暂无动态，去旁边看看吧~"));
                            }
                        }
                    }
                    // This runs only when data is present; a response with null data leaves the
                    // screen unchanged.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more that is still current undoes its p++. A stale one leaves p
                // alone, since the later refresh already reset it. A failed refresh restores the
                // page from before it.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // Until some request has succeeded, a failure replaces the list with the error
                // row, whose tap retries.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only a load-more closes its footer here, because the refresh header was already
                // closed in the refresh listener; the null check covers a view destroyed before
                // the answer arrived.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //删除动态
    private void delDynamic(int id) {
        // The post is removed from the held list by id only after the server confirms, and the
        // post delegate is then reset to the remaining list. The loading dialog is checked in
        // onFinished whether the call succeeds or fails.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                for (int i = 0; i < DynamicChildFragment.this.bean.getList().size(); i++) {
                    if (DynamicChildFragment.this.bean.getList().get(i).getId() == id) {
                        DynamicChildFragment.this.bean.getList().remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(DynamicChildFragment.this.bean.getList());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //关注
    private void care(DynamicListBean.ListBean bean, int type, DynamicBottomToTopPop pop) {
        // type is 1 to follow and 0 to unfollow, sent with the author's id and s_type. On success,
        // every loaded post by the same author gets the new follow state, so their menus agree.
        // The popup closes on both success and failure.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                bean.setIs_follow_tutor(type);
                for (int i = 0; i < DynamicChildFragment.this.bean.getList().size(); i++) {
                    if (DynamicChildFragment.this.bean.getList().get(i).getUserid() == bean.getUserid()) {
                        DynamicChildFragment.this.bean.getList().get(i).setIs_follow_tutor(type);
                    }
                }
                NToast.show(response.getMessage());
            }

            @Override
            public void onError(Exception e) {
                if (pop != null) {
                    pop.dismiss();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    //点赞
    private void zanDynamic(TextView tvZan, int type, DynamicListBean.ListBean bean) {
        // type is 1 to like and 0 to unlike. On success a floating +1 or -1 appears over the like
        // button, the post's like flag is set to match, and the like count and names are copied
        // from the response before the rows are rebound. On failure the exception message is
        // shown.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> result) {
                if (type == 1) {
                    //点赞时弹出+1提示
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(tvZan);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    //取消点赞时弹出-1提示
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(tvZan);
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(result.getData().getFabulous_num());
                bean.setDynamic_fabulous_str(result.getData().getDynamic_fabulous_str());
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

    //评论
    private void commentDynamic(int cid, DynamicListBean.ListBean bean, String content,CommentDialog addReplayPop) {
        // cid is the parent comment id, or -1 for a comment on the post itself. On success the
        // dialog closes and only the comment count is updated from the response; the inline
        // comment still comes from the list data. The loading dialog shown here is checked in
        // onFinished either way.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(cid, content, bean.getId(), 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> result) {
                addReplayPop.dismiss();
                bean.setEvaluate_num(result.getData().getEvaluate_num());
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that response callbacks check; unregistering pairs with
        // the register call in onCreateView.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread. Codes 17895714 and 17895736 reload any feed, 17895705 reloads only
     * the same-city feed, and 17895717 acts only on the follow feed; other codes are ignored, and
     * any exception raised while handling is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (null == event) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 17895714:
                    getData(true);
                    break;
                case 17895705:
                    if (type==2){
                        getData(true);
                    }
                    break;
                case 17895717:
                    //退出登录
                    if (type==1){
                        // The posts are cleared and the login prompt row replaces them, matching
                        // what initView shows when the user is not logged in.
                        itemDel.clearAll();
                        noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_dynamic,"您没有登陆哦，去旁边看看吧~"));
                        baseAdapter.notifyDataSetChanged();
                    }
                    break;
                case 17895736:
                    getData(true);
                    break;
            }
        } catch (Exception e) {

        }

    }
}
