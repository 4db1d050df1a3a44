/*
 * Two-level menu: a list of ClassMarketBean entries, each with a title and a list of
 * SecondLevelBean entries. Only the checked flag has a setter, so it is the one value callers can
 * change through the API after the data is filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MarketAllMenuBean {
    private List<ClassMarketBean> class_market;

    public List<ClassMarketBean> getClass_market() {
        return class_market;
    }

    public static class ClassMarketBean {
        private int id;
        private List<SecondLevelBean> second_level;
        private String title;
        /**
         * checked starts false and is not linked to any other entry; nothing here clears other
         * entries' flags, so any one-at-a-time rule must be kept by the caller.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public List<SecondLevelBean> getSecond_level() {
            return second_level;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class SecondLevelBean {
            private String aos_img;
            private int id;
            private String title;

            public String getAos_img() {
                return aos_img;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
