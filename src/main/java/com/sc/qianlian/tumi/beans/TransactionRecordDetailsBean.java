package com.sc.qianlian.tumi.beans;

/**
 * Wraps a single read-only InfoBean that holds u_name, created_at, img, money, ordersn, paytype
 * and subject.
 */
public class TransactionRecordDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String u_name;
        private String created_at;
        private String img;
        private String money;
        private String ordersn;
        /**
         * Every field in this record, including money and paytype, is a String, so numeric use
         * needs parsing and equality checks must use equals rather than ==.
         */
        private String paytype;
        private String subject;

        public String getU_name() {
            return u_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getSubject() {
            return subject;
        }
    }
}
