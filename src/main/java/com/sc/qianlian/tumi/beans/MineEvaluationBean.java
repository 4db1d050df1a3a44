/*
 * Read-only holder of one evaluation: buyer, goods and shop strings, a list of image strings, a
 * float score and an int is_commodity_Invalid.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MineEvaluationBean {
    private String buy_img;
    private String buy_name;
    private String content;
    private String goods_cover;
    /**
     * goods_id is an int while goods_num and goods_price are Strings.
     */
    private int goods_id;
    private String goods_name;
    private String goods_num;
    private String goods_price;
    /**
     * img may be null or empty, since nothing here creates a default list.
     */
    private List<String> img;
    private int is_commodity_Invalid;
    /**
     * score is a float, so it can hold fractional values, and exact equality tests on it can fail
     * after rounding.
     */
    private float score;
    private String score_time;
    private String shop_content;
    private String shop_name;

    public String getBuy_img() {
        return buy_img;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public String getContent() {
        return content;
    }

    public String getGoods_cover() {
        return goods_cover;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public List<String> getImg() {
        return img;
    }

    public int getIs_commodity_Invalid() {
        return is_commodity_Invalid;
    }

    public float getScore() {
        return score;
    }

    public String getScore_time() {
        return score_time;
    }

    public String getShop_content() {
        return shop_content;
    }

    public String getShop_name() {
        return shop_name;
    }
}
