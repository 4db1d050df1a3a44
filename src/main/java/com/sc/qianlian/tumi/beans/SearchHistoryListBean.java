/*
 * Holds a titled list of strings with getters only; getList returns the stored list, or null.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SearchHistoryListBean {
    private List<String> list;
    private String title;

    public List<String> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
