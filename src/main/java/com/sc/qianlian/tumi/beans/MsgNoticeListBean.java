/*
 * Read-only row of four strings, content_s, create_ti, img and title, each null unless its field
 * is written.
 */
package com.sc.qianlian.tumi.beans;

public class MsgNoticeListBean {
    private String content_s;
    private String create_ti;
    private String img;
    private String title;

    public String getContent_s() {
        return content_s;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
