/*
 * Holds one video list entry with cover, cover_size, fabulous_num, head, id, isFabulous, nickname
 * and title, with getters only. Here id is a String, and fabulous_num is a String while isFabulous
 * is an int.
 */
package com.sc.qianlian.tumi.beans;

public class NewVideoListBean {
    private String cover;
    /**
     * Null unless written; an existing CoverSizeBean with unwritten sizes reports 0 for both
     * height and width.
     */
    private CoverSizeBean cover_size;
    private String fabulous_num;
    private String head;
    private String id;
    private int isFabulous;
    private String nickname;
    private String title;

    public String getCover() {
        return cover;
    }

    public CoverSizeBean getCover_size() {
        return cover_size;
    }

    public String getFabulous_num() {
        return fabulous_num;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public int getIsFabulous() {
        return isFabulous;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public static class CoverSizeBean {
        private int height;
        private int width;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
