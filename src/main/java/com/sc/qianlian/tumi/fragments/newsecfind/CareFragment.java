/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, with a
 * placeholder row when logged out or when a fresh load is empty. getData fetches pages into the
 * shared bean, and the itemDel delegate is filled from its list; delete, follow, like and
 * event-driven updates all edit that same list, then refill the delegate or notify the adapter.
 * Each refresh raises a generation counter so older load-more responses are dropped, and a failed
 * request rolls the page counter back. EventBus registration and view binding start in
 * onCreateView and end in onDestroyView, after which network callbacks find the view fields null.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.sc.qianlian.tumi.MainActivity;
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
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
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
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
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

/**
 * Desc:关注
 */

public class CareFragment extends BaseFragment {

    /**
     * Hidden in initView and used only as the anchor view when the more-actions popup is shown.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built by createAdapter from both delegates; data changes end with notifyDataSetChanged on
     * it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Delegate for the single placeholder row shown when logged out or when a fresh load returns
     * no posts; cleared as soon as a page with posts arrives.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * Delegate for post rows; always refilled from bean's whole list rather than from a single
     * page.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * Accumulated feed: replaced by a fresh load, appended to by load-more, and edited in place by
     * delete, follow and local refresh. Stays null until the first non-empty page arrives.
     */
    private DynamicListBean bean;
    /**
     * Passed unchanged to getDynamicList2; nothing in this class changes it.
     */
    private int cityid = -1;
    /**
     * Page last requested: a fresh load resets it to 1, and load-more increments it before the
     * request is sent.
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
     * Feed type sent to getDynamicList2; the parameters named type in care and zanDynamic shadow
     * it.
     */
    private int type = 1;
    /**
     * True until the first accepted response; while it holds, a failed load still notifies the
     * adapter so the list is redrawn.
     */
    private boolean isFristLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the three view fields before the EventBus registration lets events
        // reach receiveEvent.
        View rootView = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, rootView);
        EventBusUtil.register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding because initView uses showView, refreshLayout and recycle directly.
        initView();
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response brings at least one post, so an empty or logged-out
        // list does not ask for page 2.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (LoginUtil.isLogin())
                    getData(true);
                // Ends the header animation at once instead of waiting for the response; a
                // logged-out pull requests nothing.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next page; the footer is closed later, in getData's onFinished.
                getData(false);
            }
        });
        // The delegates must exist before the first getData or placeholder call, since both write
        // into them.
        initDel();
        if (LoginUtil.isLogin()) {
            getData(true);
        } else {
            // Logged out: no request is made, and the placeholder row carries the login prompt.
            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_nodata, "登陆后才能查看所关注的动态"));
        }
    }

    private void initDel() {
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<LocalNullDataBean>(itemView) {
                    @Override
                    protected void bindView(LocalNullDataBean data) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        iv_img.setBackgroundResource(data.getRes());
                        tv_content.setText(data.getContent() + "");

                        // The button depends on the login state at bind time: logged-in users get
                        // a button that posts an Event to the bus, logged-out users get one that
                        // opens the login screen.
                        if (LoginUtil.isLogin()) {
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去广场看看");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    EventBusUtil.sendEvent(new Event(17895735));
                                }
                            });
                        } else {
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去登陆");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManage.startLoginActivity(getActivity());
                                }
                            });
                        }

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                // Both delegates report a span size of 2 to the adapter.
                return 2;
            }
        };

        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
                        // Every view is looked up and every listener reassigned on each bind,
                        // because a recycled holder still carries the previous post's state;
                        // branches below set visibility both ways for the same reason.
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tv_work_type = itemView.findViewById(R.id.tv_work_type);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView iv_comment = itemView.findViewById(R.id.iv_comment);
                        RelativeLayout tv_out_care = itemView.findViewById(R.id.tv_out_care);
                        RelativeLayout rl_img = itemView.findViewById(R.id.rl_img);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        ImageView video_view = itemView.findViewById(R.id.video_view);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        tv_name.setText(bean.getNickname() + "");

                        tv_work_type.setText(bean.getAutograph() + "");
                        // The circle tag appears only for a non-empty title; tapping it opens that
                        // circle's homepage by circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText(bean.getCircle_titie() + "");
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }

                        if (bean.getContent() != null && !bean.getContent().equals("")) { //如果不为空
                            // When show_all_text is present it is appended to the content, and
                            // only the appended range is clickable. Example: 10 characters of
                            // content plus a 2-character suffix give a span from 10 to 12 that
                            // opens the post details.
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {     //全文不为空
                                SpannableString spannableString = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                spannableString.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                                tv_content.setText(spannableString);
                                // LinkMovementMethod is what delivers taps to the ClickableSpan;
                                // without it the suffix would be drawn but would not respond.
                                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                            }else {
                                tv_content.setText(bean.getContent() + "");
                            }
                            tv_content.setVisibility(View.VISIBLE);
                            // Long-press copies the shown text, trimmed and including any appended
                            // suffix, and returns true so the tap listener set later does not also
                            // fire.
                            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(tv_content.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tv_content.setVisibility(View.GONE);
                        }
                        tv_time.setText(bean.getCreate_ti() + "");

                        // Delete is offered only when the post's userid equals the userid stored
                        // in SPUtil; confirming calls delDynamic and closes the host's ask dialog,
                        // which requires the host to be a BaseActivity.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        } else
                            tv_del.setVisibility(View.GONE);


                        // Captured once per bind: the like button sends the opposite state (1
                        // sends 0, anything else sends 1), and the rebind after zanDynamic
                        // captures the new value.
                        int current_user_fabulous = bean.getCurrent_user_fabulous();
                        if (current_user_fabulous == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray_text));
                        }

                        // Counts above zero are shown as numbers; zero or less falls back to a
                        // text label, and the comment count below works the same way.
                        if (bean.getFabulous_num() > 0) {
                            tv_zan.setText(bean.getFabulous_num() + "");
                        } else {
                            tv_zan.setText("点赞");
                        }

                        if (bean.getEvaluate_num() > 0) {
                            iv_comment.setText(bean.getEvaluate_num() + "");
                        } else {
                            iv_comment.setText("评论");
                        }


                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                if (current_user_fabulous == 1) {
                                    zanDynamic(0, bean);
                                } else {
                                    zanDynamic(1, bean);
                                }
                            }
                        });

                        // Follow and more-actions controls apply only to other users' posts; the
                        // inline follow button hides once is_follow_tutor is 1.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);

                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup gets the current follow flag; its first listener
                                    // toggles follow through care, which dismisses the popup, and
                                    // its second opens the report screen with type 1 and dismisses
                                    // it.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) { //关注和取消关注
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(getActivity());
                                                return;
                                            }
                                            // Unlike the like button, the follow toggle reads the
                                            // flag at tap time, so it sees a change care made
                                            // since the last bind.
                                            if (bean.getIs_follow_tutor() == 1) {
                                                care(bean, 0, pop);
                                            } else {
                                                care(bean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) { //举报
                                            Intent intent = new Intent(getActivity(), DynamicReportActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    // Anchored on the hidden showView.
                                    pop.setShowWithView(showView);
                                }
                            });
                            // Same toggle as the popup, but passes no popup to dismiss.
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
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
                            iv_more.setVisibility(View.GONE);
                            tv_out_care.setVisibility(View.GONE);
                        }

                        // is_type picks the body: 1 shows images, 2 a video cover, 3 a link; any
                        // other value changes none of the three containers.
                        final int layout_type = bean.getIs_type();
                        if (layout_type == 1) {//图片
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);

                            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // The banner is square, its side being screen width minus 28dp; if
                            // 28dp comes to 84 px on a 1080 px screen, the banner is 996 by 996
                            // px.
                            params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28);
                            params.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28);
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                rl_img.setVisibility(View.VISIBLE);
                                // Old children are removed first, since the container is reused
                                // across posts and a new Banner is added on every bind.
                                rl_img.removeAllViews();
                                Banner banner = new Banner(getActivity());
                                banner.setLayoutParams(params);
                                rl_img.addView(banner);


                                //动态创建一个页码的文本
                                final TextView textView = new TextView(getActivity());
                                // The page counter is added only for two or more pictures, pinned
                                // top-right 10dp from the edges and starting at 1/N.
                                if (bean.getPicture().size() > 1) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText("1" + "/" + bean.getPicture().size());
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20));
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                            ScreenUtil.dp2px(getActivity(), 35),
                                            ScreenUtil.dp2px(getActivity(), 20));
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams.setMargins(0, ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), 0);
                                    rl_img.addView(textView, layoutParams);
                                } else {
                                    textView.setVisibility(View.GONE);
                                }

                                // Style 0 is passed as a raw value.
                                // Autoplay is off so the page counter only changes when the user
                                // swipes.
                                banner.setImages(bean.getPicture()).setImageLoader(new GlideCircleImageLoader()).setBannerStyle(0).setIndicatorGravity(BannerConfig.CENTER).isAutoPlay(false).start();
                                final List<PhotourlBean> photos = new ArrayList<>();

                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    photos.add(new PhotourlBean(bean.getPicture().get(i)));
                                }

                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        if (textView != null) {
                                            // Positions count from 0, hence the +1: selecting
                                            // position 2 of 5 pictures shows 3/5.
                                            textView.setText((position + 1) + "/" + bean.getPicture().size());
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });

                                //图片的点击item
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Within this branch layout_type is 1, so a banner tap
                                        // opens the image-post details, as a tap on the row does.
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
                                rl_img.setVisibility(View.GONE);
                            }

                        } else if (layout_type == 2) { //视频

                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            rl_img.setVisibility(View.GONE);
                            // Video size comes from the first picture_info entry and the cover
                            // image from the first picture.
                            int videoWidth = bean.getPicture_info().get(0).getWidth();
                            int videoHeight = bean.getPicture_info().get(0).getHeight();
                            // Converting both values to double keeps the division from truncating:
                            // 1920 by 1080 gives about 1.78 rather than 1.
                            double aspectRatio = Double.parseDouble(videoWidth + "") / Double.parseDouble(videoHeight + "");
                            NToast.log("aspectRatio= " + aspectRatio);
                            // At 0.8 or wider, the view spans screen width minus 32dp with its
                            // height set by the ratio; narrower videos get a square box. Example:
                            // width 984 px and ratio 1.78 give height 553, while a 0.56 portrait
                            // video gets 984 by 984.
                            if (aspectRatio >= 0.8) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                params.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / aspectRatio);
                                video_view.setLayoutParams(params);
                            } else {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                params.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                video_view.setLayoutParams(params);
                            }
                            GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), video_view);

                        } else if (layout_type == 3) { //链接
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            rl_img.setVisibility(View.GONE);

                            // A link post shows its title and, when a picture exists, a thumbnail;
                            // tapping it opens the web page at type_url with that title.
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0)
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManage.startH5Activity(getActivity(), bean.getType_url(), bean.getType_title());
                                }
                            });
                        }
                        // Row taps open the screen for the post kind: image details with id and
                        // user_id, video details with video_id, or article details with id and
                        // user_id; other kinds do nothing.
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
                        // Content taps route the same way as row taps.
                        tv_content.setOnClickListener(new View.OnClickListener() {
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
                        // The avatar opens the author's home page by user_id.
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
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

        // Built only after both delegates exist, because createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        // The placeholder delegate is injected before the item delegate, and the adapter is then
        // given the RecyclerView to set its layout manager on.
        adapter.injectHolderDelegate(noData2);//注入空数据占位帮助类
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isFresh) {
        // lastP lets a failed fresh load restore the page counter it overwrote.
        final int lastP = p;
        if (isFresh) {
            // A fresh load goes back to page 1 and starts a new generation; load-more moves p
            // forward before sending.
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getDynamicList2(cityid, type, p, rows, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> response) {
                // Drops the response when the view is gone (unbind nulled refreshLayout) or when
                // it belongs to a load-more started before a later refresh. Example: page 4 is
                // requested in generation 1, a refresh raises it to 2, and the page-4 response is
                // ignored. Fresh responses are never dropped for their generation.
                if (refreshLayout == null || (!isFresh && gen != refreshGen)) {
                    return;
                }
                // Cleared for any accepted response, even one whose data is null.
                isFristLoad = false;
                DynamicListBean dynamicListBean = response.getData();
                // A null data payload changes nothing, not even the adapter.
                if (dynamicListBean != null) {
                            // A non-empty page removes the placeholder and enables load-more; a
                            // fresh page replaces bean, a later page appends to its list, and the
                            // item delegate is refilled with the whole list.
                            if (dynamicListBean.getList() != null && dynamicListBean.getList().size() > 0) {
                                noData2.clearAll();
                                refreshLayout.setEnableLoadMore(true);
                                if (isFresh) {
                                    bean = dynamicListBean;
                                } else {
                                    bean.getList().addAll(dynamicListBean.getList());
                                }
                                itemDel.cleanAfterAddAllData(bean.getList());
                            } else {
                                // An empty page stops paging; only a fresh one clears the rows and
                                // shows the no-posts placeholder, so an empty later page keeps the
                                // rows already shown.
                                refreshLayout.setEnableLoadMore(false);
                                if (isFresh) {
                                    itemDel.clearAll();
                                    noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_nodata, "暂无动态"));
                                }
                            }
                            baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more of the current generation steps p back so the next attempt
                // asks for the same page; a failed refresh restores the page held before it.
                // Example: p is 3, a refresh sets 1 and fails, and p returns to 3. A stale
                // load-more failure leaves p alone.
                if (!isFresh && gen == refreshGen)
                    p--;
                else if (isFresh)
                    p = lastP;
                if (isFristLoad)
                    baseAdapter.notifyDataSetChanged();
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isFresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    private void delDynamic(final int id) { //删除
        // Paired with LoadDialog.checkDialog in onFinished.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                NToast.show(response.getMessage());
                // Removes the post with this id from the shared list, then refills the item
                // delegate from it so the row disappears.
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (bean.getList().get(i).getId() == id) {
                        bean.getList().remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(bean.getList());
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


    private void care(final DynamicListBean.ListBean bean, final int type, final DynamicBottomToTopPop pop) {
        // type 1 follows and 0 unfollows the post's author, sending the post's s_type with the
        // author id.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped post's flag is set first; after a follow, every other post by the
                // same author gets the same flag so their follow buttons hide too, while an
                // unfollow reloads the first page from the server.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type == 1) {
                    for (int i = 0; i < CareFragment.this.bean.getList().size(); i++) {
                        if (CareFragment.this.bean.getList().get(i).getUserid() == bean.getUserid()) {
                            CareFragment.this.bean.getList().get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
                }
                NToast.show(response.getMessage());
            }

            @Override
            public void onError(Exception e) {
                // The popup is closed on failure as well; pop is null when the call came from the
                // inline button.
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

    private void zanDynamic(final int type, final DynamicListBean.ListBean bean) { //点赞

        // type 1 likes and 0 unlikes; on success the post's flag and count are updated and the
        // list redrawn, which also recaptures the flag the like button uses.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                if (type == 1) {
                    ((MainActivity) getActivity()).showZanDialog();
                    bean.setCurrent_user_fabulous(1);
                } else {
                    bean.setCurrent_user_fabulous(0);
                }
                // The new count comes from the server response rather than from adding or
                // subtracting locally.
                bean.setFabulous_num(response.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Failures only show the exception message; the row keeps its previous state.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });

    }


    public void refreshData2() {
        // When logged out there is nothing to refresh; otherwise the list jumps to the top and
        // autoRefresh fires the refresh listener, which calls getData(true).
        if (!LoginUtil.isLogin()) return;

        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which getData's onSuccess checks before touching
        // views.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Runs on the main thread. Two codes reload the first page, one clears the rows, disables
        // load-more and shows the login placeholder, and one applies a LocalRefreshDynamicBean to
        // matching rows; other codes are ignored, and any exception is swallowed.
        if (event == null) return;
        try {
            switch (event.getCode()) {
                case 17895714:
                    getData(true);
                    break;
                case 17895717:
                    refreshLayout.setEnableLoadMore(false);
                    itemDel.clearAll();
                    noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_nodata, "登陆后才能查看所关注的动态"));
                    baseAdapter.notifyDataSetChanged();
                    break;
                case 17895736:
                    getData(true);
                    break;
                case 18944312:
                    localRefreshList((LocalRefreshDynamicBean) event.getData());
                    break;
            }
        } catch (Exception e) {

        }

    }

    //刷新列表
    private void localRefreshList(LocalRefreshDynamicBean refreshBean) {
        // Needs a loaded list and a non-null update; every row whose id matches takes the new like
        // count, comment count and like flag, then the item delegate is refilled and redrawn.
        if (bean.getList() != null && bean.getList().size() > 0) {
            if (refreshBean != null) {
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (bean.getList().get(i).getId() == refreshBean.getId()) {
                        bean.getList().get(i).setFabulous_num(refreshBean.getZanNum());
                        bean.getList().get(i).setEvaluate_num(refreshBean.getCommentNum());
                        bean.getList().get(i).setCurrent_user_fabulous(refreshBean.getIsZan());
                    }
                }
                itemDel.cleanAfterAddAllData(bean.getList());
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 自定义的点击高亮的类
     */
    class Clickable extends ClickableSpan {
        /**
         * Listener run when the span is tapped.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        /**
         * Sets only the text colour to green; because the default ClickableSpan drawing is not
         * called, the link underline is not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //设置文本的颜色
            ds.setColor(getResources().getColor(R.color.green));
        }
    }

}
