/*
 * Same shape as SaveJsonBean: one package-private json string that is null after the no-arg
 * constructor.
 */
package com.sc.qianlian.tumi.beans;

//导师详情能否点击进入动态详情的标志
public class SaveJsonTutorBean {
    String json;

    public SaveJsonTutorBean(String json) {
        this.json = json;
    }

    public SaveJsonTutorBean() {

    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
