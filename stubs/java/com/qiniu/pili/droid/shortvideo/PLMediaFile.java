/*
 * Stand-in for the Qiniu short-video SDK PLMediaFile: reads a local video's length and frames,
 * here through android.media.MediaMetadataRetriever. A frame that can't be decoded (or a file
 * that can't be opened) gives null, as in the SDK.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {

    private MediaMetadataRetriever retriever;

    public PLMediaFile(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            retriever = r;
        } catch (RuntimeException e) {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    /** Length of the video in ms; 0 when unknown. */
    public synchronized long getDurationMs() {
        return longMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame) {
        return getVideoFrameByTime(timeMs, isKeyFrame, 0, 0);
    }

    /** The frame at timeMs, scaled to width x height (both > 0) or at full size. */
    public synchronized PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame, int width, int height) {
        if (retriever == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = retriever.getFrameAtTime(timeMs * 1000,
                    isKeyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new PLVideoFrame(bitmap);
    }

    /** The index-th frame (counted at the video's frame rate, 30 fps when unknown). */
    public synchronized PLVideoFrame getVideoFrameByIndex(int index, boolean isKeyFrame, int width, int height) {
        long duration = getDurationMs();
        long frames = longMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        long timeMs = frames > 0 && duration > 0 ? index * duration / frames : index * 1000L / 30;
        return getVideoFrameByTime(timeMs, isKeyFrame, width, height);
    }

    public synchronized void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
            retriever = null;
        }
    }

    private long longMetadata(int key) {
        if (retriever == null) {
            return 0;
        }
        try {
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
