/*
 * Read-only holder of an int id and a uname string, exposed only through getters.
 */
package com.sc.qianlian.tumi.beans;

public class WuLiuBean {
    private int id;
    private String uname;

    public int getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }
}
