/*
 * Stand-in for the Tencent LiteAV TXCloudVideoView: the view a TXVodPlayer renders into. It is a
 * FrameLayout holding a TextureView whose surface the player's MediaPlayer draws on; the texture
 * is sized to the video by the render mode (TXLiveConstants: 0 fills and crops, 1 fits).
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLiveConstants;

public class TXCloudVideoView extends FrameLayout {

    /** Told when the view's drawing surface comes and goes. */
    public interface SurfaceCallback {
        void onSurface(Surface surface);
    }

    private final TextureView textureView;
    private Surface surface;
    private SurfaceCallback callback;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private int videoWidth;
    private int videoHeight;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (callback != null) {
                    callback.onSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (callback != null) {
                    callback.onSurface(null);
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

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        requestLayout();
    }

    /** Hooks a player to this view's surface (null unhooks); the player calls it. */
    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
        if (callback != null && surface != null) {
            callback.onSurface(surface);
        }
    }

    /** The size of the video being shown, for the render mode; the player calls it. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /** Releases the view: the player hooked to it loses its surface. */
    public void onDestroy() {
        if (callback != null) {
            callback.onSurface(null);
            callback = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            textureView.layout(0, 0, width, height);
            return;
        }
        float scaleX = (float) width / videoWidth;
        float scaleY = (float) height / videoHeight;
        float scale = renderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
                ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int w = Math.round(videoWidth * scale);
        int h = Math.round(videoHeight * scale);
        int l = (width - w) / 2;
        int t = (height - h) / 2;
        textureView.layout(l, t, l + w, t + h);
    }
}
