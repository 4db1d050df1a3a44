/*
 * Read-only holder of a string code with an int id and an int type; getters return null or 0 when
 * unset.
 */
package com.sc.qianlian.tumi.beans;

public class H5ShareBean {
    private String code;
    private int id;
    private int type;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
