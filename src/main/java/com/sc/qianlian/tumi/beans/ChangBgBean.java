/*
 * Holds a single background String, read through getBackground.
 */
package com.sc.qianlian.tumi.beans;

public class ChangBgBean {
    private String background;

    public String getBackground() {
        return background;
    }
}
