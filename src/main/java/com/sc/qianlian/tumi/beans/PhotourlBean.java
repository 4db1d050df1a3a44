/*
 * Adapts a single photo string to the preview library's IThumbViewInfo, with getUrl returning
 * photourl. id, price, type and bounds can be set, but no method shown here reads them.
 */
package com.sc.qianlian.tumi.beans;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

public class PhotourlBean implements IThumbViewInfo {
    private String photourl;
    private String id;
    private String price;
    private int type;
    private Rect bounds;

    public PhotourlBean() {
    }

    /**
     * Equivalent to calling the empty constructor and then setPhotourl(photourl).
     */
    public PhotourlBean(String photourl) {
        this.photourl = photourl;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    @Override
    public String getUrl() {
        return photourl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
