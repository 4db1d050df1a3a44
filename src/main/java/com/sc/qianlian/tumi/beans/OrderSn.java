/*
 * Holds an order record with id, sn and two amounts, pay_integral and pay_money, with getters
 * only; both amounts are Strings, so arithmetic on them requires parsing.
 */
package com.sc.qianlian.tumi.beans;

public class OrderSn {
    private int id;
    private String pay_integral;
    private String pay_money;
    private String sn;

    public int getId() {
        return id;
    }

    public String getPay_integral() {
        return pay_integral;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getSn() {
        return sn;
    }
}
