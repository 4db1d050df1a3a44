/*
 * Holds one video entry (album_cover, description, id, purchaseInfo, title, video_price) with
 * getters only; with no setters or constructor, the fields stay null or 0 unless written by
 * reflection, and video_price is a String, so price arithmetic needs parsing.
 */
package com.sc.qianlian.tumi.beans;

public class MyVideoListBean {
    private String album_cover;
    private String description;
    private int id;
    private int purchaseInfo;
    private String title;
    private String video_price;

    public String getAlbum_cover() {
        return album_cover;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getPurchaseInfo() {
        return purchaseInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_price() {
        return video_price;
    }
}
