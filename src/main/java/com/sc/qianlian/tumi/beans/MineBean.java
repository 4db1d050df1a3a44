/*
 * Read-only holder of a BannerBean and a UinfoBean. UinfoBean mixes String counters such as
 * coupon_num with int values such as sex and userid, and carries one mutable isNull flag.
 * BannerBean holds an image string, an int adtype, an object string and a titile string.
 */
package com.sc.qianlian.tumi.beans;

public class MineBean {
    private BannerBean banner;
    private UinfoBean uinfo;

    public BannerBean getBanner() {
        return banner;
    }

    public UinfoBean getUinfo() {
        return uinfo;
    }

    public static class UinfoBean {
        /**
         * collection, coupon_num and footprint_num are Strings, so they must be parsed before any
         * arithmetic.
         */
        private String collection;
        private String coupon_num;
        private String footprint_num;
        private String foraging_money;
        private String head;
        private int invitation_ambassador;
        private String mobile;
        private String nickname;
        private int sex;
        private int showInvite;
        private int userid;
        /**
         * isNull starts true, unlike the false default of the same flag in
         * MiBGoodsOrderBean.AddressBean, so a freshly built UinfoBean reads as null unless
         * setNull(false) is called or the field is written.
         */
        private boolean isNull = true;

        public String getCollection() {
            return collection;
        }

        public String getCoupon_num() {
            return coupon_num;
        }

        public String getFootprint_num() {
            return footprint_num;
        }

        public String getForaging_money() {
            return foraging_money;
        }

        public String getHead() {
            return head;
        }

        public int getInvitation_ambassador() {
            return invitation_ambassador;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getShowInvite() {
            return showInvite;
        }

        public int getUserid() {
            return userid;
        }

        public boolean isNull() {
            return isNull;
        }

        public void setNull(boolean isNull) {
            this.isNull = isNull;
        }
    }

    public static class BannerBean {
        private String ad_img;
        private int adtype;
        /**
         * object is a String field, not java.lang.Object, and getObject returns that String.
         */
        private String object;
        private String titile;

        public String getAd_img() {
            return ad_img;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getObject() {
            return object;
        }

        public String getTitile() {
            return titile;
        }
    }
}
