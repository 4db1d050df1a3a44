/*
 * Holds the data for the new home page as four lists of nested item types plus one int flag, with
 * no logic beyond getters and setters. Each list field stays null until its setter is called, and
 * video_switch stays 0, so code reading a freshly built instance must handle null lists. The
 * nested classes are static, so each item can be built without an outer instance. Prices in every
 * item type are kept as strings and are never parsed here.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

//新首页实体类
public class NewIndexBean {

        /**
         * Banner entries in the order the setter received them; the getter returns the same list
         * object, so changes made through it show in this bean.
         */
        private List<BannerBean> banner;
        private List<ClassTutorVBean> class_tutor_v;
        private List<CurriculumListBean> curriculum_list;
        private List<VideoListBean> video_list;
        /**
         * Plain int with no range check; it defaults to 0 when never set, and nothing in this
         * class reads it.
         */
        private int video_switch;

        public int getVideo_switch() {
            return video_switch;
        }

        public void setVideo_switch(int video_switch) {
            this.video_switch = video_switch;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<ClassTutorVBean> getClass_tutor_v() {
            return class_tutor_v;
        }

        public void setClass_tutor_v(List<ClassTutorVBean> class_tutor_v) {
            this.class_tutor_v = class_tutor_v;
        }

        public List<CurriculumListBean> getCurriculum_list() {
            return curriculum_list;
        }

        public void setCurriculum_list(List<CurriculumListBean> curriculum_list) {
            this.curriculum_list = curriculum_list;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListBean> video_list) {
            this.video_list = video_list;
        }

        /**
         * Video item with the same seven fields, names and types as OnLineClassListBean, so code
         * mapping one to the other can copy field by field.
         */
        public static class VideoListBean {

            private int id;
            private String video_cover;
            private String title;
            /**
             * nature and purchaseInfo are raw ints with no allowed values enforced here.
             */
            private int nature;
            /**
             * The price stays a string, so any arithmetic on it needs parsing first.
             */
            private String video_price;
            private String describe;
            private int purchaseInfo;

            public int getPurchaseInfo() {
                return purchaseInfo;
            }

            public void setPurchaseInfo(int purchaseInfo) {
                this.purchaseInfo = purchaseInfo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getNature() {
                return nature;
            }

            public void setNature(int nature) {
                this.nature = nature;
            }

            public String getVideo_price() {
                return video_price;
            }

            public void setVideo_price(String video_price) {
                this.video_price = video_price;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }

        /**
         * Course entry with an id, a title, one image string and a price string; no field is
         * validated or given a default beyond Java's null and 0.
         */
        public static class CurriculumListBean {

            private int id;
            private String title;
            private String img_one;
            private String course_price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg_one() {
                return img_one;
            }

            public void setImg_one(String img_one) {
                this.img_one = img_one;
            }

            public String getCourse_price() {
                return course_price;
            }

            public void setCourse_price(String course_price) {
                this.course_price = course_price;
            }
        }

        /**
         * Holds an id, a title and three separate image strings; each image has its own getter and
         * setter, and none falls back to another when null.
         */
        public static class ClassTutorVBean {

            private int id;
            private String title;
            private String aos_img;
            private String ios_img_2;
            private String ios_img_3;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAos_img() {
                return aos_img;
            }

            public void setAos_img(String aos_img) {
                this.aos_img = aos_img;
            }

            public String getIos_img_2() {
                return ios_img_2;
            }

            public void setIos_img_2(String ios_img_2) {
                this.ios_img_2 = ios_img_2;
            }

            public String getIos_img_3() {
                return ios_img_3;
            }

            public void setIos_img_3(String ios_img_3) {
                this.ios_img_3 = ios_img_3;
            }
        }

        /**
         * Banner item keyed by adid; adtype is an int and object is a string, and nothing in this
         * class ties the meaning of object to adtype.
         */
        public static class BannerBean {

            private int adid;
            /**
             * The field and its accessors use the spelling titile, so any code or mapping that
             * refers to this value must use that exact name.
             */
            private String titile;
            private String ad_img;
            private int adtype;
            private String object;

            public int getAdid() {
                return adid;
            }

            public void setAdid(int adid) {
                this.adid = adid;
            }

            public String getTitile() {
                return titile;
            }

            public void setTitile(String titile) {
                this.titile = titile;
            }

            public String getAd_img() {
                return ad_img;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public String getObject() {
                return object;
            }

            public void setObject(String object) {
                this.object = object;
            }
        }

}
