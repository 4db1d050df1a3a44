/*
 * Read-only message row of five strings and an int type, with getters only and no setters or
 * constructor.
 */
package com.sc.qianlian.tumi.beans;

public class MsgDiscountListBean {
    private String content;
    private String create_ti;
    private String img;
    /**
     * object is a String, not java.lang.Object.
     */
    private String object;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public String getImg() {
        return img;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
