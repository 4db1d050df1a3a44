/*
 * Mutable holder of three values, id, lv and name, each with a plain getter and setter and no
 * checks.
 */
package com.sc.qianlian.tumi.beans;

public class InfoBean {
    /**
     * id is a long, so it can hold values past the int range.
     */
    private long id;
    private int lv;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
