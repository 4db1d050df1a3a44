/*
 * Read-only nested record: top-level descr, image, img_share_url, title and url, plus a
 * ShareImgInfoBean that holds an InfoBean (head, title), a ShopinfoBean (commodity_price, img_one,
 * title) and its own url. No member at any level has a setter. Any getter for a nested object
 * returns null when that part was never filled.
 */
package com.sc.qianlian.tumi.beans;

public class ShareContentBean {
    private String descr;
    private String image;
    private String img_share_url;
    private ShareImgInfoBean shareImgInfo;
    private String title;
    private String url;

    public String getDescr() {
        return descr;
    }

    public String getImage() {
        return image;
    }

    public String getImg_share_url() {
        return img_share_url;
    }

    public ShareImgInfoBean getShareImgInfo() {
        return shareImgInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class ShareImgInfoBean {
        private InfoBean info;
        private ShopinfoBean shopinfo;
        /**
         * Distinct from the outer ShareContentBean.url; neither is copied from the other, so the
         * two can hold different values.
         */
        private String url;

        public InfoBean getInfo() {
            return info;
        }

        public ShopinfoBean getShopinfo() {
            return shopinfo;
        }

        public String getUrl() {
            return url;
        }

        public static class InfoBean {
            private String head;
            private String title;

            public String getHead() {
                return head;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ShopinfoBean {
            private String commodity_price;
            private String img_one;
            private String title;

            public String getCommodity_price() {
                return commodity_price;
            }

            public String getImg_one() {
                return img_one;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
