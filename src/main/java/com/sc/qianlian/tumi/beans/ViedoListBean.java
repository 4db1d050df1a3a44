/*
 * Describes one item in a video feed: the clip's URL, cover and frame size, the poster's profile
 * and relation flags, its counters, an optional linked product and the circle it belongs to.
 * Counters are strings and flags are ints. Six fields have setters: the comment and like counts
 * plus the isBlacklist, isFabulous, isFollow and isMyBlacklist flags. These are the values that
 * can be updated in place on an item already loaded.
 */
package com.sc.qianlian.tumi.beans;

public class ViedoListBean {
    private String circleId;
    private String circleTitle;
    /**
     * comment_num, fabulous_num and share_num are strings, so adjusting a count means parsing it,
     * changing it and formatting it back; Integer.parseInt would throw on a non-numeric value.
     */
    private String comment_num;
    private String cover;
    private String fabulous_num;
    private String head;
    private int id;
    private int isBlacklist;
    private int isFabulous;
    private int isFollow;
    /**
     * Stored separately from isBlacklist, and each of the two flags has its own setter.
     */
    private int isMyBlacklist;
    private String nickname;
    /**
     * Null when no product is attached, since nothing in this class creates it.
     */
    private ProductInfoBean productInfo;
    private String share_num;
    private String title;
    private int usercode;
    private int userid;
    private String videoUrl;
    private VideoSizeBean video_size;

    public String getCircleId() {
        return circleId;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getCover() {
        return cover;
    }

    public String getFabulous_num() {
        return fabulous_num;
    }

    public void setFabulous_num(String fabulous_num) {
        this.fabulous_num = fabulous_num;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public int getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(int isFabulous) {
        this.isFabulous = isFabulous;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMyBlacklist() {
        return isMyBlacklist;
    }

    public void setIsMyBlacklist(int isMyBlacklist) {
        this.isMyBlacklist = isMyBlacklist;
    }

    public String getNickname() {
        return nickname;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public String getShare_num() {
        return share_num;
    }

    public String getTitle() {
        return title;
    }

    public int getUsercode() {
        return usercode;
    }

    public int getUserid() {
        return userid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideoSizeBean getVideo_size() {
        return video_size;
    }

    public static class ProductInfoBean {
        private String sid;
        private String cover;
        private String price;
        private String title;
        private int type;

        public String getSid() {
            return sid;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Frame height and width as ints; both stay 0 when absent, so any aspect ratio computed from
     * them has to guard against dividing by zero.
     */
    public static class VideoSizeBean {
        private int height;
        private int width;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
