/*
 * Holds a list of ClassBean entries, each an int id and a title.
 */
package com.sc.qianlian.tumi.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllClassListMenuBean {
    /**
     * "class" is a Java keyword, so Gson binds that key to classX.
     */
    @SerializedName("class")
    private List<ClassBean> classX;

    public List<ClassBean> getClassX() {
        return classX;
    }

    public static class ClassBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
