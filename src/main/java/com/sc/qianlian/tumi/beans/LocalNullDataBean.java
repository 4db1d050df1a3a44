/*
 * Pair of an int res and a String content, set only by the single constructor, with no setters.
 */
package com.sc.qianlian.tumi.beans;

public class LocalNullDataBean {
    private String content;
    private int res;

    public LocalNullDataBean(int res, String content) {
        this.res = res;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getRes() {
        return res;
    }
}
