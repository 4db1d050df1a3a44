/*
 * Holds a list of entries, each with a content string, a time string and three boolean flags, plus
 * one refund record made of three strings and an int status.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassOrderBackBean {
    private List<ListBean> list;
    private RefundInfoBean refund_info;

    public List<ListBean> getList() {
        return list;
    }

    public RefundInfoBean getRefund_info() {
        return refund_info;
    }

    public static class RefundInfoBean {
        private String payment_date;
        private String refund_account;
        private String refund_amount;
        private int status;

        public String getPayment_date() {
            return payment_date;
        }

        public String getRefund_account() {
            return refund_account;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class ListBean {
        private String cont;
        private String happen_time;
        /**
         * These three booleans are the only settable fields in this file, so callers can mark
         * entries after the list is built; each starts as false.
         */
        private boolean center;
        private boolean end;
        private boolean frist;

        public String getCont() {
            return cont;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public boolean isCenter() {
            return center;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public boolean isFrist() {
            return frist;
        }

        public void setFrist(boolean frist) {
            this.frist = frist;
        }
    }
}
