package com.sc.qianlian.tumi.beans;

import java.util.List;

public class GoodGoodsListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String commodity_price;
        private String content;
        private String create_ti;
        private String head;
        private String nickname;
        /**
         * The getter returns this same list object, so a change a caller makes through it also
         * changes this entry.
         */
        private List<String> picture;
        private String typeid;

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getPicture() {
            return picture;
        }

        public String getTypeid() {
            return typeid;
        }
    }
}
