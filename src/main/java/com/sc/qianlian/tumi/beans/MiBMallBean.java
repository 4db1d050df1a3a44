/*
 * Holds a mall home page response as plain nested holders: the top bean carries one HeadInfoBean
 * and three lists, of hot items, banners and new items. Nothing is derived. Accessors only return
 * or replace a field, so the lists are null, not empty, until set. HotCommodityBean has every
 * field of NewCommodityBean plus y_price, but neither extends the other, so code handling both
 * must treat them as separate types.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MiBMallBean {

    /**
     * Null until setHead_info runs.
     */
    private HeadInfoBean head_info;
    /**
     * The three list getters hand back the stored list objects, not copies, so edits through them
     * change this bean.
     */
    private List<HotCommodityBean> hot_commodity;
    private List<BannerBean> banner;
    private List<NewCommodityBean> new_commodity;

    public HeadInfoBean getHead_info() {
        return head_info;
    }

    public void setHead_info(HeadInfoBean head_info) {
        this.head_info = head_info;
    }

    public List<HotCommodityBean> getHot_commodity() {
        return hot_commodity;
    }

    public void setHot_commodity(List<HotCommodityBean> hot_commodity) {
        this.hot_commodity = hot_commodity;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<NewCommodityBean> getNew_commodity() {
        return new_commodity;
    }

    public void setNew_commodity(List<NewCommodityBean> new_commodity) {
        this.new_commodity = new_commodity;
    }

    /**
     * Six int fields and one String, head; unset ints read 0 and head reads null.
     */
    public static class HeadInfoBean {

        private int sign_integral;
        private int exchange_quantity;
        /**
         * An int, so it holds whole values only.
         */
        private int foraging_money;
        private int userid;
        private int lianxutianshu;
        /**
         * Stored as an int rather than a boolean, so any mapping of its values is left to the
         * caller.
         */
        private int shifouqiandao;
        private String head;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getForaging_money() {
            return foraging_money;
        }

        public void setForaging_money(int foraging_money) {
            this.foraging_money = foraging_money;
        }

        public int getExchange_quantity() {
            return exchange_quantity;
        }

        public void setExchange_quantity(int exchange_quantity) {
            this.exchange_quantity = exchange_quantity;
        }

        public int getLianxutianshu() {
            return lianxutianshu;
        }

        public void setLianxutianshu(int lianxutianshu) {
            this.lianxutianshu = lianxutianshu;
        }

        public int getShifouqiandao() {
            return shifouqiandao;
        }

        public void setShifouqiandao(int shifouqiandao) {
            this.shifouqiandao = shifouqiandao;
        }

        public int getSign_integral() {
            return sign_integral;
        }

        public void setSign_integral(int sign_integral) {
            this.sign_integral = sign_integral;
        }
    }

    /**
     * Prices s_price and y_price are Strings, while id, convertibility_num and s_required_integral
     * are ints; no check ties the prices and the int fields together.
     */
    public static class HotCommodityBean {

        private String s_price;
        private int id;
        private String s_title;
        private String y_price;
        private String s_img;
        private int convertibility_num;
        private int s_required_integral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public String getS_price() {
            return s_price;
        }

        public String getY_price() {
            return y_price;
        }

        public void setY_price(String y_price) {
            this.y_price = y_price;
        }

        public void setS_price(String s_price) {
            this.s_price = s_price;
        }

        public int getS_required_integral() {
            return s_required_integral;
        }

        public void setS_required_integral(int s_required_integral) {
            this.s_required_integral = s_required_integral;
        }

        public String getS_img() {
            return s_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public int getConvertibility_num() {
            return convertibility_num;
        }

        public void setConvertibility_num(int convertibility_num) {
            this.convertibility_num = convertibility_num;
        }
    }

    /**
     * Banner entry with int codes sitetype and adtype and String fields; this class gives the
     * codes no meaning and reads 0 for either when unset.
     */
    public static class BannerBean {

        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        /**
         * Despite its name this is a String field, not a java.lang.Object.
         */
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
     * Same fields as HotCommodityBean except y_price; the prices are Strings and the counts and id
     * are ints defaulting to 0.
     */
    public static class NewCommodityBean {

        private String s_price;
        private String s_title;
        private String s_img;
        private int id;
        private int convertibility_num;
        private int s_required_integral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public String getS_price() {
            return s_price;
        }

        public void setS_price(String s_price) {
            this.s_price = s_price;
        }

        public int getS_required_integral() {
            return s_required_integral;
        }

        public void setS_required_integral(int s_required_integral) {
            this.s_required_integral = s_required_integral;
        }

        public String getS_img() {
            return s_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public int getConvertibility_num() {
            return convertibility_num;
        }

        public void setConvertibility_num(int convertibility_num) {
            this.convertibility_num = convertibility_num;
        }
    }
}
