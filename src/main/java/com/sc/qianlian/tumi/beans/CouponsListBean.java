/*
 * Holds red_list, a list of coupon entries, each with a value, usage limits, a usage state, a
 * reason text and a boolean isChcek. The list is null until setRed_list runs, and getRed_list
 * returns it directly. Setting isChcek on an entry taken from that list therefore updates the
 * entry held here.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CouponsListBean {

    private List<RedListBean> red_list;

    public List<RedListBean> getRed_list() {
        return red_list;
    }

    public void setRed_list(List<RedListBean> red_list) {
        this.red_list = red_list;
    }

    public static class RedListBean {

        private int id;
        private int userid;
        /**
         * face_value and minimum_price are strings here, whereas CouponsCenterBean.ListBean keeps
         * them as ints. Any comparison between them needs parsing first, and nothing here checks
         * the text.
         */
        private String face_value;
        private String title;
        private int is_proprietary;
        private int is_original_price;
        private String minimum_price;
        private int use_red_envelopes;
        /**
         * An int that reads 0 when never set. Nothing here keeps it consistent with
         * cannot_use_reason, which may be null.
         */
        private int is_use;
        private String cannot_use_reason;
        private String use_term_start;
        /**
         * A primitive boolean, so it starts false for each entry and stays false until
         * setChcek(true). JavaBeans naming exposes it through isChcek() and setChcek() as the
         * property chcek.
         */
        private boolean isChcek;

        public boolean isChcek() {
            return isChcek;
        }

        public void setChcek(boolean chcek) {
            isChcek = chcek;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getFace_value() {
            return face_value;
        }

        public void setFace_value(String face_value) {
            this.face_value = face_value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_proprietary() {
            return is_proprietary;
        }

        public void setIs_proprietary(int is_proprietary) {
            this.is_proprietary = is_proprietary;
        }

        public int getIs_original_price() {
            return is_original_price;
        }

        public void setIs_original_price(int is_original_price) {
            this.is_original_price = is_original_price;
        }

        public String getMinimum_price() {
            return minimum_price;
        }

        public void setMinimum_price(String minimum_price) {
            this.minimum_price = minimum_price;
        }

        public int getUse_red_envelopes() {
            return use_red_envelopes;
        }

        public void setUse_red_envelopes(int use_red_envelopes) {
            this.use_red_envelopes = use_red_envelopes;
        }

        public int getIs_use() {
            return is_use;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }

        public String getCannot_use_reason() {
            return cannot_use_reason;
        }

        public void setCannot_use_reason(String cannot_use_reason) {
            this.cannot_use_reason = cannot_use_reason;
        }

        public String getUse_term_start() {
            return use_term_start;
        }

        public void setUse_term_start(String use_term_start) {
            this.use_term_start = use_term_start;
        }
    }
}
