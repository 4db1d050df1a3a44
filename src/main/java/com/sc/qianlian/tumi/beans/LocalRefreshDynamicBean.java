/*
 * Snapshot of four int values for one id, set by the constructor and read back through getters
 * only.
 */
package com.sc.qianlian.tumi.beans;

public class LocalRefreshDynamicBean {
    private int commentNum;
    private int id;
    private int isZan;
    private int zanNum;

    /**
     * Argument order is id, zanNum, commentNum, isZan, which differs from the field order; since
     * all four are ints, swapped arguments still compile.
     */
    public LocalRefreshDynamicBean(int id, int zanNum, int commentNum, int isZan) {
        this.id = id;
        this.zanNum = zanNum;
        this.commentNum = commentNum;
        this.isZan = isZan;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getId() {
        return id;
    }

    public int getIsZan() {
        return isZan;
    }

    public int getZanNum() {
        return zanNum;
    }
}
