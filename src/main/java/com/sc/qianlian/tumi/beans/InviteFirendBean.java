/*
 * Read-only pair of strings, app_url and usercode, each null until its field is written.
 */
package com.sc.qianlian.tumi.beans;

public class InviteFirendBean {
    private String app_url;
    private String usercode;

    public String getApp_url() {
        return app_url;
    }

    public String getUsercode() {
        return usercode;
    }
}
