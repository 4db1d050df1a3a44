/*
 * Models one top-level entry (info) together with a list of entries of a similar shape (list).
 * Both nested types carry cid, content, head, nickname, times, usercode, a String fabulousNum and
 * an int isFabulous, and InfoBean adds fabulousNumImg and fabulousNumStr. In both nested types
 * only fabulousNum and isFabulous have setters, and at the top level only list has one, so these
 * are the only values that can change through this API once the object exists.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SecondLevelCommentListBean {
    /**
     * There is no setter, so info keeps the value it was created with, which is null by default.
     */
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class InfoBean {
        private int cid;
        private String content;
        /**
         * Held as a String while isFabulous is an int, so counting on it needs parsing first;
         * setFabulousNum does not touch the separate fabulousNumStr field.
         */
        private String fabulousNum;
        private List<String> fabulousNumImg;
        private String fabulousNumStr;
        private String head;
        private int isFabulous;
        private String nickname;
        private String times;
        private String usercode;

        public int getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public List<String> getFabulousNumImg() {
            return fabulousNumImg;
        }

        public String getFabulousNumStr() {
            return fabulousNumStr;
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

    /**
     * Has InfoBean's fields except fabulousNumImg and fabulousNumStr; the two are unrelated types,
     * so one cannot stand in for the other.
     */
    public static class ListBean {
        private int cid;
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

        public String getContent() {
            return content;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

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
}
