/*
 * Holds a read-only list of entries. Each entry is a mutable record with getters and setters for
 * evaluate, fans, head, id, juli, major, nickname, site and star. personal_is_enterprise differs:
 * it can be set but has no getter in this class.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class TutorBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String evaluate;
        /**
         * fans is a String here while TutorPageBean.InfoBean keeps fans as an int, so moving a
         * value between them needs a conversion.
         */
        private String fans;
        private String head;
        private int id;
        private String juli;
        /**
         * setMajor stores the given list reference, so later changes to that list show up through
         * getMajor.
         */
        private List<String> major;
        private String nickname;
        private String site;
        /**
         * A float that defaults to 0.0 when never set.
         */
        private float star;
        private String personal_is_enterprise;

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public List<String> getMajor() {
            return major;
        }

        public void setMajor(List<String> major) {
            this.major = major;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public void setPersonal_is_enterprise(String personal_is_enterprise) {
            this.personal_is_enterprise = personal_is_enterprise;
        }
    }
}
