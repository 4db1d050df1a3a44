/*
 * Carries an int foraging_money plus a list of banner entries and a list of coupon entries. Each
 * nested class is a plain record whose accessors only store and return values, and the outer
 * getters return the stored lists themselves. Both lists are null until set, and every int field
 * reads 0 until its setter runs.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CouponsCenterBean {

    private int foraging_money;
    private List<BannerhBean> bannerh;
    private List<ListBean> list;

    public int getForaging_money() {
        return foraging_money;
    }

    public void setForaging_money(int foraging_money) {
        this.foraging_money = foraging_money;
    }

    public List<BannerhBean> getBannerh() {
        return bannerh;
    }

    public void setBannerh(List<BannerhBean> bannerh) {
        this.bannerh = bannerh;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * One coupon entry. Unlike CouponsListBean.RedListBean, this class keeps face_value and
     * minimum_price as ints, so moving a coupon between the two types means converting those
     * values to and from text.
     */
    public static class ListBean {
        private String t_name ;
        private int id;
        /**
         * Stored as a whole int. Nothing here compares it with foraging_money or any other value,
         * so any such check belongs to the caller.
         */
        private int required_integral;
        private int face_value;
        private String title;
        /**
         * is_proprietary, is_original_price and receive are ints rather than booleans. Code
         * testing them must compare against specific numbers, and an unset one reads 0.
         */
        private int is_proprietary;
        private int is_original_price;
        private int minimum_price;
        /**
         * Free text; no parsing or format check happens here.
         */
        private String use_time;
        private int receive;
        public String getT_name() {
            return t_name;
        }

        public void setT_name(String t_name) {
            this.t_name = t_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRequired_integral() {
            return required_integral;
        }

        public void setRequired_integral(int required_integral) {
            this.required_integral = required_integral;
        }

        public int getFace_value() {
            return face_value;
        }

        public void setFace_value(int face_value) {
            this.face_value = face_value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_proprietary() {
            return is_proprietary;
        }

        public void setIs_proprietary(int is_proprietary) {
            this.is_proprietary = is_proprietary;
        }

        public int getIs_original_price() {
            return is_original_price;
        }

        public void setIs_original_price(int is_original_price) {
            this.is_original_price = is_original_price;
        }

        public int getMinimum_price() {
            return minimum_price;
        }

        public void setMinimum_price(int minimum_price) {
            this.minimum_price = minimum_price;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public int getReceive() {
            return receive;
        }

        public void setReceive(int receive) {
            this.receive = receive;
        }
    }
    /**
     * Another banner record with the same six fields, declared as its own type. A list of these
     * can't be passed where a list of ActivityHeadBean.BannerAdBean is expected.
     */
    public static class BannerhBean {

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
