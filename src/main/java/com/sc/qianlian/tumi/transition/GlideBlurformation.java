/*
 * transform shrinks the bitmap, then runs horizontal and vertical passes three times between two
 * int arrays. It writes the result into a pooled bitmap. equals, hashCode and updateDiskCacheKey
 * make every instance the same cache key.
 */
package com.sc.qianlian.tumi.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image (used as a page background). The bitmap is scaled
 * down, blurred with a box blur run three times in each direction (close to a gaussian), and
 * handed back at the small size; the view scales it up again.
 */
public class GlideBlurformation extends BitmapTransformation {

    private static final String ID = "com.sc.qianlian.tumi.transition.GlideBlurformation";

    /**
     * 缩小倍数
     */
    private static final int SAMPLING = 4;
    /**
     * 模糊半径（缩小后的像素）
     */
    private static final int RADIUS = 8;

    public GlideBlurformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps each side at least 1: 1080x1920 becomes 270x480, and a 3-pixel-wide image
        // becomes 1 wide instead of 0.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs pixels into temp horizontally and back into pixels vertically, so after
        // the loop the blurred result is in pixels.
        for (int i = 0; i < 3; i++) {
            boxBlurHorizontal(pixels, temp, width, height, RADIUS);
            boxBlurVertical(temp, pixels, width, height, RADIUS);
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can hand back the input itself, which Glide owns; only a real copy is
        // recycled.
        if (small != toTransform) {
            small.recycle();
        }
        return result;
    }

    /**
     * 横向均值模糊：每个像素取左右 radius 范围内（边缘像素重复）的平均值
     */
    private static void boxBlurHorizontal(int[] in, int[] out, int width, int height, int radius) {
        // With RADIUS 8, div is 17, so each output is the mean of 17 pixels. A channel sum stays
        // at most 17 times 255, well inside an int.
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the window for x = 0. Indices -8 to -1 clamp to 0, so the edge pixel counts 9
            // times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + clamp(i, width)];
                // >>> keeps alpha unsigned; a signed shift would make any alpha above 127
                // negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[row + x] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // After writing x, the window slides right by dropping pixel x - radius and adding
                // pixel x + radius + 1, both clamped, so each pixel costs constant work.
                int pOut = in[row + clamp(x - radius, width)];
                int pIn = in[row + clamp(x + radius + 1, width)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * 纵向均值模糊
     */
    private static void boxBlurVertical(int[] in, int[] out, int width, int height, int radius) {
        int div = radius * 2 + 1;
        // Uses the same running window as the horizontal pass, stepped down each column with the
        // index y * width + x.
        for (int x = 0; x < width; x++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[clamp(i, height) * width + x];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[clamp(y - radius, height) * width + x];
                int pIn = in[clamp(y + radius + 1, height) * width + x];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance blurs the same way, so Glide's memory cache treats any two as equal.
        return o instanceof GlideBlurformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // SAMPLING and RADIUS are part of the disk key, so changing either misses entries blurred
        // with the old values.
        messageDigest.update((ID + SAMPLING + RADIUS).getBytes(CHARSET));
    }
}
