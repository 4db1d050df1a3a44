/*
 * Holds a list of entries, each with an int id, a String title and a float viewHeight, all
 * readable and replaceable through plain getters and setters.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SeckillTypeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String title;
        /**
         * A float that stays 0.0 until setViewHeight is called; nothing here derives it from id or
         * title.
         */
        private float viewHeight;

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

        public float getViewHeight() {
            return viewHeight;
        }

        public void setViewHeight(float viewHeight) {
            this.viewHeight = viewHeight;
        }
    }
}
