/*
 * Holds a searchList of SearchListBean results that mix author data (nickname, head, autograph,
 * userid) with item data (title, description, cover, video_cover, video_price, purchaseInfo). Only
 * three values can change after loading, through their setters: fabulous_num, isFollow and
 * is_fabulous. Everything else has a getter only. cover_size pairs height and width ints with the
 * cover.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NewSearchListBean {
    private List<SearchListBean> searchList;

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

    public static class SearchListBean {
        private String autograph;
        private String cover;
        /**
         * Null when not written, so check it before calling getHeight or getWidth; an existing
         * object with unwritten sizes returns 0 for both.
         */
        private CoverSizeBean cover_size;
        private String description;
        /**
         * fabulous_num is a String, so changing the count means parsing it and storing new text,
         * e.g. "12" becomes "13". A non-numeric value would make Integer.parseInt throw.
         */
        private String fabulous_num;
        private String head;
        private int id;
        private int isFollow;
        private int is_fabulous;
        private String nickname;
        private int purchaseInfo;
        private String title;
        private int userid;
        private String video_cover;
        private String video_price;

        public String getAutograph() {
            return autograph;
        }

        public String getCover() {
            return cover;
        }

        public CoverSizeBean getCover_size() {
            return cover_size;
        }

        public String getDescription() {
            return description;
        }

        public String getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(String fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Stores any int. isFollow and is_fabulous are independent, so updating one leaves the
         * other unchanged.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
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

        public int getPurchaseInfo() {
            return purchaseInfo;
        }

        public String getTitle() {
            return title;
        }

        public int getUserid() {
            return userid;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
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
}
