/*
 * Shows a bottom-anchored share sheet for one ShareContentBean and dims the host activity while it
 * is open. The first show inflates the layout and keeps it through the ViewHolder. Each show sizes
 * the eight share cells to a shared width and attaches click actions: five platforms through
 * ShareUtils.showShare2, copying the content URL to the clipboard, and saving the image at that
 * URL. Saving downloads the file through Glide, copies it on a worker thread with copyFile, then
 * sends a media-scan broadcast. Dismissing the sheet posts an event through EventBusUtil and
 * restores the window's brightness.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class ShareInviteFriendPop extends PopupWindow {
    /**
     * An Activity is needed rather than a plain Context, because the code calls getWindowManager,
     * getWindow and runOnUiThread on it.
     */
    private Activity mContext;
    private View.OnClickListener callback1;
    private View pop_view;
    private int width;

    private List<SharePopListBean> listBeans;
    /**
     * Stays null until the first show; after that it marks the layout as already inflated.
     */
    private ViewHolder vh;
    private ShareContentBean shareContentBean;

    public ShareInviteFriendPop(Activity context, ShareContentBean shareContentBean) {
        this.mContext = context;
        this.shareContentBean = shareContentBean;
        // The cell width is computed once, with integer division. For example, a 1080 px screen
        // where 52dp is 156 px gives (1080 - 156) / 4 = 231 px per cell.
        width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 52 + 0)) / 4;

    }

    public void show(View view) {
        // Each call builds a new PopupWindow as the window that is shown. This object supplies the
        // inflated view and the state.
        PopupWindow pop = new PopupWindow(mContext);

        // On later calls the same views are reused from the tag, and every listener below is set
        // again on them.
        if (vh == null) {
            pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_invite_friend_layout, null);
            vh = new ViewHolder(pop_view);
            pop_view.setTag(vh);
        } else {
            vh = (ViewHolder) pop_view.getTag();
        }
        // One params instance is shared by all eight cells, so they all get the same width and
        // wrap their content in height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        vh.llShare1.setLayoutParams(params);
        vh.llShare2.setLayoutParams(params);
        vh.llShare3.setLayoutParams(params);
        vh.llShare4.setLayoutParams(params);
        vh.llShare5.setLayoutParams(params);
        vh.llShare6.setLayoutParams(params);
        vh.llShare7.setLayoutParams(params);
        vh.llShare8.setLayoutParams(params);

        // Dismissing the local window here also triggers the dismiss listener registered at the
        // end of show.
        vh.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // Each platform cell looks up its ShareSDK Platform only to pass its name, along with the
        // same content bean, to ShareUtils.showShare2.
        vh.llShare1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                ShareUtils.showShare2(mContext, platform.getName(), shareContentBean);

            }
        });
        vh.llShare2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                ShareUtils.showShare2(mContext, platform.getName(), shareContentBean);
            }
        });
        vh.llShare3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                ShareUtils.showShare2(mContext, platform.getName(), shareContentBean);

            }
        });
        vh.llShare4.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                ShareUtils.showShare2(mContext, platform.getName(), shareContentBean);

            }
        });
        vh.llShare5.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);

                ShareUtils.showShare2(mContext, platform.getName(), shareContentBean);
            }
        });
        // The copy-link cell is made visible and given a listener only when the URL is non-empty.
        // Otherwise it keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(shareContentBean.getUrl())) {
            vh.llShare6.setVisibility(View.VISIBLE);
            vh.llShare6.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareContentBean.getUrl());
                    NToast.show("复制成功");
                }
            });
        }

        // The save cell treats the content URL as an image address and hands it to downLoadImage.
        vh.llShare7.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                downLoadImage(shareContentBean.getUrl());

            }
        });

        pop.setFocusable(true);
        // The width is taken from the default display, so the sheet spans the full screen width.
        pop.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.AnimationPreview2);
        pop.setContentView(pop_view);
        pop.update();


        // Anchored at the bottom centre of the window that holds view. The activity is dimmed
        // right after the sheet appears.
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);


        // The listener is set after showing, but it still runs on any later dismissal. It posts an
        // event with a fixed code and then undoes the dimming.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBusUtil.sendEvent(new Event(17903892));
                ShareInviteFriendPop.this.lightoff(false);
            }
        });

    }


    /**
     * ButterKnife.bind fills these fields through the matching binder, so every id listed here
     * must be present in the inflated view.
     */
    class ViewHolder {
        @Bind(R.id.ll_share_1)
        LinearLayout llShare1;
        @Bind(R.id.ll_share_2)
        LinearLayout llShare2;
        @Bind(R.id.ll_share_3)
        LinearLayout llShare3;
        @Bind(R.id.ll_share_4)
        LinearLayout llShare4;
        @Bind(R.id.ll_share_5)
        LinearLayout llShare5;
        @Bind(R.id.ll_share_6)
        LinearLayout llShare6;
        @Bind(R.id.ll_share_7)
        LinearLayout llShare7;
        @Bind(R.id.ll_share_8)
        LinearLayout llShare8;
        @Bind(R.id.ll_close)
        LinearLayout llClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void downLoadImage(String url) {
        // downloadOnly hands the downloaded file to the target. On success its path goes to
        // saveImageToGallery, and on failure only a toast is shown.
        Glide.with(mContext)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        saveImageToGallery(resource.getPath());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        NToast.show("保存失败");
                    }
                });
    }

    /**
     * The copy runs on a background thread; its toast tells the copy's result once it is done.
     */
    public void saveImageToGallery(String picturePath) {

        new Thread() {
            @Override
            public void run() {
                // Images are saved to a fixed-named folder at the root of external storage, which
                // is created if it is absent.
                File appDir = new File(Environment.getExternalStorageDirectory(), "凸觅");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // Using the current time in milliseconds as the name keeps files from separate
                // saves apart.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);

                final boolean saved = copyFile(picturePath, file.getPath());

                // The scan broadcast is sent only after a successful copy, so that gallery apps
                // pick up the new file.
                if (saved) {
                    // 最后通知图库更新
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                }
                ShareInviteFriendPop.this.dismiss();
                // The toast is posted to the UI thread, because this code runs on the worker
                // thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.show(saved ? "已保存到相册" : "保存失败");
                    }
                });
            }
        }.start();
    }

    /**
     * Copies the file in 1KB chunks and answers whether the copy was made: false for a missing
     * source file or on any I/O error, which is printed.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            // When the source file is missing, no stream is opened and the method falls through to
            // return false.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                // read returns how many bytes it filled, or -1 at end of file, so each write
                // copies only that count.
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * Dims the host activity by setting its window alpha to 0.3, or restores it to 1. The changed
     * attributes take effect only once they are written back with setAttributes.
     */
    private void lightoff(boolean isOff) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        if (isOff) {
            params.alpha = 0.3f;
        } else {
            params.alpha = 1f;
        }
        mContext.getWindow().setAttributes(params);
    }
}
