/*
 * Holds a list of records, each with consumption and create_ti strings, an int stype and a String
 * type, with getters only. The two type fields are separate values of different types.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class PopularizeRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String consumption;
        private String create_ti;
        private int stype;
        private String type;

        public String getConsumption() {
            return consumption;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getStype() {
            return stype;
        }

        public String getType() {
            return type;
        }
    }
}
