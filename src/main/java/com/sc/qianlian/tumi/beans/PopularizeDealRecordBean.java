/*
 * Summarises commission deals: cumulative_commission and total_order_count for the whole set, plus
 * a ulist of UlistBean rows, each with code, commission, completion_time, order_money and a user's
 * head and nickname. Every field has a getter only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class PopularizeDealRecordBean {
    /**
     * The totals arrive as Strings alongside the rows. Nothing here recomputes them from ulist, so
     * they can differ from the sum of the row commissions.
     */
    private String cumulative_commission;
    private String total_order_count;
    private List<UlistBean> ulist;

    public String getCumulative_commission() {
        return cumulative_commission;
    }

    public String getTotal_order_count() {
        return total_order_count;
    }

    public List<UlistBean> getUlist() {
        return ulist;
    }

    public static class UlistBean {
        private String code;
        private String commission;
        private String completion_time;
        private String head;
        private String nickname;
        private String order_money;

        public String getCode() {
            return code;
        }

        public String getCommission() {
            return commission;
        }

        public String getCompletion_time() {
            return completion_time;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder_money() {
            return order_money;
        }
    }
}
