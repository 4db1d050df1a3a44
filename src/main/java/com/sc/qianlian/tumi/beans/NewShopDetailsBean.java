/*
 * Describes a shop page: cartNumber, a HeadBean with the owner's profile and isFollow state, and a
 * list of ListBean groups that each hold CommodityListBean items. After loading, only isFollow on
 * the head and commodityList on each group can be replaced; every other field has a getter only.
 * Prices and fans are Strings, so any arithmetic on them needs parsing.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NewShopDetailsBean {
    private int cartNumber;
    private HeadBean head;
    /**
     * The items sit two levels deep: reaching one takes list.get(i).getCommodityList().get(j),
     * with a null check at each level.
     */
    private List<ListBean> list;

    public int getCartNumber() {
        return cartNumber;
    }

    public HeadBean getHead() {
        return head;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<CommodityListBean> commodityList;

        public List<CommodityListBean> getCommodityList() {
            return commodityList;
        }

        /**
         * Replaces the group's list reference. The old list is not merged with the new one, and
         * passing null makes getCommodityList return null.
         */
        public void setCommodityList(List<CommodityListBean> commodityList) {
            this.commodityList = commodityList;
        }

        public static class CommodityListBean {
            private String commodity_price;
            private int cou_type;
            private String coupons_price;
            private int id;
            private String img_one;
            private int is_second_kill;
            private String mibiToMoney;
            private String nickname;
            private String place_of_delivery;
            private int soldOut;
            private String title;

            public String getCommodity_price() {
                return commodity_price;
            }

            public int getCou_type() {
                return cou_type;
            }

            public String getCoupons_price() {
                return coupons_price;
            }

            public int getId() {
                return id;
            }

            public String getImg_one() {
                return img_one;
            }

            public int getIs_second_kill() {
                return is_second_kill;
            }

            public String getMibiToMoney() {
                return mibiToMoney;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPlace_of_delivery() {
                return place_of_delivery;
            }

            public int getSoldOut() {
                return soldOut;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    public static class HeadBean {
        private String tutor_im;
        private int isFollow;
        private String nickname;
        private int userid;
        private String head;
        private String background;
        private String fans;

        public String getTutor_im() {
            return tutor_im;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Overwrites the follow state without a check. Nothing else in HeadBean changes with it,
         * so the fans string must be updated separately if it should reflect the change.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getBackground() {
            return background;
        }

        public String getFans() {
            return fans;
        }
    }
}
