/*
 * Holds shop search results with getters only. Each ListBean has shop-level data (id, title, head,
 * fans, reputation_icon) and a nested shop list of ShopBean items with id, img_one and
 * commodity_price. getShop returns the stored list, which may be null.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SearchShopBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String fans;
        private String head;
        private int id;
        /**
         * reputation_icon is a single string and reputation_icon_arr is a list; they are stored
         * separately, and nothing here keeps them consistent.
         */
        private String reputation_icon;
        private List<String> reputation_icon_arr;
        private List<ShopBean> shop;
        private String title;

        public String getFans() {
            return fans;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getReputation_icon() {
            return reputation_icon;
        }

        public List<String> getReputation_icon_arr() {
            return reputation_icon_arr;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public String getTitle() {
            return title;
        }

        public static class ShopBean {
            private int id;
            private String img_one;
            private String commodity_price;

            public int getId() {
                return id;
            }

            public String getImg_one() {
                return img_one;
            }

            public String getCommodity_price() {
                return commodity_price;
            }
        }
    }
}
