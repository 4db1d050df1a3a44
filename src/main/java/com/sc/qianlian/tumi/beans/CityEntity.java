/*
 * Mutable city record with an id, a name, an initial string, an int myType and a list of pinyin
 * strings, each with a getter and setter pair.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class CityEntity {
    private int id;
    private String initial;
    private int myType;
    private String name;
    private List<String> pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getMyType() {
        return myType;
    }

    public void setMyType(int myType) {
        this.myType = myType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPinyin() {
        return pinyin;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getPinyin.
     */
    public void setPinyin(List<String> pinyin) {
        this.pinyin = pinyin;
    }
}
