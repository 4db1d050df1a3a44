/*
 * Holds a combined string, a count and a list of strings. Each setter works alone, so nothing
 * keeps fabulous_num equal to the list size or the string in step with the list; a caller must
 * update all three together.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class DynamicZanBean {

    private String dynamic_fabulous_str;//总数组合
    private int fabulous_num;//总长度
    private List<String> dynamic_fabulous_arr;//单独数组

    public String getDynamic_fabulous_str() {
        return dynamic_fabulous_str;
    }

    public void setDynamic_fabulous_str(String dynamic_fabulous_str) {
        this.dynamic_fabulous_str = dynamic_fabulous_str;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public void setFabulous_num(int fabulous_num) {
        this.fabulous_num = fabulous_num;
    }

    public List<String> getDynamic_fabulous_arr() {
        return dynamic_fabulous_arr;
    }

    public void setDynamic_fabulous_arr(List<String> dynamic_fabulous_arr) {
        this.dynamic_fabulous_arr = dynamic_fabulous_arr;
    }
}
