/*
 * Mutable profile record of eleven private fields, all set at once by the only constructor and
 * afterwards changed through setters. It implements Serializable, and every field is an int,
 * String or Boolean, all of which are serializable, so a whole instance can go through Java object
 * serialization.
 */
package com.valdadex.shopassandroid.model;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
    private int adminId;
    private String adminName;
    private String adminPhone;
    private String adminType;
    private String headUrl;
    private String shareCode;
    private String shopName;
    /**
     * Boxed Boolean rather than boolean, so it can be null as well as true or false; unboxing it,
     * for example in an if condition, throws NullPointerException when it is null.
     */
    private Boolean hasCa;
    private String sellerId;
    private String shareUrl;
    private String shopId;

    /**
     * Returns the boxed value as stored; Boolean.TRUE.equals(getHasCa()) treats null as false
     * without unboxing.
     */
    public Boolean getHasCa() {
        return hasCa;
    }

    public void setHasCa(Boolean hasCa) {
        this.hasCa = hasCa;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Parameters follow the field declaration order, with hasCa eighth, between shopName and
     * sellerId; nine of the eleven are Strings, so a transposed pair still compiles.
     */
    public PersonInfoBean(int adminId, String adminName, String adminPhone, String adminType, String headUrl, String shareCode, String shopName, Boolean hasCa, String sellerId, String shareUrl, String shopId) {
        this.adminId = adminId;
        this.adminName = adminName;
        this.adminPhone = adminPhone;
        this.adminType = adminType;
        this.headUrl = headUrl;
        this.shareCode = shareCode;
        this.shopName = shopName;
        this.hasCa = hasCa;
        this.sellerId = sellerId;
        this.shareUrl = shareUrl;
        this.shopId = shopId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public String getAdminType() {
        return adminType;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


}
