/*
 * Previews a recorded MP4 in the short-video editor, lets the user apply a built-in filter and mix
 * in background music, then saves the edited clip and opens PostVideoActivity with the saved path
 * and music id. start passes the source path and music id as extras. initView then builds the
 * editor on the preview GLSurfaceView, sets Config.EDITED_FILE_PATH as the output and registers
 * this activity for save callbacks. mSelectedFilter and music_id are shared by the filter list,
 * the music dialog, the lifecycle methods and the save path.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMusicItemClickListener;
import com.sc.qianlian.tumi.utils.Config;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.CustomProgressDialog;
import com.sc.qianlian.tumi.widgets.dialog.MusicListDialog;

import java.io.IOException;
import java.io.InputStream;

public class VideoEditorActivity extends BaseActivity implements PLVideoSaveListener {

    private static final String TAG = "VideoEditActivity";
    private static final String MP4_PATH = "MP4_PATH";

    @Bind(R.id.preview)
    GLSurfaceView preview;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.ll_ctr)
    LinearLayout llCtr;
    @Bind(R.id.tv_music)
    TextView tvMusic;
    @Bind(R.id.tv_get_music)
    TextView tvGetMusic;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    private String mMp4path;
    private PLShortVideoEditor mShortVideoEditor;
    private CustomProgressDialog mProcessingDialog;
    private String mSelectedFilter;
    /**
     * Whether the filter strip is showing; onClickShowFilters toggles it and onClickBlankView
     * resets it.
     */
    private boolean mIsShowFilter = false;
    private MusicListDialog dialog;
    /**
     * Name of the last track picked in the music dialog, shown in tvMusic.
     */
    public String music_name;

    /**
     * Caller entry point; the music_id given here reaches PostVideoActivity unless the user picks
     * another track.
     */
    public static void start(Activity act, String mp4Path, int music_id) {
        Intent intent = new Intent(act, VideoEditorActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        intent.putExtra("music_id", music_id);
        act.startActivity(intent);
    }

    /**
     * Background-music id: -1 when the launching intent had none, replaced whenever a track is
     * picked.
     */
    private int music_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        initView();
    }

    protected void initView() {
        music_id = getIntent().getIntExtra("music_id", -1);
        isShowTitleBar(false);
        isShowTitleLine(false);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Horizontal strip that holds the filter thumbnails.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle.setLayoutManager(manager);
        // initShortVideoEditor also starts playback, so the preview runs as soon as the screen is
        // built.
        initShortVideoEditor();
        initProcessingDialog();
    }

    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the progress dialog aborts the save that is running.
                mShortVideoEditor.cancelSave();
            }
        });
    }

    private void initShortVideoEditor() {
        mMp4path = getIntent().getStringExtra(MP4_PATH);
        Log.i(TAG, "editing file: " + mMp4path);

        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        // Every save writes to the same fixed output path taken from Config.
        setting.setDestFilepath(Config.EDITED_FILE_PATH);
        // 设置是否启用 gif file 生成功能
        setting.setGifPreviewEnabled(false);

        mShortVideoEditor = new PLShortVideoEditor(preview);
        mShortVideoEditor.setVideoEditSetting(setting);
        // This activity receives the editor's progress, success, failure and cancel callbacks.
        mShortVideoEditor.setVideoSaveListener(this);
        startPlayback();
    }

    /**
     * Toggles the filter strip and always hides the control row; each call builds a new adapter
     * from the editor's built-in filter list.
     */
    public void onClickShowFilters(View v) {
        mIsShowFilter = !mIsShowFilter;
        recycle.setVisibility(mIsShowFilter ? View.VISIBLE : View.GONE);
        recycle.setAdapter(new FilterListAdapter(getFiltersList()));
        llCtr.setVisibility(View.GONE);
    }

    private PLBuiltinFilter[] getFiltersList() {
        return mShortVideoEditor.getBuiltinFilterList();
    }

    /**
     * Hides the filter strip and shows the control row again.
     */
    public void onClickBlankView(View v) {

        mIsShowFilter = false;

        recycle.setVisibility(View.GONE);
        llCtr.setVisibility(View.VISIBLE);
    }

    /**
     * 修改音乐
     */
    public void onClickAddMixAudio(View view) {

        // A new dialog is made on each tap and kept in the field so the item listener can dismiss
        // it.
        dialog = new MusicListDialog();
        dialog.setListener(new OnMusicItemClickListener() {
            @Override
            public void onItemClick(String result, String music_name, int music_id) {
                // The mix changes only when SafeUtil.isStrSafe accepts the path; otherwise the
                // current music, name and id stay as they are, and the dialog is dismissed either
                // way.
                if (SafeUtil.isStrSafe(result)) {
                    mShortVideoEditor.setAudioMixFile(result);
                    // Both volume arguments are at full scale 1.0; with looping off, the track
                    // plays once rather than repeating.
                    mShortVideoEditor.setAudioMixVolume(1.0f, 1.0f);
                    mShortVideoEditor.setAudioMixLooping(false);
                    // The outer fields are written through VideoEditorActivity.this because the
                    // listener's parameters shadow music_name and music_id.
                    VideoEditorActivity.this.music_name = music_name;
                    tvMusic.setText(VideoEditorActivity.this.music_name + "");
                    tvMusic.setVisibility(View.VISIBLE);
                    tvMusic.setSelected(true);
                    VideoEditorActivity.this.music_id = music_id;
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "video");

    }

    public void onSaveEdit(View v) {
        // Restarts playback, then shows the progress dialog before saving starts, so
        // onProgressUpdate has a dialog to update.
        startPlayback();
        mProcessingDialog.show();
        mShortVideoEditor.save();
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        NToast.log("save edit success filePath: " + filePath);
        mProcessingDialog.dismiss();
        Intent intent = new Intent(this, PostVideoActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("music_id", music_id);
        startActivity(intent);
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        NToast.log("save edit failed errorCode:" + errorCode);
        // The dialog and toast changes are posted with runOnUiThread so they run on the main
        // thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                NToast.toastErrorCode(errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scales the fraction to a whole percent; the cast truncates, so 0.456 gives 45.
                mProcessingDialog.setProgress((int) (100 * percentage));
            }
        });
    }

    /**
     * Crops to a circle whose diameter is the shorter side. For example, a 200x120 bitmap gives a
     * 120x120 result with radius 60 centred at (60,60). The shader is anchored at the top-left, so
     * the circle shows the top-left square of the source, and the corners stay transparent.
     */
    private Bitmap getCirleBitmap(Bitmap sourceBitmap) {
        int min = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 创建一个指定的宽高的空Bitmap
        Bitmap result = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        // 初始化一个以result为背景的画布
        Canvas canvas = new Canvas(result);
        // 用原图作为画笔的着色器
        paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // 绘制圆形图像
        canvas.drawCircle(min / 2, min / 2, min / 2, paint);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the last chosen filter when the screen returns (null means none), then
        // restarts the preview.
        mShortVideoEditor.setBuiltinFilter(mSelectedFilter);
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview while the screen is hidden; onResume starts it again.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startPlayback() {
        mShortVideoEditor.startPlayback();
    }

    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
    }

    /**
     * Holds the icon and name views of one filter cell inflated from item_skin.
     */
    private class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mName;

        public FilterItemViewHolder(View itemView) {
            super(itemView);

            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * The list has an extra leading "none" cell, so position i maps to mFilters[i - 1]. With 5
     * filters, getItemCount returns 6, and position 3 shows mFilters[2].
     */
    private class FilterListAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {

        private PLBuiltinFilter[] mFilters;

        public FilterListAdapter(PLBuiltinFilter[] filters) {
            this.mFilters = filters;
        }

        @Override
        public FilterItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_skin, viewGroup, false);
            return new FilterItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FilterItemViewHolder itemViewHolder, int i) {
            try {
                // Position 0 removes the filter: both the remembered name and the editor's current
                // filter become null.
                if (i == 0) {
                    itemViewHolder.mName.setText("无");
                    GlideLoad.GlideLoadCircle(R.mipmap.icon_wu, itemViewHolder.mIcon);
                    itemViewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mSelectedFilter = null;
                            mShortVideoEditor.setBuiltinFilter(null);
                        }
                    });
                } else {
                    final PLBuiltinFilter filter = mFilters[i - 1];
                    itemViewHolder.mName.setText(filter.getName());

                    // Each bind decodes the filter's thumbnail from assets and crops it to a
                    // circle. If opening the asset throws IOException, it is only printed, so that
                    // cell keeps its name but gets no new icon or click listener.
                    InputStream is = getAssets().open(filter.getAssetFilePath());
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                    itemViewHolder.mIcon.setImageBitmap(getCirleBitmap(bitmap));

                    itemViewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The filter is applied by name, and the name is kept so onResume can
                            // reapply it.
                            mSelectedFilter = filter.getName();
                            mShortVideoEditor.setBuiltinFilter(mSelectedFilter);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null filter array gives an empty list, without even the "none" cell.
            return mFilters != null ? (mFilters.length + 1) : 0;
        }
    }
}
