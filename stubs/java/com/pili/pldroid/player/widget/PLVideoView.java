/*
 * Stand-in for the Pili (Qiniu) player PLVideoView: a FrameLayout that plays a video path or URL
 * through android.media.MediaPlayer onto a TextureView (fitted, keeping the aspect ratio). Like
 * VideoView, start() plays once the video is prepared. The cover view shows until the first frame
 * is drawn; the buffering indicator shows while preparing and buffering. Times are milliseconds.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoView extends FrameLayout {

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean looping;
    private long prepareStart;
    private int videoWidth;
    private int videoHeight;
    private View coverView;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    try {
                        player.setSurface(null);
                    } catch (RuntimeException ignored) {
                        // released meanwhile
                    }
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        release();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        show(coverView, true);
        show(bufferingIndicator, true);
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m != player) {
                    return;
                }
                prepared = true;
                show(bufferingIndicator, false);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
                }
                if (playWhenReady) {
                    m.start();
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    show(coverView, false);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    show(bufferingIndicator, true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    show(bufferingIndicator, false);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        // An error here only hides the indicator and releases the player, and nothing is reported
        // because this stub takes no error listener, whereas the library's video view passes
        // errors to a PLOnErrorListener.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                show(bufferingIndicator, false);
                release();
                return true;
            }
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(path));
            mp.setLooping(looping);
            if (surface != null) {
                mp.setSurface(surface);
            }
            prepareStart = SystemClock.elapsedRealtime();
            mp.prepareAsync();
        } catch (Exception e) {
            show(bufferingIndicator, false);
            release();
        }
    }

    public void start() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
                // not playing
            }
        }
    }

    public void stopPlayback() {
        playWhenReady = false;
        show(bufferingIndicator, false);
        release();
    }

    public void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Length of the video in ms; 0 until it is prepared. */
    public long getDuration() {
        if (player == null || !prepared) {
            return 0;
        }
        int duration = player.getDuration();
        return duration > 0 ? duration : 0;
    }

    public long getCurrentPosition() {
        if (player == null || !prepared) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
        show(bufferingIndicator, false);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight);
        int w = Math.round(videoWidth * scale);
        int h = Math.round(videoHeight * scale);
        int l = (width - w) / 2;
        int t = (height - h) / 2;
        textureView.layout(l, t, l + w, t + h);
    }

    private void release() {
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
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
