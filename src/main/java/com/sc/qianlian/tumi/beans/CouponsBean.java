/*
 * Holds two banner entries, an activity entry and a new user entry, each with only an image and a
 * link URL string. ActivityBean and NewUserBean have identical fields but are separate types, so
 * one cannot be passed where the other is expected.
 */
package com.sc.qianlian.tumi.beans;

public class CouponsBean {
    private ActivityBean activity;
    private NewUserBean newUser;

    public ActivityBean getActivity() {
        return activity;
    }

    public NewUserBean getNewUser() {
        return newUser;
    }

    public static class NewUserBean {
        private String image;
        private String link_url;

        public String getImage() {
            return image;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    public static class ActivityBean {
        private String image;
        private String link_url;

        public String getImage() {
            return image;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
