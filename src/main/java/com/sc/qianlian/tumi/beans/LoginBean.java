/*
 * Read-only result holding a TokenBean and a UserinfoBean, each of which exposes its values
 * through getters only.
 */
package com.sc.qianlian.tumi.beans;

public class LoginBean {
    /**
     * Both references are null unless written, so reading getToken().getToken() needs a null check
     * on the outer object first.
     */
    private TokenBean token;
    private UserinfoBean userinfo;

    public TokenBean getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String nickname;
        private String im_password;
        private String im_username;
        private String userid;
        private String head;
        /**
         * is_payword is kept as a String while ismobile is an int, so flag-style reads must match
         * each type.
         */
        private String is_payword;
        private int ismobile;

        public String getNickname() {
            return nickname;
        }

        public String getIm_password() {
            return im_password;
        }

        public String getIm_username() {
            return im_username;
        }

        public String getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getIs_payword() {
            return is_payword;
        }

        public int getIsmobile() {
            return ismobile;
        }
    }

    public static class TokenBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
