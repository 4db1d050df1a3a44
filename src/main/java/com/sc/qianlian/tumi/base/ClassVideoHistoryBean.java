/*
 * Read-only holder of a list of DataBean rows and a time string. No code in the class assigns any
 * field, so each getter returns null, or 0 for the int fields, until the fields are filled from
 * outside. getData can therefore return null rather than an empty list.
 */
package com.sc.qianlian.tumi.base;

import java.util.List;

public class ClassVideoHistoryBean {
    private List<DataBean> data;
    private String time;

    public List<DataBean> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    /**
     * One row of data with getters only. video_price is a String, not a number, so a caller must
     * parse it before any arithmetic and handle a null or unparsable value. shijian is also kept
     * as a String.
     */
    public static class DataBean {
        private String head;
        private int id;
        private int nature;
        private String nickname;
        private String shijian;
        private String title;
        private int vid;
        private String video_cover;
        private String video_describe;
        private String video_price;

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

        public String getShijian() {
            return shijian;
        }

        public String getTitle() {
            return title;
        }

        public int getVid() {
            return vid;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_describe() {
            return video_describe;
        }

        public String getVideo_price() {
            return video_price;
        }
    }
}
