/*
 * Holds one advert record: its image, id, numeric type, an object string and a title. Every field
 * has a public getter and setter, so instances can be built and changed by hand as well as filled
 * from parsed data.
 */
package com.sc.qianlian.tumi.beans;

public class WelComeAdBean {
    private String ad_img;
    private int adid;
    private int adtype;
    private String object;
    private String title;

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
