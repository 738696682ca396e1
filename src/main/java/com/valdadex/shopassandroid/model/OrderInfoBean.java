/*
 * Holds one order in full as plain data, with no logic. It carries both identifiers, the status
 * and freight codes, and the receiver's name, phone and four-part address. It also carries the
 * money amounts, pay and receive times, the courier and rider details, and the goods lines as
 * OrderItemsBean, the same line type that the order list uses. Getters return exactly what was
 * set, so any object field, the item list included, is null until set.
 */
package com.valdadex.shopassandroid.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order in full: receiver, amounts, delivery and goods.
 */
public class OrderInfoBean {
    /**
     * orderId and orderNo are two separate strings; nothing here derives one from the other.
     */
    private String orderId;
    private String orderNo;
    /**
     * Status and freight type are int codes with the same field names as in OrderBean.ListBean; an
     * int field is 0 until set, not null.
     */
    private int status;
    private int freightType;
    private String receiverName;
    private String receiverPhone;
    /**
     * Province, city, district and street address are kept apart; joining them into one address
     * line is left to the caller.
     */
    private String receiverProvince;
    private String receiverCity;
    private String receiverDistrict;
    private String receiverAddress;
    /**
     * A string held as given; nothing here formats or checks it.
     */
    private String deliveryCode;
    /**
     * Total, package, freight and paid amounts are BigDecimal, so any of them can be null until
     * set.
     */
    private BigDecimal totalAmount;
    /**
     * couponAmount and actAmount are primitive doubles and read 0.0 when unset. Combining them
     * with the BigDecimal amounts needs a conversion such as BigDecimal.valueOf(couponAmount).
     */
    private double couponAmount;
    private double actAmount;
    private BigDecimal pkgAmount;
    private BigDecimal freightAmount;
    private BigDecimal payAmount;
    /**
     * Pay and receive times are strings and are not parsed here; either may be null.
     */
    private String payTime;
    private String receiveTime;
    /**
     * Courier company, transporter and rider details sit side by side; nothing here says which of
     * them apply to a given freight type.
     */
    private String expressName;
    private String transporterName;
    private String transporterPhone;
    private String riderName;
    private String riderPhone;
    /**
     * Goods lines share the OrderItemsBean type with the order list, so one item layout can show
     * both.
     */
    private List<OrderItemsBean> orderItems;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFreightType() {
        return freightType;
    }

    public void setFreightType(int freightType) {
        this.freightType = freightType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getActAmount() {
        return actAmount;
    }

    public void setActAmount(double actAmount) {
        this.actAmount = actAmount;
    }

    public BigDecimal getPkgAmount() {
        return pkgAmount;
    }

    public void setPkgAmount(BigDecimal pkgAmount) {
        this.pkgAmount = pkgAmount;
    }

    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(BigDecimal freightAmount) {
        this.freightAmount = freightAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public String getTransporterPhone() {
        return transporterPhone;
    }

    public void setTransporterPhone(String transporterPhone) {
        this.transporterPhone = transporterPhone;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }
}
