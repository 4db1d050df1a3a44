/*
 * Publishes a recorded video. It shows the first frame as the cover and lets the user pick another
 * cover, a circle, and whether to keep a gallery copy. The post button starts a chain in which
 * each step calls the next from its callback: getQiNiuToken(1), compress, upImg, getQiNiuToken(3),
 * upVideo, post. Fields carry the state between steps: cover_path feeds the compressor,
 * video_cover and video_url hold the upload keys that post sends, and width, height, circle_id,
 * music_id and isSave are read when publishing.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.Config;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.xsm.library.TEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传封面和视频到七牛后发布视频动态
 */
public class PostVideoActivity extends BaseActivity {
    /**
     * Only "path" is put in the intent, so screens started this way read music_id as -1.
     */
    public static void start(Activity from,String path) {
        Intent intent = new Intent(from, PostVideoActivity.class);
        intent.putExtra("path", path);
        from.startActivity(intent);
    }
    /**
     * Request code for the circle picker, matched in onActivityResult; the cover chooser uses the
     * literal 10101 instead.
     */
    private int REQUEST_AT_CHOOSE=7667;
    /**
     * Absolute path of the last cover JPEG written by saveBitmap; null until a write succeeds, and
     * compressed then uploaded when posting.
     */
    private String cover_path;
    @Bind(R.id.iv_img) ImageView ivImg;
    @Bind(R.id.tv_save) TextView tvSave;
    @Bind(R.id.tv_post) TextView tvPost;
    @Bind(R.id.line) View line;
    @Bind(R.id.ed_replay) TEditText edReplay;
    @Bind(R.id.rl_top) RelativeLayout rlTop;
    @Bind(R.id.iv_back2) ImageView ivBack2;
    @Bind(R.id.iv_at) TextView ivAt;
    @Bind(R.id.iv_at_text) TextView ivAtText;
    private PLMediaFile mMediaFile;
    private String path;
    /**
     * Video size as strings read from the metadata; parsed to int for frame grabbing and decoding,
     * and sent unchanged as strings to publishVideo.
     */
    String width ,height;
    private Bitmap bitmap;
    /**
     * Upload key of the video, set in upVideo just before post runs.
     */
    private String video_url;
    @Bind(R.id.ll_edt) LinearLayout llEdt;
    /**
     * Upload key of the compressed cover, set in upImg.
     */
    private String video_cover;
    /**
     * Stays -1 until a circle is chosen, and is sent as -1 when none is.
     */
    private int circle_id=-1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_video);
        ButterKnife.bind(this);
        initView();
    }
    /**
     * -1 when the intent has no "music_id" extra.
     */
    private int music_id;
    protected void initView() {
        isShowTitleBar(false);
        isShowTitleLine(false);
        path = getIntent().getStringExtra("path");
        // Precondition: path must be a readable video with width and height metadata, otherwise
        // Integer.parseInt below throws and the screen fails to open.
        MediaMetadataRetriever media =
                new MediaMetadataRetriever();
        media.setDataSource(path);
        width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            media.release();
        } catch (Exception e) {
            NToast.log(e.getMessage());
        }
        NToast.log("w == "+width+"                  h == "+height);
        music_id = getIntent().getIntExtra("music_id", -1);
        mMediaFile = new PLMediaFile(path);
        // Frame 0 at the video's full size becomes the default cover and preview; it is kept in
        // bitmap so onDestroy can recycle it.
        bitmap = mMediaFile.getVideoFrameByIndex(0, false, Integer.parseInt(width),
                Integer.parseInt(height)).toBitmap();
        ivImg.setImageBitmap(bitmap);
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The chooser gets the same video path; its result comes back under request code
                // 10101.
                Intent intent =new Intent(PostVideoActivity.this,ChooseCoverActivity.class);
                intent.putExtra("path",path);
                startActivityForResult(intent,10101);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the flag and its icon; nothing is saved until publishing succeeds.
                isSave = !isSave;
                if (isSave) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
                    // setCompoundDrawables draws nothing until bounds are set, so the drawable is
                    // given its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                              drawable.getMinimumHeight());
                    tvSave.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_unselect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                              drawable.getMinimumHeight());
                    tvSave.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        // The first frame is written to disk at once, so cover_path is set even if the user never
        // picks another cover.
        saveBitmap(bitmap,Config.IMG_DIR);
        tvPost.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Blocks posting when the description is empty or SafeUtil.isStrSafe rejects the
                // video or cover path; all three cases show the same toast.
                if (TextUtils.isEmpty(edReplay.getText().toString()) || !SafeUtil.isStrSafe(path)||
                        !SafeUtil.isStrSafe(cover_path)) {
                    NToast.show("请输入视频描述哦~！");
                }else{

                    // Token type 1 starts the chain with the cover upload.
                    getQiNiuToken(1);
                }
            }
        });
        ivAt.setOnClickListener(new OnMyClickListener() {
            @Override public void singleClick(View v2) {
                Intent intent = new Intent(PostVideoActivity.this, CircleActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent, REQUEST_AT_CHOOSE);
            }
        });
    }

    private void post() {
        // The city id is read from SPUtil under "cityid" and cast to Integer. video_cover and
        // video_url already hold upload keys, because post is called only from upVideo's success
        // handler.
        ApiManager.publishVideo(
                width,
                height,
                "",
                circle_id,
                (Integer) SPUtil.get("cityid", SPUtil.Type.INT),
                edReplay.getText().toString(),
                video_cover,
                null,
                null,
                music_id,
                video_url,
                new OnRequestSubscribe<BaseBean>
                        () {
                    @Override public void onSuccess(BaseBean response) {
                        NToast.show(response.getMessage());
                        // The gallery copy is made only after publishing succeeds, and only if the
                        // save toggle is on.
                        if (isSave) {
                            saveToGallery(path);
                        }

                        // Closes every activity except the main one, then sends two events for
                        // EventBus subscribers that match these codes.
                        AppManager.finishExceptMainActivity();
                        EventBusUtil.sendEvent(new Event<>(18944313));
                        EventBusUtil.sendEvent(new Event<>(17895703));
                    }

                    @Override public void onError(Exception e) {
                        NToast.parsingException(e);
                    }

                    @Override public void onFinished() {
                        // Closes the loading dialog opened by getQiNiuToken, ending the chain
                        // whether or not publishing succeeded.
                        LoadDialog.checkDialog();
                    }
                });
    }

    private boolean isSave;

    /**
     * tokenType picks the next step: 1 compresses and uploads the cover, and 3 uploads the video.
     * Any other value fetches a token and does nothing with it. This runs twice per post, and each
     * call shows the loading dialog.
     */
    private void getQiNiuToken(final int tokenType) {
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken2(tokenType, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> response) {
                // A response without data shows a network toast and stops the chain.
                if (response.getData() != null) {
                    if(tokenType ==1){
                        compress(cover_path, response.getData().getQiniuTokan());
                    }else if(tokenType==3){
                        upVideo(path, response.getData().getQiniuTokan());
                    }
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
                LoadDialog.checkDialog();
            }

            // Left empty so the dialog stays up during the upload that follows; an upload failure
            // or post's onFinished closes it.
            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Luban writes the compressed cover into FileUtils.getPath() and leaves files under
     * ignoreBy(100) KB uncompressed. The parameter path hides the video path field; the caller
     * passes cover_path.
     */
    private void compress(String path, final String token) {
        Luban.with(PostVideoActivity.this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(PostVideoActivity.this);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the original cover, is uploaded with the same
                        // token.
                        upImg(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure closes the dialog and shows the error text, which
                        // ends the chain.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                })
                .launch();

    }

    private void upImg(final File file, String uptoken) {
        // Each upload gets a fresh key from QiNiUtils.getKey with ".jpg" appended, so a key K is
        // stored as "K.jpg".
        String fileKey = QiNiUtils.getKey();

        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), fileKey +
                        ".jpg",
                uptoken, new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //info==200才为成功
                        if (info.isOK()) {
                            try {
                                // The response's "key" becomes the cover key, then a second token
                                // is requested for the video. A JSONException is only logged, and
                                // no further step runs.
                                video_cover = res.getString("key");
                                getQiNiuToken(3);
                            } catch (JSONException e) {
                                NToast.log(e.getMessage());
                            }
                        } else {
                            NToast.show("抱歉，上传图片失败");
                            LoadDialog.checkDialog();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        }, null));
    }

    private void upVideo(String videoPath, String uptoken) {
        String fileKey = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        // Uploads the original video file at path, not a compressed copy, under a fresh key ending
        // in ".mp4".
        uploadManager.put(videoPath, fileKey +
                        ".mp4",
                uptoken, new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //info==200才为成功
                        if (info.isOK()) {
                            try {
                                // The returned key becomes video_url and post is called, so
                                // publishing runs only after both uploads have finished.
                                video_url = res.getString("key");
                                post();
                            } catch (JSONException e) {
                                NToast.log(e.getMessage());
                            }
                        } else {
                            NToast.show("抱歉，上传视频失败");
                            LoadDialog.checkDialog();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        }, null));
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Writes bm as a JPEG at quality 100 to the given file path, creating parent directories and
     * the file when missing. cover_path changes only after a complete write, so an unmounted card
     * or an IOException leaves its earlier value. Both callers pass Config.IMG_DIR, so each new
     * cover overwrites the last.
     */
    public void saveBitmap(Bitmap bm, String path) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File f = new File(path);
                if (!f.exists()) {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                }

                FileOutputStream out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                cover_path = f.getAbsolutePath();
                NToast.log("saveBitmap success: " + f.getAbsolutePath());
            } catch (IOException e) {
                NToast.log("saveBitmap: " + e.getMessage());
                return;
            }
        } else {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the media file used for frame grabbing and recycles the first-frame bitmap.
        if (mMediaFile != null) {
            mMediaFile.release();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the circle and cover keep their earlier values.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_AT_CHOOSE) {
                // A missing circle_id extra resets it to -1; a circle named "abc" is shown as
                // "#abc#".
                circle_id = data.getIntExtra("circle_id",-1);
                String name = data.getStringExtra("circle_name");
                ivAtText.setVisibility(View.VISIBLE);
                ivAtText.setText("#"+name+"#");
            }else if(requestCode==10101){
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.outWidth = Integer.parseInt(width);
                option.outHeight = Integer.parseInt(height);
                // The chosen cover is decoded from the file at cover_path and shown, then saved
                // again through saveBitmap, which sets cover_path anew.
                Bitmap coverBitmap= BitmapFactory.decodeFile(cover_path, option);
                ivImg.setImageBitmap(coverBitmap);
                saveBitmap(coverBitmap,Config.IMG_DIR);
            }
        }
    }

    public void saveToGallery(final String path) {
        // The copy runs on a new thread so file I/O stays off the UI thread; the toast below
        // appears at once, before the copy finishes.
        new Thread(){
            @Override
            public void run() {
                // 把文件复制到相册目录并通知系统图库扫描
                File root = Environment.getExternalStorageDirectory();
                final File dir = new File(root,"凸觅小视频");
                if(!dir.exists()){
                    dir.mkdir();
                }
                // Naming by the current time in milliseconds gives each saved copy a distinct file
                // name.
                final String fileName = System.currentTimeMillis() + ".mp4";
                final File f = new File(dir, fileName);
                copyFile(path,f.getPath());
                // The media scanner broadcast with a file URI makes the copy visible to gallery
                // apps.
                PostVideoActivity.this.sendBroadcast(new Intent(Intent
                        .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));

            }
        }.start();
        NToast.show("已保存到相册");
        AppManager.finishExceptMainActivity();
    }
    /**
     * Copies the file in 1024-byte chunks. A missing source writes nothing, and any exception is
     * printed and swallowed, so the caller never learns of a failure.
     */
    private static void copyFile(String inPath,String outPath)
    {
        try {
            File file = new File(inPath);
            if (file.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(inPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(outPath);
                    byte[] buffer = new byte[1024];
                    int byteread = 0;
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    try {
                        if (fs != null) {
                            fs.close();
                        }
                    } finally {
                        inStream.close();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
