/*
 * Read-only row of strings plus two ints, order_id and type, with no setters.
 */
package com.sc.qianlian.tumi.beans;

public class MsgTransactionListBean {
    private String content_s;
    private String create_ti;
    private String img;
    /**
     * order_id is an int and order_sn is a String, and this class does not tie one to the other.
     */
    private int order_id;
    private String order_sn;
    private String title;
    private int type;

    public String getContent_s() {
        return content_s;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public String getImg() {
        return img;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
