/*
 * Read-only header strings, instructions and learnMoneyNumber, plus a list of MoListBean options.
 * Each option has an int id, the strings price, strPrice and title, and one mutable isclick flag.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MyStudyBBean {
    private String instructions;
    private String learnMoneyNumber;
    private List<MoListBean> moList;

    public String getInstructions() {
        return instructions;
    }

    public String getLearnMoneyNumber() {
        return learnMoneyNumber;
    }

    public List<MoListBean> getMoList() {
        return moList;
    }

    public static class MoListBean {
        private int id;
        private String price;
        private String strPrice;
        private String title;
        /**
         * isclick starts false; nothing here resets the flags on other options, so any
         * single-choice rule must be kept by the caller.
         */
        private boolean isclick;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getStrPrice() {
            return strPrice;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsclick() {
            return isclick;
        }

        public void setIsclick(boolean isclick) {
            this.isclick = isclick;
        }
    }
}
