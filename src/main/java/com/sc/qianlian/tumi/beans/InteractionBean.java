/*
 * Read-only holder of four int values with getters only; with no setters or constructor, each
 * stays 0 unless the field is written directly.
 */
package com.sc.qianlian.tumi.beans;

public class InteractionBean {
    private int id;
    private int intenttype;
    private int is_commodity_Invalid;
    private int type;

    public int getId() {
        return id;
    }

    public int getIntenttype() {
        return intenttype;
    }

    public int getIs_commodity_Invalid() {
        return is_commodity_Invalid;
    }

    public int getType() {
        return type;
    }
}
