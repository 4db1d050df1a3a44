/*
 * Stand-in for the EaseUI EaseUser: how a chat user is shown (user name and avatar URL).
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
