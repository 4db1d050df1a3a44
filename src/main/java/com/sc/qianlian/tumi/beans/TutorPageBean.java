/*
 * Gathers several independent sections into one record: a single comment, lists of curriculum,
 * dynamic, video and other_activity_data entries, an info header, and a market_commodity_data
 * block with its own nested list, plus the int flags is_autobiography, is_follow_tutor and type.
 * Each section is its own static nested class, and no section class refers to another, so
 * replacing one section leaves the others untouched. Only is_follow_tutor, other_activity_data and
 * a few fields inside InfoBean and DynamicBean have setters; every other field keeps its value
 * from construction, or null or 0 by default.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class TutorPageBean {
    /**
     * A single CommentBean rather than a list; getComment returns null when no comment was set.
     */
    private CommentBean comment;
    private List<CurriculumBean> curriculum;
    private List<DynamicBean> dynamic;
    private InfoBean info;
    /**
     * is_autobiography and type have getters only, so once built they can be read but not changed
     * through this class.
     */
    private int is_autobiography;
    /**
     * This top-level flag is separate from each DynamicBean's is_follow_tutor; setIs_follow_tutor
     * changes only this copy, and keeping the copies consistent is up to the caller.
     */
    private int is_follow_tutor;
    private MarketCommodityDataBean market_commodity_data;
    private List<OtherActivityDataBean> other_activity_data;
    private int type;
    private List<VideoBean> video;

    public CommentBean getComment() {
        return comment;
    }

    public List<CurriculumBean> getCurriculum() {
        return curriculum;
    }

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getIs_autobiography() {
        return is_autobiography;
    }

    public int getIs_follow_tutor() {
        return is_follow_tutor;
    }

    public void setIs_follow_tutor(int is_follow_tutor) {
        this.is_follow_tutor = is_follow_tutor;
    }

    public MarketCommodityDataBean getMarket_commodity_data() {
        return market_commodity_data;
    }

    public List<OtherActivityDataBean> getOther_activity_data() {
        return other_activity_data;
    }

    /**
     * Stores the caller's list reference without copying, so the caller and this bean then share
     * one list instance.
     */
    public void setOther_activity_data(List<OtherActivityDataBean> other_activity_data) {
        this.other_activity_data = other_activity_data;
    }

    public int getType() {
        return type;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /**
     * One entry of other_activity_data; price and start_time are Strings, so arithmetic or time
     * ordering on them needs parsing, while soldOut is an int.
     */
    public static class OtherActivityDataBean {
        private int id;
        private String img_one;
        private String price;
        private String site;
        private int soldOut;
        private String start_time;
        private String title;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getPrice() {
            return price;
        }

        public String getSite() {
            return site;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Header record for info; background, fans and head can be changed through setters, while the
     * other fields, including latitude and longitude, are read-only.
     */
    public static class InfoBean {
        private String background;
        /**
         * An int here, while UserHomeBean.UserInfoBean and TutorBean.ListBean hold fans as a
         * String.
         */
        private int fans;
        private String follow;
        private String head;
        private int id;
        /**
         * latitude and longitude are Strings, so they must be parsed before numeric use; for
         * example, Double.parseDouble("30.5") gives 30.5.
         */
        private String latitude;
        private String longitude;
        /**
         * getMajor returns the stored list reference, so edits made through it change this bean.
         */
        private List<String> major;
        private String mobile;
        private String nickname;
        private String site;
        private String tutor_im;
        /**
         * user_type and the outer TutorPageBean.type are separate ints, and neither is set from
         * the other.
         */
        private int user_type;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getFollow() {
            return follow;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<String> getMajor() {
            return major;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSite() {
            return site;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public int getUser_type() {
            return user_type;
        }
    }

    /**
     * Record for one entry of dynamic. Only current_user_fabulous, evaluate_num, fabulous_num,
     * is_follow_tutor and dynamic_fabulous_str have setters, so only these can change once the
     * bean is built, and dynamic_fabulous_str has no getter here.
     */
    public static class DynamicBean {
        private String autograph;
        private String circle_id;
        private String circle_titie;
        private String content;
        private String create_ti;
        /**
         * current_user_fabulous and fabulous_num are separate ints: calling setFabulous_num to
         * move 4 to 5 leaves current_user_fabulous at its old value, so a caller that changes both
         * must call both setters.
         */
        private int current_user_fabulous;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        /**
         * picture holds plain Strings and picture_info holds PictureInfoBean entries; the two
         * lists are independent, and nothing here keeps their sizes or order matched.
         */
        private List<String> picture;
        private List<PictureInfoBean> picture_info;
        private int s_type;
        private String show_all_text;
        private int type;
        private String type_title;
        /**
         * typeid, type, s_type and is_type are four separate ints, and none is derived from
         * another.
         */
        private int typeid;
        private int userid;
        private String video_url;
        private String dynamic_fabulous_str;

        public String getAutograph() {
            return autograph;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_titie() {
            return circle_titie;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getIs_follow_tutor() {
            return is_follow_tutor;
        }

        public void setIs_follow_tutor(int is_follow_tutor) {
            this.is_follow_tutor = is_follow_tutor;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<PictureInfoBean> getPicture_info() {
            return picture_info;
        }

        public int getS_type() {
            return s_type;
        }

        public String getShow_all_text() {
            return show_all_text;
        }

        public int getType() {
            return type;
        }

        public String getType_title() {
            return type_title;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getUserid() {
            return userid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setDynamic_fabulous_str(String dynamic_fabulous_str) {
            this.dynamic_fabulous_str = dynamic_fabulous_str;
        }

        /**
         * width and height are ints, so a ratio needs a cast: for 300 and 200, width / height
         * gives 1 in int arithmetic but (float) width / height gives 1.5; unlike UserHomeBean's
         * PictureInfoBean, this one also has a url.
         */
        public static class PictureInfoBean {
            private int width;
            private int height;
            private String url;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * id is a String here, unlike the int ids in the other sections, so compare it with equals.
     */
    public static class VideoBean {
        private String id;
        private String img;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds an int market_id and a list of DataBeanX items; getData returns null when the list was
     * never set, so check for null before iterating.
     */
    public static class MarketCommodityDataBean {
        private List<DataBeanX> data;
        private int market_id;

        public List<DataBeanX> getData() {
            return data;
        }

        public int getMarket_id() {
            return market_id;
        }

        public static class DataBeanX {
            private String commodity_price;
            private int id;
            private String img_one;
            private int is_second_kill;
            private String nickname;
            private String place_of_delivery;
            private int soldOut;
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

            public int getIs_second_kill() {
                return is_second_kill;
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

    /**
     * Read-only record for one curriculum entry; collection_num is an int while course_price is a
     * String.
     */
    public static class CurriculumBean {
        private int collection_num;
        private String course_price;
        private int id;
        private String img_one;
        private String nickname;
        private String title;

        public int getCollection_num() {
            return collection_num;
        }

        public String getCourse_price() {
            return course_price;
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

        public String getTitle() {
            return title;
        }
    }

    /**
     * Read-only record whose fields content, evaluate_num, img, my_type and title are all Strings;
     * evaluate_num here is a String, unlike the int evaluate_num in DynamicBean.
     */
    public static class OtherArticleDataBean {
        private String content;
        private String evaluate_num;
        private String img;
        private String my_type;
        private String title;

        public String getContent() {
            return content;
        }

        public String getEvaluate_num() {
            return evaluate_num;
        }

        public String getImg() {
            return img;
        }

        public String getMy_type() {
            return my_type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A single comment record; score is a float that stays 0.0 when unset, and img is a list of
     * Strings that stays null when unset.
     */
    public static class CommentBean {
        private String score_time;
        private int buy_id;
        private String buy_img;
        private String buy_name;
        private String content;
        private List<String> img;
        private float score;

        public String getScore_time() {
            return score_time;
        }

        public int getBuy_id() {
            return buy_id;
        }

        public String getBuy_img() {
            return buy_img;
        }

        public String getBuy_name() {
            return buy_name;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImg() {
            return img;
        }

        public float getScore() {
            return score;
        }
    }
}
