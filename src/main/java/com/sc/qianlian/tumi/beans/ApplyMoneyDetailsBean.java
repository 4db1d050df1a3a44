/*
 * Holds one InfoBean of six Strings: create_ti, card_name, card_num, code, price and subject. All
 * are read through getters only. Since price is text, numeric use needs parsing first.
 */
package com.sc.qianlian.tumi.beans;

public class ApplyMoneyDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String create_ti;
        private String card_name;
        private String card_num;
        private String code;
        private String price;
        private String subject;

        public String getCreate_ti() {
            return create_ti;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getCode() {
            return code;
        }

        public String getPrice() {
            return price;
        }

        public String getSubject() {
            return subject;
        }
    }
}
