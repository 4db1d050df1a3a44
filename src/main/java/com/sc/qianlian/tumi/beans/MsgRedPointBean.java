/*
 * Wraps one InfoBean that holds six int counters, each reached through its own getter and setter
 * with no checks. info is null until set, so callers must test it before reading a counter. Unset
 * counters read as 0.
 */
package com.sc.qianlian.tumi.beans;

public class MsgRedPointBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Counters accept any int, including negatives.
     */
    public static class InfoBean {

        /**
         * number is stored on its own and is not computed from the other five counters in this
         * class.
         */
        private int number;
        private int notice;
        private int transaction;
        private int discount;
        private int comment;
        private int fabulous;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getTransaction() {
            return transaction;
        }

        public void setTransaction(int transaction) {
            this.transaction = transaction;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getFabulous() {
            return fabulous;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }
    }
}
