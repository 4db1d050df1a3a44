/*
 * Wraps the detail of a single dynamic post in one DynamicBean, which carries author, circle,
 * text, media and counter fields. Five values have setters and can be changed after loading:
 * current_user_fabulous, evaluate_num, fabulous_num, isBlacklist and is_follow_tutor. Every other
 * field has a getter only. picture is a list of strings, while picture_info holds a url with a
 * width and height per entry, and nothing here keeps the two lists in step.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NewDynamicDetailsBean {
    private DynamicBean dynamic;

    /**
     * Returns null when no dynamic was written into this wrapper, so callers must check it before
     * reading any field.
     */
    public DynamicBean getDynamic() {
        return dynamic;
    }

    public static class DynamicBean {
        private String autograph;
        private String circle_id;
        private String circle_titie;
        private String content;
        private String create_ti;
        private int current_user_fabulous;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        private int isBlacklist;
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        private List<String> picture;
        /**
         * Width and height are ints, so an aspect ratio must be computed in float: 1080/1920 in
         * int arithmetic gives 0, not 0.5625. A height of 0, which is the default when it is not
         * written, would make that ratio divide by zero.
         */
        private List<PictureInfoBean> picture_info;
        private int s_type;
        private int type;
        private String type_title;
        private String type_url;
        private int typeid;
        private int userid;
        private String video_url;

        public String getAutograph() {
            return autograph;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_titie() {
            return circle_titie;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        /**
         * Stores the value unchecked. Nothing here ties it to fabulous_num, so a caller changing
         * one must update the other itself.
         */
        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * evaluate_num is an int, so a caller can write getEvaluate_num() + 1 back directly, e.g.
         * 4 becomes 5.
         */
        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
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

        public int getId() {
            return id;
        }

        public int getIsBlacklist() {
            return isBlacklist;
        }

        /**
         * Like the other setters here, this overwrites the loaded value with no range check, so 0
         * and any other int are accepted.
         */
        public void setIsBlacklist(int isBlacklist) {
            this.isBlacklist = isBlacklist;
        }

        public int getIs_follow_tutor() {
            return is_follow_tutor;
        }

        public void setIs_follow_tutor(int is_follow_tutor) {
            this.is_follow_tutor = is_follow_tutor;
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

        public int getS_type() {
            return s_type;
        }

        public int getType() {
            return type;
        }

        public String getType_title() {
            return type_title;
        }

        public String getType_url() {
            return type_url;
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

        /**
         * width, height and url default to 0, 0 and null in any entry where they were not written.
         */
        public static class PictureInfoBean {
            private int width;
            private int height;
            private String url;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
