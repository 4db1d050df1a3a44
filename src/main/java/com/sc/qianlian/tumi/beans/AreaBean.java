/*
 * Holds a list of InfoBean entries, returned as is by getInfo.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class AreaBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }
}
