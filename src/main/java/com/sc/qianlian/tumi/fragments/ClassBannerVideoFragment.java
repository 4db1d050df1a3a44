/*
 * Plays a course's short video in a banner page: the cover shows first, then a muted, looping
 * player is created and started 300 ms after the view is built. Player events drive the UI:
 * loading swaps a spinner for the progress row, progress moves a 0–1000 seek bar, and playback
 * start replaces the cover with the video. The seek bar, mute toggle, play button and a tap that
 * opens the details screen all act on the one player field. Pausing cancels a pending start, and
 * destroying the view stops the player.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.NumberSeekBar;
import com.sc.qianlian.tumi.widgets.VideoLoadingView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class ClassBannerVideoFragment extends BaseFragment {


    @Bind(R.id.VideoView)
    TXCloudVideoView VideoView;
    @Bind(R.id.CoverView)
    ImageView CoverView;
    @Bind(R.id.iv_btn)
    ImageView ivBtn;
    @Bind(R.id.rl_video_box)
    RelativeLayout rlVideoBox;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;
    @Bind(R.id.indicator_seek_bar)
    NumberSeekBar indicatorSeekBar;
    @Bind(R.id.ll_progress)
    LinearLayout llProgress;
    @Bind(R.id.LoadingView)
    VideoLoadingView LoadingView;
    @Bind(R.id.rl_box)
    RelativeLayout rlBox;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    private ClassDetailsBean bean;
    private TXVodPlayer mVodPlayer;
    private boolean isPlaying = false;
    /**
     * true means sound is on; ivVoice flips it and swaps the icon to match.
     */
    private boolean isVocie = false;
    /**
     * Set while the user drags the seek bar, so progress events don't move the thumb under the
     * finger.
     */
    private boolean isChangePro = false;
    /**
     * Created on the thread that constructs the fragment, so startPlay runs there; the same
     * instance must post and remove the callback.
     */
    private final Handler startHandler = new Handler();
    /**
     * Starts playback 300 ms after the view is built; a pause takes it off, and a resume before
     * the player exists posts it again.
     */
    private final Runnable startPlay = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after onDestroyView has unbound the views, which nulls
            // VideoView.
            if (VideoView == null) {
                return;
            }
            playVideo(false);
        }
    };

    public static ClassBannerVideoFragment create(ClassDetailsBean bean) {
        ClassBannerVideoFragment fragment = new ClassBannerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the root's layout parameters from the XML are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_banner_video, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        bean = (ClassDetailsBean) getArguments().getParcelable("bean");

        // The cover stays visible until the player reports that playback has begun.
        GlideLoad.GlideLoadImgCenterCrop(bean.getCurriculum_info().getSmallVideoInfo().getCover(), CoverView);
        // 创建player对象并添加player_view到当前布局
        startHandler.postDelayed(startPlay, 300);

        indicatorSeekBar.setOnSeekBarChangeListener(new NumberSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                // The duration is cut to whole seconds. With a 125 s video and progress 400: 400 *
                // 125 / 1000 = 50, shown as 00:50 / 02:05.
                int all = (int) mVodPlayer.getDuration();
                // progress runs from 0 to 1000 over the whole duration
                tvIndicator.setText(generateTime(progress * all / 1000, generateAllTime(all)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tvIndicator.setVisibility(View.VISIBLE);
                isChangePro = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the same fraction the label showed: progress 400 of a 125 s video seeks
                // to 50 s.
                mVodPlayer.seek(mVodPlayer.getDuration() * (float) indicatorSeekBar.getProgress() / 1000);
                tvIndicator.setVisibility(View.INVISIBLE);
                isChangePro = false;
            }
        });
        // Pausing first shows this banner's play button and stops its playback before the details
        // screen opens with the video id.
        VideoView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                pauseVideo();

                Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                intent.putExtra("video_id", bean.getCurriculum_info().getSmallVideoInfo().getVideoId());
                startActivity(intent);
            }
        });
        ivVoice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Flips first, then mutes when sound is now off; since the player starts muted,
                // the first tap sets isVocie true and unmutes it.
                isVocie = !isVocie;
                mVodPlayer.setMute(!isVocie);
                ivVoice.setImageResource(isVocie ? R.mipmap.icon_weijingyin : R.mipmap.icon_jingyin);
            }
        });
        ivBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The button is shown by pauseVideo, so this resumes the player paused there.
                playVideo(true);
            }
        });
    }

    /**
     * isResume false starts a new player from the URL, kept hidden until playback begins;
     * isResume true resumes the existing player after a pause.
     */
    public void playVideo(boolean isResume) {
        // The play button is hidden in both cases because playback is about to run.
        ivBtn.setVisibility(View.GONE);
        if (!isResume) {
            // The video view stays hidden until PLAY_EVT_PLAY_BEGIN calls isShowCoverView(false),
            // so the cover is seen while the stream loads.
            VideoView.setVisibility(View.GONE);
            createPlayer(VideoView);
            mVodPlayer.startPlay(bean.getCurriculum_info().getSmallVideoInfo().getVideoUrl());

        } else {
            mVodPlayer.resume();
        }
        isPlaying = true;

    }

    private void releaseVideo() {
        // Stops the player created by playVideo(false), if it exists yet.
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        isPlaying = false;

    }


    public void pauseVideo() {
        // Showing the play button is what lets the user resume through playVideo(true).
        ivBtn.setVisibility(View.VISIBLE);
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
        isPlaying = false;
    }

    /**
     * The loading view and the progress row are shown one at a time; starting a load also resets
     * the bar to zero.
     */
    private void isShowLoadView(boolean show) {
        LoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        llProgress.setVisibility(!show ? View.VISIBLE : View.GONE);
        if (show) {
            indicatorSeekBar.setProgress(0);
        }
    }

    /**
     * Swaps cover and video; the progress row is shown together with the video.
     */
    private void isShowCoverView(boolean show) {
        CoverView.setVisibility(show ? View.VISIBLE : View.GONE);
        VideoView.setVisibility(show ? View.GONE : View.VISIBLE);
        llProgress.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void setProgress() {
        // 获得当前播放时间
        float time = mVodPlayer.getCurrentPlaybackTime();
        // 获得视频总时长
        float playDuration = mVodPlayer.getDuration();
        // Returns early when either value is zero, which also avoids dividing by a zero duration.
        // E.g. 50 s into 125 s sets the bar to 50 / 125 * 1000 = 400.
        if (time == 0 || playDuration == 0) {
            return;
        }
        if (playDuration > 0 && !isChangePro) {
            indicatorSeekBar.setProgress((int) (time / playDuration * 1000));
        }
    }

    private void createPlayer(TXCloudVideoView playerView) {
        //增加事件监听
        mVodPlayer = new TXVodPlayer(getActivity());

        // Looping restarts the clip at its end; starting muted matches isVocie being false, so the
        // voice button's first tap turns sound on.
        mVodPlayer.setLoop(true);
        mVodPlayer.setMute(true);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    setProgress();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    isShowLoadView(true);
                } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                    isShowLoadView(false);

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    isShowLoadView(false);
                    // The cover is removed 100 ms after playback begins; the CoverView check
                    // handles the views having been unbound in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CoverView == null) {
                                return;
                            }
                            isShowCoverView(false);
                        }
                    }, 100);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        mVodPlayer.setPlayerView(playerView);
    }

    /**
     * Formats whole seconds as mm:ss, or hh:mm:ss once an hour is reached, then appends the total.
     * E.g. 3725 gives 1 h, 2 min, 5 s, so "01:02:05 / " plus allTime.
     */
    private static String generateTime(int time, String allTime) {
        int totalSeconds = time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() + " / " + allTime;
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString() + " / " + allTime;
        }
    }

    /**
     * Same formatting without the suffix: 125 gives 0 h, 2 min, 5 s, so "02:05".
     */
    private static String generateAllTime(int time) {
        int totalSeconds = time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops the player and clears its last frame; it uses only mVodPlayer, so it can run after
        // the views are unbound.
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending start keeps a player from being created after the fragment is
        // paused.
        startHandler.removeCallbacks(startPlay);
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh start is scheduled only when no player exists; an existing one stays paused
        // until the play button is tapped.
        if (mVodPlayer == null) {
            startHandler.removeCallbacks(startPlay);
            startHandler.postDelayed(startPlay, 300);
        }
    }


}
