/*
 * Holds an activity's details in nested beans: info about the item, a list of sku options,
 * user_info about a user, and an int collection flag. Most fields have only getters and are filled
 * from outside the class, so a list or nested bean can be null when never filled. The few setters
 * let a screen change held state in place: the collection count and list, the follow and blacklist
 * flags, and whether an sku is checked.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ActivityDetailsBean {
    private InfoBean info;
    /**
     * An int flag, not a boolean; this class gives its values no meaning.
     */
    private int is_collection_activity;
    private List<SkuBean> sku;
    private UserInfoBean user_info;

    public InfoBean getInfo() {
        return info;
    }

    public int getIs_collection_activity() {
        return is_collection_activity;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * latitude, longitude and prices are Strings, so they must be parsed before use as numbers and
     * may be null or not numeric.
     */
    public static class InfoBean {
        private List<String> collection_arr;
        private int collection_num;
        private List<DetailsBean> details;
        private int id;
        private String img_one;
        private int is_commodity_Invalid;
        private String latitude;
        private String longitude;
        private String nickname;
        private String prices;
        private String reservation_notes_an;
        private String site;
        private int sold_num;
        private String time_section;
        private String title;

        public List<String> getCollection_arr() {
            return collection_arr;
        }

        /**
         * collection_arr and collection_num are separate fields with their own setters, so
         * changing one does not update the other. A caller that changes the list must also set the
         * count, for example a list grown from 2 to 3 entries needs setCollection_num(3).
         */
        public void setCollection_arr(List<String> collection_arr) {
            this.collection_arr = collection_arr;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrices() {
            return prices;
        }

        public String getReservation_notes_an() {
            return reservation_notes_an;
        }

        public String getSite() {
            return site;
        }

        public int getSold_num() {
            return sold_num;
        }

        public String getTime_section() {
            return time_section;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One part of the details: an int type paired with a String value. This class does not
         * interpret type, so how a value is shown is decided by whoever reads it.
         */
        public static class DetailsBean {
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

    /**
     * activity_num, course_num and goods_num are Strings, not ints, and must be parsed before any
     * counting.
     */
    public static class UserInfoBean {
        private String activity_num;
        private String course_num;
        private String goods_num;
        private String head;
        private List<IconBean> icon;
        private String im_username;
        private int isBlacklist;
        private int isMyBlacklist;
        private int is_follow;
        private String nickname;
        private int userid;

        public String getActivity_num() {
            return activity_num;
        }

        public String getCourse_num() {
            return course_num;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getHead() {
            return head;
        }

        public List<IconBean> getIcon() {
            return icon;
        }

        public String getIm_username() {
            return im_username;
        }

        public int getIsBlacklist() {
            return isBlacklist;
        }

        /**
         * isBlacklist, isMyBlacklist and is_follow can be flipped in place after an action without
         * reloading. They are ints, so the caller chooses the values written.
         */
        public void setIsBlacklist(int isBlacklist) {
            this.isBlacklist = isBlacklist;
        }

        public int getIsMyBlacklist() {
            return isMyBlacklist;
        }

        public void setIsMyBlacklist(int isMyBlacklist) {
            this.isMyBlacklist = isMyBlacklist;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * All seven fields are Strings, type included, so a type is compared as text.
         */
        public static class IconBean {
            private String details;
            private String limg2;
            private String limg3;
            private String wimg2;
            private String wimg3;
            private String title;
            private String type;

            public String getDetails() {
                return details;
            }

            public String getLimg2() {
                return limg2;
            }

            public String getLimg3() {
                return limg3;
            }

            public String getWimg2() {
                return wimg2;
            }

            public String getWimg3() {
                return wimg3;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * check starts false and is the only field here with a setter, so it holds a choice made on
     * the client. Nothing in the class keeps just one sku checked; a caller wanting a single
     * choice clears the others itself.
     */
    public static class SkuBean {
        private int number;
        private String price;
        private int sku_id;
        private String title_sku;
        private boolean check;

        public int getNumber() {
            return number;
        }

        /**
         * price is a String; parse it before summing over several skus or multiplying by a number.
         */
        public String getPrice() {
            return price;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getTitle_sku() {
            return title_sku;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
