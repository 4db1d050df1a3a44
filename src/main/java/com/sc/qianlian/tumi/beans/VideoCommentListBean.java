/*
 * Holds one page of video comments as read-only data: CommentBean carries a top-level comment with
 * its author, like count and reply count, and its two_level field holds at most one nested
 * TwoLevelBean reply. No setters or constructors exist, so the fields are filled reflectively, and
 * any field absent from the source stays 0 or null.
 */
package com.sc.qianlian.tumi.beans;

/**
 * The outer class declares no fields; it only contains the nested comment types.
 */
public class VideoCommentListBean {

    public static class CommentBean {
        private int cid;
        private String content;
        private String create_ti;
        private int fabulous_num;
        private String head;
        private int is_fabulous;
        private String nickname;
        private int reply_num;
        private TwoLevelBean two_level;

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

        public int getReply_num() {
            return reply_num;
        }

        public TwoLevelBean getTwo_level() {
            return two_level;
        }

        public static class TwoLevelBean {
            private String nickname;
            private String reply_id;
            private String content;
            private int cid;

            public String getNickname() {
                return nickname;
            }

            public String getReply_id() {
                return reply_id;
            }

            public String getContent() {
                return content;
            }

            public int getCid() {
                return cid;
            }
        }
    }
}
