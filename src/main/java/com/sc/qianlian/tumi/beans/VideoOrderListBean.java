/*
 * Holds a page of video orders as a list of ListBean rows, each with a goods summary, a nickname,
 * an order id and a status.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class VideoOrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * This is the only setter in the file; it replaces the whole list reference rather than
     * merging rows, so a caller that still holds the old list sees no change.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int goods_id;
        private String goods_img;
        private String goods_number;
        private String goods_price;
        private String goods_title;
        private String nickname;
        private int order_id;
        private int status;
        /**
         * userid is a String here, though other beans in this package hold user ids as int.
         */
        private String userid;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getStatus() {
            return status;
        }

        public String getUserid() {
            return userid;
        }
    }
}
