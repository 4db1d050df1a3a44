/*
 * Holds two separate token strings, qiniuTokan and uptoken, each with its own getter and setter;
 * setting one leaves the other unchanged.
 */
package com.sc.qianlian.tumi.beans;

public class QiNiuToken {

    private String qiniuTokan;
    private String uptoken;

    public String getQiniuTokan() {
        return qiniuTokan;
    }

    public void setQiniuTokan(String qiniuTokan) {
        this.qiniuTokan = qiniuTokan;
    }

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
