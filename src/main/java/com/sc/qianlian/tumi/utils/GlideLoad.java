/*
 * Every public method builds a RequestOptions and hands it to load, which starts a Glide request
 * on the application context. Most variants show the same light-grey drawable while loading and on
 * error. GlideLoadImgById sets no options, and GlideLoadImgCenterCropNoPlaceholder sets only the
 * crop. Corner radii and border widths are given in dp and passed through ScreenUtil.dp2px with
 * the view's context. The bordered shapes chain a crop with BorderTransformation, which paints the
 * image and a white stroke onto one bitmap.
 */
package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * Glide loads into ImageViews in the app's shapes. The model is whatever Glide loads: a URL or
 * path String, a Uri, a File or a drawable resource id.
 */
public class GlideLoad {
    /**
     * Opaque light grey in ARGB, used for both the placeholder and the error drawable.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFF0F0F0;
    private static final int RADIUS_DP = 8;
    private static final int RADIUS2_DP = 4;
    private static final int BORDER_DP = 2;

    public static void GlideLoadImg(Object model, ImageView imageView) {
        load(model, imageView, placeholder());
    }

    public static void GlideLoadImgById(int resId, ImageView imageView) {
        // No placeholder or error drawable, so the view shows nothing until the resource is
        // loaded.
        load(resId, imageView, new RequestOptions());
    }

    public static void GlideLoadImgCenterCrop(Object model, ImageView imageView) {
        load(model, imageView, placeholder().centerCrop());
    }

    public static void GlideLoadImgCenterCropNoPlaceholder(Object model, ImageView imageView) {
        load(model, imageView, new RequestOptions().centerCrop());
    }

    @SuppressWarnings("unchecked")
    public static void GlideLoadImgRadius(Object model, ImageView imageView) {
        int radius = ScreenUtil.dp2px(imageView.getContext(), RADIUS_DP);
        // transforms applies its steps in order: the image is center-cropped first, then the
        // rounded corners are cut on the cropped bitmap, so they fall on the visible edges.
        load(model, imageView, placeholder().transforms(new CenterCrop(), new RoundedCorners(radius)));
    }

    @SuppressWarnings("unchecked")
    public static void GlideLoadImgRadius2(Object model, ImageView imageView) {
        int radius = ScreenUtil.dp2px(imageView.getContext(), RADIUS2_DP);
        load(model, imageView, placeholder().transforms(new CenterCrop(), new RoundedCorners(radius)));
    }

    public static void GlideLoadImgRectangleCenterCrop(Object model, ImageView imageView) {
        // These options are the same as in GlideLoadImgCenterCrop.
        load(model, imageView, placeholder().centerCrop());
    }

    public static void GlideLoadImgRectangleNoCenterCrop(Object model, ImageView imageView) {
        load(model, imageView, placeholder().fitCenter());
    }

    @SuppressWarnings("unchecked")
    public static void GlideLoadRectangleWithBorder(Object model, ImageView imageView) {
        int border = ScreenUtil.dp2px(imageView.getContext(), BORDER_DP);
        load(model, imageView, placeholder().transforms(new CenterCrop(), new BorderTransformation(border, false)));
    }

    public static void GlideLoadCircle(Object model, ImageView imageView) {
        load(model, imageView, placeholder().circleCrop());
    }

    public static void GlideLoadCircleHead(Object model, ImageView imageView) {
        // These options are the same as in GlideLoadCircle.
        load(model, imageView, placeholder().circleCrop());
    }

    @SuppressWarnings("unchecked")
    public static void GlideLoadCircleHeadWithBorder(Object model, ImageView imageView) {
        int border = ScreenUtil.dp2px(imageView.getContext(), BORDER_DP);
        // CircleCrop gives a bitmap with a circular image, so the border pass in circle mode draws
        // its oval over that same circle.
        load(model, imageView, placeholder().transforms(new CircleCrop(), new BorderTransformation(border, true)));
    }

    private static RequestOptions placeholder() {
        // A new ColorDrawable is made for each request, so no drawable is shared between views.
        return new RequestOptions().placeholder(new ColorDrawable(PLACEHOLDER_COLOR)).error(new ColorDrawable(PLACEHOLDER_COLOR));
    }

    private static void load(Object model, ImageView imageView, RequestOptions options) {
        // A null view is ignored and no request is started.
        if (imageView == null) {
            return;
        }
        // A request made on the application context follows the app's lifecycle, so it is not
        // paused or cleared when the activity stops.
        Context context = imageView.getContext().getApplicationContext();
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    /**
     * Draws a white border inside the edge of the image, round for a circle image.
     */
    private static class BorderTransformation extends BitmapTransformation {
        /**
         * Part of the hash and the disk cache key, so this transformation's cached results are
         * told apart from those of other transformations.
         */
        private static final String ID = "com.sc.qianlian.tumi.utils.GlideLoad.BorderTransformation";
        private final int border;
        private final boolean circle;

        BorderTransformation(int border, boolean circle) {
            this.border = border;
            this.circle = circle;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output has the input bitmap's size; outWidth and outHeight are not used. Alpha
            // is kept so that the corners outside the oval stay transparent.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With CLAMP the shader paints the input at its own coordinates, so filling a shape
            // the size of the bitmap reproduces the image inside that shape.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(border);
            // A stroke is centered on its path, so the path is inset by half the stroke to keep
            // the whole border inside the bitmap. Example: border 6 and width 100 give a path from
            // 3 to 97, and the stroke covers 0 to 100.
            RectF rect = new RectF(border / 2f, border / 2f, width - border / 2f, height - border / 2f);
            if (circle) {
                // The image is filled first and the border stroked over it, so the border is drawn
                // on top of the image's edge.
                canvas.drawOval(new RectF(0, 0, width, height), paint);
                canvas.drawOval(rect, borderPaint);
            } else {
                canvas.drawRect(new RectF(0, 0, width, height), paint);
                canvas.drawRect(rect, borderPaint);
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Two transformations are equal when both border width and shape match. This lets
            // Glide tell cached results apart per width and shape.
            return o instanceof BorderTransformation && ((BorderTransformation) o).border == border
                    && ((BorderTransformation) o).circle == circle;
        }

        @Override
        public int hashCode() {
            // Built from the same string as the disk cache key, so equal transformations hash
            // alike.
            return (ID + border + circle).hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // CHARSET comes from Glide's Key interface. Border width and shape go into the key, so
            // each combination is cached separately.
            messageDigest.update((ID + border + circle).getBytes(CHARSET));
        }
    }
}
