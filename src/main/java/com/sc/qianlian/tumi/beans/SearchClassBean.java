package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * Holds a list of class search results with id, title, img_one, nickname, a String course_price
 * and an int collection_num, with getters only.
 */
public class SearchClassBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * As an int, collection_num defaults to 0 when not written, so a missing value and a real
         * zero look the same.
         */
        private int collection_num;
        private String course_price;
        private int id;
        private String img_one;
        private String nickname;
        private String title;

        public int getCollection_num() {
            return collection_num;
        }

        public String getCourse_price() {
            return course_price;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }
    }
}
