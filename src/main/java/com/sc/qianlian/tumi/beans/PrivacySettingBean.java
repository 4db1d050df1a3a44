/*
 * Holds an options list and a didset string. Only didset can change after loading, and nothing
 * checks it against options.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class PrivacySettingBean {
    private String didset;
    private List<String> options;

    public String getDidset() {
        return didset;
    }

    public void setDidset(String didset) {
        this.didset = didset;
    }

    public List<String> getOptions() {
        return options;
    }
}
