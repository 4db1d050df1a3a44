/*
 * Holds one top-level comment together with the full list of its replies. Each TwoLevelBean
 * repeats the parent's author, text, time and like fields and adds a reply_id. Unlike the single
 * two_level object in VideoCommentListBean, two_level here is a List, so an absent value is null
 * and callers must check it before iterating.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class VideoSecCommentListBean {
    private int cid;
    private String content;
    private String create_ti;
    private int fabulous_num;
    private String head;
    private int is_fabulous;
    private String nickname;
    /**
     * This has the same name as the single-object field in VideoCommentListBean.CommentBean, but
     * it is a list here, and the nested TwoLevelBean classes are distinct types.
     */
    private List<TwoLevelBean> two_level;

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public String getHead() {
        return head;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }

    public String getNickname() {
        return nickname;
    }

    public List<TwoLevelBean> getTwo_level() {
        return two_level;
    }

    public static class TwoLevelBean {
        private int cid;
        private String content;
        private String create_ti;
        private int fabulous_num;
        private String head;
        private int is_fabulous;
        private String nickname;
        /**
         * reply_id is kept as a String even though cid is an int.
         */
        private String reply_id;

        public int getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getIs_fabulous() {
            return is_fabulous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReply_id() {
            return reply_id;
        }
    }
}
