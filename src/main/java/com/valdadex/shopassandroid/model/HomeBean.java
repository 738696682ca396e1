/*
 * Holds the dashboard figures. Counts are ints that read 0 when unset, and today's earnings is a
 * string that is shown as given rather than computed.
 */
package com.valdadex.shopassandroid.model;

/**
 * The home dashboard: today's orders, earnings and invitations, and the counts of the five order states.
 */
public class HomeBean {
    private int orderNum;
    /**
     * A string rather than a number, so no rounding or currency formatting happens here; null when
     * unset.
     */
    private String todayEarnings;
    private int inviteMember;
    /**
     * Five separate fields, not an array, so each state's count has its own getter and can't be
     * reached by index.
     */
    private int status1;
    private int status2;
    private int status3;
    private int status4;
    private int status5;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(String todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    public int getInviteMember() {
        return inviteMember;
    }

    public void setInviteMember(int inviteMember) {
        this.inviteMember = inviteMember;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public int getStatus5() {
        return status5;
    }

    public void setStatus5(int status5) {
        this.status5 = status5;
    }
}
