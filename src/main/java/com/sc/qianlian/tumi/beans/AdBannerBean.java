/*
 * Wraps a single AdBean carrying head, img, nickname and two ints, object and jid. Every field is
 * read through getters only, and getAd returns null while ad is unset.
 */
package com.sc.qianlian.tumi.beans;

public class AdBannerBean {
    private AdBean ad;

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private String head;
        private String img;
        private String nickname;
        private int object;
        private int jid;

        public String getHead() {
            return head;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public int getObject() {
            return object;
        }

        public int getJid() {
            return jid;
        }
    }
}
