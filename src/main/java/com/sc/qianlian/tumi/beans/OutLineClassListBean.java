/*
 * Holds one class list entry (id, title, img_one, course_price, collection_num, and the author's
 * head and nickname) with getters only. Here collection_num and course_price are Strings, while
 * SearchClassBean keeps collection_num as an int.
 */
package com.sc.qianlian.tumi.beans;

public class OutLineClassListBean {
    private String collection_num;
    private String course_price;
    private String head;
    private int id;
    private String img_one;
    private String nickname;
    private String title;

    public String getCollection_num() {
        return collection_num;
    }

    public String getCourse_price() {
        return course_price;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getImg_one() {
        return img_one;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }
}
