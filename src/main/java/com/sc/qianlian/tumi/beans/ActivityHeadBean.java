/*
 * Holds two lists, banner_ad entries and list entries, each a plain record whose getters and
 * setters only store and return values. Both lists are null until setBanner_ad or setList runs.
 * The getters hand back the stored list itself, not a copy, so a caller that adds to or clears it
 * changes what every holder of this bean sees.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ActivityHeadBean {

    /**
     * Null until set, so code reading it must check for null before iterating; an empty list and a
     * missing one are different states.
     */
    private List<BannerAdBean> banner_ad;
    private List<ListBean> list;

    public List<BannerAdBean> getBanner_ad() {
        return banner_ad;
    }

    public void setBanner_ad(List<BannerAdBean> banner_ad) {
        this.banner_ad = banner_ad;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an ActivityHeadBean. It has the same six fields as
     * ClassVideoListAdBean.BannerBean but is a separate type, so moving values between the two
     * means copying each field.
     */
    public static class BannerAdBean {

        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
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

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }

    /**
     * Stores three image strings beside id and title. Nothing here chooses among them, so picking
     * one to show is up to the caller.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String aos_img;
        private String ios_img_2;
        private String ios_img_3;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public void setAos_img(String aos_img) {
            this.aos_img = aos_img;
        }

        public String getIos_img_2() {
            return ios_img_2;
        }

        public void setIos_img_2(String ios_img_2) {
            this.ios_img_2 = ios_img_2;
        }

        public String getIos_img_3() {
            return ios_img_3;
        }

        public void setIos_img_3(String ios_img_3) {
            this.ios_img_3 = ios_img_3;
        }
    }
}
