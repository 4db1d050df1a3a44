/*
 * Builds a daily sign-in and reward-video screen from one server query. onCreate binds the views
 * and hides the content sections. initDel then attaches the two RecyclerViews to their holder
 * delegates and calls getRData. getRData reveals the sections and refills both lists from the
 * DayliyBean response. Tapping a claimable sign-in day or an unfinished video task loads and plays
 * a reward video through createToutiao, and the video callbacks call getRData again. A claimable
 * video task calls getReward instead, which posts the claim and also refreshes.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DayliyBean;
import com.sc.qianlian.tumi.beans.SignBean;
import com.sc.qianlian.tumi.beans.ToCollectDataBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the two buttons wired in initView, tv_use and tv_see.
 */
public class EveryDayActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = "EveryDayActivity";
    @Bind(R.id.bg_card)
    RelativeLayout bgCard;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_use)
    TextView tvUse;
    /**
     * Not bound by ButterKnife; initView looks it up by id before attaching the listener.
     */
    private TextView tvSee;
    @Bind(R.id.tv_label_1)
    TextView tv_label_1;
    @Bind(R.id.tv_label_2)
    TextView tv_label_2;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.rv_sign)
    RecyclerView rvSign;
    @Bind(R.id.rv_video)
    RecyclerView rvVideo;
    /**
     * Created during construction, before onCreate runs, and reused by every createToutiao call.
     */
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
    /**
     * Filled by each successful getRData; until then tv_see forwards the initial value to
     * H5Activity.
     */
    private String newerUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday);
        // Must come before initView and initDel, which dereference the bound fields; without it
        // they would still be null.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so the sections are already hidden when the first query starts.
        initDel();
    }


    private void getRData() {

        // The query is asynchronous, and only a response with code 0 changes the screen. A failed
        // call or a non-zero code leaves the sections hidden on the first load, or leaves earlier
        // data in place on later loads.
        ApiManager.queryDaily(new OnRequestSubscribe<BaseBean<DayliyBean>>() {
            @Override
            public void onSuccess(BaseBean<DayliyBean> bean) {
                if (bean.getCode() == BaseCallBack.SUCCESS) {
                    bgCard.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.VISIBLE);
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.VISIBLE);
                    DayliyBean dayliyBean = bean.getData();
                    setTopBar(dayliyBean);
                    List<Integer> signInArr = dayliyBean.getSignInArr();
                    List<Integer> signIDs = dayliyBean.getSignInIDs();
                    // signInArr and signIDs are read as parallel lists by the same index, so
                    // signIDs must be at least as long as signInArr.
                    int size = signInArr.size();
                    List<SignBean> signBeans = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        SignBean signBean = new SignBean();
                        // Day numbers are 1-based: list index 0 shows as day 1, index 6 as day 7.
                        signBean.dayIndex = i + 1;
                        // Stored as text because signDay later passes it on as the ad code id.
                        signBean.signId = signIDs.get(i) + "";
                        signBean.status = signInArr.get(i);
                        signBeans.add(signBean);
                    }
                    // The sign list is rebuilt from scratch on every response, and the adapter is
                    // notified so the RecyclerView redraws.
                    signItemDel.cleanAfterAddAllData(signBeans);
                    rvSign.getAdapter().notifyDataSetChanged();
                    List<ToCollectDataBean> toVideoList = dayliyBean.getToCollectData();


                    videoDel.setData(toVideoList);
                    rvVideo.getAdapter().notifyDataSetChanged();
                    // Kept for the tv_see click handler.
                    newerUrl = dayliyBean.getBeginnersSeeLinkUrl();
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Looks the three counters up by id on each call rather than keeping bound fields; the daily
     * and cumulative values are prefixed with their labels.
     */
    private void setTopBar(DayliyBean dayliyBean) {
        TextView tvMibi = findViewById(R.id.tv_mibi);
        TextView tvTodayMibi = findViewById(R.id.tv_today_mibi);
        TextView tvAllMibi = findViewById(R.id.tv_all_mibi);
        tvMibi.setText(dayliyBean.getFindCoin());
        tvTodayMibi.setText("今日觅币: "+dayliyBean.getToday());
        tvAllMibi.setText("累计获取觅币: "+dayliyBean.getCumulative());
    }

    /**
     * Loads and immediately shows one reward video. ritScenes serves both as the ad slot code id
     * and as the slotid value inside the media extra JSON. The user id comes from SPUtil.
     */
    public void createToutiao(String ritScenes, String otherRewardNum) {
        int userid = (int) SPUtil.get("userid", SPUtil.Type.INT);
        // For ritScenes "12" this gives {"slotid":12}; the value is inserted without quotes.
        String mediaExtra = "{\"slotid\":" + ritScenes + "}";

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ritScenes)
                .setRewardName("")
                .setRewardAmount(3)
                .setUserID(userid + "")
                .setMediaExtra(mediaExtra)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Loading is asynchronous; a load failure only shows a toast with the message from the
        // SDK.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                NToast.show("加载视频失败：" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The interaction listener is attached before the ad is shown, so every playback
                // callback reaches it; the ad is shown as soon as it loads, without waiting for
                // caching.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        NToast.log("onAdVideoBarClick：");

                    }

                    @Override
                    public void onAdClose() {
                        NToast.log("onAdClose：");

                    }

                    @Override
                    public void onVideoComplete() {
                        NToast.log("onVideoComplete：");
                        // Refreshes so the list reflects the server's state after the watch.
                        getRData();
                    }

                    @Override
                    public void onVideoError() {
                        NToast.log("onVideoError：");

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int error, String errorMsg) {
                        NToast.log("onRewardVerify：");

                        // Also refreshes, so a fully watched video can trigger two queries, one
                        // from completion and one from verification.
                        getRData();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                //获取到广告后展示

                ad.showRewardVideoAd(EveryDayActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            }

            // Both caching callbacks only log, because the ad is already shown on load.
            @Override
            public void onRewardVideoCached() {
                NToast.log("onRewardVideoCached：");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                NToast.log("onRewardVideoCached：" + rewardVideoAd);

            }
        });
    }

    /**
     * Sets up the title bar and the click targets, and hides every content section until getRData
     * gets a successful response.
     */
    private void initView() {
        setTitle("每日活动");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        // Loads the card background with rounded corners.
        GlideLoad.GlideLoadImgRadius(R.mipmap.bg_card_everyday, ivBg);
        tvSee = findViewById(R.id.tv_see);
        tvUse.setOnClickListener(this);
        tvSee.setOnClickListener(this);
        bgCard.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        ll_top.setVisibility(View.GONE);
        tv_label_1.setVisibility(View.GONE);
        tv_label_2.setVisibility(View.GONE);
    }

    /**
     * 签到
     */
    private CreateHolderDelegate<SignBean> signItemDel;

    /**
     * Creates the sign-in and video delegates, attaches each to its own adapter and RecyclerView,
     * and then starts the first load.
     */
    public void initDel() {

        signItemDel = new CreateHolderDelegate<SignBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<SignBean>(v) {

                    @Override
                    protected void bindView(SignBean obj) {
                        // Sizes each card from the screen width. On a 1080 px screen the width is
                        // 1080/5.2 = 207, the height is 207*1.5 = 310 and the right margin is
                        // 1080/40 = 27, so about five cards fit across.
                        int windowW = ScreenUtil.getScreenWidth(itemView.getContext());
                        int verBannerW = (int) (windowW / 5.2);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(verBannerW, (int) (verBannerW * 1.5));
                        layoutParams.rightMargin = windowW / 40;
                        itemView.setLayoutParams(layoutParams);

                        TextView tvDay = itemView.findViewById(R.id.tv_day);
                        TextView tvState = itemView.findViewById(R.id.tv_state);
                        ImageView ivStatus = itemView.findViewById(R.id.iv_red_pocket);
                        tvDay.setText("第" + obj.dayIndex + "天");
                        int status = obj.status;
                        String msg = "等待领取";
                        // Status 0 is waiting, 1 is claimable now, 2 is available tomorrow and 3
                        // is claimed. Only 0 and 3 change colors and backgrounds, and any other
                        // value keeps the default waiting text.
                        if (status == 0) {
                            msg = "等待领取";
                            tvDay.setTextColor(getResources().getColor(R.color.text_day_color_orange));
                            tvState.setTextColor(getResources().getColor(R.color.white));
                            itemView.setBackground(getResources().getDrawable(R.drawable.bg_pocket_radius));
                        } else if (status == 1) {
                            msg = "立即领取";
                        } else if (status == 2) {
                            msg = "明日可领";
                        } else if (status == 3) {
                            msg = "已领取";
                            ivStatus.setImageResource(R.mipmap.gray_pocket);
                            tvDay.setTextColor(getResources().getColor(R.color.text_day_color_gray));
                            tvState.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius12));
                            itemView.setBackground(getResources().getDrawable(R.drawable.bg_pocket_radius_gray));
                        }
                        tvState.setText(msg);
                        // The bean rides on the view's tag so the click handler reads the item
                        // this view currently shows.
                        tvState.setTag(obj);
                        // Only claimable days get a listener; claiming a day goes through signDay
                        // and a reward video, not a direct request.
                        if (status == 1) {
                            tvState.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    SignBean signBean = (SignBean) v.getTag();
                                    signDay(signBean);
                                }
                            });
                        } else {
                            tvState.setOnClickListener(null);
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_sign_item;
            }

            @Override
            protected int onSpanSize() {
                // Each item takes a single span in the adapter's layout.
                return 1;
            }
        };

        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(signItemDel);

        // The adapter is attached first and then given a horizontal layout, so the days scroll
        // sideways.
        rvSign.setAdapter(baseAdapter);
//        设置layout的样式
        baseAdapter.setLayoutManager(rvSign, LinearLayoutManager.HORIZONTAL);
        List<SignBean> mineProductBeans = new ArrayList<>();
        // An empty list gives the delegate a data source before the first response arrives.
        signItemDel.setData(mineProductBeans);


        /**
         * video mibi
         */
        BaseAdapter baseAdapter3 = BaseAdapter.createBaseAdapter();

        // Renders one video task per row, showing its watch progress, its reward and an action
        // button whose look depends on the task's status.
        videoDel = new CreateHolderDelegate<ToCollectDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {

                return new BaseViewHolder<ToCollectDataBean>(v) {

                    @Override
                    protected void bindView(ToCollectDataBean obj) {
                        TextView tvLook = itemView.findViewById(R.id.tv_look);
                        TextView tvMibi = itemView.findViewById(R.id.tv_mibi);
                        TextView btnLookVideo = itemView.findViewById(R.id.btn_look_video);
                        // Shows progress as watched/total, for example [1/3].
                        tvLook.setText("观看激励视[" + obj.getLookOn() + "/" + obj.getTotal() + "]");
                        tvMibi.setText("获得" + obj.getReward() + "觅币");
                        int status = obj.getStatus();
                        // Status 0 means still to do, 1 means the reward can be claimed, and any
                        // other value counts as done.
                        if (status == 0) {
                            btnLookVideo.setText("去完成");
                            btnLookVideo.setBackground(getResources().getDrawable(R.drawable.border_border_yel));
                            btnLookVideo.setTextColor(getResources().getColor(R.color.text_singed_orange));
                            btnLookVideo.setClickable(true);
                        } else if (status == 1) {
                            btnLookVideo.setText("立即领取");
                            btnLookVideo.setBackground(getResources().getDrawable(R.drawable.border_bg_yel));
                            btnLookVideo.setTextColor(getResources().getColor(R.color.white));
                            btnLookVideo.setClickable(true);
                        } else {
                            btnLookVideo.setText("已完成");
                            btnLookVideo.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius12));
                            btnLookVideo.setTextColor(getResources().getColor(R.color.white));
                            btnLookVideo.setClickable(false);
                        }
                        btnLookVideo.setTag(obj);

                        // The handler reads the status again from the tagged bean and ignores
                        // every status except 0 and 1.
                        btnLookVideo.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                ToCollectDataBean dataBean = (ToCollectDataBean) v.getTag();
                                int status = dataBean.getStatus();
                                if (status == 1) {
                                    // Claims the finished task's reward by its id with type "2".
                                    getReward(dataBean.getId(),"2");
                                } else if (status == 0) {
                                    // The task id is sent as the ad code id; the reward amount is
                                    // passed along as the second argument.
                                    lookVideo(dataBean.getId() + "", dataBean.getReward() + "");
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mibi_video_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter3.injectHolderDelegate(videoDel);
        rvVideo.setAdapter(baseAdapter3);
//        设置layout的样式
        baseAdapter3.setLayoutManager(rvVideo);

        // Must run last: getRData dereferences signItemDel and videoDel, which are only assigned
        // above.
        getRData();

    }

    /**
     * Null until initDel assigns it; getRData feeds it data.
     */
    private CreateHolderDelegate<ToCollectDataBean> videoDel;

    /**
     * Posts a claim for the given id and type, then refreshes both lists after a success toast. A
     * failure only shows a toast.
     */
    private void getReward(int signId, String type) {
        ApiManager.signDaily(type, signId + "", new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show("获取成功");
                getRData();
            }

            @Override
            public void onError(Exception e) {
                NToast.show("获取失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts a sign-in by playing a reward video under the day's sign id; the list updates only
     * when the video callbacks call getRData.
     */
    private void signDay(SignBean signBean) {
        String signId = signBean.getSignId();
        Log.e(TAG, "----------------->" + signId);
        lookVideo(signId, "今日签到");
    }

    /**
     * Both the sign-in path and the video-task path pass through here on the way to createToutiao.
     */
    private void lookVideo(String scenes, String otherRewardNum) {
        Log.e(TAG, "----------------->" + scenes);
        createToutiao(scenes, otherRewardNum);
    }

    /**
     * tv_use opens AllMarketMenuActivity with classify -1 and coupon "mibi". tv_see opens
     * H5Activity with the stored URL and sharing turned on.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_use:
                intent.setClass(v.getContext(), AllMarketMenuActivity.class);
                intent.putExtra("classify", -1);
                intent.putExtra("coupon", "mibi");
                startActivity(intent);
                break;
            case R.id.tv_see:
                intent.setClass(v.getContext(), H5Activity.class);
                intent.putExtra("url", newerUrl);
                intent.putExtra("open_share", true);
                startActivity(intent);
                break;

        }
    }
}
