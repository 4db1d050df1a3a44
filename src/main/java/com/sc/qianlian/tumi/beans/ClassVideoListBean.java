/*
 * Holds a list of class video entries. Each DataBean carries text fields for the video, the
 * nickname and head of the person who posted it, and counts and a price. No field has a setter, so
 * entries cannot be changed through this class.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassVideoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String describe;
        /**
         * The evaluate, fabulous and share counts and the video price are stored as strings.
         * Numeric use needs parsing, and each can be null until assigned.
         */
        private String evaluate_num;
        private String fabulous_num;
        private String head;
        private int id;
        private int nature;
        private String nickname;
        private String share_num;
        private String title;
        private String video_cover;
        private String video_price;

        public String getDescribe() {
            return describe;
        }

        public String getEvaluate_num() {
            return evaluate_num;
        }

        public String getFabulous_num() {
            return fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getNature() {
            return nature;
        }

        public String getNickname() {
            return nickname;
        }

        public String getShare_num() {
            return share_num;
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
