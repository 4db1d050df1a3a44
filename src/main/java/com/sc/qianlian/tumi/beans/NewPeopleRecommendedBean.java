/*
 * Carries a rankings list whose RankingsBean entries describe a person by id, nickname, head, a
 * major list, evaluate and popularity strings, and a float star. Every field has a getter only,
 * and lists are returned as stored, so they may be null.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NewPeopleRecommendedBean {
    private List<RankingsBean> rankings;

    public List<RankingsBean> getRankings() {
        return rankings;
    }

    public static class RankingsBean {
        private String evaluate;
        private String head;
        private int id;
        private List<String> major;
        private String nickname;
        private String popularity;
        /**
         * star is a float, e.g. 4.5, and stays 0.0 when not written, which looks the same as a
         * real zero.
         */
        private float star;

        public String getEvaluate() {
            return evaluate;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public List<String> getMajor() {
            return major;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPopularity() {
            return popularity;
        }

        public float getStar() {
            return star;
        }
    }
}
