/*
 * Wraps one string, json; the field is package-private, and the no-arg constructor leaves it null.
 */
package com.sc.qianlian.tumi.beans;

//云课堂上一页有投导师的标志的状态
public class SaveJsonBean {
    String json;

    public SaveJsonBean(String json) {
        this.json = json;
    }

    public SaveJsonBean() {

    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
