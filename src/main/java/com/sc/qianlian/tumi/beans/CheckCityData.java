/*
 * Holds one InfoBean pairing an int edition with a urls String, both read through getters only.
 */
package com.sc.qianlian.tumi.beans;

public class CheckCityData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int edition;
        private String urls;

        public int getEdition() {
            return edition;
        }

        public String getUrls() {
            return urls;
        }
    }
}
