/*
 * Holds one private string, findCoin, with no getters, setters or constructor declared.
 */
package com.sc.qianlian.tumi.beans;

public class RewardBean {
    private String findCoin;
}
