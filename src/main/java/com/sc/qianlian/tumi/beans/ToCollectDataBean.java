package com.sc.qianlian.tumi.beans;

/**
 * Flat read-only record with int id and status and String lookOn, reward and total, so reward and
 * total need parsing for any numeric use.
 */
public class ToCollectDataBean {
    private int id;
    private String lookOn;
    private String reward;
    private int status;
    private String total;

    public int getId() {
        return id;
    }

    public String getLookOn() {
        return lookOn;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }
}
