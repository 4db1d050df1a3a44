/*
 * Wraps a replaceable list of order rows. Each row holds cover, name, num, order_sn, price and
 * seller strings plus an int id and status, all read-only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassOrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Swaps in the caller's list reference as a whole, so earlier getList results keep pointing at
     * the old list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String goods_cover;
        private String goods_name;
        private int id;
        private String num;
        private String order_sn;
        private String price;
        private String sell_name;
        private int status;

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPrice() {
            return price;
        }

        public String getSell_name() {
            return sell_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
