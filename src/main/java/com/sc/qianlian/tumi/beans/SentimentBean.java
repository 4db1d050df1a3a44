package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * Wraps a list of RankingsBean entries, each a read-only record of head, id, nickname, popularity
 * and two separate int fields, ranking and rankings.
 */
public class SentimentBean {
    private List<RankingsBean> rankings;

    public List<RankingsBean> getRankings() {
        return rankings;
    }

    public static class RankingsBean {
        private String head;
        private int id;
        private String nickname;
        /**
         * popularity is a String while ranking and rankings are ints, so ordering by popularity
         * needs parsing first.
         */
        private String popularity;
        private int ranking;
        private int rankings;

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPopularity() {
            return popularity;
        }

        public int getRanking() {
            return ranking;
        }

        public int getRankings() {
            return rankings;
        }
    }
}
