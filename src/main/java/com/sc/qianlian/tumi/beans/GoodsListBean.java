/*
 * Wraps one list of goods entries, which is null until setList runs. Each ListBean stores its
 * values exactly as set, with several money values as strings and soldOut and cou_type as ints.
 * The getters return fields unchanged, with no formatting or rounding.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class GoodsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * mibiToMoney, commodity_price and coupons_price are all text. Any sum or comparison
         * between them needs parsing by the caller, which must handle values that are empty or not
         * numeric.
         */
        private String mibiToMoney ;
        /**
         * An int, not a boolean, so an unset entry reads 0. Code testing it must compare with the
         * exact values it expects.
         */
        private int soldOut ;
        private int id;
        private String title;
        private String commodity_price;
        private int cou_type;
        private String nickname;
        private String img_one;
        private String place_of_delivery;
        private String coupons_price;

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public void setMibiToMoney(String mibiToMoney) {
            this.mibiToMoney = mibiToMoney;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(int soldOut) {
            this.soldOut = soldOut;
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

        public String getCommodity_price() {
            return commodity_price;
        }

        public void setCommodity_price(String commodity_price) {
            this.commodity_price = commodity_price;
        }

        public int getCou_type() {
            return cou_type;
        }

        public void setCou_type(int cou_type) {
            this.cou_type = cou_type;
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

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public void setPlace_of_delivery(String place_of_delivery) {
            this.place_of_delivery = place_of_delivery;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public void setCoupons_price(String coupons_price) {
            this.coupons_price = coupons_price;
        }
    }
}
