/*
 * Holds a list of album entries, each a read-only record of an id, a course id, a nature code, a
 * title, a cover and a browse count. Only the outer list can be replaced, through setList.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassVideoAlbumBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The count is text, not a number, so ordering entries by it needs parsing first.
         */
        private String browse_num;
        private int courseId;
        private int id;
        private int nature;
        private String title;
        private String video_cover;

        public String getBrowse_num() {
            return browse_num;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getId() {
            return id;
        }

        public int getNature() {
            return nature;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }
    }
}
