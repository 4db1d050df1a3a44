/*
 * Holds the data for a class order refund as a tree of plain values: a list of CodeBean entries,
 * one GoodsBean, a list of ReasonBean choices, a list of cause strings and a RefundMoneyBean. Each
 * nested type only stores and returns fields, and nothing computes, checks or links values across
 * them. Apart from replacing the whole reason list, the only values with setters are the checked
 * flags on ReasonBean and CodeBean and the refund amount, so those are what a caller can change
 * after the object exists.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassOrderRefundBean {
    /**
     * No constructor or setter in this class writes this field, so unless it is assigned from
     * outside by other means, getCode returns null rather than an empty list.
     */
    private List<CodeBean> code;
    private GoodsBean goods;
    private List<ReasonBean> reason;
    private List<String> refund_cause;
    private RefundMoneyBean refund_money;

    public List<CodeBean> getCode() {
        return code;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<ReasonBean> getReason() {
        return reason;
    }

    public void setReason(List<ReasonBean> reason) {
        this.reason = reason;
    }

    public List<String> getRefund_cause() {
        return refund_cause;
    }

    public RefundMoneyBean getRefund_money() {
        return refund_money;
    }

    public static class ReasonBean {
        private boolean checked;
        private String reason;

        /**
         * Parameters come in the order reason, then checked, the reverse of the field order.
         * Because this constructor is declared, Java supplies no no-argument constructor for this
         * class.
         */
        public ReasonBean(String reason, boolean checked) {
            this.reason = reason;
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getReason() {
            return reason;
        }
    }

    public static class CodeBean {
        private int is_refunds;
        private int status;
        private String q_code;
        private boolean checked;
        private String price;
        private int qid;

        public int getIs_refunds() {
            return is_refunds;
        }

        public int getStatus() {
            return status;
        }

        public String getQ_code() {
            return q_code;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Price is kept as text, so any sum or comparison needs the caller to parse it first.
         */
        public String getPrice() {
            return price;
        }

        public int getQid() {
            return qid;
        }
    }

    public static class GoodsBean {
        private String[] service_title;
        private String goods_cover;
        private int goods_id;
        private String goods_name;
        private String goods_num;
        private String goods_price;

        public String[] getService_title() {
            return service_title;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }

    public static class RefundMoneyBean {
        private String refund_amount_of_money;
        private String refund_mode;

        public String getRefund_amount_of_money() {
            return refund_amount_of_money;
        }

        public void setRefund_amount_of_money(String refund_amount_of_money) {
            this.refund_amount_of_money = refund_amount_of_money;
        }

        public String getRefund_mode() {
            return refund_mode;
        }
    }
}
