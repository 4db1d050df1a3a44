/*
 * Groups three parts: a ScoreSettingBean of five strings, a ScoreTitleBean of three strings, and a
 * list of ShopInfoBean entries, each with ids, a goods name, a cover and two int codes. All three
 * parts are null until their setters run. The getters return the stored objects themselves, so
 * edits made through them change this bean's data.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class EvaluationInfoBean {

    /**
     * score_setting and score_title are single objects, not lists, so a missing part shows up as
     * null rather than as an empty list.
     */
    private ScoreSettingBean score_setting;
    private ScoreTitleBean score_title;
    private List<ShopInfoBean> shop_info;

    public ScoreSettingBean getScore_setting() {
        return score_setting;
    }

    public void setScore_setting(ScoreSettingBean score_setting) {
        this.score_setting = score_setting;
    }

    public ScoreTitleBean getScore_title() {
        return score_title;
    }

    public void setScore_title(ScoreTitleBean score_title) {
        this.score_title = score_title;
    }

    public List<ShopInfoBean> getShop_info() {
        return shop_info;
    }

    public void setShop_info(List<ShopInfoBean> shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * branch_setting_a through branch_setting_e are separate strings with no array or index
     * access, so code that loops over them must call each getter by name.
     */
    public static class ScoreSettingBean {

        private String branch_setting_a;
        private String branch_setting_b;
        private String branch_setting_c;
        private String branch_setting_d;
        private String branch_setting_e;

        public String getBranch_setting_a() {
            return branch_setting_a;
        }

        public void setBranch_setting_a(String branch_setting_a) {
            this.branch_setting_a = branch_setting_a;
        }

        public String getBranch_setting_b() {
            return branch_setting_b;
        }

        public void setBranch_setting_b(String branch_setting_b) {
            this.branch_setting_b = branch_setting_b;
        }

        public String getBranch_setting_c() {
            return branch_setting_c;
        }

        public void setBranch_setting_c(String branch_setting_c) {
            this.branch_setting_c = branch_setting_c;
        }

        public String getBranch_setting_d() {
            return branch_setting_d;
        }

        public void setBranch_setting_d(String branch_setting_d) {
            this.branch_setting_d = branch_setting_d;
        }

        public String getBranch_setting_e() {
            return branch_setting_e;
        }

        public void setBranch_setting_e(String branch_setting_e) {
            this.branch_setting_e = branch_setting_e;
        }
    }

    /**
     * The fields A, B and C start with capitals, and the accessor names keep that form as getA,
     * setA and so on.
     */
    public static class ScoreTitleBean {

        private String A;
        private String B;
        private String C;

        public String getA() {
            return A;
        }

        public void setA(String A) {
            this.A = A;
        }

        public String getB() {
            return B;
        }

        public void setB(String B) {
            this.B = B;
        }

        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }
    }

    /**
     * id and goods_id are distinct ints; setting one leaves the other alone, and either reads 0
     * when never set.
     */
    public static class ShopInfoBean {

        private int id;
        private int goods_id;
        private String goods_name;
        private String goods_cover;
        private int s_type;
        private int cid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public void setGoods_cover(String goods_cover) {
            this.goods_cover = goods_cover;
        }

        public int getS_type() {
            return s_type;
        }

        public void setS_type(int s_type) {
            this.s_type = s_type;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }
}
