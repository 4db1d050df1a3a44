/*
 * Holds one menu entry as a read-only id and title pair.
 */
package com.sc.qianlian.tumi.beans;

public class ClassVideoMenuBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
