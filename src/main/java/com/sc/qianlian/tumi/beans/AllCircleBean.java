/*
 * Describes one group with an int id and title, a replaceable list of Lv2Bean children, and a
 * chcek flag with a setter. Each Lv2Bean holds only Strings: id, title, one_img, synopsis,
 * data_num and popularity.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class AllCircleBean {
    private int id;
    private List<Lv2Bean> lv2;
    private String title;
    /**
     * Defaults to false. Changing it does not touch the children in lv2.
     */
    private boolean chcek;

    public int getId() {
        return id;
    }

    public List<Lv2Bean> getLv2() {
        return lv2;
    }

    public void setLv2(List<Lv2Bean> lv2) {
        this.lv2 = lv2;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChcek() {
        return chcek;
    }

    public void setChcek(boolean chcek) {
        this.chcek = chcek;
    }

    public static class Lv2Bean {
        private String data_num;
        /**
         * Unlike the outer int id, this id is a String, so comparing ids across the two levels
         * needs a conversion.
         */
        private String id;
        private String one_img;
        private String popularity;
        private String synopsis;
        private String title;

        public String getData_num() {
            return data_num;
        }

        public String getId() {
            return id;
        }

        public String getOne_img() {
            return one_img;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getTitle() {
            return title;
        }
    }
}
