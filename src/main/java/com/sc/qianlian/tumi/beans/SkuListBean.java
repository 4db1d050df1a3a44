/*
 * Holds a list of SkuBean entries, each with an int sku_id, a String price, an int number, a
 * String specifications and a boolean checked.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SkuListBean {
    private List<SkuBean> sku;

    public List<SkuBean> getSku() {
        return sku;
    }

    public static class SkuBean {
        private int sku_id;
        private String price;
        private int number;
        private String specifications;
        /**
         * Defaults to false and has a setter but no getter in this class.
         */
        private boolean checked;

        public int getSku_id() {
            return sku_id;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
