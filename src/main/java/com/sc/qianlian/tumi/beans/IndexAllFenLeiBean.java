/*
 * Holds a banner list and a two-level category tree. Each ClassTutorBean has an id, a title and
 * three image strings, plus a second_level list of SecondLevelBean entries that have the same five
 * fields but no deeper list. Walking the tree therefore takes two nested loops, and a list at
 * either level is null if its setter was never called. The getters return the stored lists
 * directly, not copies.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class IndexAllFenLeiBean {

    private List<BannerBean> banner;
    private List<ClassTutorBean> class_tutor;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ClassTutorBean> getClass_tutor() {
        return class_tutor;
    }

    public void setClass_tutor(List<ClassTutorBean> class_tutor) {
        this.class_tutor = class_tutor;
    }

    public static class ClassTutorBean {

        private int id;
        private String title;
        /**
         * Three image strings per category. Nothing here chooses among them, so picking one to
         * show is up to the caller.
         */
        private String aos_img;
        private String ios_img_2;
        private String ios_img_3;
        /**
         * The only child list in the tree; SecondLevelBean has no such field, so the depth stops
         * at two. It is null, not empty, until setSecond_level runs, so a loop over it needs a
         * null check first.
         */
        private List<SecondLevelBean> second_level;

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

        public List<SecondLevelBean> getSecond_level() {
            return second_level;
        }

        public void setSecond_level(List<SecondLevelBean> second_level) {
            this.second_level = second_level;
        }

        /**
         * Static and nested in ClassTutorBean. Outside code names it
         * IndexAllFenLeiBean.ClassTutorBean.SecondLevelBean and can create it without any outer
         * instance.
         */
        public static class SecondLevelBean {

            /**
             * An int of its own. Nothing here links it to the parent's id, so a caller that needs
             * the parent must keep the ClassTutorBean it came from.
             */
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
    }

    /**
     * Declares the same six banner fields again. Values must be copied one field at a time to move
     * between this and the other banner classes.
     */
    public static class BannerBean {

        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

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

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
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

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }
}
