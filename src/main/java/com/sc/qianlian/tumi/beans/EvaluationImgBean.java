/*
 * Holds one evaluation image or video slot: an int key, an int res, an Android Uri, a video flag
 * and an id. Key, res, url and the flag can be both read and set.
 */
package com.sc.qianlian.tumi.beans;

import android.net.Uri;

public class EvaluationImgBean {
    private int key;
    private int res;
    /**
     * Null until setUrl is called.
     */
    private Uri url;
    private boolean video;
    private int id;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public Uri getUrl() {
        return url;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setId(int id) {
        this.id = id;
    }
}
