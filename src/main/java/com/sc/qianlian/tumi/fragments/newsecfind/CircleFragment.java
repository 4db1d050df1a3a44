/*
 * Shows a circles page: a strip of hot circles, a list of the user's own circles and a paged feed
 * of posts, all filled from one paged ApiManager.getCircle response into a delegate-based
 * BaseAdapter. A refresh asks for page 1 and replaces what is shown. It is started by pull-down,
 * the retry tile, refreshData2, three EventBus codes or an unfollow. Load-more asks for the next
 * page and appends posts onto the kept bean. Post rows offer like, follow, report, delete and copy
 * actions, each sending a request and then patching the shared bean or reloading. ButterKnife
 * binding and EventBus registration are made in onCreateView and undone in onDestroyView.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.CircleActivity;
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
import com.sc.qianlian.tumi.beans.CircleBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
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
 * The view fields are left package-visible because the generated CircleFragment$$ViewBinder in the
 * same package assigns them directly.
 */
public class CircleFragment extends BaseFragment {
    /**
     * Hidden at once in initView; it serves only as the anchor view handed to a post's
     * more-actions popup.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Drives both pull-to-refresh and load-more; the listeners set in initView route both to
     * getData.
     */
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built by createAdapter from the five delegates below; the request handlers call
     * notifyDataSetChanged on it after changing delegate data.
     */
    private BaseAdapter baseAdapter;
    /**
     * Hot-circle strip; it holds the whole CircleBean as its single item and reads
     * getHot_circle_list from it at bind time.
     */
    private CreateHolderDelegate<CircleBean> titleDel;
    /**
     * Load-error tile from LoadErroDel, filled only by getData's onError before the first success;
     * tapping it retries through a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * My-circles block; like titleDel it holds the whole CircleBean and reads getMy_circle_list
     * when bound.
     */
    private CreateHolderDelegate<CircleBean> titleDel2;
    /**
     * Feed rows; its data is replaced with bean's full dynamic list after each page that has posts
     * and after a delete.
     */
    private CreateHolderDelegate<CircleBean.DynamicListBean> itemDel;
    /**
     * Empty-feed placeholder, filled only when a refresh returns no posts.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * True from initView until the first successful response; onError shows the retry tile only
     * while it is still true, so a later failed load keeps the current rows on screen.
     */
    private boolean isFristLoad;
    /**
     * Page sent to getCircle; reset to 1 by a refresh, raised by load-more and rolled back in
     * onError.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every getCircle request; nothing here changes it.
     */
    private int rows = 20;
    /**
     * Latest full response kept by the fragment. The my-circles header reads its list from the
     * bound item rather than from here. Load-more appends its feed items onto this object's dynamic
     * list, so it is null until the first successful request that has feed items.
     */
    private CircleBean bean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout_ attributes in activity_general are not
        // applied from a container.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; receiveEvent can only be called between the
        // two.
        EventBusUtil.register(this);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after super.onViewCreated, when the ButterKnife fields bound in
        // onCreateView are already set.
        initView();
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        // Load-more stays off until a response brings feed items, so an empty or failed first page
        // cannot start paging.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The header is closed right after the request is sent, without waiting for the
                // reply; getData's onFinished only finishes load-more.
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for page + 1; its footer is finished in that request's
                // onFinished.
                getData(false);
            }
        });
        // The delegates and baseAdapter must exist before the first getData, whose handlers write
        // into them.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Retry tile: it shows the load dialog and calls autoRefresh, which runs the refresh
        // listener and so getData(true); that request's onFinished then calls
        // LoadDialog.checkDialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Placeholder row built from a LocalNullDataBean, whose drawable resource and text are set
        // on the null_nodata layout.
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<LocalNullDataBean>(view) {
                    @Override
                    protected void bindView(LocalNullDataBean localNullDataBean) {
                        ImageView iv = itemView.findViewById(R.id.iv_img);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        iv.setBackgroundResource(localNullDataBean.getRes());
                        tvContent.setText(localNullDataBean.getContent() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                // Returns 2, as titleDel, titleDel2 and itemDel also do, so these rows all report
                // the same span size to the adapter.
                return 2;
            }
        };

        // Hot-circle strip: a fixed all-circles tile followed by one tile per hot circle, each a
        // 90dp image over a one-line, end-ellipsized 90dp-wide title.
        titleDel = new CreateHolderDelegate<CircleBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<CircleBean>(view) {
                    @Override
                    protected void bindView(CircleBean circleBean) {
                        LinearLayout llContent = itemView.findViewById(R.id.ll_content);
                        // Holder views are reused, so tiles added by a previous bind are removed
                        // before rebuilding.
                        llContent.removeAllViews();
                        // getData only gives this delegate a CircleBean whose hot list is
                        // non-empty; this check also leaves the strip blank for any other bean.
                        if (circleBean.getHot_circle_list() != null && circleBean.getHot_circle_list().size() > 0) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            linearLayout.setLayoutParams(layoutParams);
                            ImageView imageView = new ImageView(getActivity());
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 90), ScreenUtil.dp2px(getActivity(), 90));
                            // The fixed tile puts its 10dp right and 9dp bottom margins on the
                            // image and none on its outer layout; the hot-circle tiles below put
                            // the 10dp on the outer layout instead.
                            layout.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 9));
                            imageView.setLayoutParams(layout);
                            GlideLoad.GlideLoadImgRadius(R.mipmap.icon_all_circle, imageView);
                            linearLayout.addView(imageView);

                            TextView textView = new TextView(getActivity());
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 90), ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setGravity(Gravity.CENTER);
                            textView.setText("全部圈子");
                            textView.setSingleLine();
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setTextSize(14);
                            textView.setTextColor(getActivity().getResources().getColor(R.color.gray_text));
                            linearLayout.addView(textView);
                            llContent.addView(linearLayout);
                            linearLayout.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleActivity.class);
                                    // CircleActivity is opened with type 2 here and with type 1
                                    // from the my-circles block's view-all link.
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            });
                            // One tile per hot circle, in list order, after the fixed tile; three
                            // hot circles give four tiles.
                            for (int i = 0; i < circleBean.getHot_circle_list().size(); i++) {
                                // Copied into a local before the listener is created, so each
                                // tile's click opens its own circle id.
                                int id = circleBean.getHot_circle_list().get(i).getId();
                                String title = circleBean.getHot_circle_list().get(i).getTitle();
                                linearLayout = new LinearLayout(getActivity());
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                                linearLayout.setLayoutParams(layoutParams);
                                imageView = new ImageView(getActivity());
                                layout = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 90), ScreenUtil.dp2px(getActivity(), 90));
                                // Only the last image gets a 20dp right margin. With three circles
                                // that is i == 2, which leaves extra space after the final tile.
                                layout.setMargins(0, 0, i == circleBean.getHot_circle_list().size() - 1 ? ScreenUtil.dp2px(getActivity(), 20) : 0, ScreenUtil.dp2px(getActivity(), 9));
                                imageView.setLayoutParams(layout);
                                GlideLoad.GlideLoadImgRadius(circleBean.getHot_circle_list().get(i).getOne_img(), imageView);
                                linearLayout.addView(imageView);

                                textView = new TextView(getActivity());
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 90), ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(title);
                                textView.setSingleLine();
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setTextSize(14);
                                textView.setTextColor(getActivity().getResources().getColor(R.color.gray_text));
                                linearLayout.addView(textView);
                                linearLayout.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                        intent.putExtra("id", id);
                                        startActivity(intent);
                                    }
                                });
                                llContent.addView(linearLayout);
                            }
                        }
                    }
                };
            }


            @Override
            protected int getLayoutRes() {
                return R.layout.del_hot_circle;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // My-circles block: a bold title row with a view-all link, then one horizontal row per
        // circle with a 60dp image, title and synopsis, and an arrow.
        titleDel2 = new CreateHolderDelegate<CircleBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<CircleBean>(view) {
                    @Override
                    protected void bindView(CircleBean circleBean) {
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        LinearLayout llContent = itemView.findViewById(R.id.ll_content);
                        tvTitle.setText("我的圈子");
                        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvContent.setText("查看全部");
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), CircleActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                        // As in the hot strip, rows from a reused holder are removed before the
                        // list is rebuilt.
                        llContent.removeAllViews();
                        // This reads the bound circleBean, not the fragment field bean, which is
                        // only replaced when the feed list is non-empty.
                        for (int i = 0; i < circleBean.getMy_circle_list().size(); i++) {
                            // Each row captures its own circle id for the click that opens
                            // CircleHomepageActivity.
                            int id = circleBean.getMy_circle_list().get(i).getId();
                            LinearLayout llCirlcleItem = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            llCirlcleItem.setOrientation(LinearLayout.HORIZONTAL);
                            llCirlcleItem.setBackgroundColor(Color.WHITE);
                            llCirlcleItem.setPadding(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 16));
                            llCirlcleItem.setLayoutParams(lp);
                            llCirlcleItem.setGravity(Gravity.CENTER_VERTICAL);

                            //圈子头像
                            ImageView ivHead = new ImageView(getContext());
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 60),
                                    ScreenUtil.dp2px(getActivity(), 60));
                            ivHead.setLayoutParams(layout);
                            GlideLoad.GlideLoadImgRadius(circleBean.getMy_circle_list().get(i).getOne_img(), ivHead);
                            llCirlcleItem.addView(ivHead);

                            //标题副标题
                            LinearLayout llShowNameAndIntroduce = new LinearLayout(getActivity());
                            // Weight 1 lets the title column take the width left between the 60dp
                            // image and the arrow, with 16dp kept on each side.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            params.setMargins(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), 0);
                            llShowNameAndIntroduce.setLayoutParams(params);
                            llShowNameAndIntroduce.setOrientation(LinearLayout.VERTICAL);
                            llShowNameAndIntroduce.setGravity(Gravity.CENTER_VERTICAL);
                            llCirlcleItem.addView(llShowNameAndIntroduce);

                            //标题
                            TextView tvTitle1 = new TextView(getContext());
                            tvTitle1.setText(circleBean.getMy_circle_list().get(i).getTitle() + "");
                            tvTitle1.setTextSize(16);
                            tvTitle1.setEllipsize(TextUtils.TruncateAt.END);
                            tvTitle1.setMaxLines(1);
                            tvTitle1.getPaint().setFakeBoldText(true);
                            tvTitle1.setPadding(0, ScreenUtil.dp2px(getActivity(), 2), 0, 0);
                            tvTitle1.setTextColor(getContext().getResources().getColor(R.color.black));
                            llShowNameAndIntroduce.addView(tvTitle1);

                            //副标题
                            TextView tvIntroduce = new TextView(getContext());
                            tvIntroduce.setText(circleBean.getMy_circle_list().get(i).getSynopsis() + "");
                            tvIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                            tvIntroduce.setMaxLines(1);
                            tvIntroduce.setTextSize(14);
                            // The 45dp minimum height plus 10dp top padding keeps the row height
                            // the same when the synopsis is short or empty.
                            tvIntroduce.setMinHeight(ScreenUtil.dp2px(getActivity(), 45));
                            tvIntroduce.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                            tvIntroduce.setTextColor(getContext().getResources().getColor(R.color.gray_text));
                            llShowNameAndIntroduce.addView(tvIntroduce);

                            //点击箭头
                            ImageView ivGoIn = new ImageView(getContext());
                            ivGoIn.setBackgroundResource(R.mipmap.icon_gray_right_next_arrows);
                            llCirlcleItem.addView(ivGoIn);

                            llCirlcleItem.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            });
                            llContent.addView(llCirlcleItem);
                        }
                    }
                };
            }


            @Override
            protected int getLayoutRes() {
                return R.layout.del_circle_lable_lin;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // Feed row for one post: author header, text with an optional show-all link, an action
        // bar, and a media area chosen by getIs_type (1 picture banner, 2 video cover, 3 link
        // card).
        itemDel = new CreateHolderDelegate<CircleBean.DynamicListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<CircleBean.DynamicListBean>(view) {
                    @Override
                    protected void bindView(CircleBean.DynamicListBean dynamicListBean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvCircle = itemView.findViewById(R.id.tv_circle);
                        TextView tvWorkType = itemView.findViewById(R.id.tv_work_type);
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tvDel = itemView.findViewById(R.id.tv_del);
                        TextView tvZan = itemView.findViewById(R.id.tv_zan);
                        TextView tvComment = itemView.findViewById(R.id.iv_comment);
                        RelativeLayout tvCare = itemView.findViewById(R.id.tv_out_care);
                        RelativeLayout rlPic = itemView.findViewById(R.id.rl_img);
                        RelativeLayout rlUrl = itemView.findViewById(R.id.rl_url);
                        ImageView ivUrl = itemView.findViewById(R.id.iv_url_img);
                        TextView tvUrlContent = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rlVideo = itemView.findViewById(R.id.rv_video);
                        ImageView ivVideo = itemView.findViewById(R.id.video_view);
                        GlideLoad.GlideLoadCircleHeadWithBorder(dynamicListBean.getHead(), ivHead);
                        tvName.setText(dynamicListBean.getNickname() + "");
                        tvWorkType.setText(dynamicListBean.getAutograph() + "");
                        // The circle label shows only when the post names a circle; tapping it
                        // opens that circle by getCircle_id.
                        if (!(dynamicListBean.getCircle_titie() == null || dynamicListBean.getCircle_titie().equals(""))) {
                            tvCircle.setText(dynamicListBean.getCircle_titie() + "");
                            tvCircle.setVisibility(View.VISIBLE);
                            tvCircle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", dynamicListBean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvCircle.setVisibility(View.GONE);
                        }
                        // Null or empty content hides the text view; otherwise the text is shown,
                        // with or without the show-all link.
                        if (dynamicListBean.getContent() == null || dynamicListBean.getContent().equals("")) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            if (dynamicListBean.getShow_all_text() != null && !dynamicListBean.getShow_all_text().equals("")) {
                                // The show-all text is appended to the content, and only the
                                // appended part is clickable. For example, content of length 12
                                // and show-all text of length 4 give a span from 12 to 16.
                                SpannableString span = new SpannableString(dynamicListBean.getContent() + dynamicListBean.getShow_all_text());
                                span.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                        intent.putExtra("id", dynamicListBean.getId());
                                        intent.putExtra("user_id", dynamicListBean.getUserid());
                                        startActivity(intent);
                                    }
                                }), dynamicListBean.getContent().length(), dynamicListBean.getContent().length() + dynamicListBean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight keeps the span from flashing a colored
                                // background when pressed.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(span);
                                // LinkMovementMethod is what makes the ClickableSpan react to
                                // taps.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText(dynamicListBean.getContent() + "");
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // Long press copies the shown text to the clipboard, trimmed and
                            // including any show-all text, and returns true to consume the event.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    //获得剪贴板管理器
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        }
                        tvTime.setText(dynamicListBean.getCreate_ti() + "");
                        // Delete is offered only on posts whose userid equals the int stored under
                        // "userid" in SPUtil.
                        if (dynamicListBean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tvDel.setVisibility(View.VISIBLE);
                            tvDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            delDynamic(dynamicListBean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tvDel.setVisibility(View.GONE);
                        }
                        // Read once per bind, and the like click below uses this value.
                        // zanDynamic's notifyDataSetChanged rebinds the row, so the next tap sends
                        // the opposite action.
                        int type = dynamicListBean.getCurrent_user_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable, null, null, null);
                            tvZan.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable, null, null, null);
                            tvZan.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // A count above zero shows the number; zero or less shows the fixed label
                        // instead.
                        if (dynamicListBean.getFabulous_num() > 0) {
                            tvZan.setText(dynamicListBean.getFabulous_num() + "");
                        } else {
                            tvZan.setText("点赞");
                        }

                        if (dynamicListBean.getEvaluate_num() > 0) {
                            tvComment.setText(dynamicListBean.getEvaluate_num() + "");
                        } else {
                            tvComment.setText("评论");
                        }
                        // Guests are sent to login; otherwise a liked post (type 1) sends 0 and
                        // any other value sends 1.
                        tvZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                if (type == 1) {
                                    zanDynamic(0, dynamicListBean);
                                } else {
                                    zanDynamic(1, dynamicListBean);
                                }
                            }
                        });
                        // Follow and more-actions controls appear only on other users' posts, and
                        // the follow button is hidden once getIs_follow_tutor is 1.
                        if (dynamicListBean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            ivMore.setVisibility(View.VISIBLE);
                            tvCare.setVisibility(dynamicListBean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The popup gets the current follow flag; its first listener
                                    // toggles follow and its second opens the report screen.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), dynamicListBean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(getActivity());
                                                return;
                                            }
                                            // Flag 1 sends 0 and any other value sends 1, the same
                                            // rule as the follow button; the popup is passed so
                                            // care can dismiss it.
                                            if (dynamicListBean.getIs_follow_tutor() == 1) {
                                                care(dynamicListBean, 0, pop);
                                            } else {
                                                care(dynamicListBean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The report screen gets the post id and type 1, then
                                            // the popup is closed.
                                            Intent intent = new Intent(getActivity(), DynamicReportActivity.class);
                                            intent.putExtra("id", dynamicListBean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    // Shown against showView, the hidden view bound from the
                                    // fragment layout.
                                    pop.setShowWithView(showView);
                                }
                            });
                            // Same toggle as the popup's, but there is no popup to close, so care
                            // receives null.
                            tvCare.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(getActivity());
                                        return;
                                    }
                                    if (dynamicListBean.getIs_follow_tutor() == 1) {
                                        care(dynamicListBean, 0, null);
                                    } else {
                                        care(dynamicListBean, 1, null);
                                    }
                                }
                            });
                        } else {
                            ivMore.setVisibility(View.GONE);
                            tvCare.setVisibility(View.GONE);
                        }

                        // Kept final so the listeners below can route by it. Values other than 1,
                        // 2 and 3 leave the media views as they were and make the row taps do
                        // nothing.
                        final int layout_type = dynamicListBean.getIs_type();
                        if (layout_type == 1) {
                            rlUrl.setVisibility(View.GONE);
                            rlVideo.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Pictures fill a square whose side is the screen width minus 28dp.
                            ps.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28);
                            ps.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28);
                            if (dynamicListBean.getPicture() != null && dynamicListBean.getPicture().size() > 0) {
                                rlPic.setVisibility(View.VISIBLE);
                                // Removes the previous bind's banner and counter from the reused
                                // holder.
                                rlPic.removeAllViews();
                                // A new Banner is built on each bind and added to rlPic.
                                Banner bannerPic = new Banner(getActivity());
                                bannerPic.setLayoutParams(ps);
                                rlPic.addView(bannerPic);
                                //设置小圆点
                                TextView tvSmallPoit = new TextView(getActivity());
                                // The counter is added only for more than one picture, and it
                                // starts at 1 over the count; three pictures show 1/3.
                                if (dynamicListBean.getPicture().size() > 1) {
                                    tvSmallPoit.setVisibility(View.VISIBLE);
                                    tvSmallPoit.setText("1/" + dynamicListBean.getPicture().size());
                                    tvSmallPoit.setGravity(Gravity.CENTER);
                                    tvSmallPoit.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    tvSmallPoit.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20));
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 35), ScreenUtil.dp2px(getActivity(), 20));
                                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    params.setMargins(0, ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), 0);
                                    rlPic.addView(tvSmallPoit, params);
                                } else {
                                    tvSmallPoit.setVisibility(View.GONE);
                                }
                                //图片
                                bannerPic.setImages(dynamicListBean.getPicture()).setImageLoader(new GlideCircleImageLoader()).setBannerStyle(0).setIndicatorGravity(BannerConfig.CENTER).isAutoPlay(false).start();
                                List<PhotourlBean> lists = new ArrayList<>();
                                for (int i = 0; i < dynamicListBean.getPicture().size(); i++) {
                                    lists.add(new PhotourlBean(dynamicListBean.getPicture().get(i)));
                                }
                                bannerPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {

                                    }

                                    @Override
                                    public void onPageSelected(int i) {
                                        if (tvSmallPoit != null) {
                                            // Turns the zero-based page into one-based text;
                                            // selecting index 2 of three pictures shows 3/3.
                                            tvSmallPoit.setText(i + 1 + "/" + dynamicListBean.getPicture().size());
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });
                                // A banner tap opens the post detail by layout_type, like a tap on
                                // the row.
                                bannerPic.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (layout_type == 1) {
                                            Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                            intent.putExtra("id", dynamicListBean.getId());
                                            intent.putExtra("user_id", dynamicListBean.getUserid());
                                            startActivity(intent);
                                        } else if (layout_type == 2) {
                                            Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                            intent.putExtra("video_id", dynamicListBean.getId());
                                            startActivity(intent);
                                        } else if (layout_type == 3) {
                                            Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                            intent.putExtra("id", dynamicListBean.getId());
                                            intent.putExtra("user_id", dynamicListBean.getUserid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                rlPic.setVisibility(View.GONE);
                            }
                        } else if (layout_type == 2) {
                            rlUrl.setVisibility(View.GONE);
                            rlVideo.setVisibility(View.VISIBLE);
                            rlPic.setVisibility(View.GONE);
                            int width = dynamicListBean.getPicture_info().get(0).getWidth();
                            int height = dynamicListBean.getPicture_info().get(0).getHeight();
                            // Width over height as a double. 1920 by 1080 gives about 1.78, at
                            // least 0.8, so a 984px box gets a height of about 553px. 1080 by 1920
                            // gives 0.5625, so the box stays square.
                            double aspectRatio = Double.parseDouble(width + "") / Double.parseDouble(height + "");
                            NToast.log("aspectRatio= " + aspectRatio);
                            // The box width is screen width minus 32dp in both branches; only the
                            // height differs.
                            if (aspectRatio >= 0.8) {
                                RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ps.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                ps.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / aspectRatio);
                                ivVideo.setLayoutParams(ps);
                            } else {
                                RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ps.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                ps.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                ivVideo.setLayoutParams(ps);
                            }
                            // Center crop fills the box computed above, whatever the picture's own
                            // ratio.
                            GlideLoad.GlideLoadImgCenterCrop(dynamicListBean.getPicture().get(0), ivVideo);
                        } else if (layout_type == 3) {
                            rlUrl.setVisibility(View.VISIBLE);
                            rlVideo.setVisibility(View.GONE);
                            rlPic.setVisibility(View.GONE);
                            tvUrlContent.setText(dynamicListBean.getType_title());
                            if (dynamicListBean.getPicture() != null && dynamicListBean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(dynamicListBean.getPicture().get(0), ivUrl);
                            }
                            rlUrl.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    IntentManage.startH5Activity(getActivity(), dynamicListBean.getType_url(), dynamicListBean.getType_title());
                                }
                            });
                        }

                        // A tap elsewhere on the row opens the detail screen. Type 1 sends id and
                        // user_id, type 2 sends video_id, and type 3 sends id and user_id to the
                        // article screen.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (layout_type == 1) {
                                    Intent intent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
                                    intent.putExtra("id", dynamicListBean.getId());
                                    intent.putExtra("user_id", dynamicListBean.getUserid());
                                    startActivity(intent);
                                } else if (layout_type == 2) {
                                    Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", dynamicListBean.getId());
                                    startActivity(intent);
                                } else if (layout_type == 3) {
                                    Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                    intent.putExtra("id", dynamicListBean.getId());
                                    intent.putExtra("user_id", dynamicListBean.getUserid());
                                    startActivity(intent);
                                }
                            }
                        });

                        // The avatar opens the author's home page by userid.
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                                intent.putExtra("user_id", dynamicListBean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // Same routing as the row tap, so taps on the text body open the post too.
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
                                    intent.putExtra("id", dynamicListBean.getId());
                                    intent.putExtra("user_id", dynamicListBean.getUserid());
                                    startActivity(intent);
                                } else if (layout_type == 2) {
                                    Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                                    intent.putExtra("video_id", dynamicListBean.getId());
                                    startActivity(intent);
                                } else if (layout_type == 3) {
                                    Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                    intent.putExtra("id", dynamicListBean.getId());
                                    intent.putExtra("user_id", dynamicListBean.getUserid());
                                    startActivity(intent);
                                }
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
        // Created after all delegates exist, since createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the five delegates with one adapter and lets it install the RecyclerView's layout
     * manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(titleDel);
        adapter.injectHolderDelegate(titleDel2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Loads one page and applies it. The first load sends page 1 with gen 1, and a load-more then
     * sends page 2. If a refresh starts before that reply, refreshGen becomes 2 and the page-2
     * reply is dropped in onSuccess.
     */
    private void getData(boolean isRefresh) {
        // Kept so a failed refresh can restore the page number that was current before it.
        final int lastPage = page;
        // A refresh restarts paging and invalidates outstanding load-more replies; load-more just
        // moves one page on.
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            ++page;
        }
        // Captured per request and compared with refreshGen when the reply arrives.
        final int gen = refreshGen;
        ApiManager.getCircle(page, rows, new OnRequestSubscribe<BaseBean<CircleBean>>() {
            @Override
            public void onSuccess(BaseBean<CircleBean> response) {
                // Only load-more replies are filtered; a refresh reply is applied even if a newer
                // refresh is in flight.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success, even with null data, ends the first-load state, so later errors no
                // longer show the retry tile.
                isFristLoad = false;
                CircleBean circleBean = response.getData();
                // Null data changes nothing and skips the notify, leaving the previous rows on
                // screen.
                if (circleBean != null) {
                    // Each header gets the whole bean when its list is non-empty and is cleared
                    // otherwise, on load-more pages too.
                    if (circleBean.getHot_circle_list() != null && circleBean.getHot_circle_list().size() > 0) {
                        titleDel.cleanAfterAddData(circleBean);
                    } else {
                        titleDel.clearAll();
                    }
                    if (circleBean.getMy_circle_list() != null && circleBean.getMy_circle_list().size() > 0) {
                        titleDel2.cleanAfterAddData(circleBean);
                    } else {
                        titleDel2.clearAll();
                    }
                    // A page with posts clears both placeholders and turns load-more on.
                    if (circleBean.getDynamic_list() != null && circleBean.getDynamic_list().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        // A refresh replaces bean. Load-more appends its posts to the list of the
                        // bean an earlier refresh set, giving 40 items after page 2 of 20-item
                        // pages.
                        if (isRefresh) {
                            bean = circleBean;
                        } else {
                            bean.getDynamic_list().addAll(circleBean.getDynamic_list());
                        }
                        // The delegate gets the whole accumulated list, not just the new page.
                        itemDel.cleanAfterAddAllData(bean.getDynamic_list());
                    } else {
                        // A page with no posts turns load-more off, which ends paging; on
                        // load-more the rows already loaded stay.
                        refreshLayout.setEnableLoadMore(false);
                        // Only a refresh clears the posts and shows the no-posts placeholder.
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_dynamic, "暂无动态"));
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A current load-more failure steps page back, so the next attempt asks for the
                // same page. A failed refresh restores the earlier page but leaves refreshGen
                // raised, so replies to older load-mores are still dropped. A stale load-more
                // failure leaves page alone.
                if (!isRefresh && gen == refreshGen) {
                    --page;
                } else if (isRefresh) {
                    page = lastPage;
                }
                // Before any success, the retry tile is shown with an empty-string item; after
                // that, errors only go to ExceptionUtil.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Counterpart of the LoadDialog.showDialog call made by the retry tile.
                LoadDialog.checkDialog();
                // Only load-more finishes its footer here, since the refresh header was closed in
                // the listener. The null check covers a reply arriving after ButterKnife.unbind
                // cleared the field.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Deletes a post on the server, then removes the matching entry from bean's dynamic list and
     * hands that list to itemDel again.
     */
    private void delDynamic(final int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                NToast.show(response.getMessage());
                // Ids are matched against the list bean holds, the same list itemDel was last
                // filled from.
                for (int i = 0; i < bean.getDynamic_list().size(); i++) {
                    if (bean.getDynamic_list().get(i).getId() == id) {
                        bean.getDynamic_list().remove(i);
                    }
                }
                // Refilled from bean so the removed post leaves the feed.
                itemDel.cleanAfterAddAllData(bean.getDynamic_list());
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
     * Sends the follow change for the post's author, with userid, s_type and type (1 or 0); a
     * given popup is closed on both success and error.
     */
    private void care(CircleBean.DynamicListBean bean, int type, DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped post's flag takes the new type and the list is redrawn at once.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                // The parameter named bean shadows the field, hence CircleFragment.this.bean for
                // the feed. Type 1 sets the flag on every loaded post by the same author, after
                // the notify, so they show it on the next rebind; type 0 reloads page 1 instead.
                if (type == 1) {
                    for (int i = 0; i < CircleFragment.this.bean.getDynamic_list().size(); i++) {
                        if (CircleFragment.this.bean.getDynamic_list().get(i).getUserid() == bean.getUserid()) {
                            CircleFragment.this.bean.getDynamic_list().get(i).setIs_follow_tutor(type);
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
     * Sends a like (type 1) or unlike (type 0), then updates the bean's flag and count so the next
     * bind shows the matching icon and action.
     */
    private void zanDynamic(int type, CircleBean.DynamicListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> response) {
                // A like also asks the host, which must be a MainActivity for this cast, to show
                // its like dialog.
                if (type == 1) {
                    ((MainActivity) getActivity()).showZanDialog();
                    bean.setCurrent_user_fabulous(1);
                } else {
                    bean.setCurrent_user_fabulous(0);
                }
                // The count comes from the server reply, not from a local increment or decrement.
                bean.setFabulous_num(response.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Failures only toast the exception message; the bean is left unchanged.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Runs on the main thread; each of the three listed codes triggers a refresh, and other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // Any exception thrown while handling the event, including from getData, is caught and
        // dropped.
        try {
            switch (event.getCode()) {
                case 17895714:
                    getData(true);
                    break;
                case 17895717:
                    getData(true);
                    break;
                case 17895736:
                    getData(true);
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Public entry for the host: scrolls to the top, then triggers a refresh through the refresh
     * listener.
     */
    public void refreshData2() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why onFinished checks refreshLayout for null.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Makes part of a post's text clickable by forwarding the click to the supplied listener, and
     * draws that part in green.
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
            // Only the color is set; super is not called, so the span is drawn without an
            // underline.
            ds.setColor(getResources().getColor(R.color.green));
        }
    }
}
