/*
 * Start of a short video post. The camera is not available here, so instead of recording the
 * user picks a video file; it goes to VideoEditorActivity with the background music chosen here
 * (MusicListDialog, whose music page writes music_name). Without a chosen track the editor gets
 * music id -1.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMusicItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.widgets.dialog.MusicListDialog;

public class VideoRecordActivity extends BaseActivity {
    /**
     * This is the request code of the system video picker. onActivityResult ignores results with
     * any other code.
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 7001;
    /**
     * Name of the track picked in the music dialog; MusicFragment writes it.
     */
    public String music_name;
    /**
     * Once a track is picked, closing the dialog again without a result keeps that earlier choice.
     */
    private int music_id = -1;
    private TextView tvMusic;
    private MusicListDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("拍摄");
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("当前设备不支持拍摄，请从本地选择一段视频");
        tvMusic = findViewById(R.id.tv_name);
        tvMusic.setText("选择音乐");
        tvMusic.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showMusicDialog();
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                chooseVideo();
            }
        });
    }

    private void showMusicDialog() {
        // A new dialog is created on every tap. The field holds the latest one so the listener
        // below can dismiss it.
        dialog = new MusicListDialog();
        dialog.setListener(new OnMusicItemClickListener() {
            @Override
            public void onItemClick(String result, String musicName, int musicId) {
                // An empty result means no track was chosen, so the earlier id, name and button
                // text stay. The dialog closes either way.
                if (!TextUtils.isEmpty(result)) {
                    music_id = musicId;
                    music_name = musicName;
                    tvMusic.setText(musicName);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "music");
    }

    private void chooseVideo() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a stream,
        // limited here to video MIME types.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // With no app able to pick content, startActivityForResult throws
            // ActivityNotFoundException, which shows the no-app message instead.
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);
        } catch (ActivityNotFoundException e) {
            showMessage("没有可以选择视频的应用", null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data or a Uri, does nothing and leaves this screen
        // open.
        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The editor takes a file path, so a Uri that FileUtils cannot map to a path is
            // refused with a message, and the screen stays open.
            String path = FileUtils.getFilePath(uri, this);
            if (TextUtils.isEmpty(path)) {
                showMessage("无法读取该视频", null, null);
                return;
            }
            // Only music_id goes to the editor; music_name is not passed. finish() removes this
            // screen, so backing out of the editor does not return here.
            VideoEditorActivity.start(this, path, music_id);
            finish();
        }
    }
}
