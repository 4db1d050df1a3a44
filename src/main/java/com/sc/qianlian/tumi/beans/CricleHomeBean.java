/*
 * Holds a circle's home page data: one CircleInfoBean with the circle's text and counts, a list of
 * DynamicListBean posts and an int is_add_circle code. Each post carries a cover, a CoverSizeBean
 * with an int width and height, author fields, and a fabulous count and flag. Only a post's
 * fabulous count and is_fabulous flag have setters, so those two are the values a caller can
 * update in place on a post already in the list.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CricleHomeBean {
    private CircleInfoBean circle_info;
    private List<DynamicListBean> dynamic_list;
    private int is_add_circle;

    public CircleInfoBean getCircle_info() {
        return circle_info;
    }

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public int getIs_add_circle() {
        return is_add_circle;
    }

    public static class DynamicListBean {
        private String cover;
        private CoverSizeBean cover_size;
        /**
         * Kept as a string while is_fabulous is an int. Any numeric change means parsing the text,
         * adjusting the number and passing new text to setFabulous_num, for example parsing "12",
         * computing 13 and setting "13".
         */
        private String fabulous_num;
        private String head;
        private int id;
        private int is_fabulous;
        private String nickname;
        private String title;
        private int type;
        private String userid;

        public String getCover() {
            return cover;
        }

        public CoverSizeBean getCover_size() {
            return cover_size;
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

        public int getIs_fabulous() {
            return is_fabulous;
        }

        public void setIs_fabulous(int is_fabulous) {
            this.is_fabulous = is_fabulous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public static class CoverSizeBean {
            /**
             * Height and width are ints that read 0 until assigned. Integer division by 0 throws
             * ArithmeticException, so a ratio such as width / height needs a zero check first.
             */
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

    public static class CircleInfoBean {
        private String one_img;
        private String title;
        private String data_num;
        private String popularity;
        private String synopsis;
        private int isRelease;

        public String getOne_img() {
            return one_img;
        }

        public String getTitle() {
            return title;
        }

        public String getData_num() {
            return data_num;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public int getIsRelease() {
            return isRelease;
        }
    }
}
