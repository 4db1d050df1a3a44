/*
 * Combines an InfoBean describing one item (cover, name, number, price, specifications) with a
 * list of cause strings, a refund price string and an int type. Every value is read through
 * getters only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ApplyRefundInfoBean {
    private InfoBean info;
    private List<String> refund_cause;
    private String refund_price;
    /**
     * Returned as stored; the class attaches no meaning to its values.
     */
    private int type;

    public InfoBean getInfo() {
        return info;
    }

    public List<String> getRefund_cause() {
        return refund_cause;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public int getType() {
        return type;
    }

    public static class InfoBean {
        private String s_cover;
        private String s_name;
        private String s_number;
        private String s_price;
        private String s_specifications;

        public String getS_cover() {
            return s_cover;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_number() {
            return s_number;
        }

        public String getS_price() {
            return s_price;
        }

        public String getS_specifications() {
            return s_specifications;
        }
    }
}
