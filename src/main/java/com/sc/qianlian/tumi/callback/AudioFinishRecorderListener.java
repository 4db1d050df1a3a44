package com.sc.qianlian.tumi.callback;

/**
 * Told when a voice recording ends: its length in seconds and the file it was saved to.
 */
public interface AudioFinishRecorderListener {
    void onFinish(float seconds, String filePath);
}
