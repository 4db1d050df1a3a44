/*
 * Holds a flag and a user code; by JavaBeans naming, isCare() and setCare() expose the flag as the
 * property care.
 */
package com.sc.qianlian.tumi.beans;

public class CareBean {
    private boolean isCare;
    private int usercode;

    public boolean isCare() {
        return isCare;
    }

    public void setCare(boolean care) {
        isCare = care;
    }

    public int getUsercode() {
        return usercode;
    }

    public void setUsercode(int usercode) {
        this.usercode = usercode;
    }
}
