/*
 * Plain holder for one sale item: an id, an image, a title, two price strings and an int
 * sold_percentage, with a getter and setter per field and no logic.
 */
package com.sc.qianlian.tumi.beans;

//秒杀
public class SeckillBean {

    private int id;
    private String img_one;
    private String title;
    /**
     * original_price and commodity_price are separate strings; nothing here compares them or
     * derives one from the other.
     */
    private String original_price;
    private String commodity_price;
    /**
     * sold_percentage is an int with no range check, so a value outside 0 to 100 is stored as
     * given.
     */
    private int sold_percentage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_one() {
        return img_one;
    }

    public void setImg_one(String img_one) {
        this.img_one = img_one;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getCommodity_price() {
        return commodity_price;
    }

    public void setCommodity_price(String commodity_price) {
        this.commodity_price = commodity_price;
    }

    public int getSold_percentage() {
        return sold_percentage;
    }

    public void setSold_percentage(int sold_percentage) {
        this.sold_percentage = sold_percentage;
    }
}
