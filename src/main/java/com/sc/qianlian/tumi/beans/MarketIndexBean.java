/*
 * Holds the data for a market index screen as one object: two single banner entries, lists of
 * banners, category entries and icons, and a list of commodities, each kept in its own nested
 * static class. Nothing is computed. Each list getter hands back the same List reference the
 * setter stored, with no copy, so a caller that changes that list changes what every later reader
 * of this bean sees. All fields are null until set, and a list that was never set comes back as
 * null, not as an empty list.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MarketIndexBean {

    /**
     * bannerh and bannerh2 are single objects while banner is a list. The three element types
     * declare the same six fields but are separate classes, so one cannot be assigned to another
     * without copying field by field.
     */
    private BannerhBean bannerh;
    private Bannerh2Bean bannerh2;
    private List<BannerBean> banner;
    /**
     * Field and accessor names keep their underscores as they stand; renaming either changes the
     * names that reflection sees on this class.
     */
    private List<ClassMarketVBean> class_market_v;
    private List<IcoBean> ico;

    /**
     * The accessors for commodity sit above its declaration; Java lets methods use an instance
     * field declared later in the class body, so this order has no effect.
     */
    public List<CommodityBean> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<CommodityBean> commodity) {
        this.commodity = commodity;
    }

    /**
     * Null until setCommodity runs; getCommodity returns the stored list as is.
     */
    private List<CommodityBean> commodity;

    public BannerhBean getBannerh() {
        return bannerh;
    }

    public void setBannerh(BannerhBean bannerh) {
        this.bannerh = bannerh;
    }

    public Bannerh2Bean getBannerh2() {
        return bannerh2;
    }

    public void setBannerh2(Bannerh2Bean bannerh2) {
        this.bannerh2 = bannerh2;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ClassMarketVBean> getClass_market_v() {
        return class_market_v;
    }

    public void setClass_market_v(List<ClassMarketVBean> class_market_v) {
        this.class_market_v = class_market_v;
    }

    public List<IcoBean> getIco() {
        return ico;
    }

    public void setIco(List<IcoBean> ico) {
        this.ico = ico;
    }

    /**
     * Static nested, so it is created without an outer MarketIndexBean. adid, sitetype and adtype
     * are plain ints with no range check, and titile, object and ad_img are unchecked strings.
     */
    public static class BannerhBean {
        private int adid;
        /**
         * The name is spelled titile, and its getter and setter follow that spelling, so any code
         * that looks the field up by name must use it as written.
         */
        private String titile;
        private int sitetype;
        private int adtype;
        /**
         * Held as an opaque String; nothing here interprets it or ties it to adtype or sitetype.
         */
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }

    /**
     * Has the same six fields as BannerhBean, in the same order, but is a distinct type; a change
     * made to one of the three banner classes is not picked up by the others.
     */
    public static class Bannerh2Bean {
        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }

    /**
     * The element type of the banner list. Each element is a separate instance, and the list may
     * hold any number of entries, including none.
     */
    public static class BannerBean {
        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }

    /**
     * One entry of the class_market_v list; it carries three separate image strings and an int lv,
     * none of which is validated or derived from another.
     */
    public static class ClassMarketVBean {
        private int id;
        private String title;
        /**
         * ios_img_2 and ios_img_3 are kept apart from aos_img; setting one leaves the others
         * unchanged.
         */
        private String ios_img_2;
        private String ios_img_3;
        private String aos_img;
        /**
         * A plain int, 0 when never set; no ordering or range is enforced.
         */
        private int lv;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public void setAos_img(String aos_img) {
            this.aos_img = aos_img;
        }

        public String getIos_img_2() {
            return ios_img_2;
        }

        public void setIos_img_2(String ios_img_2) {
            this.ios_img_2 = ios_img_2;
        }

        public String getIos_img_3() {
            return ios_img_3;
        }

        public void setIos_img_3(String ios_img_3) {
            this.ios_img_3 = ios_img_3;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }
    }

    /**
     * One entry of the ico list; ico_2 and ico_3 are independent strings, and type is an unchecked
     * int.
     */
    public static class IcoBean {
        private String ico_2;
        private String ico_3;
        private int type;

        public String getIco_2() {
            return ico_2;
        }

        public void setIco_2(String ico_2) {
            this.ico_2 = ico_2;
        }

        public String getIco_3() {
            return ico_3;
        }

        public void setIco_3(String ico_3) {
            this.ico_3 = ico_3;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * One entry of the commodity list. Prices are held as Strings, so sorting or adding them needs
     * an explicit parse; comparing them as text puts "10" before "9".
     */
    public static class CommodityBean {
        private int id;
        private String title;
        private String commodity_price;
        private String img_one;
        private String nickname;
        private int jid;
        private String place_of_delivery;
        /**
         * is_second_kill and soldOut are ints rather than booleans, so any value, not only 0 or 1,
         * can be stored; when unset they read as 0.
         */
        private int is_second_kill;
        private int soldOut;
        /**
         * coupons_price and mibiToMoney are kept as text next to the int cou_type, and nothing
         * here links the three or derives one from another.
         */
        private String coupons_price;
        private int cou_type;
        private String mibiToMoney;

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public void setMibiToMoney(String mibiToMoney) {
            this.mibiToMoney = mibiToMoney;
        }

        public int getCou_type() {
            return cou_type;
        }

        public void setCou_type(int cou_type) {
            this.cou_type = cou_type;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public void setCoupons_price(String coupons_price) {
            this.coupons_price = coupons_price;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(int soldOut) {
            this.soldOut = soldOut;
        }

        public int getIs_second_kill() {
            return is_second_kill;
        }

        public void setIs_second_kill(int is_second_kill) {
            this.is_second_kill = is_second_kill;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public void setCommodity_price(String commodity_price) {
            this.commodity_price = commodity_price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getJid() {
            return jid;
        }

        public void setJid(int jid) {
            this.jid = jid;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public void setPlace_of_delivery(String place_of_delivery) {
            this.place_of_delivery = place_of_delivery;
        }
    }
}
