/*
 * Holds an AddressBean and an InfoBean; the address is mutable through setters on both levels,
 * while InfoBean has getters only. The whole address can be replaced via setAddress or edited in
 * place, so one AddressBean instance may be seen by other code holding the same reference.
 */
package com.sc.qianlian.tumi.beans;

public class MiBGoodsOrderBean {
    private AddressBean address;
    private InfoBean info;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class AddressBean {
        private String address;
        private int id;
        private String mobile;
        private String name;
        /**
         * isNull is a separate flag, false by default, so an empty address must be marked
         * explicitly with setNull(true); nothing here derives it from the other fields.
         */
        private boolean isNull;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isNull() {
            return isNull;
        }

        public void setNull(boolean isNull) {
            this.isNull = isNull;
        }
    }

    /**
     * This nested InfoBean is distinct from com.sc.qianlian.tumi.beans.InfoBean and shares only
     * the name.
     */
    public static class InfoBean {
        private String d_name;
        private String num;
        private String s_img;
        private String s_price;
        /**
         * s_required_integral is an int here while z_required_integral and the prices are Strings,
         * so only this one can be used in arithmetic directly.
         */
        private int s_required_integral;
        private String s_title;
        private String z_price;
        private String z_required_integral;

        public String getD_name() {
            return d_name;
        }

        public String getNum() {
            return num;
        }

        public String getS_img() {
            return s_img;
        }

        public String getS_price() {
            return s_price;
        }

        public int getS_required_integral() {
            return s_required_integral;
        }

        public String getS_title() {
            return s_title;
        }

        public String getZ_price() {
            return z_price;
        }

        public String getZ_required_integral() {
            return z_required_integral;
        }
    }
}
