/*
 * Holds one goods line of an order as plain data: picture, product name, spec text, unit price and
 * quantity. OrderBean.ListBean and OrderInfoBean both use it.
 */
package com.valdadex.shopassandroid.model;

import java.math.BigDecimal;

/**
 * One line of an order: the goods, unit price and quantity.
 */
public class OrderItemsBean {
    private String pic;
    private String productName;
    private String specs;
    private BigDecimal skuPrice;
    /**
     * An int quantity. A line total, if needed, is skuPrice.multiply(BigDecimal.valueOf(number));
     * for example 12.50 × 3 = 37.50.
     */
    private int number;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public BigDecimal getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(BigDecimal skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
