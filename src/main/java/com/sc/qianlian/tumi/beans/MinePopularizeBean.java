/*
 * Plain holder for promotion values: seven String fields, each with a getter and a setter that
 * only copy the reference, with no checks. Counts and amounts such as total_order_count,
 * team_count and the commission fields are Strings, so callers must parse them before any
 * arithmetic and handle null or non-numeric text.
 */
package com.sc.qianlian.tumi.beans;

public class MinePopularizeBean {

    private String usercode;
    private String total_commission_amount;
    private String cumulative_commission;
    /**
     * total_order_count and team_count stay null until set, not 0, because they are Strings rather
     * than ints.
     */
    private String total_order_count;
    private String team_count;
    private String invitation;
    private String invitation_url;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getTotal_commission_amount() {
        return total_commission_amount;
    }

    public void setTotal_commission_amount(String total_commission_amount) {
        this.total_commission_amount = total_commission_amount;
    }

    public String getCumulative_commission() {
        return cumulative_commission;
    }

    public void setCumulative_commission(String cumulative_commission) {
        this.cumulative_commission = cumulative_commission;
    }

    public String getTotal_order_count() {
        return total_order_count;
    }

    public void setTotal_order_count(String total_order_count) {
        this.total_order_count = total_order_count;
    }

    public String getTeam_count() {
        return team_count;
    }

    public void setTeam_count(String team_count) {
        this.team_count = team_count;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getInvitation_url() {
        return invitation_url;
    }

    public void setInvitation_url(String invitation_url) {
        this.invitation_url = invitation_url;
    }
}
