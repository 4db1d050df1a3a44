/*
 * Read-only holder of a head string and an int id, each with a getter.
 */
package com.sc.qianlian.tumi.beans;

public class ZanUserListBean {
    private String head;
    private int id;

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }
}
