package com.sc.qianlian.tumi.beans;

/**
 * Flat read-only record of created_at, money and subject as Strings plus an int trade_type; money
 * must be parsed before any arithmetic.
 */
public class StudyBListBean {
    private String created_at;
    private String money;
    private String subject;
    private int trade_type;

    public String getCreated_at() {
        return created_at;
    }

    public String getMoney() {
        return money;
    }

    public String getSubject() {
        return subject;
    }

    public int getTrade_type() {
        return trade_type;
    }
}
