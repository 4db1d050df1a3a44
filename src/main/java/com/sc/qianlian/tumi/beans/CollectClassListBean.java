/*
 * Holds a list of collected entries. Each is a read-only record with a title, a price, images, the
 * owner's nickname and head, a follow id and status codes. Only the outer list can be swapped,
 * through setList; individual entries have getters only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CollectClassListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String collection_num;
        private String deliver_goods_region;
        private int follow_id;
        private String head;
        private String img_one;
        /**
         * This flag and soldOut are ints rather than booleans, so callers compare them against
         * codes. Both default to 0 until assigned.
         */
        private int is_commodity_Invalid;
        private String nickname;
        /**
         * Price is kept as a string, so totals need parsing.
         */
        private String price;
        private int soldOut;
        private String title;

        public String getCollection_num() {
            return collection_num;
        }

        public String getDeliver_goods_region() {
            return deliver_goods_region;
        }

        public int getFollow_id() {
            return follow_id;
        }

        public String getHead() {
            return head;
        }

        public String getImg_one() {
            return img_one;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrice() {
            return price;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public String getTitle() {
            return title;
        }
    }
}
