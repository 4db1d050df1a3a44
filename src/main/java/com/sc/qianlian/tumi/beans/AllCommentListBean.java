/*
 * Holds two lists. ConditionsBean entries each carry an id, a title and a num string. ListBean
 * entries each carry buy_name, buy_img, content, an image list, a float score, score_time,
 * sell_name and shop_content. No setters exist, so these classes never change either list after it
 * is filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class AllCommentListBean {
    private List<ConditionsBean> conditions;
    private List<ListBean> list;

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String buy_img;
        private String buy_name;
        private String content;
        /**
         * A list of image strings that may be null or empty, so code iterating it should check
         * both cases.
         */
        private List<String> img;
        /**
         * score is the only float here. Every other value is a String or a list.
         */
        private float score;
        private String score_time;
        private String sell_name;
        private String shop_content;

        public String getBuy_img() {
            return buy_img;
        }

        public String getBuy_name() {
            return buy_name;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImg() {
            return img;
        }

        public float getScore() {
            return score;
        }

        public String getScore_time() {
            return score_time;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getShop_content() {
            return shop_content;
        }
    }

    public static class ConditionsBean {
        private int id;
        /**
         * num is a String next to an int id, so counting with it needs parsing.
         */
        private String num;
        private String title;

        public int getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }
    }
}
