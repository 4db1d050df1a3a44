/*
 * Holds a shop detail payload as three mutable parts: a MarketInfoBean header, a top-level int
 * flag, and a list of ListBean items, with MarketInfoBean in turn carrying a list of IconBean.
 * Nothing here validates, converts or links values. Every getter returns the stored reference or
 * primitive and every setter replaces it, so unset object fields stay null and unset ints stay 0.
 * Prices are kept as strings, so any parsing or arithmetic happens in callers.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ShopDetailsBean {

    /**
     * Null until setMarket_info is called, so callers reading title, fans and the rest must handle
     * that case.
     */
    private MarketInfoBean market_info;
    /**
     * Separate from MarketInfoBean.is_collection_shop; no code here copies one into the other, so
     * updating one leaves the other unchanged.
     */
    private int is_collection_shop;
    /**
     * Stored as given, with no copy; it may be null or empty, and its order is whatever the setter
     * received.
     */
    private List<ListBean> list;

    public MarketInfoBean getMarket_info() {
        return market_info;
    }

    public void setMarket_info(MarketInfoBean market_info) {
        this.market_info = market_info;
    }

    public int getIs_collection_shop() {
        return is_collection_shop;
    }

    public void setIs_collection_shop(int is_collection_shop) {
        this.is_collection_shop = is_collection_shop;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances can be built and filled on their own without an enclosing
     * ShopDetailsBean.
     */
    public static class MarketInfoBean {

        private int id;
        private String title;
        private String head;
        private int fans;
        private int reputation_num;
        private String tutor_im;
        private int personal_is_enterprise;
        /**
         * Distinct from the outer bean's field of the same name; the two can hold different
         * values.
         */
        private int is_collection_shop;
        /**
         * A single string kept alongside reputation_icon_arr; neither setter touches the other
         * field, so the two can disagree.
         */
        private String reputation_icon;
        /**
         * Holds the IconBean entries as given and stays null until set.
         */
        private List<IconBean> icon;
        private List<String> reputation_icon_arr;

        /**
         * Returns the stored list reference itself, so entries changed through it are changed in
         * this bean.
         */
        public List<IconBean> getIcon() {
            return icon;
        }

        public void setIcon(List<IconBean> icon) {
            this.icon = icon;
        }

        public int getIs_collection_shop() {
            return is_collection_shop;
        }

        public void setIs_collection_shop(int is_collection_shop) {
            this.is_collection_shop = is_collection_shop;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getPersonal_is_enterprise() {
            return personal_is_enterprise;
        }

        public void setPersonal_is_enterprise(int personal_is_enterprise) {
            this.personal_is_enterprise = personal_is_enterprise;
        }

        public int getReputation_num() {
            return reputation_num;
        }

        public void setReputation_num(int reputation_num) {
            this.reputation_num = reputation_num;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public void setTutor_im(String tutor_im) {
            this.tutor_im = tutor_im;
        }

        public String getReputation_icon() {
            return reputation_icon;
        }

        public void setReputation_icon(String reputation_icon) {
            this.reputation_icon = reputation_icon;
        }

        public List<String> getReputation_icon_arr() {
            return reputation_icon_arr;
        }

        public void setReputation_icon_arr(List<String> reputation_icon_arr) {
            this.reputation_icon_arr = reputation_icon_arr;
        }


        /**
         * Plain string holder whose seven fields are null until set; no method reads one field to
         * produce another.
         */
        public static class IconBean {

            private String type;
            /**
             * limg2, limg3, wimg2 and wimg3 are four independent strings, and no code here picks
             * between them.
             */
            private String limg2;
            private String limg3;
            private String wimg2;
            private String wimg3;
            private String title;
            private String details;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWimg2() {
                return wimg2;
            }

            public void setWimg2(String wimg2) {
                this.wimg2 = wimg2;
            }

            public String getWimg3() {
                return wimg3;
            }

            public void setWimg3(String wimg3) {
                this.wimg3 = wimg3;
            }

            public String getLimg2() {
                return limg2;
            }

            public void setLimg2(String limg2) {
                this.limg2 = limg2;
            }

            public String getLimg3() {
                return limg3;
            }

            public void setLimg3(String limg3) {
                this.limg3 = limg3;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }
        }
    }

    /**
     * One list entry with no constructor logic, so its ints start at 0 and its strings at null.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * Both prices are strings, not numbers. Comparing or summing them needs parsing by the
         * caller, and a null or non-numeric value is passed through untouched.
         */
        private String coupons_price;
        private String commodity_price;
        private String img_one;
        private String nickname;
        private int cou_type;
        private int is_second_kill;
        /**
         * Stored as an int with no range check, so any value the setter receives is kept.
         */
        private int soldOut;
        private String place_of_delivery;

        public int getCou_type() {
            return cou_type;
        }

        public void setCou_type(int cou_type) {
            this.cou_type = cou_type;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(int soldOut) {
            this.soldOut = soldOut;
        }

        public int getIs_second_kill() {
            return is_second_kill;
        }

        public void setIs_second_kill(int is_second_kill) {
            this.is_second_kill = is_second_kill;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public void setCommodity_price(String commodity_price) {
            this.commodity_price = commodity_price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public void setPlace_of_delivery(String place_of_delivery) {
            this.place_of_delivery = place_of_delivery;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public void setCoupons_price(String coupons_price) {
            this.coupons_price = coupons_price;
        }
    }
}
