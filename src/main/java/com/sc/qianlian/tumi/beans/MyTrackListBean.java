/*
 * Holds a replaceable list of ListBean rows, each with a String id, an int follow_id, display
 * strings and three int flags. Only is_collect has a setter, so it is the single row value that
 * can change after the row is filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * One page of the user's footprints (getMyTrackList): the viewed courses or goods, newest first.
 */
public class MyTrackListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * setList stores the caller's list reference directly, with no copy.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id is the footprint record (what delMyTrack takes), follow_id the course or goods viewed.
     */
    public static class ListBean {
        /**
         * id is a String while follow_id is an int, so the two cannot be compared without
         * conversion.
         */
        private String id;
        private int follow_id;
        private String title;
        private String img_one;
        private String price;
        private String nickname;
        private String head;
        /**
         * is_collect is an int, not a boolean, and setIs_collect accepts any int with no range
         * check.
         */
        private int is_collect;
        private int soldOut;
        private int is_commodity_Invalid;

        public String getId() {
            return id;
        }

        public int getFollow_id() {
            return follow_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getPrice() {
            return price;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }
    }
}
