/*
 * Stand-in for the Tencent LiteAV TXVodPlayer (video-on-demand player). It plays through
 * android.media.MediaPlayer onto the TXCloudVideoView's TextureView and reports the SDK's play
 * events on the main thread: PLAY_EVT_PLAY_LOADING when it starts loading or buffers,
 * PLAY_EVT_VOD_LOADING_END when buffering ends, PLAY_EVT_VOD_PLAY_PREPARED and PLAY_EVT_PLAY_BEGIN
 * when playback starts, PLAY_EVT_PLAY_PROGRESS every half second while playing, PLAY_EVT_PLAY_END
 * at the end (without loop) and PLAY_ERR_NET_DISCONNECT when the source can't be played. Times are
 * in seconds, as in the SDK.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView view;
    private Surface surface;
    private ITXVodPlayListener listener;
    private MediaPlayer player;
    private boolean prepared;
    private boolean paused;
    private boolean loop;
    private boolean mute;
    private int renderMode = -1;

    private final TXCloudVideoView.SurfaceCallback surfaceCallback = new TXCloudVideoView.SurfaceCallback() {
        @Override
        public void onSurface(Surface s) {
            surface = s;
            if (player != null) {
                try {
                    player.setSurface(s);
                } catch (RuntimeException ignored) {
                    // the player has been released meanwhile
                }
            }
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared || paused) {
                return;
            }
            Bundle param = new Bundle();
            // Only the position and the duration are filled. The SDK's progress event also reports
            // how far the video has buffered, which is absent here.
            param.putInt("EVT_PLAY_PROGRESS_MS", (int) (getCurrentPlaybackTime() * 1000));
            param.putInt("EVT_PLAY_DURATION_MS", (int) (getDuration() * 1000));
            event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (this.view != null && this.view != view) {
            this.view.setSurfaceCallback(null);
        }
        this.view = view;
        if (view != null) {
            if (renderMode >= 0) {
                view.setRenderMode(renderMode);
            }
            view.setSurfaceCallback(surfaceCallback);
        } else {
            surfaceCallback.onSurface(null);
        }
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (view != null) {
            view.setRenderMode(mode);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** Starts playing url; 0 when started, -1 for an empty url. */
    public int startPlay(String url) {
        stopPlay(false);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        paused = false;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m != player) {
                    return;
                }
                prepared = true;
                event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
                if (!paused) {
                    m.start();
                    event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                    handler.removeCallbacks(progress);
                    handler.post(progress);
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    event(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
                }
                return false;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                if (view != null) {
                    view.setVideoSize(width, height);
                }
                // The Bundle is empty here, while the SDK passes the new video width and height in
                // it.
                event(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, new Bundle());
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (!loop) {
                    handler.removeCallbacks(progress);
                    event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                fail();
                return true;
            }
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            mp.setLooping(loop);
            if (mute) {
                mp.setVolume(0f, 0f);
            }
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player == mp) {
                        fail();
                    }
                }
            });
            return 0;
        }
        event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(progress);
        if (player != null && prepared) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
                // not playing
            }
        }
    }

    public void resume() {
        if (player == null || !paused) {
            return;
        }
        paused = false;
        if (prepared) {
            try {
                player.start();
            } catch (IllegalStateException ignored) {
                return;
            }
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    /** Stops and releases the playback; 0 always. */
    public int stopPlay(boolean clearLastFrame) {
        // clearLastFrame is ignored here and the view is left untouched, whereas in the SDK true
        // clears the last shown frame.
        handler.removeCallbacks(progress);
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.reset();
            } catch (RuntimeException ignored) {
                // already in an error state
            }
            mp.release();
        }
        return 0;
    }

    /** Seeks to the given second. */
    public void seek(float seconds) {
        if (player != null && prepared) {
            try {
                player.seekTo((int) (seconds * 1000));
            } catch (IllegalStateException ignored) {
                // not seekable now
            }
        }
    }

    /** Length of the video in seconds; 0 until it is known. */
    public float getDuration() {
        if (player == null || !prepared) {
            return 0;
        }
        try {
            int ms = player.getDuration();
            return ms > 0 ? ms / 1000f : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Position in seconds. */
    public float getCurrentPlaybackTime() {
        if (player == null || !prepared) {
            return 0;
        }
        try {
            return player.getCurrentPosition() / 1000f;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void fail() {
        stopPlay(false);
        event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
    }

    private void event(final int event, final Bundle param) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    event(event, param);
                }
            });
            return;
        }
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
