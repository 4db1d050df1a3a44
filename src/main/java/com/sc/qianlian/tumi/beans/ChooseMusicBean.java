/*
 * Holds an int music_id plus name and path Strings, all read through getters only.
 */
package com.sc.qianlian.tumi.beans;

public class ChooseMusicBean {
    private int music_id;
    private String name;
    private String path;

    public int getMusic_id() {
        return music_id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
