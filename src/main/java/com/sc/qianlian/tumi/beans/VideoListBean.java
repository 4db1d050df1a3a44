/*
 * Holds a list of user heads, each HeadListBean giving a user's head image, nickname, autograph
 * text and numeric user id; with no setters, the list stays null until filled reflectively.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class VideoListBean {
    private List<HeadListBean> head_list;

    public List<HeadListBean> getHead_list() {
        return head_list;
    }

    public static class HeadListBean {
        private String autograph;
        private String head;
        private String nickname;
        private int userid;

        public String getAutograph() {
            return autograph;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserid() {
            return userid;
        }
    }
}
