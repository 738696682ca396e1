/*
 * Mutable record of ten private fields with only the implicit no-argument constructor, so every
 * value arrives through a setter. Five of the fields are typed Object rather than a concrete type,
 * which lets them hold any value, null included, and leaves readers to check or cast what they get
 * back.
 */
package com.valdadex.shopassandroid.model;

public class LogisticsCompanyBean {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String expressId;
    private String expressName;
    private String createTime;
    /**
     * getCustomerName, like the other Object-typed getters below, returns whatever was stored;
     * casting the result to the wrong type fails with ClassCastException at the caller.
     */
    private Object customerName;
    private Object customerPwd;
    private Object sendSite;
    private Object sendStaff;
    private Object monthCode;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public Object getCustomerPwd() {
        return customerPwd;
    }

    public void setCustomerPwd(Object customerPwd) {
        this.customerPwd = customerPwd;
    }

    public Object getSendSite() {
        return sendSite;
    }

    public void setSendSite(Object sendSite) {
        this.sendSite = sendSite;
    }

    public Object getSendStaff() {
        return sendStaff;
    }

    public void setSendStaff(Object sendStaff) {
        this.sendStaff = sendStaff;
    }

    public Object getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(Object monthCode) {
        this.monthCode = monthCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
