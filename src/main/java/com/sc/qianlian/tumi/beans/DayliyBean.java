/*
 * Holds one set of daily values: a list of ToCollectDataBean entries, two integer lists, several
 * amounts kept as strings and two link strings. Getters and setters only store and return, and
 * each list is null until its setter runs.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class DayliyBean {

    private String findCoin;

    private List<ToCollectDataBean> toCollectData;

    /**
     * signInArr and signInIDs are separate lists with separate setters. Nothing here keeps their
     * lengths equal or pairs their elements, so code that reads both by index must check the sizes
     * itself.
     */
    private List<Integer> signInArr;
    private List<Integer> signInIDs;

    private String beginnersSeeLinkUrl;
    /**
     * cumulative, amountOf and today are strings, so any numeric use needs parsing by the caller.
     */
    private String cumulative;
    private String amountOf;
    private String today;

    private String linkUrl;

    public String getFindCoin() {
        return findCoin;
    }

    public void setFindCoin(String findCoin) {
        this.findCoin = findCoin;
    }


    public String getAmountOf() {
        return amountOf;
    }

    public void setAmountOf(String amountOf) {
        this.amountOf = amountOf;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getCumulative() {
        return cumulative;
    }

    public void setCumulative(String cumulative) {
        this.cumulative = cumulative;
    }

    public String getBeginnersSeeLinkUrl() {
        return beginnersSeeLinkUrl;
    }

    public void setBeginnersSeeLinkUrl(String beginnersSeeLinkUrl) {
        this.beginnersSeeLinkUrl = beginnersSeeLinkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<Integer> getSignInArr() {
        return signInArr;
    }

    public void setSignInArr(List<Integer> signInArr) {
        this.signInArr = signInArr;
    }

    public List<ToCollectDataBean> getToCollectData() {
        return toCollectData;
    }

    public void setToCollectData(List<ToCollectDataBean> toCollectData) {
        this.toCollectData = toCollectData;
    }

    public List<Integer> getSignInIDs() {
        return signInIDs;
    }

    public void setSignInIDs(List<Integer> signInIDs) {
        this.signInIDs = signInIDs;
    }
}
