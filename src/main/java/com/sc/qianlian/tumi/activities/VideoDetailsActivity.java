/*
 * Shows a vertically paged, full-screen list of short videos for the video id passed in the
 * intent, and plays only the page on screen. Items come from ApiManager.smallVideoListDetails, 20
 * at a time. The ViewPagerLayoutManager callbacks drive playVideo, releaseVideo and the loading of
 * more items, while a timer keeps the progress bar and seek bar in step with the player. itemList
 * and select_index are the shared state: every like, follow, block, share or comment-count change
 * reads or changes itemList.get(select_index) and then patches the views of child 0 of the
 * RecyclerView instead of rebinding. EventBus events update the same item, and on back the current
 * counts are posted out as an event.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.CareBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.beans.ViedoListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.MyTimeTask;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.NumberSeekBar;
import com.sc.qianlian.tumi.widgets.RecyclerViewOnTouchListener;
import com.sc.qianlian.tumi.widgets.VideoLoadingView;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.CommentDetailsPop;
import com.sc.qianlian.tumi.widgets.pop.VideoCommentListPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页
 */
public class VideoDetailsActivity extends BaseActivity {
    /**
     * These views are assigned by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, which is why later methods check recycle for null.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    /**
     * Created by a page's comment button, or by the edit button when none exists yet; the edit
     * button on any page reuses whichever instance was created last.
     */
    private VideoCommentListPop commentListPop;

    private ViewPagerLayoutManager viewPagerLayoutManager;
    private MyAdapter adapter;
    /**
     * Page number of the list request: 1 after a refresh, raised by one for each load of more
     * items.
     */
    private int p = 1;
    /**
     * Page size sent with each list request.
     */
    private int rows = 20;
    /**
     * Video id from the "video_id" extra; -1 means the extra was absent, and the screen then
     * closes.
     */
    private int id;
    /**
     * Index into itemList of the page on screen; every per-item action reads the item at this
     * index.
     */
    private int select_index = 0;
    /**
     * Child index, not list index, of the page being released: 0 when swiping to the next page, 1
     * when swiping back.
     */
    private int release_index = 0;
    private List<ViedoListBean> itemList;
    /**
     * Records whether playback was last started or stopped, so a single tap knows whether to pause
     * or resume.
     */
    private boolean isPlaying = false;
    /**
     * True while the user drags the seek bar, so setProgress stops moving the thumb under the
     * finger.
     */
    private boolean isChangePro = false;
    /**
     * Timer that calls setProgress; playVideo makes a new one on every call, and pause, release
     * and destroy stop it.
     */
    private MyTimeTask task;
    /**
     * Holds the last comment detail pop opened by intentMoreComentPop.
     */
    private CommentDetailsPop pop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Views must be bound before initView touches them, and the EventBus registration pairs
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        initView();
    }
    /**
     * Called only after a like request succeeds; checkDialog runs before a new dialog is shown
     * over recycle.
     */
    public void showZanDialog() {
        ZanDialog.checkDialog();
        ZanDialog.showDialog(this, recycle);
    }

    protected void initView() {
        isShowTitleBar(false);
        isShowTitle(false);
        isShowTitleLine(false);
        WindowUtil.addStatusBarHeight(this, llBar2);
        // The back icon goes through onBackPressed, so it also sends the local refresh event.
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                onBackPressed();
            }
        });

        // Without a valid id there is nothing to request, so the activity finishes and returns
        // before any listener or request is set up.
        id = getIntent().getIntExtra("video_id", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误！");
            return;
        }
        llNull.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, -1, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
            }
        });
        // More items are never loaded by pulling up; getData(false) is called from onPageSelected
        // when the last page is reached.
        refreshLayout.setEnableLoadMore(false);
        viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycle.setLayoutManager(viewPagerLayoutManager);
        adapter = new MyAdapter();
        adapter.setAdapterItemListener(adapterItemListener);
        recycle.setAdapter(adapter);
        // The layout manager shows one full-screen page at a time and reports when a page leaves
        // or takes the screen; these callbacks are the only place where playback follows swipes.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // playVideo(false) sets a video path only if itemList has already loaded; otherwise
            // getData's success path starts the first video.
            @Override
            public void onInitComplete() {
                //第一次进入的时候
                playVideo(false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                NToast.log("释放位置:" + position + " 下一页:" + isNext);
                // When moving to the next page, the outgoing page lies above the new one and so is
                // child 0; when moving back, it lies below and is child 1.
                release_index = isNext ? 0 : 1;
                releaseVideo();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                NToast.log("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // The adapter binds itemList directly, so the page position is also the index into
                // itemList.
                select_index = position;
                //准备播放对应的视频
                playVideo(false);
                // Reaching the last page requests the next server page, and its items are appended
                // so the user can keep swiping.
                if (isBottom) {
                    getData(false);
                }
                // Every selected page reports its item id to the server; the result is ignored.
                postId(itemList.get(select_index).getId());
            }
        });

        // First load; its success path sets select_index to 0 and starts the first video.
        getData(true);   //获取数据
        // The top-right icon opens the same share pop as a page's share button.
        ivRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });

        //recyclerview的触摸事件监听
        recycle.setOnTouchListener(new RecyclerViewOnTouchListener(this, new RecyclerViewOnTouchListener.OnClickListener() {
            @Override
            public void onSingleClick(int x, int y) {
                // playVideo(true) resumes the current source without setting the path again, so
                // playback continues from where it paused.
                if (isPlaying) {
                    pauseVideo();
                } else {
                    playVideo(true);
                }
            }

            @Override
            public void onDoubleClick() {
                //双击点赞
                if (null!=itemList&&itemList.size()>0&&itemList.get(select_index).getIsFabulous() == 0) {
                    zan(1, itemList.get(select_index));
                }
            }
        }));
    }

    /**
     * Loads one page of videos. A refresh resets p to 1 and replaces the list; otherwise p is
     * raised first, so the second call asks for page 2, and the results are appended. Errors show
     * a toast and end the refresh, putting p back, or take back the raise of p.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.smallVideoListDetails(p, rows, id, 2, new OnRequestSubscribe<BaseBean<List<ViedoListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ViedoListBean>> response) {
                // A refresh with data shows the list; a refresh with no data clears any old items
                // and shows the empty layout in place of the list.
                if (isRefresh) {
                    if (null != response.getData() && response.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNull.setVisibility(View.GONE);
                        itemList = response.getData();
                    } else {
                        //没有数据时显示空页面
                        if (null != itemList) {
                            itemList.clear();
                        }
                        refreshLayout.setVisibility(View.GONE);
                        llNull.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // The list was replaced, so the current index returns to the first item, whose
                    // video path is set and started.
                    select_index = 0;
                    playVideo(false);
                } else {
                    if (null != response.getData() && response.getData().size() > 0) {
                        // Appending keeps select_index valid because earlier items stay at their
                        // positions.
                        itemList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page while loading more only shows a toast; nothing else
                        // changes.
                        NToast.show("没有更多视频啦~！");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    p = lastP;
                } else {
                    p--;
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上报浏览过的动态id
     */
    private void postId(int dynamicId) {
        // Success and failure are both ignored, so a failed report is not retried.
        ApiManager.submitUserBrowseDynamicId(dynamicId, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {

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
     * 操作黑名单
     *
     * @param shareTv 取消拉黑和拉黑各自别的地方ui不同
     */
    private void ctrlBlackList(ViedoListBean bean, TextView shareTv) {
        // Calls the blacklist operation for the item's author with a loading dialog shown until
        // onFinished. On success the item's isMyBlacklist flag flips between 0 and 1, and if a label
        // was passed its text follows the new flag; for example 0 becomes 1 and the label reads
        // 取消拉黑.
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (null != shareTv) {
                    shareTv.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shareTv.setCompoundDrawables(null, drawable, null, null);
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
     * 取关或关注操作
     *
     * @param tvCare
     */

    private void care(final ViedoListBean bean, final int isCare, final TextView tvCare) {
        // Follows (isCare 1) or unfollows (isCare 0) the item's author. On success the new value
        // is stored in the item and changeAddStuate is called; when the share pop passes a label,
        // its text and top icon switch between the follow and unfollow versions.
        ApiManager.careFans(bean.getUsercode(), 1, isCare, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                bean.setIsFollow(isCare);
                changeAddStuate(isCare != 1);
                if (null != tvCare) {
                    tvCare.setText(isCare == 1 ? "取消关注" : "关注");
                    Drawable drawable = getResources().getDrawable(isCare == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCare.setCompoundDrawables(null, drawable, null, null);
                }

            }


            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, VideoDetailsActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 点赞或者取消点赞
     *
     * @param type
     * @param bean
     */
    private void zan(final int type, final ViedoListBean bean) {
        // Sends the like request for the item. type 1 means it is now liked and 0 means it is not,
        // and only the local update uses type. On success, a like also shows the like dialog.
        ApiManager.fabulousApi(bean.getId(), 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (type == 1) {
                    showZanDialog();
                }
                bean.setIsFabulous(type);
                // The count is kept as a string, so it is parsed, changed by one and stored back;
                // "12" becomes "13" for a like and "11" for an unlike.
                bean.setFabulous_num(type == 1 ? (Integer.parseInt(bean.getFabulous_num()) + 1) + "" : (Integer.parseInt(bean.getFabulous_num()) - 1) + "");
                // The update goes to select_index and the on-screen page, which assumes the item
                // passed in is the current one.
                adapter.updateLikeStatusByPosition(bean.getIsFabulous() == 1 ? true : false, select_index);

            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 当前Activity不可见的时候---暂停视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only pauses when there is data, because pauseVideo stops task, which exists only after a
        // playVideo call.
        if (null != itemList && itemList.size() > 0) {
            pauseVideo();
        }
    }

    /**
     * 当前Activity可见的时候---播放视频
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume itemList is still null, so nothing starts here; later resumes
        // continue the current video without resetting its path.
        if (null != itemList && itemList.size() > 0) {
            playVideo(true);
        }
    }

    @Override
    public void onDestroy() {
        // The timer stops first so setProgress does not run during teardown. releaseVideo must run
        // before ButterKnife.unbind, because unbind sets recycle to null and releaseVideo would
        // then do nothing.
        if (null != task) {
            task.stop();
        }
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (null != itemList && itemList.size() > 0) {
            release_index = 0;
            releaseVideo();
        }
        ButterKnife.unbind(this);
    }

    //更新当前播放进度
    private void setProgress() {
        if (recycle != null) {
            // Reads the player of child 0, the page on screen, and scales position/duration by 100
            // for the progress bar and by 1000 for the seek bar; position 15000 of 60000 ms gives
            // 25 and 250.
            View itemView = recycle.getChildAt(0);
            if (itemView != null) {
                PLVideoView videoView = itemView.findViewById(R.id.VideoView);
                ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
                NumberSeekBar indicator_seek_bar = itemView.findViewById(R.id.indicator_seek_bar);
                if (videoView != null) {
                    double progress = videoView.getCurrentPosition();
                    double duration = videoView.getDuration();
                    // Nothing is updated at position 0 or before the duration is known, which also
                    // avoids dividing by zero.
                    if (progressBar != null && progress != 0 && duration != 0 && duration > 0) {
                        double ratio = progress / duration;
                        progressBar.setProgress((int) (100 * ratio));
                        if (!isChangePro) {
                            // Skipped while the user drags, so the timer does not fight the
                            // finger.
                            indicator_seek_bar.setProgress((int) (ratio * 1000));
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放
     */
    private void playVideo(boolean isResume) {
        // Works on child 0. With isResume false the path of itemList[select_index] is set first, so
        // that video starts from the beginning; with isResume true the player just resumes. Either
        // way the play icon is hidden, a progress timer starts and isPlaying becomes true.
        if (recycle != null) {
            View itemView = recycle.getChildAt(0);
            if (itemView != null) {
                ImageView img_play = itemView.findViewById(R.id.iv_btn);
                img_play.setVisibility(View.GONE);
                PLVideoView videoView = itemView.findViewById(R.id.VideoView);
                if (!isResume) {
                    if (itemList != null && itemList.size() > 0) {
                        videoView.setVideoPath(itemList.get(select_index).getVideoUrl());
                    }
                }
                videoView.start();
                // Each call stops any running timer and replaces task with a new one that calls setProgress.
                if (null != task) {
                    task.stop();
                }
                task = new MyTimeTask(100, new TimerTask() {
                    @Override
                    public void run() {
                        setProgress();
                    }
                });
                task.start();
                isPlaying = true;
            }
        }
    }

    /**
     * 释放视频资源
     */
    private void releaseVideo() {
        // Uses release_index to pick the outgoing child, shows its cover again and stops its
        // playback, so a page swiped back to starts from its cover.
        if (recycle != null) {
            View itemView = recycle.getChildAt(release_index);
            if (itemView != null) {
                PLVideoView videoView = itemView.findViewById(R.id.VideoView);
                ImageView img_bg = itemView.findViewById(R.id.CoverView);
                img_bg.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                task.stop();
                isPlaying = false;
            }
        }
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // Pauses the on-screen page without releasing it and shows the play icon, so a single tap
        // or onResume can continue from the same point.
        if (recycle != null) {
            View itemView = recycle.getChildAt(0);
            if (itemView != null) {
                PLVideoView videoView = itemView.findViewById(R.id.VideoView);
                ImageView img_play = itemView.findViewById(R.id.iv_btn);
                img_play.setVisibility(View.VISIBLE);
                videoView.pause();
                task.stop();
                isPlaying = false;
            }
        }
    }

    private void changeAddStuate(boolean isAdd) {
        // Only changes the follow button of the page on screen: true shows it, false hides it. A
        // page must be on screen, because child 0 is used directly.
        if (null != recycle) {
            View childAt = recycle.getChildAt(0);
            ImageView iv_add_user = childAt.findViewById(R.id.iv_add_user);
            iv_add_user.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        }
    }

    private void changeZanStuate(boolean isZan) {
        // Redraws the like count and icon of the page on screen from itemList[select_index]; true
        // picks the liked icon and false the plain one.
        if (null != recycle) {
            View childAt = recycle.getChildAt(0);
            TextView tv_zan = childAt.findViewById(R.id.tv_zan);
            if (null != itemList && itemList.size() > 0) {
                tv_zan.setText(itemList.get(select_index).getFabulous_num() + "");
            }
            if (!isZan) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_read_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }


    public void openSharePop() {
        // Builds three action entries for the share pop from the current item: follow or unfollow,
        // report, and block or unblock, with each label and icon chosen from the item's state. The
        // pop opens only when the user is logged in; otherwise the login screen starts. The follow
        // and block callbacks receive their label view so they can update it after the request.
        if (null!=itemList&&itemList.size()>0) {
            List<SharePopListBean> list = new ArrayList();
            list.add(new SharePopListBean(itemList.get(select_index).getIsFollow() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care, itemList.get(select_index).getIsFollow() == 1 ? "取消关注" : "关注"));
            list.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
            list.add(new SharePopListBean(itemList.get(select_index).getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, itemList.get(select_index).getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));
            if (!LoginUtil.isLogin()) {
                IntentManage.startLoginActivity(this);
                return;
            }
            ShareUtils.getShareContent(recycle,this, null, id, 2000, null, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView view) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    care(itemList.get(select_index), itemList.get(select_index).getIsFollow() == 1 ? 0 : 1, view);
                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Report opens DynamicReportActivity with the current item's id and type 6.
                    Intent intent = new Intent(VideoDetailsActivity.this, DynamicReportActivity.class);
                    intent.putExtra("id", itemList.get(select_index).getId());
                    intent.putExtra("type", 6);
                    startActivity(intent);
                }
            }, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView view) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    ctrlBlackList(itemList.get(select_index), view);
                }
            }, list);
        }


    }


    /**
     * Handles like taps from the pages. isZan is the current state, so it is negated to get the
     * request: a liked item (true) sends type 0 and an unliked one sends type 1. A tap goes
     * through when no time is stored for the position or more than duration (100 ms) has passed
     * since it.
     */
    private AdapterItemListener<Boolean> adapterItemListener = new AdapterItemListener<Boolean>() {
        long duration  = 100;
        HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();

        @Override
        public void onItemClickListener(Boolean isZan, int pos, int viewId, View view) {
            Long lastClickTime = lastClickTimeMap.get(pos);
            if (lastClickTime == null || System.currentTimeMillis() - lastClickTime > duration) {
                lastClickTimeMap.put(pos, System.currentTimeMillis());
                isZan = !isZan;
                if (null!=itemList&&itemList.size()>0) {
                    zan(isZan ? 1 : 0, itemList.get(select_index));
                }
            }
        }
    };

    /**
     * 改变评论的数量
     *
     * @param add
     */
    private void changeCommentNum(boolean add) {
        if (null != recycle ) {
            // Adds one to or removes one from the current item's comment count string and shows it
            // on the page on screen; "7" becomes "8" when add is true.
            View childAt = recycle.getChildAt(0);
            TextView tv_comment = childAt.findViewById(R.id.tv_comment);
            if (null != itemList && itemList.size() > 0) {
                if (add) {
                    itemList.get(select_index).setComment_num((Integer.parseInt(itemList.get(select_index).getComment_num()) + 1) + "");
                } else {
                    itemList.get(select_index).setComment_num((Integer.parseInt(itemList.get(select_index).getComment_num()) - 1) + "");
                }
                tv_comment.setText(itemList.get(select_index).getComment_num() + "");
            }
        }
    }
    /**
     * 意图进入更多评论页面
     */
    public void intentMoreComentPop(int comment_id) {
        // Opens the comment detail pop for this screen's video id and the given comment id,
        // anchored to refreshLayout.
        pop = new CommentDetailsPop(this, id, comment_id, 2, 7, getSupportFragmentManager());
        pop.setShowWithView(refreshLayout);
    }

    /**
     * Delivered on the main thread, and each code updates only the current item. One carries an
     * Integer like state that is stored and drawn. One carries a CareBean that shows or hides the
     * follow button only when its usercode matches the current item's author. One adds one to the
     * comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // Any exception, such as a payload of the wrong type or no page on screen, is caught and
        // ignored, so an event never crashes the screen.
        try {
            switch (event.getCode()) {
                case 17895712:
                    int DianZanType = (Integer) event.getData();
                    if (null!=itemList&&itemList.size()>0) {
                        itemList.get(select_index).setIsFabulous(DianZanType);
                        changeZanStuate(DianZanType == 1 ? true : false);
                    }
                    break;
                case 17896006:
                    CareBean careBean = (CareBean) event.getData();
                    if (null != careBean && null != itemList && itemList.size() > 0 && itemList.get(select_index).getUsercode() == careBean.getUsercode()) {
                        changeAddStuate(careBean.isCare());
                    }
                    break;
                case 17896017:
                    changeCommentNum(true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Formats a position as mm:ss, or as hh:mm:ss from one hour up, then appends " / " and
     * all_time; 3725000 ms gives "01:02:05 / " plus all_time. Milliseconds are cut, so 15999 ms
     * shows as 00:15.
     */
    private static String generateTime(long time, String all_time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() + " / " + all_time;
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString() + " / " + all_time;
        }
    }

    /**
     * Formats the total duration used by generateTime; under an hour it gives mm:ss, so 95000 ms
     * gives "01:35".
     */
    private static String generateAllTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Binds each item of itemList to a full-screen page with its own player, cover, author info,
     * counts and seek bar. Click handlers capture the bound position, and like taps are passed to
     * adapterItemListener instead of being handled here.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Set from initView before the adapter is attached to recycle.
         */
        private AdapterItemListener<Boolean> adapterItemListener;

        public void setAdapterItemListener(AdapterItemListener<Boolean> adapterItemListener) {
            this.adapterItemListener = adapterItemListener;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_music.setSelected(true);

            // The cover is sized by comparing the video's ratio (height / width) with a fixed
            // threshold and with the screen.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivCover.getLayoutParams();
            int video_width = itemList.get(position).getVideo_size().getWidth();
            int video_height = itemList.get(position).getVideo_size().getHeight();
            int screen_width = ScreenUtil.getScreenWidth(VideoDetailsActivity.this);
            int screen_height = ScreenUtil.getHasVirtualKey(VideoDetailsActivity.this);
            double video_scale = Double.parseDouble(video_height + "") / Double.parseDouble(video_width + "");
            double screen_scale = Double.parseDouble(screen_height + "") / Double.parseDouble(screen_width + "");

            NToast.log("----------------------------------------------------------------------------");
            NToast.log("video size ======  w:" + video_width + "      h:" + video_height);
            NToast.log("screen scale ======  w:" + screen_width + "      h:" + screen_height);
            NToast.log("video scale ======  video_scale:" + video_scale);
            NToast.log("screen scale ======  screen_scale:" + screen_scale);

            // Videos with a ratio below the threshold take the full screen width, with the height
            // from the ratio; a video 1920 wide and 1080 high on a screen 1080 wide gives 1080 by
            // 607.
            if (video_scale < 1.7777777777777777) {
                layoutParams.width = screen_width;
                layoutParams.height = (int) (screen_width * video_scale);
                NToast.log("11111111111111111111111`w = " + layoutParams.width + " ---- h = " + layoutParams.height);
            } else {
                // Taller videos take the width that fills the screen height; if that is narrower
                // than the screen, the screen width is used and the height overflows. A 720x1800
                // video on a 1080x2400 screen gives w = 960, so the size becomes 1080 by 2700.
                int w = (int) (screen_height / video_scale);
                if (w < screen_width) {
                    layoutParams.width = screen_width;
                    layoutParams.height = (int) (screen_width * video_scale);
                    NToast.log("2222222222222222`w = " + layoutParams.width + " ---- h = " + layoutParams.height);
                } else {
                    layoutParams.width = w;
                    layoutParams.height = screen_height;
                    NToast.log("333333333333333`w = " + layoutParams.width + " ---- h = " + layoutParams.height);
                }
            }
            holder.ivCover.setLayoutParams(layoutParams);
            NToast.log("----------------------------------------------------------------------------");

            GlideLoad.GlideLoadImg(itemList.get(position).getCover(), holder.ivCover);
            holder.ivCover.setVisibility(View.VISIBLE);
            GlideLoad.GlideLoadCircle(itemList.get(position).getHead(), holder.iv_head);
            holder.tv_user.setText(itemList.get(position).getNickname() + "");
            if (itemList.get(position).getIsFabulous() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_read_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
            }
            holder.videoPlayer.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {

                }
            });
            holder.videoPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {

                }
            });
            // Only two player info codes change views; the rest only log.
            holder.videoPlayer.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    switch (what) {
                        case 1:
                            NToast.log("未知消息");
                            break;
                        case 3:
                            NToast.log("第一帧视频已成功渲染");
                            // Once this event arrives the cover is hidden, and the progress row
                            // appears; it stays hidden from the time the ViewHolder is built until
                            // then.
                            holder.ivCover.setVisibility(View.GONE);
                            holder.ll_progress.setVisibility(View.VISIBLE);
                            isPlaying = true;
                            break;
                        case 200:
                            NToast.log("连接成功");
                            break;
                        case 340:
                            NToast.log("读取到 metadata 信息");
                            break;
                        case 701:
                            NToast.log("开始缓冲");
                            break;
                        case 702:
                            NToast.log("停止缓冲");
                            break;
                        case 802:
                            NToast.log("硬解失败，自动切换软解");
                            break;
                        case 901:
                            NToast.log("预加载完成");
                            break;
                        case 8088:
                            NToast.log("loop 中的一次播放完成");
                            break;
                        case 10001:
                            NToast.log("获取到视频的播放角度");
                            break;
                        case 10002:
                            holder.ivCover.setVisibility(View.GONE);
                            isPlaying = true;
                            NToast.log("第一帧音频已成功播放");
                            break;
                        case 30008:
                            NToast.log("暂停");
                            break;
                        case 30009:
                            NToast.log("释放");
                            break;
                    }
                }
            });
            holder.tv_content.setText(itemList.get(position).getTitle() + "");
            holder.tv_music.setText(itemList.get(position).getCircleTitle() + "");
            holder.tv_share.setText(itemList.get(position).getShare_num() + "");
            holder.tv_comment.setText(itemList.get(position).getComment_num() + "");
            holder.tv_zan.setText(itemList.get(position).getFabulous_num() + "");
            // The circle label shows only when its title passes SafeUtil.isStrSafe.
            holder.tv_music.setVisibility(SafeUtil.isStrSafe(itemList.get(position).getCircleTitle()) ? View.VISIBLE : View.GONE);
            // The follow button shows only for authors not yet followed; tapping it follows with
            // no label to update.
            holder.iv_add_user.setVisibility(itemList.get(position).getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.iv_add_user.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    care(itemList.get(position), 1, null);
                }
            });
            holder.tv_music.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(VideoDetailsActivity.this, CircleHomepageActivity.class);
                    intent.putExtra("id", itemList.get(position).getCircleId());
                    startActivity(intent);
                }
            });
            holder.tv_share.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    openSharePop();
                }
            });
            holder.tv_user.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(VideoDetailsActivity.this, UserHomeActivity.class);
                    intent.putExtra("user_id", itemList.get(position).getUserid());
                    startActivity(intent);
                }
            });
            holder.iv_head.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(VideoDetailsActivity.this, UserHomeActivity.class);
                    intent.putExtra("user_id", itemList.get(position).getUserid());
                    startActivity(intent);
                }
            });
            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    if (adapterItemListener != null) {
                        // Passes the item's current like state and the holder's adapter position;
                        // the listener decides which request to send.
                        adapterItemListener.onItemClickListener(itemList.get(position).getIsFabulous() == 1, holder.getAdapterPosition(), v.getId(), v);
                    }
                }
            });
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    // Opens the comment list for this item and keeps the pop in commentListPop for
                    // the edit button.
                    commentListPop = new VideoCommentListPop(VideoDetailsActivity.this, itemList.get(position).getId(), 7,itemList.get(position).getIsFabulous(), getSupportFragmentManager());
                    commentListPop.setShowWithView(v);
                }
            });
            holder.tv_edt.setVisibility(View.VISIBLE);
            holder.tv_edt.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(VideoDetailsActivity.this);
                        return;
                    }
                    // Reuses commentListPop from an earlier tap on a comment button, or makes one for this item.
                    if (null == commentListPop) {
                        commentListPop = new VideoCommentListPop(VideoDetailsActivity.this, itemList.get(position).getId(), 7, itemList.get(position).getIsFabulous(), getSupportFragmentManager());
                    }
                    commentListPop.comment(itemList.get(position).getId());

                }
            });
            // The seek bar works on 0..1000, as setProgress uses it. Dragging hides the text rows,
            // shows a time label and sets isChangePro; letting go seeks and restores them.
            holder.indicator_seek_bar.setOnSeekBarChangeListener(new NumberSeekBar.OnIndicatorSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                    // The label shows the position under the thumb: progress 250 of a 60000 ms
                    // video gives 15000 ms, shown as "00:15 / 01:00".
                    String currentDuration = generateTime(holder.videoPlayer.getDuration() * progress / 1000, generateAllTime(holder.videoPlayer.getDuration()));
                    holder.tv_indicator.setText(currentDuration);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    holder.tv_indicator.setVisibility(View.VISIBLE);
                    holder.tv_edt.setVisibility(View.INVISIBLE);
                    holder.ll_user.setVisibility(View.INVISIBLE);
                    holder.ll_info.setVisibility(View.INVISIBLE);
                    isChangePro = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to duration × progress / 1000, so 250 on a 60000 ms video seeks to
                    // 15000 ms.
                    holder.videoPlayer.seekTo(holder.videoPlayer.getDuration() * holder.indicator_seek_bar.getProgress() / 1000);
                    holder.tv_indicator.setVisibility(View.INVISIBLE);
                    holder.tv_edt.setVisibility(View.VISIBLE);
                    holder.ll_user.setVisibility(View.VISIBLE);
                    holder.ll_info.setVisibility(View.VISIBLE);
                    isChangePro = false;
                }
            });
        }

        /**
         * Stores the like state at position and redraws the page on screen; changeZanStuate reads
         * the count from select_index.
         */
        public void updateLikeStatusByPosition(boolean isZan, int position) {
            if (null != itemList && itemList.size() > 0) {
                itemList.get(position).setIsFabulous(isZan ? 1 : 0);
                changeZanStuate(isZan);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load.
            return itemList == null ? 0 : itemList.size();
        }

        /**
         * Holds the views of one page and sets up its player once per holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_box;
            private PLVideoView videoPlayer;
            private ImageView ivCover;
            private VideoLoadingView LoadingView;
            private LinearLayout ll_user;
            private LinearLayout ll_progress;
            private TextView tv_user;
            private LinearLayout ll_info;
            private TextView tv_content;
            private TextView tv_music;
            private TextView tv_zan;
            private TextView tv_comment;
            private TextView tv_share;
            private TextView tv_edt;
            private ImageView iv_add_user;
            private ImageView iv_head;
            private ImageView iv_btn;
            private NumberSeekBar indicator_seek_bar;
            private TextView tv_indicator;

            ViewHolder(View itemView) {
                super(itemView);
                rl_box = itemView.findViewById(R.id.rl_box);
                videoPlayer = itemView.findViewById(R.id.VideoView);
                ivCover = itemView.findViewById(R.id.CoverView);
                LoadingView = itemView.findViewById(R.id.LoadingView);
                ll_user = itemView.findViewById(R.id.ll_user);
                ll_progress = itemView.findViewById(R.id.ll_progress);
                tv_user = itemView.findViewById(R.id.tv_user);
                ll_info = itemView.findViewById(R.id.ll_info);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_music = itemView.findViewById(R.id.tv_music);
                tv_zan = itemView.findViewById(R.id.tv_zan);
                tv_comment = itemView.findViewById(R.id.tv_comment);
                tv_share = itemView.findViewById(R.id.tv_share);
                tv_edt = itemView.findViewById(R.id.tv_edt);
                iv_add_user = itemView.findViewById(R.id.iv_add_user);
                iv_head = itemView.findViewById(R.id.iv_head);
                iv_btn = itemView.findViewById(R.id.iv_btn);
                indicator_seek_bar = itemView.findViewById(R.id.indicator_seek_bar);
                tv_indicator = itemView.findViewById(R.id.tv_indicator);
                // The progress row stays hidden until the player reports output.
                ll_progress.setVisibility(View.GONE);
                LoadingView.setTimePeriod(1);
                videoPlayer.setBufferingIndicator(LoadingView);
                // Looping makes each video repeat until it is paused or released.
                videoPlayer.setLooping(true);
                videoPlayer.setCoverView(ivCover);
            }
        }

    }
    /**
     * Callback from a page carrying a value (the like state on this screen), the adapter position,
     * the clicked view id and the view.
     */
    public interface AdapterItemListener<T> {
        void onItemClickListener(T t, int position, int viewId, View view);
    }

    /**
     * Posts the current item's like count, comment count and like state, with the item's id, as
     * an event for other subscribers. Does nothing without data, and the counts must be
     * integer strings because they are parsed.
     */
    private void sendLocalRefresh() {
        if (null == itemList || itemList.size() == 0) {
            return;
        }
        Event event = new Event(18944312);
        event.setData(new LocalRefreshDynamicBean(itemList.get(select_index).getId(), Integer.parseInt(itemList.get(select_index).getFabulous_num()), Integer.parseInt(itemList.get(select_index).getComment_num()), itemList.get(select_index).getIsFabulous()));
        EventBusUtil.sendEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the event is sent before the activity finishes.
        sendLocalRefresh();
        super.onBackPressed();
    }
}
