/*
 * Read-only holder of a list of ListBean items. getList returns null when the list was never
 * filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ActivityGuessYouLikeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each item has getters only. price is a String that needs parsing before arithmetic, and
     * soldOut is an int flag this class does not interpret.
     */
    public static class ListBean {
        private String activity_time;
        private int id;
        private String img_one;
        private String price;
        private String site;
        private int soldOut;
        private String title;

        public String getActivity_time() {
            return activity_time;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getPrice() {
            return price;
        }

        public String getSite() {
            return site;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public String getTitle() {
            return title;
        }
    }
}
