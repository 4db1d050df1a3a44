/*
 * Bottom sheet with a single save action that downloads the image at the given URL through Glide
 * and copies it into a folder on external storage. Clicking save starts the download and closes
 * the sheet at once. When Glide hands back its downloaded file, saveImageToGallery copies it on a
 * new thread, asks the media scanner to index the copy if it was made, and reports the result in a
 * toast on the UI thread. The context must be an Activity, because the width setup and
 * runOnUiThread both cast it.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.NToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImgBottomToTopPop extends PopupWindow {
    private Context context;
    private View view;
    private TextView tvSave;
    /**
     * Image address given at construction and used only when save is clicked.
     */
    private String url;
    public ImgBottomToTopPop(Context context,String url) {
        super(context);
        this.context = context;
        this.url=url;
        view = LayoutInflater.from(context).inflate(R.layout.pop_img_bottom_to_top, null);
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tvSave=view.findViewById(R.id.tv_save);

        tvSave.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                 // The download is started before dismiss and keeps running after the sheet
                 // closes; its result reaches the user only as a toast.
                 downLoadImage(url);
                dismiss();
            }
        });

    }

    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * downloadOnly hands back the downloaded image as a File, and its path is what gets copied; a
     * load failure toasts 保存失败 and nothing is written.
     */
    public void downLoadImage(String imgUrl){
        Glide.with(context).load(imgUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                       saveImageToGallery(resource.getPath());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        NToast.show("保存失败");
                    }
                });
    }

    /**
     * The copy runs on a new Thread so file I/O stays off the UI thread; srcFile is read there,
     * which Java allows because the parameter is never reassigned.
     */
    public void saveImageToGallery(String srcFile){
        Thread thread = new Thread(){
            public void run(){
                // Creates only one directory level under external storage; needs storage write
                // permission, otherwise the copy fails and 保存失败 is shown.
                File downloadPath = new File(Environment.getExternalStorageDirectory(), "凸觅");
                if (!downloadPath.exists()) {
                    downloadPath.mkdir();
                }
                // The file name is the current clock value in milliseconds with .jpg added, e.g.
                // 123456 gives 123456.jpg.
                String newFileName = System.currentTimeMillis() + ".jpg";
                File newFile = new File(downloadPath, newFileName);
                String newFilePath=newFile.getPath();
                // Declared final so the UI-thread Runnable below can read the result.
                final boolean saved = copyFile(srcFile,newFilePath);
                if (saved) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile.getAbsolutePath())));
                }
                // The toast tells the copy's result once it is done, on the UI thread.
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.show(saved ? "已保存到相册" : "保存失败");
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Copies byte for byte in 1 KB chunks and answers whether the copy was made: false for a
     * missing source or on any exception, which is printed.
     */
    private static boolean copyFile(String srcFile, String newFilePath) {
        try {
            File file = new File(srcFile);
            if (!file.exists()) {
                return false;
            }

            InputStream in = new FileInputStream(srcFile);
            FileOutputStream out = new FileOutputStream(newFilePath);

            byte buffer[] = new byte[1024];
            int i = -1;
            // read returns how many bytes it filled, up to 1024, so only that many are written; -1
            // marks the end of the source and ends the loop.
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
