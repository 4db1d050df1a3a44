/*
 * Holds a replaceable list of ListBean coupons, each with an int id and four strings.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MyCouponsListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * setList stores the given reference as is, so later changes to that list show through
     * getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * face_value and minimum_price are Strings and need parsing before any comparison.
         */
        private String face_value;
        private int id;
        private String minimum_price;
        private String t_name;
        private String use_time;

        public String getFace_value() {
            return face_value;
        }

        public int getId() {
            return id;
        }

        public String getMinimum_price() {
            return minimum_price;
        }

        public String getT_name() {
            return t_name;
        }

        public String getUse_time() {
            return use_time;
        }
    }
}
