/*
 * Holds the values shown on the online course checkout page, with one getter and setter per field
 * and no logic; nothing here computes one field from another.
 */
package com.sc.qianlian.tumi.beans;

//在线课堂结算页实体
public class OnlineClassOrderBean {

    private int id;
    private String title;
    private String album_cover;
    private String video_price;
    /**
     * account_userid and account_name are independent fields; nothing checks that they belong
     * together.
     */
    private int account_userid;
    private String account_name;
    /**
     * amount_enough is an int with no allowed values enforced; it stays 0 when never set.
     */
    private int amount_enough;

    /**
     * learn_money and learn_money_str are stored separately, and setting one never updates the
     * other.
     */
    private String learn_money;
    private String learn_money_str;
    /**
     * All price values are strings; total_price is stored as given and is not derived from price
     * or course_price here, so code that changes one price must set total_price itself.
     */
    private String price;
    private String course_price;

    private String total_price;
    private String red_word;//打折或者免费红字

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum_cover() {
        return album_cover;
    }

    public void setAlbum_cover(String album_cover) {
        this.album_cover = album_cover;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public int getAccount_userid() {
        return account_userid;
    }

    public void setAccount_userid(int account_userid) {
        this.account_userid = account_userid;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public int getAmount_enough() {
        return amount_enough;
    }

    public void setAmount_enough(int amount_enough) {
        this.amount_enough = amount_enough;
    }

    public String getLearn_money() {
        return learn_money;
    }

    public void setLearn_money(String learn_money) {
        this.learn_money = learn_money;
    }

    public String getLearn_money_str() {
        return learn_money_str;
    }

    public void setLearn_money_str(String learn_money_str) {
        this.learn_money_str = learn_money_str;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getRed_word() {
        return red_word;
    }

    public void setRed_word(String red_word) {
        this.red_word = red_word;
    }
}
