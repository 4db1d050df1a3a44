/*
 * Plays voice messages through one static MediaPlayer shared by all callers, so starting a new
 * clip resets and replaces whatever was playing. playSound builds the player lazily and reuses it
 * afterwards. pause and resume toggle it, stop resets it for reuse, and release frees it so the
 * next playSound builds a fresh one. isPause keeps resume from restarting a player that was
 * stopped or never paused.
 */
package com.sc.qianlian.tumi.manages;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.sc.qianlian.tumi.Preferences;

import java.io.IOException;

/**
 * 语音消息播放，同一时间只放一条
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    /**
     * 是否是被 pause() 暂停的，resume() 只恢复这种情况
     */
    private static boolean isPause;

    /**
     * 播放音频文件
     *
     * @param filePath             本地文件路径或网络地址
     * @param onCompletionListener 播放完成回调
     * @param aot                  扬声器或听筒
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, Preferences.AudioOutputType aot) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An error leaves the player in its error state; resetting returns it to idle
                    // so the next playSound can set a new source.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // setDataSource only works from the idle state, so a reused player must be reset
            // first.
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            //听筒走通话音频流，扬声器走媒体音频流
            mMediaPlayer.setAudioStreamType(aot == Preferences.AudioOutputType.EARPIECE
                    ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the source, local or
            // remote, is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
            // The caller's completion listener runs even on failure, so anything waiting for
            // playback to end is released.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            isPause = false;
        }
    }
}
