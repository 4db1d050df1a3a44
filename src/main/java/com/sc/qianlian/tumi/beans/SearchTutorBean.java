/*
 * Holds tutor search results with getters only. Each ListBean has id, nickname, head, fans,
 * evaluate, juli, site, personal_is_enterprise, a major list and a float star. Apart from id and
 * star, every scalar is a String, including personal_is_enterprise, so any test on it compares
 * text rather than a number.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SearchTutorBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String evaluate;
        private String fans;
        private String head;
        private int id;
        private String juli;
        private List<String> major;
        private String nickname;
        private String personal_is_enterprise;
        private String site;
        /**
         * A float, e.g. 4.5; when not written it is 0.0, the same as a real zero.
         */
        private float star;

        public String getEvaluate() {
            return evaluate;
        }

        public String getFans() {
            return fans;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getJuli() {
            return juli;
        }

        public List<String> getMajor() {
            return major;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPersonal_is_enterprise() {
            return personal_is_enterprise;
        }

        public String getSite() {
            return site;
        }

        public float getStar() {
            return star;
        }
    }
}
