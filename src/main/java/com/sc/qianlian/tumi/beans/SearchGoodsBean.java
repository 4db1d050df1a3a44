/*
 * Holds a search result as one list of goods entries, each a plain ListBean with getters and
 * setters and no logic. The list stays null until setList is called, and getList returns the same
 * list object it was given.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

//搜索商品返回实体
public class SearchGoodsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods entry; besides the general fields it carries several that its inline comments mark
     * as used only for particular kinds of goods, which stay null or 0 when not set.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * Prices and the exchange value are strings and are never parsed here.
         */
        private String commodity_price;
        private String img_one;
        private String nickname;//用于购物车中拼团商品的未开团未成团的用户昵称
        private String place_of_delivery;
        private String coupons_price;//闪购商品专用
        private String mibiToMoney;//兑换秒币闪购商品专用

        /**
         * Because only 1 means buyable, the default 0 of an unset field reads as not buyable.
         */
        private int soldOut;//商品是否可购买   1为可购买  否则不可购买

        private int cou_type;//购物车中拼团商品专用
        /**
         * An unset value is 0, which the inline comment lists as a normal item.
         */
        private int is_second_kill;//购物车中拼团商品专用   0为正常商品 1为失效商品 2为秒杀商品

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public void setMibiToMoney(String mibiToMoney) {
            this.mibiToMoney = mibiToMoney;
        }

        public int getIs_second_kill() {
            return is_second_kill;
        }

        public void setIs_second_kill(int is_second_kill) {
            this.is_second_kill = is_second_kill;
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
