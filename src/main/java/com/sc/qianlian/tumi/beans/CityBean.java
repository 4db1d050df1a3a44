/*
 * Read-only city record holding an int id and a name, with no setters.
 */
package com.sc.qianlian.tumi.beans;

public class CityBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
