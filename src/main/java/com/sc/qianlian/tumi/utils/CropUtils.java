package com.sc.qianlian.tumi.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUtils {

    /**
     * Opens the cropper on source with the given aspect ratio. The result comes back to activity
     * under UCrop.REQUEST_CROP, with the cropped image at UCrop.getOutput(data).
     */
    public static void startCrop(Activity activity, Uri source, int aspectX, int aspectY) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(aspectX, aspectY)
                .start(activity);
    }
}
