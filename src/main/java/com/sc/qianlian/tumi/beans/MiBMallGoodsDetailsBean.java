/*
 * Read-only detail holder: an InfoBean with the item's values and a list of GuessYouLikeBean
 * entries. InfoBean carries a list of SDescribeBean parts, each a type int plus a value string,
 * and a list of image strings. Nothing here has setters, so every value stays at its Java default
 * (null or 0) unless the field is written directly.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MiBMallGoodsDetailsBean {
    private List<GuessYouLikeBean> guess_you_like;
    private InfoBean info;

    public List<GuessYouLikeBean> getGuess_you_like() {
        return guess_you_like;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * id is a String here while GuessYouLikeBean.id is an int, so matching the two needs a
         * conversion.
         */
        private String id;
        private List<SDescribeBean> s_describe;
        private List<String> s_img;
        /**
         * s_inventory is an int in InfoBean but a String in GuessYouLikeBean, so code moving
         * values between the two must convert.
         */
        private int s_inventory;
        private String s_price;
        private String s_required_integral;
        private String s_title;
        private String y_price;

        public String getId() {
            return id;
        }

        public List<SDescribeBean> getS_describe() {
            return s_describe;
        }

        public List<String> getS_img() {
            return s_img;
        }

        public int getS_inventory() {
            return s_inventory;
        }

        public String getS_price() {
            return s_price;
        }

        public String getS_required_integral() {
            return s_required_integral;
        }

        public String getS_title() {
            return s_title;
        }

        public String getY_price() {
            return y_price;
        }

        public static class SDescribeBean {
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class GuessYouLikeBean {
        private String convertibility_num;
        private int id;
        private String s_img;
        private String s_inventory;
        private String s_price;
        private String s_required_integral;
        private String s_title;
        /**
         * soldOut is an int, not a boolean, so callers test it against a number.
         */
        private int soldOut;

        public String getConvertibility_num() {
            return convertibility_num;
        }

        public int getId() {
            return id;
        }

        public String getS_img() {
            return s_img;
        }

        public String getS_inventory() {
            return s_inventory;
        }

        public String getS_price() {
            return s_price;
        }

        public String getS_required_integral() {
            return s_required_integral;
        }

        public String getS_title() {
            return s_title;
        }

        public int getSoldOut() {
            return soldOut;
        }
    }
}
