/*
 * Holds a replaceable list of items with goods_cover, a String goods_price and an int id. setList
 * swaps the list reference, and the items themselves have getters only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SearchClassOrderBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String goods_cover;
        private String goods_price;
        private int id;

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getId() {
            return id;
        }
    }
}
