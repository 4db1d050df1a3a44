/*
 * Holds one row of lucky-draw data with every value flat on a single object. It has the same shop
 * fields and two code parts that LuckyDrawBeforeDetailsBean keeps in nested holders, plus a code
 * time, and it leaves out the lottery time and the explanation. Getters return what setters
 * stored, and unset fields stay 0 or null.
 */
package com.sc.qianlian.tumi.beans;

public class LuckyDrawBeforeListBean {
    private int drawId;
    private String cover;
    private String title;
    private String marketPrice;
    private int shopType;
    private int shopId;
    /**
     * codeHead and codeSn are held apart, as in the detail bean's WinnCodeBean; nothing here joins
     * them into one string.
     */
    private String codeHead;
    private String codeSn;
    /**
     * Text only, with no parsing; an unset value reads as null.
     */
    private String codeTime;
    private int participateInState;

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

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

    public String getCodeTime() {
        return codeTime;
    }

    public void setCodeTime(String codeTime) {
        this.codeTime = codeTime;
    }

    public int getParticipateInState() {
        return participateInState;
    }

    public void setParticipateInState(int participateInState) {
        this.participateInState = participateInState;
    }
}
