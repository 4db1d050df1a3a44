/*
 * Read-only container for two lists of city records, city and hotcity. Their element types carry
 * the same four fields but are separate classes, so one cannot be assigned to the other.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CityListBean {
    /**
     * CityBean here resolves to the nested CityListBean.CityBean, which shadows the top-level
     * CityBean of the same package. These elements therefore also expose getInitial and getPinyin.
     */
    private List<CityBean> city;
    private List<HotcityBean> hotcity;

    public List<CityBean> getCity() {
        return city;
    }

    public List<HotcityBean> getHotcity() {
        return hotcity;
    }

    public static class HotcityBean {
        private int id;
        private String initial;
        private String name;
        private List<String> pinyin;

        public int getId() {
            return id;
        }

        public String getInitial() {
            return initial;
        }

        public String getName() {
            return name;
        }

        public List<String> getPinyin() {
            return pinyin;
        }
    }

    public static class CityBean {
        private int id;
        private String initial;
        private String name;
        private List<String> pinyin;

        public int getId() {
            return id;
        }

        public String getInitial() {
            return initial;
        }

        public String getName() {
            return name;
        }

        public List<String> getPinyin() {
            return pinyin;
        }
    }
}
