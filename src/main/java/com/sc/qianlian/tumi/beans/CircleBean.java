/*
 * Gathers three lists: dynamic_list posts, plus hot_circle_list and my_circle_list group entries.
 * Each DynamicListBean is a post with author fields, text, pictures and counters. PictureInfoBean
 * gives one width and height pair. Only three post fields have setters (current_user_fabulous,
 * fabulous_num and is_follow_tutor), so only those can be changed on a post already in the list.
 * All other fields are read-only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CircleBean {
    private List<DynamicListBean> dynamic_list;
    private List<HotCircleListBean> hot_circle_list;
    private List<MyCircleListBean> my_circle_list;

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public List<HotCircleListBean> getHot_circle_list() {
        return hot_circle_list;
    }

    public List<MyCircleListBean> getMy_circle_list() {
        return my_circle_list;
    }

    public static class DynamicListBean {
        private String autograph;
        /**
         * circle_id is a String here, while both group types use int ids, so matching a post to
         * its group needs a conversion.
         */
        private String circle_id;
        /**
         * The field is spelled circle_titie and is read through getCircle_titie.
         */
        private String circle_titie;
        private String content;
        private String create_ti;
        /**
         * Setting this leaves fabulous_num unchanged. Code that needs both values to move together
         * must call both setters.
         */
        private int current_user_fabulous;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        /**
         * picture and picture_info are separate lists. Nothing here checks that they have the same
         * length or order, so pairing them by index relies on the data lining them up.
         */
        private List<String> picture;
        private List<PictureInfoBean> picture_info;
        private int s_type;
        /**
         * A String rather than a boolean; the class keeps whatever value was stored.
         */
        private String show_all_text;
        private String type_title;
        private String type_url;
        /**
         * An int user id, while circle_id on the same post is a String.
         */
        private int userid;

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

        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getEvaluate_num() {
            return evaluate_num;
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

        public String getShow_all_text() {
            return show_all_text;
        }

        public String getType_title() {
            return type_title;
        }

        public String getType_url() {
            return type_url;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * A view can derive an aspect ratio from the two ints. For example, 1080 by 720 gives 1.5
         * once cast to float, whereas plain int division would give 1.
         */
        public static class PictureInfoBean {
            private int width;
            private int height;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }

    /**
     * Carries only id, title and one_img. Unlike MyCircleListBean it has no synopsis.
     */
    public static class HotCircleListBean {
        private int id;
        private String title;
        private String one_img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOne_img() {
            return one_img;
        }
    }

    /**
     * Has the same id, title and one_img as HotCircleListBean plus a synopsis. The two types share
     * no base class, so code handling both must treat them separately.
     */
    public static class MyCircleListBean {
        private int id;
        private String one_img;
        private String title;
        private String synopsis;

        public int getId() {
            return id;
        }

        public String getOne_img() {
            return one_img;
        }

        public String getTitle() {
            return title;
        }

        public String getSynopsis() {
            return synopsis;
        }
    }
}
