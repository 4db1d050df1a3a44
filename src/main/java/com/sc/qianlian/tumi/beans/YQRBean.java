/*
 * Read-only holder of three strings, autograph, head and nickname, each exposed through its own
 * getter.
 */
package com.sc.qianlian.tumi.beans;

public class YQRBean {
    private String autograph;
    private String head;
    private String nickname;

    public String getAutograph() {
        return autograph;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }
}
