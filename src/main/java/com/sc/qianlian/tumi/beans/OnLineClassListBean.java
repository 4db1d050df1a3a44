/*
 * Plain holder for one online video list entry, with a getter and setter per field and no logic;
 * it has the same fields as NewIndexBean.VideoListBean.
 */
package com.sc.qianlian.tumi.beans;

//在线视频类列表
public class OnLineClassListBean {

    private int id;
    private String video_cover;
    private String title;
    /**
     * nature and purchaseInfo are ints that default to 0 when unset; no range is checked.
     */
    private int nature;
    /**
     * The price is kept as a string and is never parsed here.
     */
    private String video_price;
    private String describe;
    private int purchaseInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(int purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
