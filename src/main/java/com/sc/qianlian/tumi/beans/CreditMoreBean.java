/*
 * Holds a list of icon entries, each with a type, a title, details and several image strings. The
 * list and every IconBean field have setters. Type, limg2, title and details also have getters;
 * limg3, wimg2 and wimg3 have setters only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CreditMoreBean {
    private List<IconBean> icon;

    public List<IconBean> getIcon() {
        return icon;
    }

    /**
     * Replaces the whole list reference; the previous list itself is not modified.
     */
    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public static class IconBean {
        /**
         * Type is a string, so any check against it is a text comparison, not a numeric one.
         */
        private String type;
        private String limg2;
        private String title;
        private String details;
        private String limg3;
        private String wimg2;
        private String wimg3;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLimg2() {
            return limg2;
        }

        public void setLimg2(String limg2) {
            this.limg2 = limg2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setLimg3(String limg3) {
            this.limg3 = limg3;
        }

        public void setWimg2(String wimg2) {
            this.wimg2 = wimg2;
        }

        public void setWimg3(String wimg3) {
            this.wimg3 = wimg3;
        }
    }
}
