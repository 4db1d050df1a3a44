package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * Read-only list of entries, each carrying two separate int ids (id and jid), a collection count,
 * a String course_price, img_one and head strings, a nickname and a title.
 */
public class SpecialSelectBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * collection_num is an int while course_price is a String, so price arithmetic needs
         * parsing; neither id nor jid is derived from the other.
         */
        private int collection_num;
        private String course_price;
        private String head;
        private int id;
        private String img_one;
        private int jid;
        private String nickname;
        private String title;

        public int getCollection_num() {
            return collection_num;
        }

        public String getCourse_price() {
            return course_price;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public int getJid() {
            return jid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }
    }
}
