/*
 * Aggregates one product's detail page: commodity_info with prices, end_ti, stock counts and
 * describe and service blocks; market_info with another user's counts and follow and blacklist
 * state; a single commodity_comment; a sku list; and you_like items. Only isMyBlacklist, is_follow
 * and each SkuBean's checked can change after loading; everything else has a getter only. Most
 * numbers are Strings, with sold_percentage, score, the ids and number as exceptions.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SeckillGoodsDetailsBean {
    private CommodityCommentBean commodity_comment;
    private CommodityInfoBean commodity_info;
    /**
     * This int has no setter, unlike is_follow in MarketInfoBean, so a change after loading needs
     * a new bean.
     */
    private int is_collection_commodity;
    private MarketInfoBean market_info;
    private List<SkuBean> sku;
    private List<YouLikeBean> you_like;

    public CommodityCommentBean getCommodity_comment() {
        return commodity_comment;
    }

    public CommodityInfoBean getCommodity_info() {
        return commodity_info;
    }

    public int getIs_collection_commodity() {
        return is_collection_commodity;
    }

    public MarketInfoBean getMarket_info() {
        return market_info;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    /**
     * Holds the product itself. original_price and commodity_price are both Strings, so any price
     * difference must be computed by parsing them, e.g. "99.00" minus "59.00" gives 40.
     */
    public static class CommodityInfoBean {
        private String commodity_price;
        private String consumption_give_mibi;
        /**
         * Each entry carries an int type beside its value string, so one ordered list can hold
         * different kinds of entries.
         */
        private List<DescribeBean> describe;
        /**
         * end_ti is a String, so any countdown must parse it, and this class does not fix its
         * format.
         */
        private String end_ti;
        private int id;
        private List<String> img;
        private String join_number;
        private String original_price;
        /**
         * service_title heads this list, whose entries each have img, title and content.
         */
        private List<ServiceContentBean> service_content;
        private String service_title;
        /**
         * sold_percentage is an int, while total_number, surplus_number and join_number are
         * Strings. Nothing here derives one from the others, so they may disagree.
         */
        private int sold_percentage;
        private String surplus_number;
        private String title;
        private String total_number;

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getConsumption_give_mibi() {
            return consumption_give_mibi;
        }

        public List<DescribeBean> getDescribe() {
            return describe;
        }

        public String getEnd_ti() {
            return end_ti;
        }

        public int getId() {
            return id;
        }

        public List<String> getImg() {
            return img;
        }

        public String getJoin_number() {
            return join_number;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public List<ServiceContentBean> getService_content() {
            return service_content;
        }

        public String getService_title() {
            return service_title;
        }

        public int getSold_percentage() {
            return sold_percentage;
        }

        public String getSurplus_number() {
            return surplus_number;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_number() {
            return total_number;
        }

        /**
         * getType returns 0 when the type was not written.
         */
        public static class DescribeBean {
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ServiceContentBean {
            private String img;
            private String title;
            private String content;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public static class MarketInfoBean {
        private String activity_num;
        private String course_num;
        private String goods_num;
        private String head;
        /**
         * Each IconBean has title, type, details and four image strings: limg2, limg3, wimg2 and
         * wimg3.
         */
        private List<IconBean> icon;
        private int id;
        private int isMyBlacklist;
        private int is_follow;
        private String title;
        private String tutor_im;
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

        public int getId() {
            return id;
        }

        public int getIsMyBlacklist() {
            return isMyBlacklist;
        }

        /**
         * Overwrites the stored value with any int. It is independent of is_follow, so a caller
         * updating both must call both setters.
         */
        public void setIsMyBlacklist(int isMyBlacklist) {
            this.isMyBlacklist = isMyBlacklist;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Stores the follow state unchecked; MarketInfoBean holds no follower count, so nothing
         * else here changes with it.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getTitle() {
            return title;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public int getUserid() {
            return userid;
        }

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

    public static class CommodityCommentBean {
        private String commodity_comment_num;
        private String content;
        private String head;
        /**
         * The comment's own picture list, null when not written.
         */
        private List<String> img;
        private String nickname;
        /**
         * score is a float while commodity_comment_num and userid are Strings. userid here is a
         * String, but MarketInfoBean.userid is an int, so comparing them needs a conversion, e.g.
         * Integer.toString(userid).
         */
        private float score;
        private String score_time;
        private String userid;

        public String getCommodity_comment_num() {
            return commodity_comment_num;
        }

        public String getContent() {
            return content;
        }

        public String getHead() {
            return head;
        }

        public List<String> getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public float getScore() {
            return score;
        }

        public String getScore_time() {
            return score_time;
        }

        public String getUserid() {
            return userid;
        }
    }

    /**
     * Each you_like item has id, title, img_one, nickname, place_of_delivery and a String
     * commodity_price, with getters only.
     */
    public static class YouLikeBean {
        private String commodity_price;
        private int id;
        private String img_one;
        private String nickname;
        private String place_of_delivery;
        private String title;

        public String getCommodity_price() {
            return commodity_price;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One selectable variant with sku_id, specifications text, a String price, img and an int
     * number. Only checked has a setter, and no getter for it is defined here.
     */
    public static class SkuBean {
        private String img;
        private int sku_id;
        private String specifications;
        private String price;
        private int number;
        private boolean checked;

        public String getImg() {
            return img;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Sets this variant's flag only; other SkuBean entries in sku keep theirs, so making one
         * variant the only chosen one means clearing the rest.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
