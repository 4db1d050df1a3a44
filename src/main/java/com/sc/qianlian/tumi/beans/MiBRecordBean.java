/*
 * Read-only list of ListBean rows, each holding goods strings, a purchase time string, an int id
 * and an int status.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MiBRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String goods_cover;
        /**
         * goods_integral and goods_price are Strings and need parsing before any arithmetic.
         */
        private String goods_integral;
        private String goods_name;
        private String goods_price;
        private int id;
        private String purchase_time;
        /**
         * status is a bare int; this class defines no named values for it.
         */
        private int status;

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_integral() {
            return goods_integral;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getId() {
            return id;
        }

        public String getPurchase_time() {
            return purchase_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
