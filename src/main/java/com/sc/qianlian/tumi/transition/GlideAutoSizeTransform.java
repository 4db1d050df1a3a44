/*
 * Glide bitmap transformation that rescales each non-null decoded image to exactly 172 by 172
 * pixels. It ignores the requested outWidth and outHeight and does not keep the aspect ratio.
 * transform goes through roundCrop, which returns null for a null source, and then to
 * changeBitmapSize, which applies a scale matrix. The ID string feeds the disk cache key and
 * hashCode, and equals accepts any instance, so Glide treats all instances as the same
 * transformation.
 */
package com.sc.qianlian.tumi.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideAutoSizeTransform extends BitmapTransformation {

    public GlideAutoSizeTransform() {
    }

    public GlideAutoSizeTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        } else {
            return changeBitmapSize(source);
        }
    }
    public static Bitmap changeBitmapSize(Bitmap oldBitmap) { // 改变 bitmap
        int newWidth = 172;
        int newHeight = 172;

        // 计算缩放比例
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        // Each axis is scaled on its own. A 344x172 source gives scaleWidth 0.5 and scaleHeight
        // 1.0, which halves the width and leaves the height, giving 172x172.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // createBitmap applies this matrix to the full source rectangle, and the final true
        // argument turns on filtering while scaling.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到改变大小后的图片
        Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width,
                height, matrix, true);
        Log.e("newWidth","newWidth" + newBitmap.getWidth());
        Log.e("newHeight","newHeight" + newBitmap.getHeight());
       return newBitmap;
    }
    private static final String ID = "com.sc.qianlian.tumi.transition.GlideAutoSizeTransform";

    /**
     * The class id is written to the cache key, so Glide can tell this transformation's cached
     * output apart by key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    /**
     * There is no per-instance state, so any two instances are equal, which is consistent with
     * hashCode being taken from the constant ID.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideAutoSizeTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
