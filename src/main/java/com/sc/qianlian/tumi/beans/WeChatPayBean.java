/*
 * Holds the payment parameters returned for a WeChat Pay order: an int price and an InfoBean with
 * the app id, partner id, prepay id, nonce string, timestamp, package value and signature.
 */
package com.sc.qianlian.tumi.beans;

import com.google.gson.annotations.SerializedName;

public class WeChatPayBean {
    private InfoBean info;
    private int price;

    public InfoBean getInfo() {
        return info;
    }

    public int getPrice() {
        return price;
    }

    public static class InfoBean {
        private String timestamp;
        private String appid;
        private String noncestr;
        /**
         * package is a Java keyword and cannot name a field, so Gson maps the JSON key "package"
         * onto packageX through this annotation.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }
    }
}
