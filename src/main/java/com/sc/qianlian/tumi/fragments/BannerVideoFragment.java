/*
 * Plays a product's short video inside a banner page, with a cover image, a loading indicator, a
 * seek bar and a mute toggle. initView shows the cover and schedules playVideo(false) after 300 ms
 * through mStartHandler. That call creates a muted, looping TXVodPlayer whose events drive the
 * loading view, the seek bar and the swap from cover to video. isStartPending tracks whether the
 * delayed start is still owed: onPause cancels the post but keeps the flag so onResume can repost
 * it, while the runnable itself or onDestroyView clears it. Tapping the video pauses playback and
 * opens the video details screen.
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
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.NumberSeekBar;
import com.sc.qianlian.tumi.widgets.VideoLoadingView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class BannerVideoFragment extends BaseFragment {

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
    private GoodsDetailsBean bean;


    private TXVodPlayer mVodPlayer;
    private boolean isPlaying = false;
    private boolean isVocie = false;
    /**
     * Set while the user drags the seek bar, so player progress events do not move the thumb under
     * the finger.
     */
    private boolean isChangePro = false;

    private final Handler mStartHandler = new Handler();
    private boolean isStartPending = false;
    private final Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before starting, so a later onResume does not post the start
            // again and create a second player.
            isStartPending = false;
            playVideo(false);
        }
    };

    public static BannerVideoFragment create(GoodsDetailsBean bean) {
        BannerVideoFragment fragment = new BannerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_banner_video, null);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {
        bean = getArguments().getParcelable("bean");
        GlideLoad.GlideLoadImgCenterCrop(bean.getCommodity_info().getSmallVideoInfo().getCover(), CoverView);
        isStartPending = true;
        mStartHandler.postDelayed(mStartRunnable, 300);
        indicatorSeekBar.setOnSeekBarChangeListener(new NumberSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                // The duration is truncated to whole seconds, the unit generateTime formats.
                // Example: progress 500 on a 90-second video gives 500 * 90 / 1000 = 45 and the
                // label 00:45 / 01:30.
                int all = (int) mVodPlayer.getDuration();
                // progress runs from 0 to 1000 over the whole duration
                tvIndicator.setText(generateTime(
                        progress * all / 1000,
                        generateAllTime(all)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tvIndicator.setVisibility(View.VISIBLE);
                isChangePro = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the 0 to 1000 position back to a time. For a 90-second video, progress
                // 250 seeks to 90 * 250 / 1000 = 22.5.
                mVodPlayer.seek(mVodPlayer.getDuration() * indicatorSeekBar.getProgress() / 1000);
                tvIndicator.setVisibility(View.INVISIBLE);
                isChangePro = false;
            }
        });
        VideoView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Playback is paused before leaving, so the banner video does not keep playing
                // behind the details screen.
                pauseVideo();
                Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                intent.putExtra("video_id", bean.getCommodity_info().getSmallVideoInfo().getVideoId());
                startActivity(intent);
            }
        });
        ivVoice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // isVocie true means sound on, so the player is muted with its inverse. It starts
                // false to match the mute set in createPlayer, and the icon follows the new state.
                isVocie = !isVocie;
                mVodPlayer.setMute(!isVocie);
                ivVoice.setImageResource(isVocie ? R.mipmap.icon_weijingyin : R.mipmap.icon_jingyin);
            }
        });
        ivBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                // Resuming expects mVodPlayer to exist already; it is created only by
                // playVideo(false).
                playVideo(true);
            }
        });
    }

    /**
     * isResume false builds a new player and starts the video URL, while true resumes the existing
     * player. Both paths hide the play button and set isPlaying.
     */
    public void playVideo(boolean isResume) {
        ivBtn.setVisibility(View.GONE);
        if (!isResume) {
            // The video view stays hidden until PLAY_EVT_PLAY_BEGIN, so the cover remains visible
            // while the stream loads.
            VideoView.setVisibility(View.GONE);
            createPlayer(VideoView);
            mVodPlayer.startPlay(bean.getCommodity_info().getSmallVideoInfo().getVideoUrl());
        } else {
            mVodPlayer.resume();
        }
        isPlaying = true;
    }

    private void releaseVideo() {
        // The stop is skipped when no player was created, as happens when the view is destroyed
        // before the delayed start runs.
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        isPlaying = false;
    }

    /**
     * Shows the play button so the user can resume. Before a player exists, only the button and
     * the flag change.
     */
    public void pauseVideo() {
        ivBtn.setVisibility(View.VISIBLE);
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
        isPlaying = false;
    }

    /**
     * Loading swaps the progress row for the loading view and rewinds the seek bar to 0. Loading
     * end shows the progress row again and leaves the bar where it is.
     */
    private void isShowLoadView(boolean isShow) {
        LoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llProgress.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            indicatorSeekBar.setProgress(0);
        }
    }

    /**
     * Cover shown hides both the video and the progress row; cover hidden shows them.
     */
    private void isShowCoverView(boolean isShow) {
        CoverView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        VideoView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        llProgress.setVisibility(isShow ? View.GONE : View.VISIBLE);

    }


    private void setProgress() {
        float progress = mVodPlayer.getCurrentPlaybackTime();
        float duration = mVodPlayer.getDuration();
        // Both values must be nonzero and the duration positive, which keeps the division defined.
        // Example: 30 of 90 seconds gives 30 / 90 * 1000 = 333.
        if (progress != 0 && duration != 0 && duration > 0) {
            if (!isChangePro) {
                indicatorSeekBar.setProgress((int) (progress / duration * 1000));
            }
        }


    }

    private void createPlayer(TXCloudVideoView videoView) {
        mVodPlayer = new TXVodPlayer(getActivity());
        // The player loops and starts muted; only the ivVoice toggle changes the mute state
        // afterwards.
        mVodPlayer.setLoop(true);
        mVodPlayer.setMute(true);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    setProgress();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    isShowLoadView(true);
                } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                    isShowLoadView(false);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    isShowLoadView(false);
                    // The cover is removed 100 ms after playback begins. The runnable returns
                    // early when CoverView is null, which is the case once onDestroyView has
                    // unbound the views.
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
        mVodPlayer.setPlayerView(videoView);
    }

    /**
     * Formats a position in seconds as mm:ss, or as hh:mm:ss once it reaches an hour, and appends
     * the total. Example: 3725 splits into 1 h, 2 min and 5 s, giving 01:02:05 followed by the
     * total.
     */
    private static String generateTime(int progress, String totalTime) {
        int totalSeconds = progress;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d:%02d",
                    hours, minutes, seconds).toString() + " / " + totalTime;
        } else {
            return String.format(Locale.US, "%02d:%02d",
                    minutes, seconds).toString() + " / " + totalTime;
        }
    }

    /**
     * Same split as generateTime, but with no suffix. Example: 90 gives 01:30, and 3600 gives
     * 01:00:00.
     */
    private static String generateAllTime(int duration) {
        int totalSeconds = duration;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d",
                    hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d",
                    minutes, seconds).toString();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending start is removed first, because playVideo touches the view fields that
        // unbind is about to null.
        mStartHandler.removeCallbacks(mStartRunnable);
        isStartPending = false;
        ButterKnife.unbind(this);
        // The player is stopped after unbinding; releaseVideo uses only mVodPlayer and the flag,
        // not the view fields.
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStartHandler.removeCallbacks(mStartRunnable);
        // A pending start is cancelled without clearing isStartPending, then playback is paused
        // and the play button shown.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a start that never ran is reposted; a video that already started stays paused until
        // the play button is tapped.
        if (isStartPending) {
            mStartHandler.removeCallbacks(mStartRunnable);
            mStartHandler.postDelayed(mStartRunnable, 300);
        }
    }
}
