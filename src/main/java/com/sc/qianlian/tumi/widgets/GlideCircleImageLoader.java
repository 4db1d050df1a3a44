/*
 * Loads each banner picture through Glide, cropping it to fill the ImageView and then rounding its
 * corners.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader for post pictures: centre-cropped with rounded corners.
 */
public class GlideCircleImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 8 dp in pixels, e.g. 24 px at density 3; the crop runs before the rounding, so the
        // corners land on the visible edge of the picture.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
