/*
 * Holds a user id, an int foraging_money, money as a string and four more int fields. iswx,
 * ismobile, isqq and isInviter are ints rather than booleans, so each reads 0 until set, and code
 * testing them must compare with the values it expects. The getters return each value unchanged.
 */
package com.sc.qianlian.tumi.beans;

public class IsBindWxBean {
    private int foraging_money;
    private int iswx;
    /**
     * money is text while foraging_money is an int, so combining the two needs parsing.
     */
    private String money;

    private int isInviter;
    private int ismobile;
    private int isqq;
    private int userid;

    public int getIsInviter() {
        return isInviter;
    }

    public void setIsInviter(int isInviter) {
        this.isInviter = isInviter;
    }

    public int getForaging_money() {
        return foraging_money;
    }

    public void setForaging_money(int foraging_money) {
        this.foraging_money = foraging_money;
    }

    public int getIsmobile() {
        return ismobile;
    }

    public void setIsmobile(int ismobile) {
        this.ismobile = ismobile;
    }

    public int getIsqq() {
        return isqq;
    }

    public void setIsqq(int isqq) {
        this.isqq = isqq;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getIswx() {
        return iswx;
    }

    public void setIswx(int iswx) {
        this.iswx = iswx;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
