/*
 * Represents the details of one video order in three parts: the goods bought, the order record,
 * and the shop. Each part is a nested type read through getters only, so a caller reaches values
 * as getOrder_info().getOrder_price(). Each part must be checked for null first, since an omitted
 * part is never created here.
 */
package com.sc.qianlian.tumi.beans;

public class VideoOrderDetailsBean {
    private GoodsBean goods;
    private OrderInfoBean order_info;
    private ShopBean shop;

    public GoodsBean getGoods() {
        return goods;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Carries both a numeric order_id and a string order_sn. The money fields and the purchase
     * time are strings, so formatting them or adding them up needs conversion by the caller.
     */
    public static class OrderInfoBean {
        /**
         * Status is a bare int; no constants in this file give its values.
         */
        private int status;
        private String order_sn;
        private int order_id;
        private String order_pay_money;
        private String order_pay_num;
        private String order_price;
        private String order_purchase_time;

        public int getStatus() {
            return status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_pay_money() {
            return order_pay_money;
        }

        public String getOrder_pay_num() {
            return order_pay_num;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_purchase_time() {
            return order_purchase_time;
        }
    }

    public static class GoodsBean {
        private String goods_img;
        private String goods_title;
        private int goods_id;
        private String goods_number;
        private String goods_price;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }

    /**
     * Seller details: mobile, head image, id, shop_im and nickname, all strings except shop_id.
     */
    public static class ShopBean {
        private String shop_mobile;
        private String shop_head;
        private int shop_id;
        private String shop_im;
        private String shop_nickname;

        public String getShop_mobile() {
            return shop_mobile;
        }

        public String getShop_head() {
            return shop_head;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getShop_im() {
            return shop_im;
        }

        public String getShop_nickname() {
            return shop_nickname;
        }
    }
}
