/*
 * Stand-in for the Qiniu short-video SDK PLVideoSaveListener: progress and outcome of
 * PLShortVideoEditor.save().
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /** percentage: 0 to 1. */
    void onProgressUpdate(float percentage);
}
