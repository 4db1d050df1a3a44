/*
 * Mutable record of dayIndex, signId and status; the fields are public, so code can set them
 * directly, and the getters and setters add no checks.
 */
package com.sc.qianlian.tumi.beans;

public class SignBean {

    public int dayIndex;
    public String signId;
    public int status;

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
