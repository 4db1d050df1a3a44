/*
 * Holds a page of video comments (a list of ListBean) plus a VideoInfoBean with the video's own
 * fabulousNum. The list can be replaced as a whole, and on each comment fabulousNum and isFabulous
 * can be set. The two fabulousNum fields differ in type: String on each comment, int on the video.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NewVideoCommentListBean {
    private List<ListBean> list;
    private VideoInfoBean video_info;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Swaps the list reference; anyone holding the old list keeps it and does not see later edits
     * to the new one.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    public static class ListBean {
        private int cid;
        private String comment;
        private String content;
        private String fabulousNum;
        private String head;
        private int isFabulous;
        private String nickname;
        private String times;
        private String usercode;

        public int getCid() {
            return cid;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        /**
         * As a String this must be parsed to change, e.g. "0" to "1", whereas the int in
         * VideoInfoBean can be incremented directly.
         */
        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public String getHead() {
            return head;
        }

        public int getIsFabulous() {
            return isFabulous;
        }

        public void setIsFabulous(int isFabulous) {
            this.isFabulous = isFabulous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTimes() {
            return times;
        }

        public String getUsercode() {
            return usercode;
        }
    }

    public static class VideoInfoBean {
        private int fabulousNum;

        public int getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(int fabulousNum) {
            this.fabulousNum = fabulousNum;
        }
    }
}
