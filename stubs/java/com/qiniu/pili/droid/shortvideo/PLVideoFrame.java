/*
 * Stand-in for the Qiniu short-video SDK PLVideoFrame: one decoded frame of a PLMediaFile. The
 * frames come from MediaMetadataRetriever, which already turns them upright, so the rotation left
 * to apply is 0.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {

    private final Bitmap bitmap;

    PLVideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    /** Degrees the frame still has to be turned to show upright. */
    public int getRotation() {
        return 0;
    }
}
