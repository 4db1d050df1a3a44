/*
 * Holds the result of an order submission (id, order_code and total) with getters only; total is
 * kept as a String.
 */
package com.sc.qianlian.tumi.beans;

public class OrderBuyNowSubmitBean {
    private int id;
    private String order_code;
    private String total;

    public int getId() {
        return id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getTotal() {
        return total;
    }
}
