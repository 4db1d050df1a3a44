/*
 * Wraps a single list, uinfo, of course records, each with an id, a title, a price, an image, a
 * collection count and a name string. No method does more than store or return a value, and the
 * list stays null until setUinfo runs.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class AllClassListBean {
    private List<UinfoBean> uinfo;

    public List<UinfoBean> getUinfo() {
        return uinfo;
    }

    public void setUinfo(List<UinfoBean> uinfo) {
        this.uinfo = uinfo;
    }

    public static class UinfoBean {

        private int id;
        private String title;
        /**
         * Kept as text, not a number. A caller that sums or compares prices must parse it and
         * handle text that isn't numeric, since nothing here checks it.
         */
        private String course_price;
        private String img_one;
        /**
         * An int, so it reads 0 when never set, which can't be told apart from a real count of
         * zero.
         */
        private int collection_num;
        private String nikcname;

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

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getNikcname() {
            return nikcname;
        }

        public void setNikcname(String nikcname) {
            this.nikcname = nikcname;
        }
    }
}
