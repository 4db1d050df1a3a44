/*
 * Read-only holder for a list of entries, each with an int id and four string fields. Nothing in
 * this class assigns any field, so every getter returns whatever was set from outside, or null and
 * 0 if nothing was.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class FindVideoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String describe;
        private int id;
        private String title;
        private String video_cover;
        private String video_price;

        public String getDescribe() {
            return describe;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
        }
    }
}
