/*
 * Shows paged search results of posts for a search string taken from the fragment arguments, with
 * pull-to-refresh and load-more. getData asks ApiManager.searchClassVideo for one page and puts
 * the posts into itemDel, or puts one empty-state row into noData2 when a refresh finds nothing;
 * both delegates feed one shared BaseAdapter. Each post row binds author, text, like and comment
 * counts, delete or follow/report actions, and a media area chosen by is_type. Like, follow and
 * delete requests update the cached list in bean and re-notify the adapter; unfollowing and some
 * EventBus events reload from page 1.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.CircleHomepageActivity;
import com.sc.qianlian.tumi.activities.DynamicReportActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicSearchListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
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
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.GlideCircleImageLoader;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicSearchFragment extends BaseFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty-state rows, shown when a refresh returns no posts or when a not-logged-in event
     * arrives; cleared as soon as a page with posts comes back.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * Post rows; getData and delDynamic always reset its data to the whole cached list in bean
     * instead of adding single items.
     */
    private CreateHolderDelegate<DynamicSearchListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Page of the latest request: set to 1 by a refresh, raised before each load-more, and lowered
     * or restored again when that request fails.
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
     * Cached result that rows are built from: replaced by each refresh page that has posts, with
     * later pages appended to its list. It stays null until the first page with posts arrives.
     */
    private DynamicSearchListBean bean;
    @Bind(R.id.show_view)
    View showView;
    private String key = "";
    /**
     * True until the first successful list response; while it is true, a failed request still
     * notifies the adapter so the list gets drawn.
     */
    private boolean isFristLoad;

    /**
     * The search text goes into the arguments under "search_str", where initView reads it back; a
     * fragment built without these arguments has no Bundle to read from.
     */
    public static Fragment create(String searchStr) {
        DynamicSearchFragment dynamicSearchFragment = new DynamicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str",searchStr);
        dynamicSearchFragment.setArguments(bundle);
        return dynamicSearchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens right after inflation so the @Bind fields are set before onViewCreated
        // runs initView.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView, so receiveEvent only
        // runs while the view and its fields exist.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // showView stays hidden; it only serves as the anchor view for the post's more-options
        // pop.
        showView.setVisibility(View.GONE);
        key = getArguments().getString("search_str");
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until getData receives a page with posts, so no page 2 can be asked
        // for before page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed right after the request starts, not when the answer
                // arrives.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // The footer closes when the answer arrives. getData rolls pageNum back on error,
                // so a retry asks for the same page again.
            }
        });
        // Delegates and the adapter must exist before the first getData, since its callbacks write
        // into them.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Empty-state delegate: shows the bean's image and text and always hides the action
        // button.
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<LocalNullDataBean>(view) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {
                        ImageView imageView = itemView.findViewById(R.id.iv_img);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvBtn = itemView.findViewById(R.id.tv_btn);
                        imageView.setBackgroundResource(bean.getRes());
                        tvContent.setText(bean.getContent() + "");
                        tvBtn.setVisibility(View.GONE);
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                // Same span size as the post rows, given to the adapter through onSpanSize.
                return 2;
            }
        };
        itemDel = new CreateHolderDelegate<DynamicSearchListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<DynamicSearchListBean.ListBean>(view) {
                    // Rebinds every part of a recycled row from this bean, setting each view's
                    // visibility and listener in both branches so nothing carries over from the
                    // previous post.
                    @Override
                    protected void bindView(DynamicSearchListBean.ListBean bean) {

                        ImageView ivhead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvCircle = itemView.findViewById(R.id.tv_circle);
                        TextView tvType = itemView.findViewById(R.id.tv_work_type);
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvDel = itemView.findViewById(R.id.tv_del);
                        TextView tvZan = itemView.findViewById(R.id.tv_zan);
                        TextView tvComment = itemView.findViewById(R.id.iv_comment);
                        RelativeLayout tvoutCare = itemView.findViewById(R.id.tv_out_care);
                        RelativeLayout rlImg = itemView.findViewById(R.id.rl_img);
                        RelativeLayout rlUrl = itemView.findViewById(R.id.rl_url);
                        ImageView ivUrlImg = itemView.findViewById(R.id.iv_url_img);
                        TextView tvUrlContentTin = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rvVideo = itemView.findViewById(R.id.rv_video);
                        ImageView ivVideo = itemView.findViewById(R.id.video_view);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivhead);
                        ivhead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A user id of 0 is treated as missing user info and only shows a
                                // toast.
                                if (bean.getUserid() != 0) {
                                    IntentManage.startNewMineHomePageActivity(getActivity(), bean.getUserid(), -1);
                                } else {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        tvName.setText("" + bean.getNickname());
                        tvType.setText("" + bean.getAutograph());
                        // The circle label is shown only for a non-empty title; tapping it opens
                        // CircleHomepageActivity with the circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tvCircle.setText("" + bean.getCircle_titie());
                            tvCircle.setVisibility(View.VISIBLE);
                            tvCircle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvCircle.setVisibility(View.GONE);
                        }

                        if (bean.getContent() != null && !bean.getContent().equals("")) {

                            // When show_all_text is set, it is appended to the content and only
                            // the appended part is clickable. For example, content "abc" plus
                            // "more" makes a span from 3 to 7 that opens the post details.
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                SpannableString spanStr = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                spanStr.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight keeps the pressed span from being
                                // painted with a background.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(spanStr);
                                // LinkMovementMethod is needed for the ClickableSpan to receive
                                // taps at all.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // A long press copies the text as displayed, trimmed, so the
                                    // appended show-all text is copied too.
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        tvTime.setText("" + bean.getCreate_ti());

                        // Only posts whose user id matches the stored logged-in id get the delete
                        // button.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tvDel.setVisibility(View.VISIBLE);
                            tvDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tvDel.setVisibility(View.GONE);
                        }

                        // The like state is captured at bind time. A tap sends the opposite: 1
                        // (liked) sends 0 to unlike, any other value sends 1. The row is rebound
                        // after the response.
                        final int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawableLeft, null, null, null);
                            tvZan.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawableLeft, null, null, null);
                            tvZan.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // A count of 0 or below shows the text label instead of a number.
                        if (bean.getFabulous_num() > 0) {
                            tvZan.setText("" + bean.getFabulous_num());
                        } else {
                            tvZan.setText("点赞");
                        }
                        if (bean.getEvaluate_num() > 0) {
                            tvComment.setText("" + bean.getEvaluate_num());
                        } else {
                            tvComment.setText("评论");
                        }
                        tvZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                if (type == 1) {
                                    zanDynamic(tvZan, 0, bean);
                                } else {
                                    zanDynamic(tvZan, 1, bean);
                                }
                            }
                        });
                        // Other users' posts get the more menu and a follow button. The button is
                        // hidden when is_follow_tutor is already 1.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            ivMore.setVisibility(View.VISIBLE);
                            tvoutCare.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The pop is built with the current follow state. Its first
                                    // listener toggles follow through care and passes the pop so
                                    // it is closed when the request ends; the second opens the
                                    // report screen with type 1.
                                    final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                                         @Override
                                                         public void singleClick(View v) {
                                                             if (!LoginUtil.isLogin()) {
                                                                 IntentManage.startLoginActivity(getActivity());
                                                                 return;
                                                             }
                                                             if (bean.getIs_follow_tutor() == 1) {
                                                                 care(bean, 0, pop);
                                                             } else {
                                                                 care(bean, 1, pop);
                                                             }
                                                         }
                                                     }
                                            , new OnMyClickListener() {
                                                @Override
                                                public void singleClick(View v) {
                                                    Intent intent = new Intent(getActivity(), DynamicReportActivity.class);
                                                    intent.putExtra("id", bean.getId());
                                                    intent.putExtra("type", 1);
                                                    startActivity(intent);
                                                    pop.dismiss();
                                                }
                                            });
                                    pop.setShowWithView(showView);
                                }
                            });
                            // The inline follow button toggles the same state as the menu, but
                            // passes no pop to close.
                            tvoutCare.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(getActivity());
                                        return;
                                    }
                                    if (bean.getIs_follow_tutor() == 1) {
                                        care(bean, 0, null);
                                    } else {
                                        care(bean, 1, null);
                                    }
                                }
                            });
                        } else {
                            ivMore.setVisibility(View.GONE);
                            tvoutCare.setVisibility(View.GONE);
                        }

                        tvComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                        //1图集 2视频 3 链接
                        final int layout_type = bean.getIs_type();
                        // Gallery: a square banner whose side is the screen width minus 28dp. For
                        // example, a 1080px screen at density 3 loses 84px, giving 996x996.
                        if (layout_type == 1) {
                            rlUrl.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28f);
                            layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28f);
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                rlImg.setVisibility(View.VISIBLE);
                                // Old banner and counter views are removed because the holder is
                                // recycled and would otherwise stack them.
                                rlImg.removeAllViews();
                                final Banner banner = new Banner(getActivity());
                                banner.setLayoutParams(layoutParams);
                                rlImg.addView(banner);
                                final TextView textView = new TextView(getActivity());
                                // The "1/N" counter appears only for two or more pictures, as a
                                // 35x20dp badge pinned top-right with 10dp margins.
                                if (bean.getPicture().size() > 1) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(1 + "/" + bean.getPicture().size());
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20));
                                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 35f), ScreenUtil.dp2px(getActivity(), 20f));
                                    linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    linearParams.setMargins(0, ScreenUtil.dp2px(getActivity(), 10f), ScreenUtil.dp2px(getActivity(), 10f), 0);
                                    rlImg.addView(textView, linearParams);
                                } else {
                                    textView.setVisibility(View.GONE);
                                }

                                // Auto-play is off, so pages change only by swiping.
                                banner.setImages(bean.getPicture())
                                        .setImageLoader(new GlideCircleImageLoader())
                                        .setBannerStyle(0)
                                        .setIndicatorGravity(BannerConfig.CENTER)
                                        .isAutoPlay(false)
                                        .start();
                                List<PhotourlBean> beans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    beans.add(new PhotourlBean(bean.getPicture().get(i)));
                                }
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Positions are zero-based, hence the +1. For example, the
                                        // second of three pictures shows "2/3".
                                        if (textView != null)
                                            textView.setText((position + 1) + "/" + bean.getPicture().size());
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (layout_type == 1) {
                                            Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("user_id", bean.getUserid());
                                            startActivity(intent);
                                        } else if (layout_type == 2) {
                                            Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getId());
                                            startActivity(intent);
                                        } else if (layout_type == 3) {
                                            Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("user_id", bean.getUserid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                rlImg.setVisibility(View.GONE);
                            }
                        } else if (layout_type == 2) {
                            // Video: the cover is sized from the first picture_info entry, at the
                            // screen width minus 32dp.
                            rlUrl.setVisibility(View.GONE);
                            rvVideo.setVisibility(View.VISIBLE);
                            rlImg.setVisibility(View.GONE);
                            int width = bean.getPicture_info().get(0).getWidth();
                            int height = bean.getPicture_info().get(0).getHeight();
                            // Width over height as a double. For example, 1920x1080 gives about
                            // 1.78.
                            double aspectRatio = Double.parseDouble(width + "") / Double.parseDouble(height + "");
                            NToast.log("aspectRatio= " + aspectRatio);
                            // A ratio of 0.8 or more keeps the real proportions. For example,
                            // 984px wide divided by 1.78 is about 553px high. Taller videos get a
                            // square box instead.
                            if (aspectRatio >= 0.8) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f)) / aspectRatio);
                                ivVideo.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
                                layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
                                ivVideo.setLayoutParams(layoutParams);
                            }
                            // The cover is centre-cropped into that box.
                            GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivVideo);
                        } else if (layout_type == 3) {
                            // Link: shows type_title, a thumbnail when there is a picture, and
                            // opens type_url in the H5 screen on tap.
                            rlUrl.setVisibility(View.VISIBLE);
                            rvVideo.setVisibility(View.GONE);
                            rlImg.setVisibility(View.GONE);
                            tvUrlContentTin.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0)
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivUrlImg);
                            rlUrl.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    IntentManage.startH5Activity(getActivity(), bean.getType_url(), bean.getType_title());
                                }
                            });
                        }

                        // A tap on the row opens the screen for its type: 1 opens post details
                        // with id and user_id, 2 opens video details with video_id, and 3 opens
                        // the article with id and user_id. Any other type does nothing.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (layout_type == 1) {
                                    Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else if (layout_type == 2) {
                                    Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    startActivity(intent);
                                } else if (layout_type == 3) {
                                    Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                }
                            }
                        });
                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the "show all" span selects it; the span opens the
                                // post itself.
                                if (tvContent.hasSelection()) {
                                    return;
                                }
                                if (layout_type == 1) {
                                    Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else if (layout_type == 2) {
                                    Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    startActivity(intent);
                                } else if (layout_type == 3) {
                                    Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                }
                            }
                        });
                        // This listener replaces the one set on the avatar at the start of
                        // bindView, so the avatar tap opens UserHomeActivity with the user id.
                        ivhead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_new_dynamic;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // The adapter is created only after both delegates, since createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    private BaseAdapter createAdapter() {
        // Both delegates are registered with one adapter. setLayoutManager hands it the
        // RecyclerView to set up.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Fetches one page. A refresh saves the old page, resets to 1 and raises refreshGen; a
     * load-more raises pageNum first. The captured gen lets a late load-more answer be recognised.
     * For example, with page 3 pending under gen 4, a refresh makes gen 5 and page 1, and the
     * page-3 answer is then dropped.
     */
    private void getData(final boolean isRefresh) {
        final int lastPageNum = pageNum;
        if (isRefresh) {
            pageNum = 1;
            refreshGen++;
        } else {
            pageNum++;
        }
        final int gen = refreshGen;
        ApiManager.searchClassVideo(key, pageNum, rows, new OnRequestSubscribe<BaseBean<DynamicSearchListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicSearchListBean> bean) {
                // Only stale load-more answers are dropped; refresh answers are always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                DynamicSearchListBean data = bean.getData();
                // refreshLayout is null once the view is destroyed and unbound, so a late answer
                // stops here.
                if (data == null || refreshLayout == null) {
                    return;
                }
                // A page with posts removes the empty row and enables load-more. It then replaces
                // or extends the cached list, and resets itemDel to the whole list.
                if (data.getList() != null && data.getList().size() > 0) {
                    noData2.clearAll();
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        DynamicSearchFragment.this.bean = data;
                    } else {
                        // bean is set here because load-more starts disabled and is only switched
                        // on by a page with posts, and the first such page comes from a refresh.
                        DynamicSearchFragment.this.bean.getList().addAll(data.getList());
                    }
                    itemDel.cleanAfterAddAllData(DynamicSearchFragment.this.bean.getList());
                } else {
                    // An empty page turns load-more off. Only a refresh also clears the rows and
                    // shows the "no posts" row; an empty later page keeps what is already listed.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_nodata, "暂无动态"));
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed current load-more steps pageNum back, so a retry asks for the same
                // page. A failed refresh restores the old page: for example, from 3 it goes back
                // to 3, so the next load-more asks for page 4. A failed stale load-more leaves
                // pageNum to the newer refresh.
                if (!isRefresh && gen == refreshGen) {
                    pageNum--;
                } else if (isRefresh) {
                    pageNum = lastPageNum;
                }
                if (isFristLoad) {
                    baseAdapter.notifyDataSetChanged();
                }
                // The error is passed on with the activity for reporting to the user.
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then on success removes entries with this id from the cached list
     * and resets itemDel from it.
     */
    private void delDynamic(final int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                for (int i = 0; i < DynamicSearchFragment.this.bean.getList().size(); i++) {
                    if (DynamicSearchFragment.this.bean.getList().get(i).getId() == id) {
                        DynamicSearchFragment.this.bean.getList().remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(DynamicSearchFragment.this.bean.getList());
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

    /**
     * type 1 follows the post's author and type 0 unfollows, sending the user id and s_type. The
     * pop, when given, is closed on both success and error.
     */
    private void care(final DynamicSearchListBean.ListBean bean, final int type, final DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped bean is updated and redrawn first. A follow then marks every cached
                // post by the same user as followed, while an unfollow reloads from page 1.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type == 1) {
                    for (int i = 0; i < DynamicSearchFragment.this.bean.getList().size(); i++) {
                        if (DynamicSearchFragment.this.bean.getList().get(i).getUserid() == bean.getUserid()) {
                            DynamicSearchFragment.this.bean.getList().get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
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

    /**
     * type 1 likes and 0 unlikes. On success the flag is set and the count is taken from the
     * server's response rather than counted locally; a like also shows ZanDialog over the list. On
     * error only the exception message is shown.
     */
    private void zanDynamic(final TextView tvZan, final int type, final DynamicSearchListBean.ListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    ZanDialog.checkDialog();
                    ZanDialog.showDialog(getActivity(), recycle);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(response.getData().getFabulous_num());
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

    private void commentDynamic(final int type, final DynamicSearchListBean.ListBean bean, String content, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(type, content, bean.getId(), 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> response) {
                addReplayPop.dismiss();
                bean.setEvaluate_num(response.getData().getEvaluate_num());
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
     * Span that forwards taps to the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the colour and does not call the superclass, so the span draws green
            // without ClickableSpan's default underline.
            ds.setColor(getResources().getColor(R.color.green));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the network callbacks and receiveEvent may still
        // run into afterwards.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread because it changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null)
            return;
        // Any exception thrown while handling an event is caught and ignored.
        try {
            switch (event.getCode()) {
                // events that reload the list
                case 17895714:
                case 17895736:
                    getData(true);
                    break;
                // user is not logged in
                case 17895717:
                    // A not-logged-in event disables load-more, removes all post rows and shows
                    // the login-required empty row. The cached bean is left as it is.
                    refreshLayout.setEnableLoadMore(false);
                    itemDel.clearAll();
                    noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_no_login, "登陆后才能查看所关注的动态"));
                    baseAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
