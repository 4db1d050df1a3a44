/*
 * Immutable pair of an int res and a String text, set only by the constructor and read through two
 * getters.
 */
package com.sc.qianlian.tumi.beans;

public class SharePopListBean {
    private int res;
    private String text;

    public SharePopListBean(int res, String text) {
        this.res = res;
        this.text = text;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }
}
