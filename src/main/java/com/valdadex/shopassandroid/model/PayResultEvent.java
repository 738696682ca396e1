/*
 * Immutable payment result: the five fields are set once in the constructor and exposed only
 * through getters.
 */
package com.valdadex.shopassandroid.model;

public class PayResultEvent {
    private boolean success;
    private String payWay;
    private String orderId;


    private String resultMg;
    private String money;

    /**
     * The argument order differs from the field order, with resultMg and money before orderId, and
     * all three are Strings, so a swap compiles silently.
     */
    public PayResultEvent(boolean success, String payWay, String resultMg, String money, String orderId) {
        this.success = success;
        this.payWay = payWay;
        this.resultMg = resultMg;
        this.money = money;
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getResultMg() {
        return resultMg;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }
}
