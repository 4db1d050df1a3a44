/*
 * Holds a list of CommentBean entries. Each is a comment with author fields, a fabulous count and
 * flag, a reply count, and a TwoLevelBean holding one nested reply that stays null until set. The
 * count, flag, reply count and nested reply have setters, so a caller can update a comment in
 * place without rebuilding the list. TwoLevelBean is declared at the outer level, not inside
 * CommentBean, and its nickname, reply_id, cid, content and user_id all have setters.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class DynamicCommentListBean {
    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class CommentBean {
        private int cid;
        private String content;
        private String create_ti;
        /**
         * Unlike the string counts in other beans, this count is an int, so setFabulous_num takes
         * the new number directly.
         */
        private int fabulous_num;
        private String head;
        private int is_fabulous;
        private String nickname;
        private int reply_num;
        /**
         * Null when no second-level reply has been set, so callers reading its fields must check
         * for null first.
         */
        private TwoLevelBean two_level;
        private int user_id;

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

        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getIs_fabulous() {
            return is_fabulous;
        }

        public void setIs_fabulous(int is_fabulous) {
            this.is_fabulous = is_fabulous;
        }

        public String getNickname() {
            return nickname;
        }

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        public TwoLevelBean getTwo_level() {
            return two_level;
        }

        /**
         * Replaces the nested reply object outright; passing null clears it.
         */
        public void setTwo_level(TwoLevelBean two_level) {
            this.two_level = two_level;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    public static class TwoLevelBean {
        private String nickname;
        private String reply_id;
        private int cid;
        private String content;
        /**
         * Here user_id is a String, while CommentBean.user_id is an int, so comparing the two
         * needs a conversion.
         */
        private String user_id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
