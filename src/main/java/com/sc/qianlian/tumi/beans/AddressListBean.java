/*
 * Holds a list of address rows, each with id, name, mobile, city and address text plus an int
 * default flag. Every value is read through getters only.
 */
package com.sc.qianlian.tumi.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String address;
        private String city;
        /**
         * The JSON key "default" is a Java keyword, so Gson binds it to defaultX through this
         * annotation.
         */
        @SerializedName("default")
        private int defaultX;
        private int id;
        private String mobile;
        private String name;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }
}
