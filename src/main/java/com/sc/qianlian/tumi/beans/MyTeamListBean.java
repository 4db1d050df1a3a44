/*
 * Read-only row of three strings and an int userid, with getters only.
 */
package com.sc.qianlian.tumi.beans;

public class MyTeamListBean {
    private String create_ti;
    private String head;
    private String nickname;
    /**
     * userid is an int here but a String in LoginBean.UserinfoBean.
     */
    private int userid;

    public String getCreate_ti() {
        return create_ti;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserid() {
        return userid;
    }
}
