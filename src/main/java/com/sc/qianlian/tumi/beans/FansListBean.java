/*
 * Holds a list of fan entries. Each is a read-only record with a head, nickname, sign and times as
 * text, plus int id, follow, news, type and userid values. Only the outer list can be replaced,
 * through setList.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class FansListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String head;
        private int id;
        /**
         * An int code, not a boolean, so callers compare it against values. It reads 0 until
         * assigned.
         */
        private int is_follow;
        private int news;
        private String nickname;
        private String sign;
        private String times;
        private int type;
        private int userid;

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getNews() {
            return news;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public String getTimes() {
            return times;
        }

        public int getType() {
            return type;
        }

        public int getUserid() {
            return userid;
        }
    }
}
