/*
 * Wraps one list of banner entries, each holding an ad id, a title, two int codes, an object
 * string and an image string. The list is null until setBanner runs, and getBanner returns that
 * same list, not a copy.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassVideoListAdBean {
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Has the same six fields as ActivityHeadBean.BannerAdBean yet is its own type, so code
     * handling both must copy values across one field at a time.
     */
    public static class BannerBean {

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
}
