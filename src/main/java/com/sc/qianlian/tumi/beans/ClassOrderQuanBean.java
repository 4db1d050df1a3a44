/*
 * Read-only list of entries, each combining a goods cover, id and name with a date string, two
 * code strings and an int status.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassOrderQuanBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String goods_cover;
        private int goods_id;
        private String goods_name;
        private String order_pay_timt_d;
        /**
         * q_code and qr_code are separate String fields; nothing here derives one from the other.
         */
        private String q_code;
        private String qr_code;
        private int status;

        public String getGoods_cover() {
            return goods_cover;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOrder_pay_timt_d() {
            return order_pay_timt_d;
        }

        public String getQ_code() {
            return q_code;
        }

        public String getQr_code() {
            return qr_code;
        }

        public int getStatus() {
            return status;
        }
    }
}
