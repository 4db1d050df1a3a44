/*
 * Holds an order's details in four parts: a list of codes, the goods, the order info and the shop.
 * All fields have getters only and are filled from outside the class, so any part may be null.
 * Money amounts and counts such as goods_num and order_pay_num are Strings, while ids and status
 * flags are ints, so a caller parses the Strings before any arithmetic or comparison.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ActivityOrderDetailsBean {
    /**
     * One CodeBean per code; null when the list was never filled.
     */
    private List<CodeBean> code;
    private GoodsBean goods;
    private OrderInfoBean order_info;
    private ShopBean shop;

    public List<CodeBean> getCode() {
        return code;
    }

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
     * shop_mobile and shop_im are Strings kept as given; shop_id is the int id.
     */
    public static class ShopBean {
        private List<IconBean> icon;
        private String shop_mobile;
        private String shop_head;
        private int shop_id;
        private String shop_im;
        private String shop_nickname;

        public List<IconBean> getIcon() {
            return icon;
        }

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

        /**
         * Same seven String fields as ActivityDetailsBean.UserInfoBean.IconBean, yet a separate
         * class. A list of one cannot be used as a list of the other.
         */
        public static class IconBean {
            private String details;
            private String limg2;
            private String limg3;
            private String wimg2;
            private String wimg3;
            private String title;
            private String type;

            public String getDetails() {
                return details;
            }

            public String getLimg2() {
                return limg2;
            }

            public String getLimg3() {
                return limg3;
            }

            public String getWimg2() {
                return wimg2;
            }

            public String getWimg3() {
                return wimg3;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * goods_num and goods_price are Strings, so a total needs parsing first, for example price
     * times number. is_commodity_Invalid is an int flag, and refund_end_time is a String as given.
     */
    public static class GoodsBean {
        private String refund_end_time;
        private String goods_cover;
        private int goods_id;
        private String goods_name;
        private String goods_num;
        private String goods_price;
        private int is_commodity_Invalid;

        public String getRefund_end_time() {
            return refund_end_time;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }
    }

    /**
     * order_price, preferential_amount, order_pay_money and amount_payable are all Strings, and no
     * code here relates them. Any check that one amount equals another less a third falls to the
     * caller, after parsing each. status and is_refunds are int flags.
     */
    public static class OrderInfoBean {
        private String order_purchase_time;
        private String order_pay_num;
        private String order_price;
        private String preferential_amount;
        private String order_pay_money;
        private int status;
        private String order_pay_timt;
        private String order_sn;
        private String amount_payable;
        private int order_id;
        private String order_remarks;
        private int is_refunds;

        public String getOrder_purchase_time() {
            return order_purchase_time;
        }

        public String getOrder_pay_num() {
            return order_pay_num;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getPreferential_amount() {
            return preferential_amount;
        }

        public String getOrder_pay_money() {
            return order_pay_money;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The getter keeps the field's spelling, so callers use getOrder_pay_timt.
         */
        public String getOrder_pay_timt() {
            return order_pay_timt;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAmount_payable() {
            return amount_payable;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_remarks() {
            return order_remarks;
        }

        public int getIs_refunds() {
            return is_refunds;
        }
    }

    /**
     * Each code carries its own int status, separate from the status in OrderInfoBean, with qid as
     * its int id and q_code as its text.
     */
    public static class CodeBean {
        private int qid;
        private String q_code;
        private int status;

        public int getQid() {
            return qid;
        }

        public String getQ_code() {
            return q_code;
        }

        public int getStatus() {
            return status;
        }
    }
}
