/*
 * Declares one nested enum with two targets for playing audio.
 */
package com.sc.qianlian.tumi;

/**
 * 聊天语音的播放设置
 */
public class Preferences {

    /**
     * 语音从哪里放出：扬声器或听筒
     */
    public enum AudioOutputType {
        SPEAKER,
        EARPIECE
    }
}
