/*
 * Wraps one list of YouLikeBean entries, each a mutable set of ids, counts, strings and flags with
 * no logic beyond getters and setters. Nothing is derived: price, coupons_price, commodity_price
 * and mibiToMoney are separate strings, and no method converts between them. Unlike the Parcelable
 * beans elsewhere in the package, these classes do not implement Parcelable.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ULikeBean {

    /**
     * Null until setYou_like is called; getYou_like returns the same reference, so changes made
     * through it affect this bean.
     */
    private List<YouLikeBean> you_like;

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    public void setYou_like(List<YouLikeBean> you_like) {
        this.you_like = you_like;
    }

    /**
     * Static nested class, so entries can be built without a ULikeBean and added to its list
     * afterward.
     */
    public static class YouLikeBean {
        private int id;
        private String title;
        /**
         * Three price strings are stored side by side and none is computed from another, so a
         * caller showing one must choose it and handle null itself.
         */
        private String price;

        private String img_one;
        private String nickname;
        private int type;
        private int collection_num;
        private int jid;
        private String coupons_price;
        private String commodity_price;
        private String place_of_delivery;
        /**
         * The only int among the price-like values; it is kept with no range check and defaults to
         * 0 when unset.
         */
        private int s_required_integral;
        private int soldOut;
       private int cou_type;
       /**
        * A string, so any conversion to a number is left to the caller; it stays null until set.
        */
       private String mibiToMoney;

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public void setMibiToMoney(String mibiToMoney) {
            this.mibiToMoney = mibiToMoney;
        }

        public int getCou_type() {
            return cou_type;
        }

        public void setCou_type(int cou_type) {
            this.cou_type = cou_type;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(int soldOut) {
            this.soldOut = soldOut;
        }

        public int getJid() {
            return jid;
        }

        public void setJid(int jid) {
            this.jid = jid;
        }

        public int getS_required_integral() {
            return s_required_integral;
        }

        public void setS_required_integral(int s_required_integral) {
            this.s_required_integral = s_required_integral;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public void setCommodity_price(String commodity_price) {
            this.commodity_price = commodity_price;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public void setCoupons_price(String coupons_price) {
            this.coupons_price = coupons_price;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public void setPlace_of_delivery(String place_of_delivery) {
            this.place_of_delivery = place_of_delivery;
        }
    }
}
