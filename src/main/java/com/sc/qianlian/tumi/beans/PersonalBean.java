/*
 * Wraps an InfoBean of profile strings: autograph, birthday, city, head, nickname and sex. getInfo
 * returns null until info is written, and every field inside is a String, so birthday and sex have
 * no parsed form here.
 */
package com.sc.qianlian.tumi.beans;

public class PersonalBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String autograph;
        private String birthday;
        private String city;
        private String head;
        private String nickname;
        private String sex;

        public String getAutograph() {
            return autograph;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }
    }
}
