/*
 * Pairs an int amount, foraging_money, with money kept as a string, so a caller must parse money
 * before doing any arithmetic with the two.
 */
package com.sc.qianlian.tumi.beans;

public class BalanceCodeBean {
    private int foraging_money;
    private String money;

    public int getForaging_money() {
        return foraging_money;
    }

    public void setForaging_money(int foraging_money) {
        this.foraging_money = foraging_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
