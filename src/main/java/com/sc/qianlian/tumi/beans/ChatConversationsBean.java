package com.sc.qianlian.tumi.beans;

/**
 * The person behind a chat id (ApiManager.getChatUserInfo): user id, nickname and avatar, as a
 * conversation row shows them.
 */
public class ChatConversationsBean {

    private int userid;
    private String nickname;
    private String head;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
