/*
 * Read-only order summary with getters for all seven String fields. z_price alone also has a
 * setter, so a screen can replace it in place. Prices stay Strings and must be parsed before
 * arithmetic.
 */
package com.sc.qianlian.tumi.beans;

public class ActivityOrderBean {
    private String d_price;
    private String d_title;
    private String img;
    private String mobile;
    private String nickname;
    private String title;
    private String z_price;

    public String getD_price() {
        return d_price;
    }

    public String getD_title() {
        return d_title;
    }

    public String getImg() {
        return img;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getZ_price() {
        return z_price;
    }

    public void setZ_price(String z_price) {
        this.z_price = z_price;
    }
}
