package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * Holds a replaceable list of entries, each a read-only id, img and title; setList stores the
 * passed list reference itself rather than a copy.
 */
public class TutorAlbumListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
