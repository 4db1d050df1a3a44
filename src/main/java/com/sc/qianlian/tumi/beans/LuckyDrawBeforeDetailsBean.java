/*
 * Holds one lucky-draw record as a plain mutable object: a set of top-level draw fields plus two
 * nested holders, one for the shop item and one for the code, each reached through its own getter.
 * Nothing is computed or checked here. Each getter returns exactly what the matching setter last
 * stored. Unset fields keep Java defaults: 0 for ints and null for references.
 */
package com.sc.qianlian.tumi.beans;

public class LuckyDrawBeforeDetailsBean {
    private int drawId;
    /**
     * Null until setShopInfo is called, so callers reading shop fields through getShopInfo must
     * check this reference first or risk a NullPointerException.
     */
    private ShopInfoBean shopInfo;
    private WinnCodeBean winnCode;
    /**
     * Kept as text; this class does no date parsing or formatting, so the stored string comes back
     * unchanged.
     */
    private String lotteryTime;
    /**
     * A plain int with no range check; any value, including negatives, is stored as given and
     * reads as 0 when never set.
     */
    private int participateInState;
    private String explain;

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public WinnCodeBean getWinnCode() {
        return winnCode;
    }

    public void setWinnCode(WinnCodeBean winnCode) {
        this.winnCode = winnCode;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public int getParticipateInState() {
        return participateInState;
    }

    public void setParticipateInState(int participateInState) {
        this.participateInState = participateInState;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Static nested, so it can be created without an outer LuckyDrawBeforeDetailsBean and has no
     * link back to the draw that holds it.
     */
    public static class ShopInfoBean {
        private String cover;
        private String title;
        private String marketPrice;
        private int shopType;
        private int shopId;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * Also static. The code is kept as two strings stored separately, and nothing here joins or
     * checks them together.
     */
    public static class WinnCodeBean {
        private String codeHead;
        private String codeSn;

        public String getCodeHead() {
            return codeHead;
        }

        public void setCodeHead(String codeHead) {
            this.codeHead = codeHead;
        }

        public String getCodeSn() {
            return codeSn;
        }

        public void setCodeSn(String codeSn) {
            this.codeSn = codeSn;
        }
    }
}
