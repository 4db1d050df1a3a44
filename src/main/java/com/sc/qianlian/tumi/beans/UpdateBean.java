package com.sc.qianlian.tumi.beans;

/**
 * Read-only record of download_url, update_content and version as Strings plus an int
 * forced_update; since version is a String, compareTo orders it lexically, so "10" sorts before
 * "9".
 */
public class UpdateBean {
    private String download_url;
    private int forced_update;
    private String update_content;
    private String version;

    public String getDownload_url() {
        return download_url;
    }

    public int getForced_update() {
        return forced_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getVersion() {
        return version;
    }
}
