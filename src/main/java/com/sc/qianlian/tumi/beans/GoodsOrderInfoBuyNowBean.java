/*
 * Groups three parts of one order: an address block, a list of titled groups each holding line
 * entries, and a block of figures. None of these classes is Parcelable, so they stay in memory
 * only. Setters exist for the address and for four of the figures, so callers can replace or
 * adjust them on the instance after it is filled; everything else is read-only through getters.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class GoodsOrderInfoBuyNowBean {
    private AddressBean address;
    private List<CartDataBean> cart_data;
    private OrderInfoBean order_info;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<CartDataBean> getCart_data() {
        return cart_data;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean {
        private int hid;
        /**
         * Only hid and mibiToMoney are ints. The other six fields in this block are strings, so
         * any numeric use of them needs parsing by the caller, and Integer.parseInt, for example,
         * throws on null or on text such as "12.50".
         */
        private int mibiToMoney;
        private String mibi_count;
        private String red_envelopes;
        private String total;
        private String z_number;
        private String z_postage;
        private String z_price;

        public int getHid() {
            return hid;
        }

        public int getMibiToMoney() {
            return mibiToMoney;
        }

        /**
         * mibiToMoney, mibi_count, total and z_price have setters, so callers can overwrite these
         * figures in place. The other four fields are read-only.
         */
        public void setMibiToMoney(int mibiToMoney) {
            this.mibiToMoney = mibiToMoney;
        }

        public String getMibi_count() {
            return mibi_count;
        }

        public void setMibi_count(String mibi_count) {
            this.mibi_count = mibi_count;
        }

        public String getRed_envelopes() {
            return red_envelopes;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getZ_number() {
            return z_number;
        }

        public String getZ_postage() {
            return z_postage;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }
    }

    /**
     * Each group has a title and a list of ContBean entries. Either may be null when it was not
     * supplied, since nothing here supplies defaults.
     */
    public static class CartDataBean {
        private String title;
        private List<ContBean> cont;

        public String getTitle() {
            return title;
        }

        public List<ContBean> getCont() {
            return cont;
        }

        public static class ContBean {
            private String s_img;
            private String s_name;
            /**
             * The count and price per entry are strings, not numbers, while sid is the only int
             * field of an entry.
             */
            private String s_number;
            private String s_price;
            private String s_specifications;
            private int sid;

            public String getS_img() {
                return s_img;
            }

            public String getS_name() {
                return s_name;
            }

            public String getS_number() {
                return s_number;
            }

            public String getS_price() {
                return s_price;
            }

            public String getS_specifications() {
                return s_specifications;
            }

            public int getSid() {
                return sid;
            }
        }
    }

    /**
     * Every field except isNull is set through a plain setter. isNull uses setNull, so a caller
     * can build a complete address in code and attach it with setAddress on the outer bean.
     */
    public static class AddressBean {
        private String address;
        private int id;
        private String mobile;
        private String name;
        /**
         * The isNull flag defaults to false and changes only through setNull. It is independent of
         * whether the other fields are actually null: a flag of false says nothing about name or
         * mobile being set.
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
}
