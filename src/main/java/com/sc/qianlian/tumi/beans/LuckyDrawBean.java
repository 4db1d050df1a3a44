/*
 * Read-only holder of a list of CodeBean entries, two int values drawId and participateInState, a
 * long remainingTime, a rules link string, and nested share and shop details. Getters return the
 * stored references directly, so a caller gets the same list and nested objects, not copies.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class LuckyDrawBean {
    private List<CodeBean> codeList;
    private int drawId;
    private int participateInState;
    /**
     * remainingTime is a long, so it can hold values past the int range that the int fields here
     * are limited to.
     */
    private long remainingTime;
    private String rules_h5url;
    private ShareInfoBean shareInfo;
    private ShopInfoBean shopInfo;

    public List<CodeBean> getCodeList() {
        return codeList;
    }

    public int getDrawId() {
        return drawId;
    }

    public int getParticipateInState() {
        return participateInState;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getRules_h5url() {
        return rules_h5url;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    /**
     * Six String values with getters only, each null unless its field is written.
     */
    public static class ShareInfoBean {
        private String app_id;
        private String content;
        private String link_url;
        private String path;
        private String shareImg;
        private String title;

        public String getApp_id() {
            return app_id;
        }

        public String getContent() {
            return content;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getPath() {
            return path;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * shopId and shopType are ints while marketPrice is a String, so the price must be parsed
     * before any arithmetic.
     */
    public static class ShopInfoBean {
        private int shopId;
        private String cover;
        private String marketPrice;
        private int shopType;
        private String title;

        public int getShopId() {
            return shopId;
        }

        public String getCover() {
            return cover;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public int getShopType() {
            return shopType;
        }

        public String getTitle() {
            return title;
        }
    }
}
