/*
 * Builds a screen for one video. It reads a video id from the launching intent, fetches the
 * video's details, and then either plays the video or shows a purchase overlay with a price,
 * depending on the video's nature and purchase flags. Below the player, a tab strip and pager hold
 * a comment page at index 0 and a like page at index 1. The like button, the refresh button and
 * incoming bus events all reload those two pages by casting them at those fixed indices. The
 * loaded details are kept in a field that the like toggle and the payment popup read later.
 * Playback is stopped on pause, and the bus subscription is dropped on destroy.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.VideoDetailsBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.video.CommentFragment;
import com.sc.qianlian.tumi.fragments.video.ZanFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MPagerAdapter;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.AddReplayPop;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 类描述：详细子界面
 */
@Deprecated
public class ClassVideoDetailsActivity extends AppCompatActivity{
    @Bind(R.id.show_view)
    public LinearLayout showView;
    @Bind(R.id.video_view)
    MyVideoPlayer videoView;
    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.vp_fragment)
    MyViewPager vpFragment;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    /**
     * Created on the first tap of the reply button and reused after that, so its listener is
     * attached only once.
     */
    private AddReplayPop addReplayPop;
    /**
     * Replaced on every payVideo call; the payment-result events in receiveEvent act on whichever
     * instance was created last.
     */
    private CashierPop cashierPop;
    /**
     * Holds the details from the last successful load; zan keeps its is_fabulous flag in step with
     * the server so the next tap picks the opposite action.
     */
    private VideoDetailsBean bean;
    private MPagerAdapter mPagerAdapter;
    /**
     * Order matters: index 0 must be the CommentFragment and index 1 the ZanFragment, because
     * every refresh call casts by position.
     */
    private List< Fragment > mFragmentList;
    private List< String > titlelist;
    /**
     * Read from the intent extra "video_id"; -1 is the default meaning no id was passed, and it is
     * sent with every details, like and fragment request.
     */
    public int video_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status-bar flag exists only from API 23, so older devices keep the default bar
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.black);
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
        }
        setContentView(R.layout.activity_class_video_details);
        ButterKnife.bind(this);
        // Registration lets receiveEvent get bus events; it is matched by the unregister in
        // onDestroy.
        EventBusUtil.register(this);

        // The dialog opened here is closed by LoadDialog.checkDialog in getData's onFinished, on
        // success or on error.
        LoadDialog.showDialog(this);
        initView();
    }

    /**
     * Renames the comment tab (index 0) and the like tab (index 1); a null argument leaves that
     * tab's title unchanged.
     */
    public void upTabText(String commentTitle, String zanTitle) {
        if (commentTitle != null) {
            mPagerAdapter.setPageTitle(0, commentTitle);
        }
        if (zanTitle != null) {
            mPagerAdapter.setPageTitle(1, zanTitle);
        }
    }

    private void initView() {
        video_id = getIntent().getIntExtra("video_id",-1);
        // With no id there is nothing to load, so the screen closes and shows a toast, returning
        // before any listener or request is set up.
        if (video_id==-1){
            LoadDialog.checkDialog();
            finish();
            NToast.show("抱歉，获取当前视频出错啦！");
            return;
        }
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retrying reloads the details and also refreshes both pages, since a failed load
                // may have left them empty as well.
                LoadDialog.showDialog(ClassVideoDetailsActivity.this);
                getData(false);
                ((CommentFragment) mFragmentList.get(0)).refresh();
                ((ZanFragment) mFragmentList.get(1)).refresh();
            }
        });
        // Starting titles carry a zero count; upTabText replaces them later.
        titlelist = new ArrayList<>();
        titlelist.add("评论0");
        titlelist.add("赞0");
        //设置视频尺寸
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // Keeps a 234:375 height-to-width ratio, so screen density cancels out; for example, at
        // density 3 on a 1080-pixel-wide screen, 702 * 1080 / 1125 gives a height of 673 pixels.
        viewParams.height = ScreenUtil.dp2px(ClassVideoDetailsActivity.this, 234) * ScreenUtil.getScreenWidth(this) / ScreenUtil.dp2px(ClassVideoDetailsActivity.this, 375);
        videoView.setLayoutParams(viewParams);
        mPagerAdapter = new MPagerAdapter(getSupportFragmentManager(),titlelist, getFragment());
        vpFragment.setAdapter(mPagerAdapter);
        tablayout.setupWithViewPager(vpFragment);
        vpFragment.setCurrentItem(0);
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Replying needs a logged-in user; otherwise the login screen opens and nothing
                // else happens.
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(ClassVideoDetailsActivity.this);
                    return;
                }
                if (addReplayPop == null) {
                    addReplayPop = new AddReplayPop(ClassVideoDetailsActivity.this);
                    addReplayPop.setListener(new OnImgItemClickListener() {
                        @Override
                        public void onItemClick(String content) {
                            // The -1 id is passed to comment for a reply to the video itself, as
                            // opposed to a reply to a given comment.
                            comment(-1,content);
                        }
                    });
                }
                addReplayPop.setShowWithView(showView);
            }
        });
        ivZan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()){
                    IntentManage.startLoginActivity(ClassVideoDetailsActivity.this);
                    return;
                }
                // Acts as a toggle: when the current flag is 1 it sends state 0 to remove the
                // like, and otherwise it sends state 1 to add it.
                if (bean.getIs_fabulous()==1){
                    zan(0);
                }else{
                    zan(1);
                }
            }
        });
        getData(false);
    }

    /**
     * Clears and refills the same list instead of replacing it, so the mFragmentList reference
     * held by the adapter and the refresh calls stays valid.
     */
    private List< Fragment > getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(CommentFragment.create(video_id));
        mFragmentList.add(ZanFragment.create(video_id));
        return mFragmentList;
    }

    /**
     * Gives each tab a custom view from tab_video_left with 14-size, non-ellipsized text; getTabAt
     * relies on setupWithViewPager having already created one tab per title.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            if (i == 0) {
                TabLayout.Tab tabAt = tablayout.getTabAt(i);//传入tab的索引号
                tabAt.setCustomView(R.layout.tab_video_left);
                TextView tabTv = (TextView) tabAt.getCustomView().findViewById(R.id.tv_title);
                tabTv.setText(titlelist.get(i));
                tabTv.setTextSize(14);
                tabTv.setEllipsize(null);
            } else {
                TabLayout.Tab tabAt = tablayout.getTabAt(i);//传入tab的索引号
                tabAt.setCustomView(R.layout.tab_video_left);
                TextView tabTv = (TextView) tabAt.getCustomView().findViewById(R.id.tv_title);
                tabTv.setText(titlelist.get(i));
                tabTv.setTextSize(14);
                tabTv.setEllipsize(null);
            }
        }
    }

    private void comment(int id,String content) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground, so audio does
        // not keep playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player uses the back press itself, for example to leave full screen, the
        // activity stays open.
        if (Jzvd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    private void getData(boolean is_pull_down_refresh) {
        ApiManager.getVideoDetails(video_id, new OnRequestSubscribe<BaseBean<VideoDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoDetailsBean> bean) {
                // A success undoes whatever the error path hid, swapping the error view back for
                // the content views.
                loadErroView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.VISIBLE);
                vpFragment.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                ClassVideoDetailsActivity.this.bean = bean.getData();
                // The player is set up only when this flag is false; the like icon and the texts
                // below are updated either way.
                if (!is_pull_down_refresh) {
                        // Nature 1 means a video that must be bought: it plays only when
                        // is_purchase is 1, and otherwise the player shows a price overlay whose
                        // button opens payment after a login check.
                        if (ClassVideoDetailsActivity.this.bean.getVideo().getNature()==1) {
                            if (ClassVideoDetailsActivity.this.bean.getVideo().getIs_purchase() == 1) {
                                GlideLoad.GlideLoadImgRectangleCenterCrop(ClassVideoDetailsActivity.this.bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                                videoView.setUp(ClassVideoDetailsActivity.this.bean.getVideo().getVideo_url(), ClassVideoDetailsActivity.this.bean.getVideo().getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
                            } else {
                                videoView.setGetView(true,ClassVideoDetailsActivity.this.bean.getVideo().getVideo_price(), new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        if (!LoginUtil.isLogin()){
                                            IntentManage.startLoginActivity(ClassVideoDetailsActivity.this);
                                            return;
                                        }
                                        payVideo();
                                    }
                                });
                            }
                        }else {
                            // Any other nature plays straight away, and its cover is loaded
                            // without centre cropping.
                            GlideLoad.GlideLoadImgRectangleNoCenterCrop(ClassVideoDetailsActivity.this.bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                            videoView.setUp(ClassVideoDetailsActivity.this.bean.getVideo().getVideo_url(), ClassVideoDetailsActivity.this.bean.getVideo().getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
                        }
                }

                // The icon follows the server flag, so it stays correct after a reload even if an
                // earlier toggle failed.
                if (ClassVideoDetailsActivity.this.bean.getIs_fabulous()==1){
                    ivZan.setBackgroundResource(R.mipmap.icon_video_zan);
                }else{
                    ivZan.setBackgroundResource(R.mipmap.icon_video_un_zan);
                }

                tvInfoTitle.setText(ClassVideoDetailsActivity.this.bean.getVideo().getTitle());
                tvContent.setText(ClassVideoDetailsActivity.this.bean.getVideo().getDescribe());
            }

            @Override
            public void onError(Exception e) {
                // Hides the player, tabs, pager and bottom bar so that only the error view, with
                // its retry button, stays visible.
                loadErroView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                vpFragment.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                ExceptionUtil.parsingException(e,ClassVideoDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void zan(int state) {
        ApiManager.zanVideo(video_id, state, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The icon, the local flag and a floating "+1" or "-1" change only after the
                // server accepts the request, so a failed request leaves the state as it was.
                if (state==1){
                    ivZan.setBackgroundResource(R.mipmap.icon_video_zan);
                    ClassVideoDetailsActivity.this.bean.setIs_fabulous(1);
                    GoodView goodView = new GoodView(ClassVideoDetailsActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(ivZan);
                }else{
                    ivZan.setBackgroundResource(R.mipmap.icon_video_un_zan);
                    ClassVideoDetailsActivity.this.bean.setIs_fabulous(0);
                    GoodView goodView = new GoodView(ClassVideoDetailsActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(ivZan);
                }
                ((CommentFragment) mFragmentList.get(0)).refresh();
                ((ZanFragment) mFragmentList.get(1)).refresh();
            }

            @Override
            public void onError(Exception e) {
                // A failure only shows a toast with the message; no state was changed beforehand,
                // so nothing needs to be reverted.
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void payVideo(){
        cashierPop = new CashierPop(this);
        // The video id is turned into a string with "" + id, because the popup takes its id as a
        // string.
        cashierPop.setClass_sn(""+bean.getVideo().getId());
        cashierPop.setPrice(bean.getVideo().getVideo_price());
        cashierPop.useMd5str(1);
        cashierPop.show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Exceptions here are caught and ignored, so a payment event that arrives before payVideo
        // has created cashierPop leaves the screen as it is.
        if (event==null)return;
        try {
            switch (event.getCode()) {
                case 17895703: // 评论按钮
                    ((CommentFragment) mFragmentList.get(0)).refresh();
                    break;
                // Shows the loading dialog, reloads the details, and clears the price overlay on
                // the player, since the details may now allow playback.
                case 17895704:
                    LoadDialog.showDialog(this);
                    getData(false);
                    videoView.setGetView(false,"",null);
                    break;
                case 17895745: // 微信支付成功
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746: // 微信支付失败
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        }catch (Exception e){
        }
    }
}
