/*
 * Holds one dynamic post's details inside a single ListBean. It has the post text, creation time,
 * author fields, a fabulous count and the current user's fabulous flag, a list of evaluate
 * entries, picture URLs as strings, a separate list of PictureInfoBean entries each with a URL,
 * width and height, type codes and a video URL. Every field is read-only, and the nested
 * DynamicEvaluateBean and PictureInfoBean only store values.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class DynamicDetailsBean {
    /**
     * A single ListBean, not a List; getList returns null until assigned.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String content;
        private String create_ti;
        /**
         * An int code kept separately from fabulous_num; the count and the flag are independent
         * fields.
         */
        private int current_user_fabulous;
        private List<DynamicEvaluateBean> dynamic_evaluate;
        private String dynamic_fabulous_str;
        private int fabulous_num;
        private String head;
        private int id;
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        /**
         * Here picture holds plain URL strings, while picture_info pairs a URL with a width and
         * height. Nothing in the class checks that the two lists match in length or order.
         */
        private List<String> picture;
        private List<PictureInfoBean> picture_info;
        private int type;
        private String type_title;
        private int typeid;
        private int userid;
        private String video_url;

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        public List<DynamicEvaluateBean> getDynamic_evaluate() {
            return dynamic_evaluate;
        }

        public String getDynamic_fabulous_str() {
            return dynamic_fabulous_str;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getIs_follow_tutor() {
            return is_follow_tutor;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<PictureInfoBean> getPicture_info() {
            return picture_info;
        }

        public int getType() {
            return type;
        }

        public String getType_title() {
            return type_title;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getUserid() {
            return userid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public static class DynamicEvaluateBean {
            private String content;
            private int id;
            private String nickname;
            private String reply;
            private int type;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReply() {
                return reply;
            }

            public int getType() {
                return type;
            }
        }

        public static class PictureInfoBean {
            private String url;
            /**
             * Width and height read 0 until set. An aspect ratio such as 1080 / 720 = 1.5 needs
             * both values nonzero and a float cast, because int division of 1080 by 720 gives 1.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
