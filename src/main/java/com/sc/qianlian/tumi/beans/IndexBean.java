/*
 * Groups several sections, each a nested class: four lists (banner, class_tutor_v, ico,
 * tutor_curriculum) and three single objects. TutorCurriculumBean and BannerBean are the only
 * sections with setters, so they are the only ones a caller can change field by field. Nothing
 * here converts or validates values, so a list or object getter returns null when that section was
 * never filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class IndexBean {
    private List<BannerBean> banner;
    /**
     * BannerhBean has the same first four fields as BannerBean but is a separate class, without
     * adid, sitetype or setters. Values cannot move between the two types except by copying field
     * by field.
     */
    private BannerhBean bannerh;
    private List<ClassTutorVBean> class_tutor_v;
    private List<IcoBean> ico;
    private NewRecommendationOneBean new_recommendation_one;
    private PopularityListOneBean popularity_list_one;
    private List<TutorCurriculumBean> tutor_curriculum;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public BannerhBean getBannerh() {
        return bannerh;
    }

    public List<ClassTutorVBean> getClass_tutor_v() {
        return class_tutor_v;
    }

    public List<IcoBean> getIco() {
        return ico;
    }

    public NewRecommendationOneBean getNew_recommendation_one() {
        return new_recommendation_one;
    }

    public PopularityListOneBean getPopularity_list_one() {
        return popularity_list_one;
    }

    public List<TutorCurriculumBean> getTutor_curriculum() {
        return tutor_curriculum;
    }

    /**
     * Every field has both a getter and a setter, so instances can be built or edited in code, not
     * only filled from outside.
     */
    public static class TutorCurriculumBean {
        private int collection_num;
        /**
         * The price is a string while collection_num, id and jid are ints, so numeric work on the
         * price needs parsing first.
         */
        private String course_price;
        private int id;
        private String img_one;
        private int jid;
        private String nickname;
        private String title;

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public int getJid() {
            return jid;
        }

        public void setJid(int jid) {
            this.jid = jid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class BannerhBean {
        private String ad_img;
        private int adtype;
        private String object;
        private String titile;

        public String getAd_img() {
            return ad_img;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getObject() {
            return object;
        }

        public String getTitile() {
            return titile;
        }
    }

    /**
     * Adds adid and sitetype to the four fields it shares with BannerhBean. Those two have setters
     * but no getters in this class, so code outside it cannot read them back through this type.
     */
    public static class BannerBean {
        private String ad_img;
        private int adtype;
        private String object;
        private String titile;
        private int adid;
        private int sitetype;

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

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }
    }

    public static class IcoBean {
        private String title;
        private String ico;
        private String describe;

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public static class ClassTutorVBean {
        private int id;
        private String title;
        private String aos_img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAos_img() {
            return aos_img;
        }
    }

    /**
     * Has the same four fields as PopularityListOneBean but is a separate type, so one cannot be
     * assigned to the other.
     */
    public static class NewRecommendationOneBean {
        private String head;
        private String major;
        private String nickname;
        /**
         * star is a float, so fractional values such as 4.5 are kept; all the other fields here
         * are strings.
         */
        private float star;

        public String getHead() {
            return head;
        }

        public String getMajor() {
            return major;
        }

        public String getNickname() {
            return nickname;
        }

        public float getStar() {
            return star;
        }
    }

    public static class PopularityListOneBean {
        private String head;
        private String major;
        private String nickname;
        private float star;

        public String getHead() {
            return head;
        }

        public String getMajor() {
            return major;
        }

        public String getNickname() {
            return nickname;
        }

        public float getStar() {
            return star;
        }
    }
}
