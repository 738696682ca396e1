/*
 * Mutable holder for six strings, filled by one of three constructors or by setters. The
 * constructors differ only in how much they set: none, the first five, or all six including h5url.
 */
package com.valdadex.shopassandroid.model;

public class ShareCircleBean {
    String shareCode;

    String shopAddress;
    String shopName;
    String shopPhone;
    String url;

    /**
     * Set only by the six-argument constructor or by setH5url; the five-argument constructor
     * leaves it null.
     */
    String h5url;



    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
       this.h5url=h5url;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public ShareCircleBean() {
    }

    public ShareCircleBean(String shareCode, String shopAddress, String shopName, String shopPhone, String url, String h5url) {
        this.shareCode = shareCode;
        this.shopAddress = shopAddress;
        this.shopName = shopName;
        this.shopPhone = shopPhone;
        this.url = url;
        this.h5url = h5url;
    }

    /**
     * Same as the six-argument form without h5url, which therefore stays null; callers of getH5url
     * must handle that.
     */
    public ShareCircleBean(String shareCode, String shopAddress, String shopName, String shopPhone, String url) {
        this.shareCode = shareCode;
        this.shopAddress = shopAddress;
        this.shopName = shopName;
        this.shopPhone = shopPhone;
        this.url = url;
    }
}
