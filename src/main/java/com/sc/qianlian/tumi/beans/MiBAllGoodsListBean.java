/*
 * Read-only list of ListBean rows, each an int id plus four strings.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MiBAllGoodsListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String s_img;
        /**
         * s_price and s_required_integral are Strings, not numbers, so they must be parsed before
         * comparison or sums, and parsing can fail on non-numeric text.
         */
        private String s_price;
        private String s_required_integral;
        private String s_title;

        public int getId() {
            return id;
        }

        public String getS_img() {
            return s_img;
        }

        public String getS_price() {
            return s_price;
        }

        public String getS_required_integral() {
            return s_required_integral;
        }

        public String getS_title() {
            return s_title;
        }
    }
}
