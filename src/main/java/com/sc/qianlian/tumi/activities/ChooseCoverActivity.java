/*
 * Lets the user choose a cover image for the video whose file path arrives in the "path" extra.
 * The first frame is shown large at once, and after layout a background AsyncTask fills a strip
 * with seven thumbnails spaced evenly over the duration. When the ChoiceCover slider stops, getImg
 * decodes the frame at a time derived from the slider start into bitmap. The next button writes
 * that bitmap as a JPEG and returns its absolute path under "path". onDestroy releases the media
 * file and recycles the bitmap.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.Config;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.ChoiceCover;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频封面选择器
 */
public class ChooseCoverActivity extends BaseActivity {

  /**
   * Opened in initView and released in onDestroy; the thumbnail task reads frames from it on a
   * background thread.
   */
  private PLMediaFile mMediaFile;
  @Bind(R.id.iv_back2) ImageView ivBack2;
  @Bind(R.id.iv_next) ImageView ivNext;
  @Bind(R.id.iv_big_cover) ImageView ivBigCover;
  @Bind(R.id.coverView) ChoiceCover coverView;
  @Bind(R.id.ll_bottom)
  LinearLayout llBottom;
  @Bind(R.id.video_frame_list)
  LinearLayout videoFrameList;//视频截图列表
  private long mDurationMs;
  /**
   * Last start value reported by the ChoiceCover scroll callback.
   */
  private float mStart;
  /**
   * Set only by getImg, so the next button does nothing until the slider has settled at least
   * once.
   */
  private Bitmap bitmap;
  private String path;
  /**
   * Set only after a successful save; it stays null when saving fails.
   */
  private String cover_path;
  private int mSlicesTotalLength;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_cover);
    initView();
  }

  protected void initView() {
    isShowTitleBar(false);
    isShowTitleLine(false);
    path = getIntent().getStringExtra("path");

    mMediaFile = new PLMediaFile(path);
    // The initial frame at time 0 is only displayed and is not stored in bitmap.
    PLVideoFrame videoFrame = mMediaFile.getVideoFrameByTime(0, false);
    ivBigCover.setImageBitmap(videoFrame.toBitmap());
    mDurationMs = mMediaFile.getDurationMs();
    coverView.setMinInterval(100);
    coverView.setOnScrollBorderListener(new ChoiceCover.OnScrollBorderListener() {
      @Override public void OnScrollBorder(float start, float end) {
        NToast.log("start ==== " + start + "                      end ==== " + end);
        mStart = start;
      }

      @Override public void onScrollStateChange() {
        // mDurationMs / 998f is a float division done before the multiply; for example, 15000
        // ms gives about 15.03, and an mStart of 500 then gives about 7515.
        long time = (long) ((mDurationMs / 998f * mStart));
        getImg(time);
      }
    });

    ivNext.setOnClickListener(new OnMyClickListener() {
      @Override public void singleClick(View view) {
        if (bitmap != null) {
          // saveBitmap treats Config.IMG_DIR as the file itself, so every save overwrites that one
          // file. The write runs on the main thread, and if it fails, cover_path stays null and
          // the screen stays open.
          saveBitmap(bitmap, Config.IMG_DIR);
          if (cover_path == null) {
            return;
          }
          Intent intent = new Intent();
          intent.putExtra("path", cover_path);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });

    // The strip's width is only known after layout; the listener removes itself first so the
    // thumbnails are built once.
    videoFrameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        ChooseCoverActivity.this.videoFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The width is split into seven square slices; for example, 1080 px gives 154 px per slice
        // and 1078 px in total, leaving 2 px unused.
        final int sliceEdge = ChooseCoverActivity.this.videoFrameList.getWidth() / 7;
        ChooseCoverActivity.this.mSlicesTotalLength = 7 * sliceEdge;
        // 2 dp converted to pixels, used as a margin around each thumbnail.
        final float borderWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2.0f,
            getResources().getDisplayMetrics()
        );
        new AsyncTask<Void, PLVideoFrame, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            for (int i = 0; i < 7; i++) {
              PLVideoFrame videoFrame;
              synchronized (ChooseCoverActivity.this) {
                PLMediaFile mediaFile = ChooseCoverActivity.this.mMediaFile;
                if (mediaFile == null) {
                  break;
                }
                // Frames are taken at i/7 of the duration; for example, 14000 ms gives 0, 2000, …,
                // 12000, so the last thumbnail is at 6/7 of the video, not the end.
                long timeMs = (long) (i * 1f / 7 * ChooseCoverActivity.this.mDurationMs);
                videoFrame = mediaFile.getVideoFrameByTime(timeMs, true, sliceEdge, sliceEdge);
              }
              // Each frame is passed to onProgressUpdate on the main thread, so the strip fills
              // one thumbnail at a time.
              publishProgress(videoFrame);
            }
            return null;
          }

          @Override
          protected void onProgressUpdate(PLVideoFrame... values) {
            super.onProgressUpdate(values);
            PLVideoFrame videoFrame = values[0];
            // A null frame is skipped, so the strip can end up with fewer than seven items.
            if (videoFrame != null) {
              View frameItem = LayoutInflater
                  .from(ChooseCoverActivity.this)
                  .inflate(R.layout.frame_item, null);
              int rotation = videoFrame.getRotation();
              ImageView imageView = (ImageView) frameItem.findViewById(R.id.thumbnail);
              imageView.setImageBitmap(videoFrame.toBitmap());
              imageView.setRotation(rotation);
              FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
              // For frames rotated 90 or 270 degrees the border margins go left and right,
              // otherwise top and bottom.
              if (rotation == 90 || rotation == 270) {
                params.leftMargin = params.rightMargin = (int) borderWidth;
              } else {
                params.topMargin = params.bottomMargin = (int) borderWidth;
              }
              imageView.setLayoutParams(params);
              // Each slot is one slice wide and 75 dp tall.
              LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(sliceEdge, ScreenUtil.dp2px(ChooseCoverActivity.this, 75.0f));
              ChooseCoverActivity.this.videoFrameList.addView(frameItem, layoutParams);
            }
          }
        }.execute();
      }
    });
  }

  //点击关闭
  public void onClickBack(View view) {
    finish();
  }

  /**
   * Decodes the full-size frame at time, unlike the scaled strip thumbnails, and keeps it in
   * bitmap for the next button.
   */
  private void getImg(long time) {
    PLVideoFrame videoFrame = mMediaFile.getVideoFrameByTime(time, false);
    bitmap = videoFrame.toBitmap();
    ivBigCover.setImageBitmap(bitmap);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    synchronized (this) {
      if (mMediaFile != null) {
        mMediaFile.release();
        mMediaFile = null;
      }
    }

    // The bitmap is recycled after the media file is released, and the field is cleared so it is
    // not used again.
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  /**
   * 保存bitmap到本地目录
   * @param bitmap
   * @param imgPath
   */
  public void saveBitmap(Bitmap bitmap, String imgPath) {
    // Saving only happens while external storage is mounted; otherwise a log entry is written and
    // cover_path is left unchanged.
    String mSDCARD = Environment.getExternalStorageState();
    if (mSDCARD.equals(Environment.MEDIA_MOUNTED)) {
      try {
        File file = new File(imgPath);
        // Parent directories and the file are created only when the file does not exist yet; an
        // existing file is overwritten by the stream below.
        if (!file.exists()) {
          File pFile = file.getParentFile();
          pFile.mkdirs();
          file.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        // JPEG at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.flush();
        outputStream.close();

        cover_path = file.getAbsolutePath();
        NToast.log("saveBitmap success: " + file.getAbsolutePath());
      } catch (IOException e) {
        NToast.log("saveBitmap: " + e.getMessage());
      }
    } else {
      Log.e("tag", "saveBitmap failure : sdcard not mounted");
    }
  }
}
