/*
 * Holds cart groups plus list_count as a separate int. Each ListBean has a title, a checked flag
 * and ContBean items. Selection state lives at two levels, the group's checked and each item's
 * checked, and the class does not keep them in sync, so code that ticks a group must tick its
 * items itself. ContBean also has setters for s_number and is_Collection, so an item's quantity
 * and that flag can be changed in place.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CartListBean {
    private List<ListBean> list;
    /**
     * A separate int; nothing here ties it to the size of list.
     */
    private int list_count;

    public List<ListBean> getList() {
        return list;
    }

    public int getList_count() {
        return list_count;
    }

    public static class ListBean {
        private List<ContBean> cont;
        private String title;
        /**
         * Defaults to false and is independent of the items' own checked flags.
         */
        private boolean checked;

        public List<ContBean> getCont() {
            return cont;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class ContBean {
            private int cid;
            private int is_commodity_Invalid;
            /**
             * kucun and xiangou are ints with no setters. setS_number does not check the quantity
             * against either of them.
             */
            private int kucun;
            private String s_img;
            private String s_name;
            /**
             * s_number is an int, but s_price is a String, so a line total needs s_price parsed
             * first. For example, "12.50" with s_number 3 gives 37.5.
             */
            private int s_number;
            private String s_price;
            private String s_specifications;
            private int sid;
            private int xiangou;
            private boolean checked;
            private int is_Collection;

            public int getCid() {
                return cid;
            }

            public int getIs_commodity_Invalid() {
                return is_commodity_Invalid;
            }

            public int getKucun() {
                return kucun;
            }

            public String getS_img() {
                return s_img;
            }

            public String getS_name() {
                return s_name;
            }

            public int getS_number() {
                return s_number;
            }

            /**
             * Stores any int without a bounds check, including zero or negative values.
             */
            public void setS_number(int s_number) {
                this.s_number = s_number;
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

            public int getXiangou() {
                return xiangou;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getIs_Collection() {
                return is_Collection;
            }

            public void setIs_Collection(int is_Collection) {
                this.is_Collection = is_Collection;
            }
        }
    }
}
