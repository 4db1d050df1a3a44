package com.sc.qianlian.tumi.beans;

/**
 * Read-only pair of String fields, info and price, with getters only.
 */
public class ThrPayBean {
    private String info;
    private String price;

    public String getInfo() {
        return info;
    }

    public String getPrice() {
        return price;
    }
}
