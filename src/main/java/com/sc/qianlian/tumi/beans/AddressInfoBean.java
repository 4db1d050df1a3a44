/*
 * Holds one address record in InfoBean: name, mobiles, region and address text, int province, city
 * and county ids, and an int default flag. Gson's SerializedName maps the JSON key "default" onto
 * defaultX.
 */
package com.sc.qianlian.tumi.beans;

import com.google.gson.annotations.SerializedName;

public class AddressInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private int provinceid;
        private String region;
        private String address;
        private int cityid;
        private int countyid;
        /**
         * "default" is a Java keyword and cannot be a field name, so this annotation binds that
         * key to defaultX, which getDefaultX returns.
         */
        @SerializedName("default")
        private int defaultX;
        private String mobiles;

        public String getName() {
            return name;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }

        public int getCityid() {
            return cityid;
        }

        public int getCountyid() {
            return countyid;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public String getMobiles() {
            return mobiles;
        }
    }
}
